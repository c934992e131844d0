/*
 * Opens MessageActivity against a stub server seeded with messages and checks ordering, paging,
 * refresh, what a tapped row starts, and the failure toast. open stores the activity and its inner
 * RecyclerView in fields and waits for the first page. Later pages come from scrollToEnd, and
 * refreshes come from pulling the EasyRecyclerView's swipe layout.
 */
package com.example.module.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.home.activity.MessageActivity;
import com.example.module.home.adapter.MessageListAdapter;
import com.example.module_video.activity.PlayVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerTest;

import static com.example.module.home.HomeTests.USER;
import static com.example.module.home.HomeTests.pull;
import static com.example.module.home.HomeTests.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageActivityTest extends ServerTest {

    private MessageActivity activity;
    private RecyclerView list;

    /**
     * Rows are built with a leading comma that substring(1) drops, so count must be at least one;
     * messages(2) gives 消息1 dated 2026-01-01 and 消息2 dated 2026-01-02, both of type Notice.
     */
    private static String messages(int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            rows.append(",{'Id':").append(i).append(",'Title':'消息").append(i).append("','Type':'Notice','Createdate':'2026-01-")
                    .append(String.format("%02d", i)).append(" 08:00:00'}");
        }
        return "{" + USER + ",'messages':[" + rows.substring(1) + "]}";
    }

    private MessageListAdapter open(String data) throws Exception {
        startServer(data);
        loginAs("u1");
        activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        list = HomeTests.list(activity.findViewById(R.id.messageErv));
        MessageListAdapter adapter = (MessageListAdapter) list.getAdapter();
        until(() -> adapter.getItemCount() > 0);
        return adapter;
    }

    @Test
    public void listRefreshAndNextPage() throws Exception {
        MessageListAdapter adapter = open(messages(12));
        // Messages come newest first, and with ten per page, page 1 runs from 消息12 down to 消息3.
        assertEquals("消息12", adapter.getItem(0).getTitle());
        assertEquals("消息3", adapter.getItem(9).getTitle());

        scrollToEnd(list);
        until(() -> adapter.getItemCount() > 11);
        // Page 2 appends 消息2 and 消息1, so 消息1 ends up at index 11.
        assertEquals("消息1", adapter.getItem(11).getTitle());

        // Message 13 is dated February, later than every seeded message.
        server.store.insert("messages", HomeTests.row("{'Id':13,'Title':'消息13','Createdate':'2026-02-01 08:00:00'}"));
        pull(((EasyRecyclerView) activity.findViewById(R.id.messageErv)).getSwipeToRefresh());
        until(() -> "消息13".equals(adapter.getItem(0).getTitle()));
        // After the refresh, page 1 runs from 消息13 down to 消息4, so index 9 moves from 消息3 to 消息4.
        assertEquals("消息4", adapter.getItem(9).getTitle());
    }

    @Test
    public void noticeRowOpensItsPage() throws Exception {
        open(messages(1));
        HomeTests.tapRow(list, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // A Notice row opens its page by message id.
        assertTrue(intent.getStringExtra("URL").endsWith("GetNoticeInfoContent?id=1"));
        assertEquals("消息详情", intent.getStringExtra("Title"));
    }

    @Test
    public void courseRowOpensTheCoursePlayer() throws Exception {
        // The Course message's id 12 matches CourseId 12, which is an Mp4 course.
        open("{" + USER + ",'messages':[{'Id':12,'Title':'新课程','Type':'Course','Createdate':'2026-01-12 08:00:00'}],"
                + "'courses':[{'CourseId':'12','CourseName':'新课程','CourseType':'Mp4'}]}");
        HomeTests.tapRow(list, 0);
        Intent[] started = new Intent[1];
        // This start goes through the application context and happens asynchronously, so the
        // application shadow is polled.
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PlayVideoActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("12", started[0].getStringExtra("COURSE_ID"));
    }

    @Test
    public void rowWithoutTypeIgnoresTheTap() throws Exception {
        open("{" + USER + ",'messages':[{'Id':1,'Title':'消息1','Createdate':'2026-01-01 08:00:00'}]}");
        HomeTests.tapRow(list, 0);
        // A row without a Type starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failureShowsItsText() throws Exception {
        open(messages(1));
        // With the server gone, a pull fails to connect, and the toast carries the network-failure
        // text.
        server.stop();
        pull(((EasyRecyclerView) activity.findViewById(R.id.messageErv)).getSwipeToRefresh());
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("网络连接失败"));
    }
}
