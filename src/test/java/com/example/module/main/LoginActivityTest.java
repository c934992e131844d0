/*
 * Tests the login screen end to end against a server seeded with one user. The login helper builds
 * LoginActivity from a given intent, fills in the account and password and presses the login
 * button. A correct login must finish the screen, save the User object to the cache file with a
 * token the server recognises, and update a MainActivity that is already showing the Me tab. A
 * wrong password must show the server's message and leave the user logged out. An intent carrying
 * login_callback must make the screen finish with RESULT_OK.
 */
package com.example.module.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module.common.bean.User;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.utils.BaseUtils;
import com.example.module.main.Login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTest {

    private static final String DATA = "{'users':[{'UserId':'u1','Account':'zhangsan','Password':'123456','Username':'张三',"
            + "'TotalCredit':'12','NeedCredit':'40','ScoreRank':'3'}]}";

    private static LoginActivity login(Intent intent, String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordLogsInSavesUserAndMeTabShowsIt() throws Exception {
        startServer(DATA);
        // MainActivity is built first and switched to tab 3, so the test can check that the
        // already shown Me tab picks up the new user without being rebuilt.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new EventChangeFragmnet(3));

        final LoginActivity activity = login(new Intent(), "zhangsan", "123456");
        until(activity::isFinishing);

        // The cached copy is read back from its file to prove the login was written to disk and
        // not only held in memory.
        User saved = (User) BaseUtils.restoreObject("/data/data/com.jyzx.nantong/cache/User");
        assertTrue(saved.isLogin());
        // The saved sign must map back to u1 in the server's token table.
        assertEquals("u1", server.store.userForToken(saved.getSign()).get("UserId").getAsString());
        assertEquals("张三", User.getInstance().getUsername());
        assertEquals("张三", ((TextView) main.findViewById(com.example.module.me.R.id.personalUserNameTv)).getText().toString());
        assertEquals("12", ((TextView) main.findViewById(com.example.module.me.R.id.personalTotalCreditTv)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        startServer(DATA);
        LoginActivity activity = login(new Intent(), "zhangsan", "bad");
        until(() -> ShadowToast.getLatestToast() != null);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(User.getInstance().isLogin());
    }

    @Test
    public void openedForCallbackAnswersOk() throws Exception {
        startServer(DATA);
        final LoginActivity activity = login(new Intent().putExtra("login_callback", true), "zhangsan", "123456");
        until(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
