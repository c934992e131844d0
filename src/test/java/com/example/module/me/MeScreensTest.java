/*
 * Exercises the screens reached from the Me tab. Each is built with Robolectric.setupActivity
 * against a server seeded from USERS, where u1 has a department, contact details and credit
 * figures, and u2 exists to own data that u1 must not see. Tests cover the credits display, and
 * the paged loading and refreshing of u1's courses, where tapping a course opens video playback.
 * They also cover feedback validation and sending, the settings dialogs, and editing and reloading
 * contact details. The last test checks the presenter's loginOut callback on both a normal reply
 * and a failed one.
 */
package com.example.module.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.me.activity.ChangeUserInfoActivity;
import com.example.module.me.activity.FeedbackActivity;
import com.example.module.me.activity.MyCourseActivity;
import com.example.module.me.activity.MyCreditsActivity;
import com.example.module.me.activity.SetActivity;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.UserInfoPresenter;
import com.example.module_video.activity.PlayVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeScreensTest extends ServerTest {

    private static final String USERS = "'users':[{'UserId':'u1','Account':'zhangsan','Password':'123456','Username':'张三',"
            + "'DepartmentName':'教务处','Mobile':'13800000001','Email':'zs@example.com','NeedCredit':'40','TotalCredit':'12.5','ScoreRank':'3'},"
            + "{'UserId':'u2','Account':'lisi','Password':'123456','Username':'李四'}]";

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void myCreditsShowsTotalNeededAndRank() throws Exception {
        startServer("{" + USERS + "}");
        loginAs("u1");
        MyCreditsActivity activity = Robolectric.setupActivity(MyCreditsActivity.class);
        // The wait is on the total credit, which appears only after the reply; the needed credit
        // and rank are then checked as they stand.
        until(() -> "12.5".equals(text(activity.findViewById(R.id.totalCreditTv))));
        assertEquals("40", text(activity.findViewById(R.id.needCreditTv)));
        assertEquals("3", text(activity.findViewById(R.id.scoreRankTv)));
    }

    @Test
    public void myCourseListsOnlyTheUsersCoursesPageByPage() throws Exception {
        StringBuilder data = new StringBuilder("{" + USERS + ",'courses':[");
        // Thirteen courses are seeded, all of type Mp4 with the same credit, flag, user count and
        // duration.
        for (int i = 1; i <= 13; i++) {
            data.append(i > 1 ? "," : "").append("{'CourseId':'").append(i).append("','CourseName':'课程").append(i)
                    .append("','CourseType':'Mp4','Credit':'2','RequiredFlag':'1','UserCount':'5','Duration':'10:00'}");
        }
        // Course 13 belongs only to u2, and u1 owns courses 1 to 12, so u1's list can reach 12
        // courses but never 13.
        data.append("],'user_courses':[{'UserId':'u2','CourseId':'13'}");
        for (int i = 1; i <= 12; i++) {
            data.append(",{'UserId':'u1','CourseId':'").append(i).append("'}");
        }
        startServer(data.append("]}").toString());
        loginAs("u1");
        MyCourseActivity activity = Robolectric.setupActivity(MyCourseActivity.class);
        EasyRecyclerView list = activity.findViewById(R.id.myCourseRv);
        @SuppressWarnings("unchecked")
        RecyclerArrayAdapter<CourseInfoBean> adapter = (RecyclerArrayAdapter<CourseInfoBean>) list.getAdapter();
        until(() -> adapter.getItemCount() > 0);
        // The adapter counts one item beyond the 10 courses of the first page.
        assertEquals(10 + 1, adapter.getItemCount());

        activity.onLoadMore();
        // Loading more adds the remaining 2 of u1's 12 courses, which gives 12 + 1 items.
        until(() -> adapter.getItemCount() == 12 + 1);
        assertEquals("课程12", adapter.getItem(11).getCourseName());
        // Courses in u1's list come back marked as selected ("已选").
        assertEquals("已选", adapter.getItem(11).getSelectFlag());

        RecyclerView rows = null;
        // The rows sit in a RecyclerView inside the swipe-to-refresh container, which is found by
        // scanning that container's children.
        for (int i = 0; i < list.getSwipeToRefresh().getChildCount(); i++) {
            if (list.getSwipeToRefresh().getChildAt(i) instanceof RecyclerView) {
                rows = (RecyclerView) list.getSwipeToRefresh().getChildAt(i);
            }
        }
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // The course id travels as a CharSequence extra.
        assertEquals("1", play.getCharSequenceExtra("COURSE_ID").toString());

        // Refresh drops the second page and loads page one again, bringing the count back to 10 +
        // 1.
        activity.onRefresh();
        until(() -> adapter.getItemCount() == 10 + 1);
        assertEquals("课程1", adapter.getItem(0).getCourseName());
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndClosesOnceSent() throws Exception {
        startServer("{" + USERS + "}");
        loginAs("u1");
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // Sending with the field empty gets a refusal toast, and the screen stays open.
        activity.findViewById(R.id.sendBtn).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.feedbackEt)).setText("视频加载慢");
        activity.findViewById(R.id.sendBtn).performClick();
        until(activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The feedback row is looked up by user id to confirm the sent text was stored.
        assertEquals("视频加载慢", server.store.find("feedbacks", "UserId", "u1").get("Content").getAsString());
    }

    @Test
    public void setRowsOpenClearCacheContactAndQrDialogs() throws Exception {
        // No server or login is set up here; each row checked opens a dialog.
        SetActivity activity = Robolectric.setupActivity(SetActivity.class);
        activity.findViewById(R.id.clearCacheTv).performClick();
        AlertDialog clear = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("清除缓存", text(clear.findViewById(com.example.module.common.R.id.dialog_title_tv)));
        activity.findViewById(R.id.contactUsTv).performClick();
        AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("联系我们", text(contact.findViewById(com.example.module.common.R.id.dialog_title_tv)));
        activity.findViewById(R.id.qrCodeTv).performClick();
        AlertDialog qr = ShadowAlertDialog.getLatestAlertDialog();
        // The QR row opens a separate dialog that has no shared title view.
        assertNotSame(contact, qr);
        assertTrue(qr.isShowing());
        assertNull(qr.findViewById(com.example.module.common.R.id.dialog_title_tv));
    }

    @Test
    public void savedMobileAndEmailComeBackFromGetUserInfo() throws Exception {
        startServer("{" + USERS + "}");
        loginAs("u1");
        ChangeUserInfoActivity activity = Robolectric.setupActivity(ChangeUserInfoActivity.class);
        EditText mobile = activity.findViewById(R.id.mobileEt);
        // Waiting for the mobile number means the loaded user info is on screen before it is
        // edited.
        until(() -> "13800000001".equals(text(mobile)));
        assertEquals("张三", text(activity.findViewById(R.id.userNameTv)));
        assertEquals("教务处", text(activity.findViewById(R.id.departmentTv)));
        mobile.setText("13900000002");
        ((EditText) activity.findViewById(R.id.emailEt)).setText("zhangsan@example.com");
        activity.findViewById(R.id.saveBtn).performClick();
        until(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A second instance loads again from the server, so the new values must have been saved
        // rather than kept by the old screen.
        ChangeUserInfoActivity again = Robolectric.setupActivity(ChangeUserInfoActivity.class);
        until(() -> "13900000002".equals(text(again.findViewById(R.id.mobileEt))));
        assertEquals("zhangsan@example.com", text(again.findViewById(R.id.emailEt)));
    }

    @Test
    public void loginOutEndsTheSessionAndAnswersOnEitherReply() throws Exception {
        startServer("{" + USERS + "}");
        // loginAs returns the session token, which is then used for the logout.
        String token = loginAs("u1");
        AtomicInteger answers = new AtomicInteger();
        UserInfoInterface callback = new UserInfoInterface() {
            @Override
            public void responseUserInfo(UserInfoBean userInfoBean) {
            }

            @Override
            public void responseLoginOut() {
                answers.incrementAndGet();
            }
        };
        // The presenter is given only the callback here, with no context.
        new UserInfoPresenter(callback, null).loginOut("mac", token);
        until(() -> answers.get() == 1);
        // After the first logout the server no longer maps the token to a user.
        assertNull(server.store.userForToken(token));

        // With the server down the request fails, yet the callback must still run, which raises
        // the count to 2.
        server.stop();
        new UserInfoPresenter(callback, null).loginOut("mac", token);
        until(() -> answers.get() == 2);
    }
}
