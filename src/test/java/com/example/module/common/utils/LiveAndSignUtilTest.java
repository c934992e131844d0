/*
 * Calls LiveAndSignUtil.getStudentToken for seeded webinars and checks the WebActivity it starts,
 * or the toast shown when the server refuses. Before each test, setUp starts the server with one
 * user and two webinars and logs in, so every request carries a session.
 */
package com.example.module.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.module.common.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LiveAndSignUtilTest extends ServerTest {

    /**
     * Webinar 101 has status 2 and opens as live; 102 has status 4 with Record and opens as a
     * replay.
     */
    private static final String DATA = "{'users':[{'UserId':'u1','Account':'zhangsan','Password':'123456','Username':'张三'}],"
            + "'webinars':[{'Webinarid':'101','Subject':'党课直播','Status':2},{'Webinarid':'102','Subject':'党课回放','Status':4,'Record':true}]}";

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        startServer(DATA);
        loginAs("u1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The one-element array lets the lambda keep the intent it polls for, since a lambda cannot
     * assign a local variable; the wait ends on the first started activity.
     */
    private Intent open(String webinarId) throws Exception {
        LiveAndSignUtil.getStudentToken(webinarId, activity, "党课");
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The token the server stored for the webinar, read from its liveTokens records, to compare
     * with the one placed in the URL.
     */
    private String token(String webinarId) {
        return server.store.find("liveTokens", "Webinarid", webinarId).get("Token").getAsString();
    }

    @Test
    public void liveOpensTheClassPageAndReplayThePlaybackPage() throws Exception {
        Intent live = open("101");
        assertEquals(WebActivity.class.getName(), live.getComponent().getClassName());
        // The name parameter is the user name 张三 percent-encoded as UTF-8.
        assertEquals("https://live.example/live_jyzx/#/stu-h5liveclass?token=" + token("101") + "&name=%E5%BC%A0%E4%B8%89", live.getStringExtra("URL"));
        assertEquals("党课", live.getStringExtra("Title"));

        Intent replay = open("102");
        assertEquals("https://live.example/live_jyzx/#/playkbackclass?token=" + token("102") + "&name=%E5%BC%A0%E4%B8%89", replay.getStringExtra("URL"));
    }

    @Test
    public void refusedTokenShowsTheServerMessage() throws Exception {
        // Webinar 999 is not seeded, so the server refuses, its message is toasted and no activity
        // starts.
        LiveAndSignUtil.getStudentToken("999", activity, "党课");
        until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("直播不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
