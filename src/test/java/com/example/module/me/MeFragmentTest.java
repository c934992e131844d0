/*
 * Tests MeFragment hosted in a plain AppCompatActivity against a server seeded with user u1 and,
 * in DATA, an accepted ImageUser file type. show starts the server, logs in, attaches the fragment
 * with commitNow and waits for the user name, so every test that uses it begins with the profile
 * loaded; destroyHost tears the host down afterwards. Further tests cover the presenter's null
 * result for an expired sign, where each row and icon leads, signing out, and the avatar flow. In
 * that flow pickAndCrop feeds a generated image through the picker and crop screens before the
 * upload is checked.
 */
package com.example.module.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.utils.BaseUtils;
import com.example.module.home.activity.MessageActivity;
import com.example.module.main.Login.LoginActivity;
import com.example.module.me.activity.ChangeUserInfoActivity;
import com.example.module.me.activity.FeedbackActivity;
import com.example.module.me.activity.MyCourseActivity;
import com.example.module.me.activity.MyCreditsActivity;
import com.example.module.me.activity.SetActivity;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.UserInfoPresenter;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MeFragmentTest extends ServerTest {

    private static final String USER = "{'UserId':'u1','Account':'zhangsan','Password':'123456','Username':'张三',"
            + "'NeedCredit':'40','TotalCredit':'12.5','ScoreRank':'3','UserPhoto':'https://portal.example/u1.png'}";
    /**
     * fileTypes lists ImageUser as an accepted upload type; the refused-upload test seeds users
     * without it.
     */
    private static final String DATA = "{'users':[" + USER + "],'fileTypes':[{'FileType':'ImageUser'}]}";

    /**
     * Kept so the after hook can destroy the host activity; it stays null when a test never calls
     * show.
     */
    private ActivityController<AppCompatActivity> host;
    private MeFragment fragment;

    private void show(String data) throws Exception {
        startServer(data);
        loginAs("u1");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment = new MeFragment();
        // commitNow attaches the fragment at once, so its view exists before the wait below.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The name appears only once the profile reply has been applied, so waiting for it means
        // the server data is on screen.
        until(() -> "张三".equals(text(R.id.personalUserNameTv)));
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * The address Glide was asked to show in the avatar (its request sits in the view's tag).
     */
    private Object shownPhoto() throws Exception {
        Object request = fragment.getView().findViewById(R.id.myAvatarIv).getTag();
        // The request's model field is private, so reflection is used to read the address it was
        // given.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private void click(int id) {
        fragment.getView().findViewById(id).performClick();
    }

    @After
    public void destroyHost() {
        if (host != null) {
            host.destroy();
        }
    }

    @Test
    public void showsTheUsersCreditsRankAndPhotoFromTheServer() throws Exception {
        show(DATA);
        assertEquals("40", text(R.id.personalNeedCreditTv));
        assertEquals("12.5", text(R.id.personalTotalCreditTv));
        assertEquals("3", text(R.id.personalScoreRankTv));
        assertEquals("https://portal.example/u1.png", shownPhoto());

        // a failed request reports no bean and leaves the screen as it was
        fragment.responseUserInfo(null);
        assertEquals("张三", text(R.id.personalUserNameTv));
    }

    @Test
    public void expiredSignGivesTheProfileCallbackNull() throws Exception {
        // No loginAs here, so the presenter sends no valid sign and the server refuses the profile
        // request.
        startServer(DATA);
        // Starts as a marker value, so a null result can be told apart from no callback yet.
        Object[] got = {"none"};
        new UserInfoPresenter(new UserInfoInterface() {
            @Override
            public void responseUserInfo(UserInfoBean userInfoBean) {
                got[0] = userInfoBean;
            }

            @Override
            public void responseLoginOut() {
            }
        }, RuntimeEnvironment.getApplication()).getUserInfoRequest();
        until(() -> got[0] != "none");
        assertNull(got[0]);
    }

    /**
     * Records the position carried by the last tab-change event; it is public and static so that
     * EventBus can reach its subscriber method.
     */
    public static class TabListener {
        Integer position;

        @Subscribe
        public void onChange(EventChangeFragmnet event) {
            position = event.getPosition();
        }
    }

    @Test
    public void eachRowAndIconOpensItsScreenAndMyExamSwitchesToTab2() throws Exception {
        show(DATA);
        int[] rows = {R.id.personalStudyScoreLL, R.id.personalCourseLL, R.id.personalFeedbackLL, R.id.personalSetLL, R.id.editDataLat};
        Class<?>[] screens = {MyCreditsActivity.class, MyCourseActivity.class, FeedbackActivity.class, SetActivity.class, ChangeUserInfoActivity.class};
        ShadowActivity shadow = shadowOf(host.get());
        // Rows and screens are paired by index, and each click must start the matching activity on
        // the host.
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        click(R.id.personalGuideLL);
        Intent guide = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), guide.getComponent().getClassName());
        // The guide row opens WebActivity with the Guide address and its title.
        assertEquals(Constants.Guide, guide.getStringExtra("URL"));
        assertEquals("操作指南", guide.getStringExtra("Title"));

        TabListener listener = new TabListener();
        // The listener is registered only around this click, so it sees just the one event.
        EventBus.getDefault().register(listener);
        click(R.id.personalExamLL);
        EventBus.getDefault().unregister(listener);
        assertEquals(2, (int) listener.position);

        click(R.id.messageIv);
        // This intent is read from the application's shadow, not from the host activity's.
        assertEquals(MessageActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // With the user marked logged out, the scan icon must lead to LoginActivity.
        User.getInstance().setLogin(false);
        click(R.id.scanloginIv);
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitSignsOutOnTheServerClearsTheUserAndOpensLogin() throws Exception {
        show(DATA);
        // Kept to check afterwards that the server no longer knows this token.
        String token = User.getInstance().getSign();
        // as a login stores them
        User.getInstance().setTotalCredit("12.5");
        User.getInstance().setScoreRank("3");
        click(R.id.quitBtn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog sends the sign-out request.
        dialog.findViewById(com.example.module.common.R.id.dialog_confirm_btn).performClick();
        // Waits until both the server has dropped the token and the local user is logged out.
        until(() -> server.store.userForToken(token) == null && !User.getInstance().isLogin());
        assertNull(User.getInstance().getSign());
        User saved = (User) BaseUtils.restoreObject("/data/data/com.jyzx.nantong/cache/User");
        // The cached user now holds a credit of "0.0" and no rank, not the 12.5 and 3 set above.
        assertEquals("0.0", saved.getTotalCredit());
        assertNull(saved.getScoreRank());
        assertEquals(LoginActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Taps the avatar, picks a 40x30 image from the "album" and lets the crop screen run.
     */
    private void pickAndCrop() throws Exception {
        click(R.id.myAvatarIv);
        ShadowActivity shadow = shadowOf(host.get());
        // Tapping the avatar must start a pick request that expects a result.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = File.createTempFile("album", ".png");
        // A real 40x30 PNG is written, so the crop screen has an image to open.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // UCropActivity is run with the intent the fragment built, and its result code and intent
        // are handed back to the host as the crop's answer.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void pickedImageIsCroppedUploadedAndSetAsPhoto() throws Exception {
        show(DATA);
        pickAndCrop();
        until(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded name is the user id followed by _1.jpg, placed under the avatar base
        // address: "u1" gives u1_1.jpg.
        String photo = Constants.AVATAR_HEAD + "u1_1.jpg";
        assertEquals(photo, shownPhoto());
        assertEquals(photo, User.getInstance().getUserPhoto());
        assertEquals(photo, server.store.find("users", "UserId", "u1").get("UserPhoto").getAsString());
        // The stored file row records the ImageUser type that came with the upload.
        assertEquals("ImageUser", server.store.find("files", "Name", "u1_1.jpg").get("FileType").getAsString());
    }

    @Test
    public void refusedUploadShowsTheServersMessage() throws Exception {
        show("{'users':[" + USER + "]}");
        pickAndCrop();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Without ImageUser in fileTypes the server refuses the upload and its message is shown;
        // the user's photo stays as seeded.
        assertEquals("不支持的文件类型：ImageUser", ShadowToast.getTextOfLatestToast());
        assertEquals("https://portal.example/u1.png", server.store.find("users", "UserId", "u1").get("UserPhoto").getAsString());
    }

    @Test
    public void cropThatCannotBeSavedOrUploadedShowsAMessage() throws Exception {
        show(DATA);
        // A directory named crop.jpg is created on external storage, which keeps the crop result
        // from being saved as a file there.
        File crop = new File(Environment.getExternalStorageDirectory(), "crop.jpg");
        crop.mkdirs();
        pickAndCrop();
        assertEquals("头像修改失败", ShadowToast.getTextOfLatestToast());
        // Removed again so the second round can save its crop.
        crop.delete();

        // This time the crop can be saved, but the stopped server fails the upload, so no file row
        // is added.
        server.stop();
        pickAndCrop();
        until(() -> ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"));
        assertEquals(0, server.store.rows("files").size());
    }
}
