/*
 * Opens each dialog of AlertDialogUtils on a bare Robolectric Activity and reads its views by
 * resource id. It then clicks the confirm button and checks what follows: dismissal, user state,
 * started activities, progress dialogs and toasts. The two login tests start the test server and
 * log u1 in first, because confirming ends the session held there; the other tests need no server.
 */
package com.example.module.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.bean.User;
import com.example.module.main.Login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlertDialogUtilsTest extends ServerTest {

    /**
     * One user, enough for loginAs("u1").
     */
    private static final String DATA = "{'users':[{'UserId':'u1','Account':'zhangsan','Password':'123456','Username':'张三'}]}";

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The most recent AlertDialog shown, as tracked by Robolectric.
     */
    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Precondition: the view with that id exists in the dialog and is a TextView, or the cast or
     * the call fails.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void expiredLoginDialogShowsOnceAndConfirmLogsOut() throws Exception {
        startServer(DATA);
        loginAs("u1");
        AlertDialogUtils.show401Dialog(null, activity, true);
        AlertDialog dialog = latest();
        // The second call must not open another dialog while the first is showing, so only one
        // dialog is counted.
        AlertDialogUtils.show401Dialog(null, activity, true);

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("登录已过期，请重新登录", text(dialog, R.id.dialog_title_tv));
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();

        // Confirming dismisses the dialog and resets the shared is401DialogShow flag, so a later
        // 401 can show a dialog again. It also clears the user's sign and login state and starts
        // LoginActivity for request code 101 with login_callback set.
        assertFalse(dialog.isShowing());
        assertFalse(AlertDialogUtils.is401DialogShow);
        assertNull(User.getInstance().getSign());
        assertFalse(User.getInstance().isLogin());
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(101, login.requestCode);
        assertTrue(login.intent.getBooleanExtra("login_callback", false));
    }

    @Test
    public void exitLoginEndsTheServerSessionAndSavesTheLoggedOutUser() throws Exception {
        startServer(DATA);
        // loginAs returns the session token, so the server store can later be checked for it.
        String token = loginAs("u1");
        // Saved first, so the later restore proves that logging out overwrote the stored copy.
        User.getInstance().save();
        AlertDialogUtils.showExitLogin(null, activity);
        AlertDialog dialog = latest();
        assertEquals("确定要退出登录吗？", text(dialog, R.id.dialog_content_tv));

        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        // Logout reaches the server asynchronously; the wait lasts until the token is gone from
        // the store and the local sign is cleared.
        until(() -> server.store.userForToken(token) == null && User.getInstance().getSign() == null);

        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Reads back the User written to the app cache path; the restored copy must be logged out
        // too.
        User saved = (User) BaseUtils.restoreObject("/data/data/com.jyzx.nantong/cache/User");
        assertNull(saved.getSign());
        assertFalse(saved.isLogin());
    }

    @Test
    public void clearCacheShowsProgressThenToast() {
        AlertDialogUtils.showClearCacheDialog(null, activity);
        AlertDialog dialog = latest();
        assertEquals("清除缓存", text(dialog, R.id.dialog_title_tv));
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();

        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在清除缓存...", ((ShadowProgressDialog) shadowOf(progress)).getMessage().toString());
        // Advancing the main looper by 1500 ms runs the delayed step that dismisses the progress
        // dialog and shows the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(progress.isShowing());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsDialsTheServiceNumber() {
        AlertDialogUtils.showContactUs(null, activity);
        AlertDialog dialog = latest();
        assertEquals("联系我们", text(dialog, R.id.dialog_title_tv));
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();

        // Confirming starts a dial intent carrying the service number and then closes the dialog.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-00000000", dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void titleDialogShowsTitleAndClosesOnConfirm() {
        // The text passed in becomes the dialog title.
        AlertDialogUtils.showDialogTitleConfirm(null, activity, "已提交");
        AlertDialog dialog = latest();
        assertEquals("已提交", text(dialog, R.id.dialog_title_tv));
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        assertFalse(dialog.isShowing());
    }
}
