/*
 * Exercises EasyRecyclerView with a string adapter: rows, a click listener, a no-more footer and a
 * load-more footer. It checks that data stops the refresh spinner, that the footer asks for one
 * more page, and that empty pages show the no-more footer.
 */
package com.example.module.common.easyrecycleview;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EasyRecyclerViewTest {

    private EasyRecyclerView list;
    private RecyclerArrayAdapter<String> adapter;
    private int loads;
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new EasyRecyclerView(activity, null);
        activity.setContentView(list);
        adapter = new RecyclerArrayAdapter<String>(activity) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is the platform's single-TextView layout, so a row's view can be cast
                // straight to TextView.
                return new BaseViewHolder<String>(parent, android.R.layout.simple_list_item_1) {
                    @Override
                    public void setData(String data) {
                        ((TextView) itemView).setText(data);
                    }
                };
            }
        };
        // Records the clicked adapter position.
        adapter.setOnItemClickListener(position -> clicks.add(position));
        adapter.setNoMore(R.layout.layout_load_no_more);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setRefreshListener(() -> { });
        // The progress variant of setting the adapter is what makes the list show again once data
        // arrives.
        list.setAdapterWithProgress(adapter);
        // Each time the load-more footer is bound, this increments loads.
        list.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, () -> loads++);
    }

    private RecyclerView recycler() {
        // Lets the main looper run 50 ms of posted work, so that adapter changes are laid out
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The RecyclerView is the swipe layout's first child.
        return (RecyclerView) list.getSwipeToRefresh().getChildAt(0);
    }

    @Test
    public void dataStopsTheSpinnerAndTheFooterAsksForTheNextPageOnce() {
        // Puts the list into the refreshing state first, to show that adding data turns the
        // spinner off.
        list.getSwipeToRefresh().setRefreshing(true);
        adapter.addAll(Arrays.asList("第一课", "第二课"));
        RecyclerView recycler = recycler();

        assertFalse(list.getSwipeToRefresh().isRefreshing());
        assertEquals(View.VISIBLE, list.getSwipeToRefresh().getVisibility());
        // Two items plus the load-more footer make 3.
        assertEquals(3, adapter.getItemCount());
        assertEquals("第二课", ((TextView) recycler.getChildAt(1)).getText().toString());
        // Binding the footer asked for the next page exactly once.
        assertEquals(1, loads);
        recycler.getChildAt(1).performClick();
        // A click on the second row reports position 1.
        assertEquals(Collections.singletonList(1), clicks);

        // An empty page means no more data, so the footer changes to the no-more layout.
        adapter.addAll(Collections.<String>emptyList());
        recycler = recycler();
        assertEquals("没有更多了", ((TextView) recycler.getChildAt(2)).getText().toString());
        // The no-more footer must not trigger another load.
        assertEquals(1, loads);
    }

    @Test
    public void emptyListHasNoFooter() {
        adapter.clear();
        adapter.addAll(Collections.<String>emptyList());
        // With no data at all, no footer row is added, so the count is 0.
        assertEquals(0, adapter.getItemCount());
    }
}
