/*
 * Runs the course search, topic list and channel course screens as Robolectric activities against
 * data() from CoursesServerTest. Rows are read from the RecyclerView inside each EasyRecyclerView.
 * After a tap, the next intent started on the application is read and used to build the following
 * screen, so the topic test walks from the topic list to a channel list. The last test checks, for
 * each course type, which activity a row opens and which extras it sends.
 */
package com.example.module.courses;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.courses.activity.ChannalCourseActivity;
import com.example.module.courses.activity.SearchActivity;
import com.example.module.courses.activity.SpecialListActivity;
import com.example.module_video.activity.H5CourseActivity;
import com.example.module_video.activity.NewPlayCourseActivity;
import com.example.module_video.activity.PlayPdfActivity;
import com.example.module_video.activity.PlayVideoActivity;
import com.example.module_video.activity.RichMediaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CourseScreensTest extends CoursesServerTest {

    /**
     * The course list of a screen: the RecyclerView found inside its courseErv EasyRecyclerView.
     */
    private static RecyclerView list(Activity activity) {
        return recycler((EasyRecyclerView) activity.findViewById(R.id.courseErv));
    }

    @Test
    public void searchListsOnlyTheCoursesWhoseNameMatches() throws Exception {
        startServer(data());
        loginAs("u1");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.searchEt)).setText("理论");
        activity.findViewById(R.id.searchTv).performClick();

        until(() -> list(activity).getChildCount() > 0);
        // Of the seeded course names only 理论课程 contains the search text; the 党史 courses and the
        // play-type courses do not.
        assertEquals(Collections.singletonList("理论课程"), texts(list(activity), R.id.myCourseTitleTv));
    }

    @Test
    public void topicTapOpensItsChannelWhoseCoursesAreListed() throws Exception {
        startServer(data());
        loginAs("u1");
        // ParentCode Special is the code of channel 300, whose children 397 to 399 are the topics.
        SpecialListActivity topics = Robolectric.buildActivity(SpecialListActivity.class,
                new Intent().putExtra("ParentCode", "Special")).setup().get();
        RecyclerView rows = recycler((EasyRecyclerView) topics.findViewById(R.id.specialErv));
        // Runs queued main-thread work so the topic rows are laid out before they are read.
        shadowOf(topics.getMainLooper()).idle();
        assertEquals("专题", ((TextView) topics.findViewById(R.id.specialTitleTv)).getText().toString());
        assertEquals(Arrays.asList("乡村振兴 ", "基层治理", "疫情防控"), texts(rows, R.id.nameTv));

        // Row 1 is 基层治理, channel 398.
        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannalCourseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("398", intent.getStringExtra("CHANNELID"));

        ChannalCourseActivity channel = Robolectric.buildActivity(ChannalCourseActivity.class, intent).setup().get();
        until(() -> list(channel).getChildCount() > 0);
        assertEquals("基层治理", ((TextView) channel.findViewById(R.id.channalTitleTv)).getText().toString());
        // Channel 398 holds courses 70 to 74, dated 2020-06-01 to 05; newest first, Mp3 (74) and
        // H5RichCourse (73) lead.
        assertEquals(Arrays.asList("Mp3课程", "H5RichCourse课程"), texts(list(channel), R.id.myCourseTitleTv).subList(0, 2));
    }

    @Test
    public void courseRowShowsTheCourseAndOpensTheScreenItsTypeNames() throws Exception {
        startServer(data());
        loginAs("u1");
        ChannalCourseActivity activity = Robolectric.buildActivity(ChannalCourseActivity.class,
                new Intent().putExtra("TITLE", "基层治理").putExtra("CHANNELID", "398")).setup().get();
        until(() -> list(activity).getChildCount() > 0);
        RecyclerView rows = list(activity);
        // The first row is course 74: ids starting with 7 are seeded with RequiredFlag 0, Credit 2
        // and UserCount 5.
        assertEquals("选修", texts(rows, R.id.myCourseTagTv).get(0));
        assertEquals("2学时", texts(rows, R.id.myCourseCreditTv).get(0));
        assertEquals("选课人次：5", texts(rows, R.id.myCourseBrowseTv).get(0));

        // Row i holds course 74 minus i, and its entry gives the activity it opens, the expected
        // COURSE_ID, the COURSE_URL and the selection label. Course 72 sends its id as an int, and
        // only course 70 is in user_courses for u1, so it alone reads 已选.
        Object[][] routes = {{PlayVideoActivity.class, "74", null, "未选"},
                {RichMediaActivity.class, "73", "https://elearning.example/h5/73", "未选"},
                {NewPlayCourseActivity.class, 72, null, "未选"}, {PlayPdfActivity.class, "71", null, "未选"},
                {H5CourseActivity.class, "70", "https://elearning.example/h5/70", "已选"}};
        for (int i = 0; i < routes.length; i++) {
            // Scrolling and then idling makes sure row i is bound, since
            // findViewHolderForAdapterPosition finds only laid-out rows.
            rows.scrollToPosition(i);
            shadowOf(activity.getMainLooper()).idle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(routes[i][3], ((TextView) row.findViewById(R.id.homeCourseIsSelectTv)).getText().toString());
            row.performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) routes[i][0]).getName(), intent.getComponent().getClassName());
            // Comparing through get rather than getStringExtra lets the int id of course 72 match.
            assertEquals(routes[i][1], intent.getExtras().get("COURSE_ID"));
            assertEquals(routes[i][2], intent.getStringExtra("COURSE_URL"));
        }
    }
}
