/*
 * Opens LiveListActivity against a stub server seeded with a given number of webinars and checks
 * paging, the refresh spinner, the empty state and row taps. firstPage brings a list to a settled
 * ten-row first page. Later pages load when scrollToEnd brings the list to rest at its end. Error
 * cases break the list endpoint, either by overriding its handler or with down, and then restore
 * it.
 */
package com.example.module.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.module.common.activity.WebActivity;
import com.example.module.home.activity.LiveListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.server.CommonEndpoints;
import testsupport.ServerTest;

import static com.example.module.home.HomeTests.USER;
import static com.example.module.home.HomeTests.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveListActivityTest extends ServerTest {

    /**
     * The webinar-list endpoint that the error tests override.
     */
    private static final String LIST = "/api/AppLiveTelecast/GetWebInarList";

    /**
     * webinars(2) yields rows w1 and w2 with subjects 直播1 and 直播2, while zero gives an empty
     * array.
     */
    private static String webinars(int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            rows.append(i > 1 ? "," : "").append("{'Webinarid':'w").append(i).append("','Subject':'直播").append(i).append("','Status':2}");
        }
        return "{" + USER + ",'webinars':[" + rows + "]}";
    }

    private LiveListActivity open(String data) throws Exception {
        startServer(data);
        loginAs("u1");
        return Robolectric.buildActivity(LiveListActivity.class).setup().get();
    }

    private RecyclerView firstPage(LiveListActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.liveRv);
        // With twelve webinars, page 1 holds ten rows, and the adapter counts one item beyond the
        // rows (one webinar gives two), hence eleven.
        until(() -> list.getAdapter().getItemCount() == 11);
        // the spinner shown on opening may come up after page 1 here; a pull loads page 1 again
        SwipeRefreshLayout swipe = activity.findViewById(R.id.liveSrlt);
        // Idles the main looper briefly so that work posted on opening runs before the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        HomeTests.pull(swipe);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        until(() -> !swipe.isRefreshing());
        // The reload replaces page 1 rather than appending to it, so the count stays at eleven.
        assertEquals(11, list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void pagesLoadAtTheEndUntilAnEmptyPage() throws Exception {
        RecyclerView list = firstPage(open(webinars(12)));

        scrollToEnd(list);
        // Page 2 brings the last two rows: twelve rows plus the extra item.
        until(() -> list.getAdapter().getItemCount() == 13);
        scrollToEnd(list);
        // Page 3 is empty, which ends paging with this toast and adds nothing.
        until(() -> "数据已加载完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void failedFirstPageStopsTheSpinner() throws Exception {
        CountDownLatch shown = new CountDownLatch(1);
        // The handler blocks until the spinner has been seen, then throws so the first page fails;
        // the five-second bound keeps a missed countDown from hanging the server thread.
        startServer(webinars(1)).on(LIST, req -> {
            shown.await(5, TimeUnit.SECONDS);
            throw new IOException("down");
        });
        loginAs("u1");
        SwipeRefreshLayout swipe = Robolectric.buildActivity(LiveListActivity.class).setup().get().findViewById(R.id.liveSrlt);
        // Checked while the request is still held by the latch.
        assertTrue(swipe.isRefreshing());
        shown.countDown();
        until(() -> !swipe.isRefreshing());
    }

    @Test
    public void failedNextPageIsAskedForAgain() throws Exception {
        RecyclerView list = firstPage(open(webinars(12)));
        down(LIST);
        // The end-of-list load fails here; after the endpoints are registered again, a second
        // scroll must ask for page 2 once more and get it.
        scrollToEnd(list);
        allReplied();
        CommonEndpoints.register(server);
        scrollToEnd(list);
        until(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void emptyListShowsTheNoDataImage() throws Exception {
        LiveListActivity activity = open(webinars(0));
        // With no webinars, the no-data image appears and the list is hidden.
        until(() -> activity.findViewById(R.id.livelist_nodataiv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.liveRv).getVisibility());
    }

    @Test
    public void rowOpensTheLivePage() throws Exception {
        LiveListActivity activity = open(webinars(1));
        RecyclerView list = activity.findViewById(R.id.liveRv);
        // One row plus the extra item.
        until(() -> list.getAdapter().getItemCount() == 2);
        HomeTests.tapRow(list, 0);
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, since reading
        // it consumes it.
        until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WebActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("直播1", started[0].getStringExtra("Title"));
    }
}
