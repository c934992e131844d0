/*
 * Hosts StudyFragment in a plain AppCompatActivity and checks its channel tree, course list,
 * paging, refresh and error handling against data(). open attaches the fragment and looks up the
 * tree and course lists, which the later helpers read. rows counts course items through the
 * adapter, and tapChannel clicks a tree row by name. Each test waits with until for asynchronous
 * loads before asserting.
 */
package com.example.module.courses;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.courses.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudyFragmentTest extends CoursesServerTest {

    private AppCompatActivity activity;
    private StudyFragment fragment;
    private RecyclerView tree;
    private EasyRecyclerView courses;

    private void open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = StudyFragment.newInstance();
        // commitNow attaches the fragment at once, so its views can be looked up on the next
        // lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        tree = activity.findViewById(R.id.study_leftrcyView);
        courses = activity.findViewById(R.id.course_recycler);
    }

    /**
     * Counts adapter items of view type 0 and leaves out items of any other view type; with no
     * adapter yet it gives 0.
     */
    private int rows() {
        int rows = 0;
        for (int i = 0; courses.getAdapter() != null && i < courses.getAdapter().getItemCount(); i++) {
            rows += courses.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        }
        return rows;
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.study_title)).getText().toString();
    }

    /**
     * Only rows attached to the tree RecyclerView are searched; a name not found fails the test.
     */
    private void tapChannel(String name) {
        for (int i = 0; i < tree.getChildCount(); i++) {
            View row = tree.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(com.example.module.common.R.id.tree_node_name)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no channel " + name);
    }

    @Test
    public void showsChannelTreeAndNewestCoursesAndOpensSearch() throws Exception {
        startServer(data());
        loginAs("u1");
        open();
        until(() -> tree.getAdapter() != null && rows() > 0);

        // The tree shows the three top-level channels 1, 2 and 300, and the list holds a first
        // page of 10 of the 18 seeded courses, newest first.
        assertEquals(3, tree.getAdapter().getItemCount());
        assertEquals(10, rows());
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(Arrays.asList("党史课程12", "党史课程11"), texts(recycler(courses), R.id.myCourseTitleTv).subList(0, 2));

        activity.findViewById(R.id.study_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelTapLoadsItsCoursesAndClosesTheMenuForALeaf() throws Exception {
        startServer(data());
        loginAs("u1");
        open();
        until(() -> tree.getAdapter() != null && rows() == 10);
        // study_mulu opens the channel menu, so the tree is shown before tapping.
        activity.findViewById(R.id.study_mulu).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(tree.isShown());

        // 专题 has three topic children, so the tree grows from 3 to 6 rows and stays open; the list
        // then shows the 5 courses seeded in topic 398.
        tapChannel("专题");
        until(() -> rows() == 5);
        assertEquals(6, tree.getAdapter().getItemCount());
        assertEquals("专题", title());
        assertTrue(tree.isShown());

        // 综合素养 is a leaf with no courses, so the menu closes and the empty-data image replaces the
        // list.
        tapChannel("综合素养");
        until(() -> rows() == 0);
        assertEquals("综合素养", title());
        assertFalse(tree.isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataIv).getVisibility());
        assertEquals(View.GONE, courses.getVisibility());
    }

    @Test
    public void nextPageAppendsRefreshRestartsAndAFailedPageIsAskedAgain() throws Exception {
        startServer(data());
        loginAs("u1");
        open();
        until(() -> rows() == 10);

        // Scrolling to the end loads page 2, adding the remaining 8 courses for 18.
        recycler(courses).scrollToPosition(10);
        until(() -> rows() == 18);
        recycler(courses).scrollToPosition(0);
        fragment.onRefresh();
        until(() -> rows() == 10);

        // A fresh token is issued and revoked at once, so the next page request is refused with
        // the login message.
        server.store.revokeToken(loginAs("u1"));
        fragment.onLoadMore();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // After a new login the same page is asked for again and loaded, so a failed page is not
        // skipped.
        loginAs("u1");
        fragment.onLoadMore();
        until(() -> rows() == 18);
    }

    @Test
    public void serverErrorsShowTheirText() throws Exception {
        startServer(data());
        open();
        // Without a login the fragment's requests are refused; the wait is for two toasts.
        until(() -> ShadowToast.shownToastCount() == 2);

        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataIv).getVisibility());
    }
}
