/*
 * Calls RemoteLoginDataSource.requestLogin directly and records its outcome in fields: user on
 * success, failCode and failMessage on failure. Each test waits until either side is set, then
 * checks a single outcome. A correct password yields the stored user with a token the server maps
 * back to u1, and a wrong one passes on the server's type and message. A stopped server gives 401
 * with a readable network text, and a reply without data ends in failure.
 */
package com.example.module.main;

import com.example.module.common.bean.UserInfo;
import com.example.module.main.Login.module.LoginDataSource;
import com.example.module.main.Login.module.RemoteLoginDataSource;

import org.junit.Test;

import stub.server.Reply;
import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RemoteLoginDataSourceTest extends ServerTest {

    private static final String DATA = "{'users':[{'UserId':'u1','Account':'zhang','Password':'pw1','Username':'张三','TotalCredit':'12'}]}";

    private UserInfo user;
    /**
     * Boxed so that null means no failure was reported; a primitive would default to 0, which is a
     * real code here, the one a wrong password returns.
     */
    private Integer failCode;
    private String failMessage;

    private final LoginDataSource.LoginCallback callback = new LoginDataSource.LoginCallback() {
        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            user = userInfo;
        }

        @Override
        public void onLoginFailure(int code, String msg) {
            failCode = code;
            failMessage = msg;
        }
    };

    @Test
    public void rightPasswordGivesStoredUserWithToken() throws Exception {
        startServer(DATA);
        new RemoteLoginDataSource().requestLogin("zhang", "pw1", "mac", callback);
        until(() -> user != null || failCode != null);

        assertNull(failCode);
        assertEquals("张三", user.getUsername());
        assertEquals("12", user.getTotalCredit());
        assertNotNull(user.getSign());
        assertEquals("u1", server.store.userForToken(user.getSign()).get("UserId").getAsString());
    }

    @Test
    public void wrongPasswordGivesServerTypeAndMessage() throws Exception {
        startServer(DATA);
        new RemoteLoginDataSource().requestLogin("zhang", "bad", "mac", callback);
        until(() -> user != null || failCode != null);

        assertEquals(0, (int) failCode);
        assertEquals("用户名或密码错误", failMessage);
    }

    @Test
    public void noServerGives401WithReadableText() throws Exception {
        // startServer returns the server, so it can be stopped before any request reaches it.
        startServer(DATA).stop();
        new RemoteLoginDataSource().requestLogin("zhang", "pw1", "mac", callback);
        until(() -> user != null || failCode != null);

        assertEquals(401, (int) failCode);
        assertFalse(failMessage.isEmpty());
        assertTrue(failMessage, failMessage.contains("网络连接失败"));
    }

    @Test
    public void replyWithoutDataGivesFailure() throws Exception {
        // The validate endpoint is overridden to answer ok but with null data.
        startServer(DATA).on("/api/mobile/ValidateUser", req -> Reply.ok(null));
        new RemoteLoginDataSource().requestLogin("zhang", "pw1", "mac", callback);
        until(() -> user != null || failCode != null);

        assertNull(user);
        assertTrue(failMessage, failMessage.startsWith("登录失败"));
    }
}
