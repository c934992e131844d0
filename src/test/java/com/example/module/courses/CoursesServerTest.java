/*
 * Base for the course tests: data() builds the seed JSON that subclasses pass to startServer, and
 * recycler and texts read rows out of the screens. The JSON is built from per-item fragments that
 * each end in a comma. The comma left before each closing bracket is removed at the end.
 */
package com.example.module.courses;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.EasyRecyclerView;


import java.util.ArrayList;
import java.util.List;

import testsupport.ServerTest;

/**
 * Channels 1 > 11 > 111, leaf root 2 and the topics 300 > 397..399. Twelve Mp4 courses
 * 党史课程1..12 (newest last) in 111, one older course in 11 and one of each play type in 398.
 */
public abstract class CoursesServerTest extends ServerTest {

    /**
     * Courses 1 to 12 are Mp4 in channel 111, dated 2021-01-01 to 12. Courses 70 to 74 are H5,
     * Office, NativeRichCourse, H5RichCourse and Mp3 in channel 398, dated 2020-06-01 to 05.
     * Course 80 is in channel 11, and u1 is enrolled in course 70.
     */
    protected static String data() {
        StringBuilder courses = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            courses.append(course("" + i, "党史课程" + i, 111, "Mp4", String.format("2021-01-%02d", i)));
        }
        String[] types = {"H5", "Office", "NativeRichCourse", "H5RichCourse", "Mp3"};
        for (int i = 0; i < types.length; i++) {
            courses.append(course("7" + i, types[i] + "课程", 398, types[i], "2020-06-0" + (i + 1)));
        }
        courses.append(course("80", "理论课程", 11, "Mp4", "2020-01-01"));
        // The final replace drops the comma each array's last fragment leaves before its closing
        // bracket, so the arrays end cleanly.
        return ("{'users':[{'UserId':'u1','Account':'zhangsan','Password':'123456','Username':'张三'}],"
                + "'course_channels':[" + channel(1, 0, "党性教育", "DXJY") + channel(11, 1, "理论学习", "LLXX")
                + channel(111, 11, "党史", "DS") + channel(2, 0, "综合素养", "ZHSY") + channel(300, 0, "专题", "Special")
                + channel(397, 300, "乡村振兴", "XCZX") + channel(398, 300, "基层治理", "JCZL") + channel(399, 300, "疫情防控", "YQFK")
                + "],'courses':[" + courses + "],'user_courses':[{'UserId':'u1','CourseId':'70'}],"
                + "'course_groups':[{'GroupId':1,'GroupName':'处级干部学习组'},{'GroupId':2,'GroupName':'科级干部学习组'}]}").replace(",]", "]");
    }

    private static String channel(int id, int parent, String name, String code) {
        return String.format("{'ChannelId':%d,'ParentId':%d,'ChannelName':'%s','ChannelCode':'%s'},", id, parent, name, code);
    }

    /**
     * OnlineUrl ends with the course id; RequiredFlag is 0 for ids starting with 7, so courses 70
     * to 74 are electives, and 1 otherwise, including course 80.
     */
    private static String course(String id, String name, int channel, String type, String date) {
        return String.format("{'CourseId':'%s','CourseName':'%s','ChannelId':%d,'CourseType':'%s','CreateDate':'%s',"
                + "'OnlineUrl':'https://elearning.example/h5/%s','RequiredFlag':'%s','Credit':2,'UserCount':5,'Duration':'30:00'},",
                id, name, channel, type, date, id, id.startsWith("7") ? "0" : "1");
    }

    /**
     * Returns the first RecyclerView among the children of the list's SwipeRefreshLayout; the loop
     * has no upper bound, so such a child must be present.
     */
    protected static RecyclerView recycler(EasyRecyclerView list) {
        SwipeRefreshLayout swipe = list.getSwipeToRefresh();
        for (int i = 0; ; i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) swipe.getChildAt(i);
            }
        }
    }

    /**
     * The texts of the view with the given id in each row on screen.
     */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached child views are read, not every adapter item, and rows with no TextView
        // under that id are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }
}
