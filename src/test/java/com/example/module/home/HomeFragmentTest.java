/*
 * Exercises HomeFragment against a seeded stub server, either hosted alone in a plain
 * AppCompatActivity or as the home tab of MainActivity. open and openInMain build the host. shown
 * captures the fragment's root view and registers the test on the default EventBus, so tab-switch
 * events land in tabs. close unregisters and tears the host down after each test. Assertions read
 * adapter items, laid-out rows, started intents, toasts and the view's layer paint, and many
 * checks wait with until because data arrives asynchronously.
 */
package com.example.module.home;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.SelectCategoryByTypeBean;
import com.example.module.common.bean.UpdateGrayBean;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.courses.activity.SpecialListActivity;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.home.adapter.HomeBookItemAdapter;
import com.example.module.home.adapter.HomeLiveAdapter;
import com.example.module.home.data.bean.BookInfoBean;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.data.bean.LiveInfo;
import com.example.module.home.data.source.HomeDataSource;
import com.example.module.home.data.source.RemoteHomeDataSource;
import com.example.module.main.Login.LoginActivity;
import com.example.module.main.MainActivity;
import com.example.module.trainclass.activity.PxDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.ServerTest;

import static com.example.module.home.HomeTests.USER;
import static com.example.module.home.HomeTests.pull;
import static com.example.module.home.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends ServerTest {

    /**
     * Seed data: one banner-type link and one other link, four courses with distinct creation
     * dates, two categories of type 2 and one of type 3, two webinars, three books across two type
     * ids, and training 5.
     */
    private static final String DATA = "{" + USER + ","
            + "'links':[{'LinkType':'IndexBannerList','Name':'春季学习月','Icon':'a.png'},{'LinkType':'Other','Name':'其他链接','Icon':'c.png'}],"
            + "'courses':[{'CourseId':'1','CourseName':'课程一','CreateDate':'2026-01-01 08:00:00'},"
            + "{'CourseId':'2','CourseName':'课程二','CreateDate':'2026-03-01 08:00:00'},"
            + "{'CourseId':'3','CourseName':'课程三','CreateDate':'2026-02-01 08:00:00'},"
            + "{'CourseId':'4','CourseName':'课程四','CreateDate':'2026-04-01 08:00:00'}],"
            + "'categories':[{'Id':7,'Text':'党建','Type':'2','Sort':1},{'Id':8,'Text':'法治','Type':'2','Sort':2},{'Id':9,'Text':'其他','Type':'3','Sort':3}],"
            + "'webinars':[{'Webinarid':'w1','Subject':'直播一','Status':2},{'Webinarid':'w2','Subject':'直播二','Status':1}],"
            + "'books':[{'BookNameId':1,'BookName':'书一','BookTypeId':'1'},{'BookNameId':2,'BookName':'书二','BookTypeId':'1'},"
            + "{'BookNameId':3,'BookName':'书三','BookTypeId':'2'}],"
            + "'trainings':[{'Id':5,'Name':'青干班','Img':'p.png'}]}";

    /**
     * Kept so that close can drive the host through pause, stop and destroy.
     */
    private ActivityController<? extends AppCompatActivity> controller;
    private View view;
    /**
     * Holds the positions carried by EventChangeFragmnet events, in the order they are received.
     */
    private final List<Integer> tabs = new ArrayList<>();

    @Subscribe
    public void onTab(EventChangeFragmnet event) {
        tabs.add(event.getPosition());
    }

    private HomeFragment open() {
        // The theme is set on the built activity before setup, so the fragment's views inflate
        // with the app theme.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        controller = host.setup();
        HomeFragment fragment = HomeFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView is non-null when shown reads
        // it.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return shown(fragment);
    }

    private HomeFragment openInMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity creates its own fragments; the first HomeFragment found is used, and a host
        // without one fails the test.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return shown((HomeFragment) fragment);
            }
        }
        throw new AssertionError("no home tab");
    }

    private HomeFragment shown(HomeFragment fragment) {
        view = fragment.getView();
        // Registration comes after the fragment exists, so only events posted from this point on
        // reach onTab.
        EventBus.getDefault().register(this);
        return fragment;
    }

    @After
    public void close() {
        // Unregistering keeps the default bus from holding this test instance into the next test.
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
    }

    private int count(int id) {
        // The id may name a wrapper around the list, so the RecyclerView is looked up inside it.
        return HomeTests.list(view.findViewById(id)).getAdapter().getItemCount();
    }

    private Object item(int id, int position) {
        return ((RecyclerArrayAdapter<?>) HomeTests.list(view.findViewById(id)).getAdapter()).getItem(position);
    }

    private String course(int position) {
        return ((CourseInfoBean) item(R.id.newestCourseErv, position)).getCourseName();
    }

    /**
     * The names of the newest-course rows the list has laid out with a height.
     */
    private List<String> laidOutCourses() {
        RecyclerView list = HomeTests.list(view.findViewById(R.id.newestCourseErv));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows with zero height are skipped, so only rows that have actually been laid out are
            // counted.
            if (row.getHeight() > 0) {
                names.add(((TextView) row.findViewById(R.id.homeCourseTitleTv)).getText().toString());
            }
        }
        return names;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homeTabShowsServerDataAndRefreshes() throws Exception {
        startServer(DATA);
        loginAs("u1");
        openInMain();
        // The expected counts are three of the four courses, two of the three categories and two
        // of the three books, and the banner must show the banner-type link.
        until(() -> count(R.id.newestCourseErv) == 3 && count(R.id.SpecialCoursesErv) == 2
                && count(R.id.liveRV) == 2 && count(R.id.homeBookRv) == 2
                && texts(view.findViewById(R.id.banner_tob)).contains("春季学习月"));

        // Courses come newest first by CreateDate: 04-01 课程四, 03-01 课程二, 02-01 课程三, with the
        // oldest, 课程一, left out.
        assertEquals(Arrays.asList("课程四", "课程二", "课程三"), Arrays.asList(course(0), course(1), course(2)));
        assertEquals("法治", ((SelectCategoryByTypeBean) item(R.id.SpecialCoursesErv, 0)).getText());
        assertEquals("直播一", ((HomeLiveAdapter) HomeTests.list(view.findViewById(R.id.liveRV)).getAdapter()).getItemLiveBean(0).getSubject());
        // The adapter can hold rows before layout, so this waits for all three rows to get a
        // height; the list itself must not be collapsed either.
        until(() -> laidOutCourses().size() == 3);
        assertEquals(Arrays.asList("课程四", "课程二", "课程三"), laidOutCourses());
        assertTrue(view.findViewById(R.id.newestCourseErv).getHeight() > 0);

        // A course created 05-01 is newer than every seeded one, so after a pull-to-refresh it
        // must head the list.
        server.store.insert("courses", HomeTests.row("{'CourseId':'5','CourseName':'课程五','CreateDate':'2026-05-01 08:00:00'}"));
        pull((SwipeRefreshLayout) view.findViewById(R.id.homeSRl));
        until(() -> "课程五".equals(course(0)));
    }

    @Test
    public void entrancesAskForLoginWhenLoggedOut() throws Exception {
        startServer(DATA);
        open();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each of the four entrances is clicked in turn while logged out.
        for (int id : new int[]{R.id.courseLat, R.id.pxLat, R.id.newestCourseMoreTv, R.id.newestPxMoreTv}) {
            view.findViewById(id).performClick();
            // getNextStartedActivity below consumes the intent, so each pass of the loop waits for
            // a fresh one.
            until(() -> app.peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        }
        // No entrance switched tabs while logged out.
        assertTrue(tabs.isEmpty());
    }

    @Test
    public void entrancesSwitchTabsAndTrainingBannerNeedsJoinedClass() throws Exception {
        startServer(DATA);
        loginAs("u1");
        HomeFragment fragment = open();
        view.findViewById(R.id.courseLat).performClick();
        view.findViewById(R.id.pxLat).performClick();
        until(() -> tabs.size() == 2);
        // The course entrance posts tab 1 and the training entrance posts tab 2, in click order.
        assertEquals(Arrays.asList(1, 2), tabs);

        view.findViewById(R.id.SpecialImage).performClick();
        Intent special = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SpecialListActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("Special", special.getStringExtra("ParentCode"));

        // The training list loads asynchronously; user u1 has not joined training 5, so its status
        // is UnJoin and a banner tap only shows a toast.
        until(() -> fragment.pxbInfoBeanList != null);
        assertEquals("UnJoin", fragment.pxbInfoBeanList.get(0).getStatus());
        view.findViewById(R.id.banner_image).performClick();
        assertEquals("尚不允许进入该班级", ShadowToast.getTextOfLatestToast());

        // Adding a Join row for u1 in training 5 and refreshing flips the status, after which the
        // banner opens the class detail.
        server.store.insert("trainingStudents", HomeTests.row("{'TrainingId':'5','UserId':'u1','Status':'Join'}"));
        pull((SwipeRefreshLayout) view.findViewById(R.id.homeSRl));
        until(() -> "Join".equals(fragment.pxbInfoBeanList.get(0).getStatus()));
        view.findViewById(R.id.banner_image).performClick();
        // This start goes through the application context, so the application shadow is read
        // rather than the activity's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PxDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("PXB_ID", -1));
    }

    @Test
    public void bookCellShowsTheNameOverlayOnlyWithoutCover() throws Exception {
        startServer(DATA);
        open();
        // The adapter is built on its own, outside the fragment, so a single cell can be checked.
        HomeBookItemAdapter books = new HomeBookItemAdapter(controller.get());
        books.AddHeaderItem(JsonUitl.stringToList("[{'BookName':'无封面','BookImg':''},{'BookName':'有封面','BookImg':'b.png'}]", BookInfoBean.class));
        // The fragment root serves only as a parent for inflating the cell; the same holder is
        // bound twice, so the overlay reference stays valid.
        RecyclerView.ViewHolder cell = books.createViewHolder((ViewGroup) view, 0);
        View overlay = cell.itemView.findViewById(R.id.bookNameTv);
        books.bindViewHolder(cell, 0);
        // An empty BookImg shows the name overlay, while a cover hides it.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        books.bindViewHolder(cell, 1);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void bannerNetworkFailureReachesTheCallback() throws Exception {
        startServer(DATA);
        open();
        // Stopping the server before the call makes the request fail to connect, which leads to
        // onGetRollError.
        server.stop();
        String[] error = new String[1];
        new RemoteHomeDataSource().requestRollList(new HomeDataSource.RollCallback() {
            public void onGetRollSuccess(LinkListBean linkList) { }
            public void onGetRollFailure(int type, String e) { }
            public void onGetRollError(String e) {
                error[0] = e;
            }
        });
        until(() -> error[0] != null);
        assertTrue(error[0].contains("网络连接失败"));
    }

    @Test
    public void refusedWebinarListReachesTheCallback() throws Exception {
        startServer(DATA);
        open();
        // There is no login in this test, so the webinar request is refused; the slot starts at 0,
        // so any nonzero type means the failure callback ran.
        int[] type = new int[1];
        new RemoteHomeDataSource().requestWebInarList(new HomeDataSource.WebInarListCallback() {
            public void onGetWebInarListSuccess(List<LiveInfo> list) { }
            public void onGetWebInarListFailure(int t, String e) {
                type[0] = t;
            }
            public void onGetWebInarListError(String e) { }
        });
        until(() -> type[0] != 0);
        assertEquals(401, type[0]);
    }

    @Test
    public void grayModeGreysTheHomeViewAndRestoresIt() throws Exception {
        startServer(DATA);
        open();
        UpdateGrayBean gray = new UpdateGrayBean();
        gray.setIsGray("1");
        EventBus.getDefault().post(gray);
        // A fully desaturated ColorMatrix, as ColorMatrix.setSaturation(0) builds it, has 0.213 in
        // its first entry, while the identity matrix has 1, so this entry tells grey mode from
        // normal colour.
        assertEquals(0.213f, saturationRed(), 0.01f);
        gray.setIsGray("0");
        EventBus.getDefault().post(gray);
        assertEquals(1f, saturationRed(), 0.01f);
    }

    private float saturationRed() throws Exception {
        // Reads View's private mLayerPaint by reflection and returns the first entry of its colour
        // filter's matrix, which is the weight of input red in output red.
        Paint paint = (Paint) HomeTests.field(View.class, "mLayerPaint").get(view);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) paint.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray()[0];
    }
}
