/*
 * Tests the training class list in three hosts: PxbFragment added to a bare AppCompatActivity,
 * PxActivity, and PXBSearchActivity. It covers row texts and statuses, the status filter and type
 * tabs, paging, which classes open their detail, search, and failures caused by taking stub routes
 * down or replacing them. controller holds the host that showTab, showPx or addTab built, and
 * destroy tears it down after each test. The failure tests restore the routes with
 * TrainEndpoints.register before they ask again.
 */
package com.example.module.trainclass;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.home.HomeTests;
import com.example.module.trainclass.activity.PXBSearchActivity;
import com.example.module.trainclass.activity.PxActivity;
import com.example.module.trainclass.activity.PxDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stub.server.Reply;
import stub.server.TrainEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainTabTest extends TrainTest {

    /**
     * Holds the last host built through the helpers; it stays null when a test builds its activity
     * directly, as the search test does.
     */
    private ActivityController<?> controller;

    @After
    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * extraClasses adds that many classes to type 1; see TrainTest.seed.
     */
    private AppCompatActivity showTab(int extraClasses) throws Exception {
        startServer(seed(extraClasses));
        return addTab();
    }

    private PxActivity showPx(int extraClasses) throws Exception {
        startServer(seed(extraClasses));
        loginAs("u1");
        ActivityController<PxActivity> px = Robolectric.buildActivity(PxActivity.class);
        controller = px;
        return px.setup().get();
    }

    private AppCompatActivity addTab() throws Exception {
        loginAs("u1");
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        controller = host;
        // The theme is set before setup runs onCreate, since the AppCompat views need an AppCompat
        // theme.
        host.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = host.setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PxbFragment.newInstance()).commitNow();
        return activity;
    }

    private static void clickTab(AppCompatActivity activity, int index) {
        // The tab strip is child 0 of the flg_tabs view, and its children are the tabs by index.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.flg_tabs)).getChildAt(0);
        strip.getChildAt(index).performClick();
    }

    @Test
    public void firstTypeListsItsClassesWithTheUsersStatus() throws Exception {
        AppCompatActivity activity = showTab(0);
        until(() -> texts(activity, R.id.pxNameTv).size() == 3);

        // Type 1 holds classes 1-3. Class 1 counts u1 as signed up; class 2 stays at 0 even though
        // u1 awaits review there, so a pending request is not counted.
        assertEquals(Arrays.asList("党史学习班 (1人报名)", "基层治理班 (0人报名)", "乡村振兴班 (0人报名)"), texts(activity, R.id.pxNameTv));
        // The labels follow u1's seeded rows: Join, UnAudit, and none for class 3.
        assertEquals(Arrays.asList("已报名", "审核中", "未报名"), texts(activity, R.id.pxStatusTv));
        // The time line shows the date parts of StartDate and EndDate, written with dots.
        assertEquals("培训时间: 2026.03.01 - 2026.03.05", texts(activity, R.id.pxTimeTv).get(0));
    }

    /**
     * Waits for n rows and for the answer to the next page their footer asks for at once, so that
     * this answer cannot land after a later first page.
     */
    private static void rows(AppCompatActivity activity, int n) throws Exception {
        EasyRecyclerView list = activity.findViewById(R.id.pxRv);
        until(() -> texts(activity, R.id.pxNameTv).size() == n && list.getAdapter().getItemCount() == n);
    }

    @Test
    public void statusFilterAndTypeTabNarrowTheListAndNoMatchShowsTheImage() throws Exception {
        AppCompatActivity activity = showTab(0);
        rows(activity, 3);

        // Position 3 of the status filter keeps only class 3, the one where u1 has no status.
        activity.findViewById(R.id.screenTV).performClick();
        ListView screen = activity.findViewById(R.id.lv_screen);
        screen.performItemClick(null, 3, 3);
        rows(activity, 1);
        assertEquals("乡村振兴班 (0人报名)", texts(activity, R.id.pxNameTv).get(0));

        // Tab 1 is type 2, which holds only class 4. Class 4 also has no status for u1, so it
        // still matches the filter kept from before.
        clickTab(activity, 1);
        until(() -> texts(activity, R.id.pxNameTv).size() == 1 && texts(activity, R.id.pxNameTv).get(0).startsWith("财务"));
        rows(activity, 1);

        // Position 1 matches nothing in type 2, so the list empties and the no-data image shows.
        screen.performItemClick(null, 1, 1);
        until(() -> activity.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE);
        assertEquals(Collections.emptyList(), texts(activity, R.id.pxNameTv));
    }

    @Test
    public void reachingTheEndOfTheFirstPageLoadsTheNext() throws Exception {
        // Nine extra classes make twelve rows in type 1; the last one, 专题班8, appears only after
        // the next page loads.
        AppCompatActivity activity = showTab(9);
        until(() -> texts(activity, R.id.pxNameTv).size() == 12);

        assertEquals("专题班8 (0人报名)", texts(activity, R.id.pxNameTv).get(11));
    }

    @Test
    public void onlyAJoinedClassOpensItsDetail() throws Exception {
        AppCompatActivity activity = showTab(0);
        until(() -> texts(activity, R.id.pxNameTv).size() == 3);

        // Class 2 is only under review, so the click is refused with a toast and starts nothing.
        row(activity, R.id.pxNameTv, "基层治理班").performClick();
        assertEquals("尚不允许进入该班级", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Class 1 is joined, so it opens the detail screen with its id as PXB_ID.
        row(activity, R.id.pxNameTv, "党史学习班").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PxDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("PXB_ID", -1));
    }

    @Test
    public void searchListsTheMatchingClassesOnly() throws Exception {
        startServer(seed(0));
        loginAs("u1");
        PXBSearchActivity activity = Robolectric.buildActivity(PXBSearchActivity.class).setup().get();

        ((TextView) activity.findViewById(R.id.searchEt)).setText("振兴");
        // The keyword matches only class 3; the second search below matches nothing and shows the
        // no-data image.
        activity.findViewById(R.id.searchTv).performClick();
        until(() -> !texts(activity, R.id.pxNameTv).isEmpty());
        assertEquals(Collections.singletonList("乡村振兴班 (0人报名)"), texts(activity, R.id.pxNameTv));

        ((TextView) activity.findViewById(R.id.searchEt)).setText("无此班");
        activity.findViewById(R.id.searchTv).performClick();
        until(() -> activity.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE);
        assertTrue(texts(activity, R.id.pxNameTv).isEmpty());
    }

    @Test
    public void pxActivityStatusChoiceReloadsItsList() throws Exception {
        // PxActivity lists the classes of both types, so the base seed gives four rows.
        PxActivity activity = showPx(0);
        until(() -> texts(activity, R.id.pxNameTv).size() == 4);

        activity.findViewById(R.id.screenTv).performClick();
        RadioGroup status = activity.findViewById(R.id.statusRg);
        assertEquals(View.VISIBLE, status.getVisibility());
        // Child 2 of the status group keeps only class 2, the one under review, and picking it
        // hides the group again.
        status.check(status.getChildAt(2).getId());
        until(() -> texts(activity, R.id.pxNameTv).size() == 1);
        assertEquals("基层治理班 (0人报名)", texts(activity, R.id.pxNameTv).get(0));
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void aClassWithNoStatusListsAsUnderReview() throws Exception {
        startServer(seed(0));
        // The replaced route answers page 1 with the raw stored record of class 1, which carries
        // no per-user status, and every later page with an empty list, so paging stops.
        server.on("/api/mobile/GetTrainingClass", req -> {
            JsonObject data = new JsonObject();
            data.add("List", new JsonArray());
            if ("1".equals(req.param("Page"))) {
                data.getAsJsonArray("List").add(server.store.find("trainings", "Id", "1"));
            }
            return Reply.ok(data);
        });
        AppCompatActivity activity = addTab();
        until(() -> texts(activity, R.id.pxNameTv).size() == 1);

        // A class without a status is shown as under review.
        assertEquals(Collections.singletonList("审核中"), texts(activity, R.id.pxStatusTv));
    }

    @Test
    public void aFailedClassListEndsTheProgressWithTheError() throws Exception {
        startServer(seed(0));
        down("/api/mobile/GetTrainingClass");
        AppCompatActivity activity = addTab();
        EasyRecyclerView list = activity.findViewById(R.id.pxRv);

        // The test expects child 2 of the list to show the error text and child 1, the progress
        // view, to be hidden.
        until(() -> list.getChildAt(2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getChildAt(1).getVisibility());
        assertEquals("加载失败", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void aFailedTypeListShowsTheImageAndARefreshAsksAgain() throws Exception {
        startServer(seed(0));
        // With the type list down, the fragment shows a network toast and the no-data image.
        down("/api/mobile/GetTrainingTypeList");
        AppCompatActivity activity = addTab();
        until(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataIv).getVisibility());

        // Restores the routes, so the refresh below can load the types and then the classes.
        TrainEndpoints.register(server);
        ((PxbFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        until(() -> texts(activity, R.id.pxNameTv).size() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.noDataIv).getVisibility());
    }

    @Test
    public void pxActivityFailedRefreshStopsAndAFailedPageComesWithTheNextScroll() throws Exception {
        PxActivity activity = showPx(9);
        RecyclerView list = activity.findViewById(R.id.pxRv);
        // The first page of thirteen classes across both types shows as eleven items in the
        // adapter.
        until(() -> list.getAdapter().getItemCount() == 11);

        down("/api/mobile/GetTrainingClass");
        SwipeRefreshLayout pull = activity.findViewById(R.id.pxSrl);
        pull.setRefreshing(true);
        // The refresh fails while the class route is down; the wait checks that it still clears
        // the spinner.
        HomeTests.pull(pull);
        until(() -> !pull.isRefreshing());

        HomeTests.scrollToEnd(list);
        // Lets the failing page reply land before the routes come back, so it cannot be answered
        // by the restored route.
        allReplied();
        TrainEndpoints.register(server);
        HomeTests.scrollToEnd(list);
        // The second scroll asks for the page that failed, and the adapter grows to fourteen
        // items.
        until(() -> list.getAdapter().getItemCount() == 14);
    }
}
