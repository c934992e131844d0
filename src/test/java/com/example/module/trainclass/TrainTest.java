/*
 * Builds the JSON seed that the training tests start the stub server from, and provides helpers
 * that read the screen. seed puts together users, types, classes, students, courses, time nodes,
 * sign days and one sign record, and adds a number of extra classes to type 1. texts and row first
 * measure and lay the window out at a fixed size, since list rows appear only after layout. Both
 * then walk the visible view tree through find.
 */
package com.example.module.trainclass;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module_examdetail.ExamDetailActivityTest;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import testsupport.ServerTest;

/**
 * Seed of the training tests and helpers that lay a screen out and read its texts.
 */
public abstract class TrainTest extends ServerTest {

    /**
     * Read once when the class loads, in the yyyy-MM-dd form that LocalDate.toString gives; the
     * sign tests compare dates and records against it.
     */
    static final String TODAY = LocalDate.now().toString();

    /**
     * Type 1 holds classes 1-3 (u1 joined 1, awaits review of 2) plus the extra ones; type 2 holds 4.
     */
    static String seed(int extraClasses) {
        // Extra classes get ids from 10 upward in type 1, so an argument of 9 gives ids 10-18
        // named 专题班0-专题班8.
        StringBuilder trainings = new StringBuilder(
                klass(1, 1, "党史学习班", "") + "," + klass(2, 1, "基层治理班", "") + ","
                        + klass(3, 1, "乡村振兴班", ",'NeedAudit':true") + "," + klass(4, 2, "财务业务班", ""));
        for (int i = 0; i < extraClasses; i++) {
            trainings.append(",").append(klass(10 + i, 1, "专题班" + i, ""));
        }
        // Only course 12 appears in courses, with a Duration of 60, which the H5 player test uses.
        // The time nodes at 100 and 50 drive the progress and counters on the detail screen.
        return "{'users':[{'UserId':'u1','Account':'zhangsan','Password':'123456','Username':'张三'}],"
                + "'trainingTypes':[{'TypeId':1,'TypeName':'党政培训'},{'TypeId':2,'TypeName':'业务培训'}],"
                + "'trainings':[" + trainings + "],"
                + "'trainingStudents':[{'TrainingId':1,'UserId':'u1','Status':'Join'},{'TrainingId':2,'UserId':'u1','Status':'UnAudit'}],"
                + "'trainingCourses':["
                + "{'TrainingId':1,'CourseId':'11','CourseName':'党史概论','CourseType':'Mp4','TeacherName':'李老师','Credit':2,'RequiredFlag':true,'ExamId':0},"
                + "{'TrainingId':1,'CourseId':'12','CourseName':'党章解读','CourseType':'H5','OnlineUrl':'http://h5.example/12','Credit':1,'RequiredFlag':true,'ExamId':7},"
                + "{'TrainingId':1,'CourseId':'13','CourseName':'时事选讲','CourseType':'Office','Credit':1,'RequiredFlag':false,'ExamId':0}],"
                + "'courses':[{'CourseId':'12','CourseName':'党章解读','CourseType':'H5','Duration':60}],'exams':[" + ExamDetailActivityTest.EXAM + "],"
                + "'timeNodes':[{'UserId':'u1','CourseId':'11','TimeNode':'001000','Progress':100},{'UserId':'u1','CourseId':'12','TimeNode':'000030','Progress':50}],"
                + "'trainingSigns':[" + day("2026-01-05", "08:00", "09:00") + "," + day(TODAY, "00:00", "23:59") + "],"
                + "'trainingSignRecords':[{'TrainingId':1,'UserId':'u1','SignInDate':'2026-01-05','Period':'AmSignIn','SignType':'Other'}]}";
    }

    /**
     * extra is pasted inside the object as it stands, so a non-empty value must begin with a
     * comma. Every class shares the image, address and dates.
     */
    private static String klass(int id, int type, String name, String extra) {
        return "{'Id':" + id + ",'TypeId':" + type + ",'Name':'" + name + "','Address':'南通市委党校','Img':'" + IMG + "','PaperCount':1,"
                + "'StartDate':'2026-03-01 08:00:00','EndDate':'2026-03-05 17:00:00','SignStartDate':'2026-02-01 00:00:00',"
                + "'SignEndDate':'2026-02-28 18:00:00'" + extra + "}";
    }

    /**
     * Only the morning sign-in window takes the given times; the other three periods are all
     * 23:59-23:59.
     */
    private static String day(String date, String begin, String end) {
        String first = "{'BeginTime':'" + begin + "','EndTime':'" + end + "'}";
        String later = "{'BeginTime':'23:59','EndTime':'23:59'}";
        return "{'TrainingId':1,'SignInDate':'" + date + "','OpenFlag':true,'AmSignIn':" + first
                + ",'AmSignOut':" + later + ",'PmSignIn':" + later + ",'PmSignOut':" + later + "}";
    }

    /**
     * The path is resolved against the working directory, so the tests must run from the module
     * root to find the file.
     */
    static final String IMG = new java.io.File("src/main/res/mipmap/green_tag.png").getAbsolutePath();

    /**
     * Exact 720x2400 specs give every test the same layout, so a list shows the same number of
     * rows on each run.
     */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
    }

    /**
     * The texts of the shown views with this id, in layout order.
     */
    static List<String> texts(Activity activity, int id) {
        // Lays out first, so rows a RecyclerView would add only during layout are included.
        layout(activity);
        List<TextView> views = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, views);
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /**
     * The list row (the child of a RecyclerView) that shows this text in a view with this id.
     */
    static View row(Activity activity, int id, String text) {
        // Matches by prefix and returns the first match in tree order. It then climbs from that
        // view to the ancestor that is a direct child of a RecyclerView. With no match it throws
        // AssertionError.
        layout(activity);
        List<TextView> views = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, views);
        for (TextView view : views) {
            if (view.getText().toString().startsWith(text)) {
                View row = view;
                while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void find(View view, int id, List<TextView> found) {
        // Skips INVISIBLE and GONE views along with their whole subtree, so a hidden list adds no
        // texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Visits a view before its children, depth first, which gives the layout order that texts
        // promises.
        if (view.getId() == id && view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
