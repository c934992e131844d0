/*
 * Exercises LiveDataSource directly, with no screen involved. Both callbacks write into the test's
 * lives and result fields, and each test waits until one of them is set. The seeded webinars are
 * 501 and 503 with status 1, where 503 lists only u2 as a viewer, and 502 with status 2. Listing
 * is checked for filtering by status and for its two error paths. The viewing check is tried on an
 * open webinar, a restricted one and a stopped server.
 */
package com.example.module.live;

import com.example.module.home.data.bean.LiveInfo;
import com.example.module.live.listener.LiveInterface;
import com.example.module.live.source.LiveDataSource;

import org.junit.Test;

import java.util.List;

import stub.server.Reply;
import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LiveDataSourceTest extends ServerTest {

    private static final String DATA = "{'users':[{'UserId':'u1','Account':'zhangsan','Password':'123456','Username':'张三'}],"
            + "'webinars':[{'Webinarid':'501','Subject':'党课直播','Status':1},{'Webinarid':'502','Subject':'业务培训','Status':2},"
            + "{'Webinarid':'503','Subject':'内部会议','Status':1,'Viewers':['u2']}]}";

    /**
     * Set only by a list success; it stays null on error, so a test can tell which callback ran.
     */
    private List<LiveInfo> lives;
    /**
     * Holds "ok" after a successful viewing check, or "code message" after an error from either
     * listener, so one field serves both.
     */
    private String result;

    private final LiveInterface.LoadLiveListCallBack listBack = new LiveInterface.LoadLiveListCallBack() {
        @Override
        public void loadLiveListSuccess(List<LiveInfo> list) {
            lives = list;
        }

        @Override
        public void loadLiveListError(int code, String message) {
            result = code + " " + message;
        }
    };

    private final LiveInterface.LoadCheckCanSeeLiveCallBack checkBack = new LiveInterface.LoadCheckCanSeeLiveCallBack() {
        @Override
        public void loadCheckCanSeeSuccess() {
            result = "ok";
        }

        @Override
        public void loadCheckCanSeeError(int code, String message) {
            result = code + " " + message;
        }
    };

    @Test
    public void liveListGivesWebinarsOfStatus() throws Exception {
        startServer(DATA);
        loginAs("u1");
        // Status "1" matches 501 and 503 but not 502. 503 still appears even though u1 is not
        // among its viewers.
        new LiveDataSource().getLiveList("1", 1, 10, listBack);
        until(() -> lives != null || result != null);

        assertNull(result);
        assertEquals(2, lives.size());
        assertEquals("党课直播", lives.get(0).getSubject());
        assertEquals("503", lives.get(1).getWebinarid());
    }

    @Test
    public void liveListOtherCodeGivesEmptyListAndRefusalGivesError() throws Exception {
        startServer(DATA);
        // No login yet, so the server answers 401 and the error callback receives that code
        // together with the expired-login text.
        new LiveDataSource().getLiveList("1", 1, 10, listBack);
        until(() -> result != null);
        assertEquals("401 登录已失效，请重新登录", result);

        loginAs("u1");
        // Overrides the list endpoint with a reply whose inner code is 500. The data source
        // reports this as a successful empty list, not as an error.
        server.on("/api/AppLiveTelecast/GetWebInarList", req -> Reply.raw(new com.google.gson.JsonParser()
                .parse("{\"Type\":1,\"Data\":{\"code\":500,\"msg\":\"直播平台不可用\"}}")));
        new LiveDataSource().getLiveList("1", 1, 10, listBack);
        until(() -> lives != null);
        assertTrue(lives.isEmpty());
    }

    @Test
    public void canSeeLiveFollowsViewersAndNetwork() throws Exception {
        startServer(DATA);
        loginAs("u1");
        new LiveDataSource().getCheckCanSeeLive("u1", "501", checkBack);
        until(() -> result != null);
        assertEquals("ok", result);

        // The result is cleared between calls because each wait needs it to turn non-null again.
        result = null;
        new LiveDataSource().getCheckCanSeeLive("u1", "503", checkBack);
        until(() -> result != null);
        // 503 admits only u2, so u1 gets code 1 and the refusal text.
        assertEquals("1 对不起，您无权观看此次直播!", result);

        result = null;
        // With the server stopped the request fails at the network level, which is reported as
        // code -1.
        server.stop();
        new LiveDataSource().getCheckCanSeeLive("u1", "501", checkBack);
        until(() -> result != null);
        assertEquals("-1 请检查网络", result);
    }
}
