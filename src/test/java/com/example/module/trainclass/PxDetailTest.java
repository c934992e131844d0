/*
 * Exercises the training class detail screen and its course list against the stub server started
 * from TrainTest.seed. It checks counters, course rows, the intents each click starts, the exam
 * gate and the logged-out paths. Each test starts the server, usually logs in, builds an activity
 * with Robolectric and then polls with until, because replies reach the views asynchronously. The
 * longest test chains the course list, the H5 player, the exam screen and two refreshes. Its later
 * steps rely on server state written by earlier ones: full progress unlocks the exam, and passing
 * it removes the exam button.
 */
package com.example.module.trainclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.bean.User;
import com.example.module.trainclass.activity.PxDetailActivity;
import com.example.module.trainclass.activity.PxbCourseActivity;
import com.example.module_examdetail.activity.ExamDetailActivity;
import com.example.module_video.activity.H5CourseActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PxDetailTest extends TrainTest {

    /**
     * The id must belong to a TextView; an id missing from the layout makes findViewById return
     * null and this line throw.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the course list of class 1 over a seed with no extra classes. Passing false skips
     * loginAs, which the expired-login test needs. It returns right after setup, before any reply
     * has arrived, so callers must wait for their rows.
     */
    private PxbCourseActivity courses(boolean login) throws Exception {
        startServer(seed(0));
        if (login) {
            loginAs("u1");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PxbCourseActivity.class).putExtra("TrainingId", 1);
        return Robolectric.buildActivity(PxbCourseActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsPictureWholeCountersAndFirstCourses() throws Exception {
        startServer(seed(0));
        loginAs("u1");
        byte[] png = Files.readAllBytes(Paths.get(IMG));
        // A second loopback server on a free port (0) answers every path with the same PNG, so the
        // class picture is fetched over HTTP rather than read from a file path.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
        // The store is changed before the activity is built, so the detail reply already carries
        // this URL.
        server.store.find("trainings", "Id", "1").addProperty("Img", "http://127.0.0.1:" + images.getAddress().getPort() + "/class1.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PxDetailActivity.class).putExtra("PXB_ID", 1);
        PxDetailActivity activity = Robolectric.buildActivity(PxDetailActivity.class, intent).setup().get();
        // Waits for both the rows and the total counter; waiting for only one could let the
        // assertions read the other before it is filled.
        until(() -> texts(activity, R.id.pxCourseNameIv).size() == 3 && !text(activity, R.id.totalTv).isEmpty());

        // From the seed, only course 11 of the two required courses (11 and 12) has progress 100,
        // giving 1/2; the total counts all three courses and gives 1/3.
        assertEquals("1/2", text(activity, R.id.requiredTv));
        assertEquals("0/1", text(activity, R.id.electiveTv));
        assertEquals("0/1", text(activity, R.id.studyTv));
        assertEquals("1/3", text(activity, R.id.totalTv));
        assertEquals("未上传", text(activity, R.id.experienceTv));
        assertEquals("未完成", text(activity, R.id.completeTv));
        assertEquals(Arrays.asList("党史概论", "党章解读", "时事选讲"), texts(activity, R.id.pxCourseNameIv));
        assertEquals(Arrays.asList("必修课程", "必修课程", "选修课程"), texts(activity, R.id.pxCourseSelectTv));
        // The progress values come from the time nodes, 100 for course 11 and 50 for course 12;
        // course 13 has no time node and shows 0%.
        assertEquals(Arrays.asList("100%", "50%", "0%"), texts(activity, R.id.pxCourseProgressIv));
        ImageView picture = activity.findViewById(R.id.pxBackgroundIv);
        // Each poll dispatches a pre-draw pass, because Robolectric does not draw by itself and a
        // loader waiting for layout would otherwise never continue.
        until(() -> {
            picture.getViewTreeObserver().dispatchOnPreDraw();
            return picture.getDrawable() != null;
        });
        // Stops the image server at once (delay 0), now that the picture has arrived.
        images.stop(0);

        // The more button has to open the course list for the same class id that was passed to the
        // detail screen.
        activity.findViewById(R.id.morePxCourseLat).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(PxbCourseActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("TrainingId", -1));
    }

    @Test
    public void segmentsListRequiredThenElectiveCourses() throws Exception {
        // The first segment lists only the required courses, 11 and 12; their tags follow progress
        // 100 and 50.
        PxbCourseActivity activity = courses(true);
        until(() -> texts(activity, R.id.pxCourseNameIv).size() == 2);
        assertEquals(Arrays.asList("党史概论", "党章解读"), texts(activity, R.id.pxCourseNameIv));
        assertEquals(Arrays.asList("已完成", "未完成"), texts(activity, R.id.pxCourseTagIv));

        ((ViewGroup) activity.findViewById(R.id.mycourse_segmentCv)).getChildAt(1).performClick();
        // Clicking child 1 of the segment control switches to the electives, which leaves only
        // course 13; its ExamId is 0, so it shows 无考试 instead of an exam button.
        until(() -> texts(activity, R.id.pxCourseNameIv).equals(Collections.singletonList("时事选讲")));
        assertEquals(Collections.singletonList("无考试"), texts(activity, R.id.pxCourseExamTv));
    }

    @Test
    public void examWaitsUntilTheCourseIsFinished() throws Exception {
        PxbCourseActivity activity = courses(true);
        // Only course 12 has a nonzero ExamId, so exactly one exam button appears.
        until(() -> texts(activity, R.id.goExamBtn).size() == 1);

        // Course 12 stands at 50%, so its exam is refused with a toast and no screen is started.
        row(activity, R.id.pxCourseNameIv, "党章解读").findViewById(R.id.goExamBtn).performClick();
        assertEquals("请先学完本课程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowOpensItsCourseByTypeAFinishedCourseItsExamAndLoggedOutTheLogin() throws Exception {
        PxbCourseActivity activity = courses(true);
        until(() -> texts(activity, R.id.pxCourseNameIv).size() == 2);

        // Each row opens a player chosen by its CourseType: the Mp4 course 11 gets the video
        // player with its id, and the H5 course 12 gets the H5 player with its OnlineUrl.
        row(activity, R.id.pxCourseNameIv, "党史概论").performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.module_video.activity.PlayVideoActivity", video.getComponent().getClassName());
        assertEquals("11", video.getCharSequenceExtra("COURSE_ID").toString());
        row(activity, R.id.pxCourseNameIv, "党章解读").performClick();
        Intent h5 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.module_video.activity.H5CourseActivity", h5.getComponent().getClassName());
        assertEquals("http://h5.example/12", h5.getCharSequenceExtra("COURSE_URL").toString());

        // the H5 player on screen for the course's whole minute
        User.getInstance().setUserId("u1");
        // Builds the player from the captured intent itself, since the started intent only records
        // what would be shown.
        ActivityController<H5CourseActivity> player = Robolectric.buildActivity(H5CourseActivity.class, h5).setup();
        // Advances the main looper by 60 seconds, which matches the Duration of course 12 in the
        // seed; the pause that follows is what the test expects to send progress 100 to the
        // server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        player.pause();
        until(() -> server.store.find("timeNodes", "CourseId", "12").get("Progress").getAsInt() == 100);
        // A refresh is needed because the list keeps its old 50% until it asks the server again.
        activity.onRefresh();
        until(() -> texts(activity, R.id.pxCourseProgressIv).equals(Arrays.asList("100%", "100%")));
        assertEquals(Arrays.asList("已完成", "已完成"), texts(activity, R.id.pxCourseTagIv));
        // Both courses now stand at 100%, so the exam button of course 12 opens the exam screen
        // with ExamId 7 from the seed.
        row(activity, R.id.pxCourseNameIv, "党章解读").findViewById(R.id.goExamBtn).performClick();
        Intent exam = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExamDetailActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("7", exam.getStringExtra("ExamID"));
        ExamDetailActivity paper = Robolectric.buildActivity(ExamDetailActivity.class, exam).setup().get();
        ViewGroup questions = paper.findViewById(R.id.examQuestionLat);
        // The four children of the question layout are what the picks below index into.
        until(() -> questions.getChildCount() == 4);
        // Each pair is {child of the question layout, child of that child}; the chosen options are
        // expected to score 100 and pass.
        for (int[] pick : new int[][]{{1, 1}, {3, 0}, {3, 2}}) {
            ((ViewGroup) questions.getChildAt(pick[0])).getChildAt(pick[1]).performClick();
        }
        paper.findViewById(R.id.examSubmitBtn).performClick();
        until(() -> "得分：100，通过".equals(text(paper, R.id.examResultTv)));
        // After the pass, a refresh must hide every exam button.
        activity.onRefresh();
        until(() -> texts(activity, R.id.goExamBtn).isEmpty());
        // With the login flag cleared, a row click starts the login screen instead of a player.
        User.getInstance().setLogin(false);
        row(activity, R.id.pxCourseNameIv, "党史概论").performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.module.main.Login.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void expiredLoginShowsTheLoginDialog() throws Exception {
        PxbCourseActivity activity = courses(false);
        // Waits for a dialog whose title view exists, not just any dialog, so the title read below
        // is not null.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.exitLogin), ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());
    }
}
