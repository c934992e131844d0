/*
 * Drives the play-history screen against seeded records: u1 watched course 1 today and course 2
 * three days ago, and u2 watched course 2 today, which u1 must not see. Each test starts the
 * server with its data, sometimes logs in, builds the activity with Robolectric and waits on the
 * resulting view state. The after hook resets the shared 401-dialog flag, so an expired-login
 * dialog in one test leaves nothing behind for the next.
 */
package com.example.module.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.home.activity.PlayHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import testsupport.ServerTest;

import static com.example.module.home.HomeTests.USER;
import static com.example.module.home.HomeTests.daysAgo;
import static com.example.module.home.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlayHistoryActivityTest extends ServerTest {

    private static final String DATA = "{" + USER + ",'courses':[{'CourseId':'1','CourseName':'今日课程'},{'CourseId':'2','CourseName':'往期课程'}],"
            + "'studyRecords':[{'UserId':'u1','CourseId':'1','ActiveDate':'" + daysAgo(0) + "'},"
            + "{'UserId':'u1','CourseId':'2','ActiveDate':'" + daysAgo(3) + "'},{'UserId':'u2','CourseId':'2','ActiveDate':'" + daysAgo(0) + "'}]}";

    @After
    public void resetDialogFlag() {
        // The flag is a static field and survives from one test to the next, so it is reset here
        // to give every test the same starting state.
        AlertDialogUtils.is401DialogShow = false;
    }

    @Test
    public void coursesLandInTodayAndEarlier() throws Exception {
        startServer(DATA);
        loginAs("u1");
        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.historyRv);
        // Four adapter items are expected: two headers and two courses; u2's record for course 2
        // adds none.
        until(() -> list.getAdapter().getItemCount() == 4);
        HomeTests.scrollToEnd(list);
        List<String> shown = texts(list);
        // Only positions 0, 1, 3 and 4 of the collected texts are compared; position 2 is left
        // unchecked.
        assertEquals(Arrays.asList("今天", "今日课程", "更早", "往期课程"), Arrays.asList(shown.get(0), shown.get(1), shown.get(3), shown.get(4)));
    }

    @Test
    public void expiredLoginShowsTheLoginDialog() throws Exception {
        startServer(DATA);
        // No loginAs here, so the screen loads without a valid session and has to answer with the
        // login dialog.
        Robolectric.buildActivity(PlayHistoryActivity.class).setup();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void noHistoryShowsTheNoDataImage() throws Exception {
        // Seeded with the user alone, so there are no study records at all.
        startServer("{" + USER + "}");
        loginAs("u1");
        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        until(() -> activity.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE);
    }
}
