/*
 * Opens each course screen through its route from a plain activity, the way course lists do, and
 * checks what the screen shows together with the progress that reaches the server or local
 * storage. open captures the started Intent, checks its target and builds the screen with a
 * controller, so tests can pause, stop and restart it. The tests rely on the shared data in
 * VideoTestData and on until to wait for server replies.
 */
package com.example.module_video;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.R;
import com.example.module.common.bean.User;
import com.example.module_video.activity.H5CourseActivity;
import com.example.module_video.activity.NewPlayCourseActivity;
import com.example.module_video.activity.PlayPdfActivity;
import com.example.module_video.activity.PlayVideoActivity;
import com.example.module_video.activity.RichMediaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideoScreensTest extends VideoTestData {

    /**
     * Opens the route as the course lists do and builds the screen from the started Intent.
     */
    private <T extends Activity> ActivityController<T> open(Postcard postcard, Class<T> screen) {
        // A set-up activity is the navigation context, so the Intent it starts can be read back
        // from its shadow.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        postcard.navigation(list);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Fails early if the route maps to a different screen class than the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static VideoView video(Activity activity) {
        // The video view is the first child of the videoFl container.
        return (VideoView) ((FrameLayout) activity.findViewById(R.id.videoFl)).getChildAt(0);
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    private ActivityController<PlayVideoActivity> playCourse101() throws Exception {
        ActivityController<PlayVideoActivity> controller = open(ARouter.getInstance().build("/video/PlayVideoActivity")
                .withCharSequence("COURSE_ID", "101"), PlayVideoActivity.class);
        PlayVideoActivity activity = controller.get();
        // The course name appears only after the detail reply arrives, so this waits for the load
        // before checking the video address.
        until(() -> text(activity, R.id.courseNameTv).equals("安全生产法解读"));
        assertEquals("http://media.example/101.mp4", shadowOf(video(activity)).getVideoURIString());
        return controller;
    }

    @Test
    public void pausingVideoReportsPositionAndShowsProgress() throws Exception {
        login();
        ActivityController<PlayVideoActivity> controller = playCourse101();
        PlayVideoActivity activity = controller.get();
        // 95 s of the 600 s course gives time node 000135 and 15% progress once pausing sends the
        // report.
        video(activity).seekTo(95000);
        controller.pause();
        until(() -> !text(activity, R.id.progressTv).isEmpty());

        assertEquals("学习进度：15%", text(activity, R.id.progressTv));
        assertEquals("000135", stored("timeNodes", "101", "TimeNode"));
        assertEquals("u1", stored("studyRecords", "101", "UserId"));
        assertEquals("online", saved(activity, "nstdc_progress", "status", "101"));
        assertEquals("95000", saved(activity, "nstdc_progress", "ms", "101"));
    }

    @Test
    public void pausingWithServerDownSavesNodeOffline() throws Exception {
        login();
        ActivityController<PlayVideoActivity> controller = playCourse101();
        // The server is stopped after the course has loaded, so only the pause report fails and is
        // kept locally. 30000 ms becomes time node 000030.
        server.stop();
        video(controller.get()).seekTo(30000);
        controller.pause();
        until(() -> "进度提交失败,保存本地".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("offline", saved(controller.get(), "nstdc_progress", "status", "101"));
        assertEquals("000030", saved(controller.get(), "nstdc_progress", "timeNode", "101"));
    }

    @Test
    public void h5CourseReportsTimeSpentOnLeaving() throws Exception {
        login();
        ActivityController<H5CourseActivity> controller = open(ARouter.getInstance().build("/video/H5CourseActivity")
                .withCharSequence("COURSE_ID", "103").withCharSequence("COURSE_URL", "http://media.example/103/index.html"), H5CourseActivity.class);
        assertEquals("http://media.example/103/index.html", shadowOf(web(controller.get())).getLastLoadedUrl());
        // 75 s of visible time on a 300 s course reports 000115 (1 min 15 s) and 25 percent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        controller.pause();
        until(() -> stored("timeNodes", "103", "TimeNode") != null);

        assertEquals("000115", stored("timeNodes", "103", "TimeNode"));
        assertEquals("25", stored("timeNodes", "103", "Progress"));

        // Five minutes spent stopped are not counted. Another 10 s visible brings the total to 85
        // s, which is 000125.
        controller.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.pause();
        until(() -> "000125".equals(stored("timeNodes", "103", "TimeNode")));
    }

    @Test
    public void richMediaPartReportReachesServer() throws Exception {
        login();
        RichMediaActivity activity = open(ARouter.getInstance().build("/video/RichMediaActivity")
                .withCharSequence("COURSE_ID", "104").withCharSequence("COURSE_URL", "http://media.example/104/"), RichMediaActivity.class).get();
        assertEquals("http://media.example/104/", shadowOf(web(activity)).getLastLoadedUrl());
        // The screen registers itself as the page's android interface, so the test calls it as the
        // page script would.
        RichMediaActivity page = (RichMediaActivity) shadowOf(web(activity)).getJavascriptInterface("android");
        page.uploadCourseProgress("{\"CourseId\":\"104\",\"PartId\":\"p3\",\"Progress\":100}", "视频");
        until(() -> "视频进度已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("p3", stored("courseProcess", "104", "PartId"));

        // With the token revoked the next upload fails, and the toast uses the label passed in,
        // here 考试.
        server.store.revokeToken(User.getInstance().getSign());
        page.uploadCourseProgress("{\"CourseId\":\"104\",\"PartId\":\"p4\"}", "考试");
        until(() -> "考试进度提交失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pdfCourseLoadsDocumentFromDetail() throws Exception {
        login();
        PlayPdfActivity activity = open(ARouter.getInstance().build("/video/PlayPdfActivity")
                .withCharSequence("COURSE_ID", "102"), PlayPdfActivity.class).get();
        // The PDF address comes from course 102's detail reply, so the test waits for the reply
        // before checking the address.
        until(() -> "http://media.example/102.pdf".equals(shadowOf(web(activity)).getLastLoadedUrl()));
    }

    @Test
    public void seriesOpensOnLastCourseAndTapPlaysEntry() throws Exception {
        login();
        NewPlayCourseActivity activity = open(ARouter.getInstance().build("/video/NewPlayCourseActivity")
                .withInt("COURSE_ID", 200), NewPlayCourseActivity.class).get();
        // Series 200 opens on 202, the entry u1 studied last, which is list position 1 of the
        // three entries.
        until(() -> text(activity, R.id.courseNameTv).equals("第二讲"));
        ListView list = activity.findViewById(R.id.seriesLv);
        assertEquals(3, list.getCount());
        assertEquals(1, list.getCheckedItemPosition());
        assertEquals("http://media.example/202.mp4", shadowOf(video(activity)).getVideoURIString());

        // Tapping entry 203 after seeking to 40 s reports 000040 for 202 and switches the video to
        // 203 at once.
        video(activity).seekTo(40000);
        shadowOf(list).performItemClick(2);
        assertEquals("第三讲", text(activity, R.id.courseNameTv));
        assertEquals("http://media.example/203.mp4", shadowOf(video(activity)).getVideoURIString());
        until(() -> "000040".equals(stored("timeNodes", "202", "TimeNode")));
        allReplied();
        // Switching entries leaves the progress text empty.
        assertEquals("", text(activity, R.id.progressTv));
    }
}
