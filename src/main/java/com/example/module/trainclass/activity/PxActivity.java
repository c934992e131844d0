/*
 * Hosts the training-class list fragment and drives it through EventBus and a single listener. A
 * pull-to-refresh calls the registered PxRefreshListener. The filter button toggles the status
 * RadioGroup and posts a Screenevent with the new visibility. Picking a status hides the group and
 * posts a Pxevent carrying that status string. After creation, an initial Pxevent with an empty
 * status requests the list. Until setPxRefresh is called, refresh gestures do nothing.
 */
package com.example.module.trainclass.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.trainclass.R;
import com.example.module.trainclass.event.Pxevent;
import com.example.module.trainclass.event.Screenevent;
import com.example.module.trainclass.fragment.PxFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 培训班列表页：承载 PxFragment，下拉刷新交给 PxRefreshListener，
 * 报名状态的选择以 Pxevent 通知列表重新加载。
 */
public class PxActivity extends BaseActivity {

    /**
     * Receives position 0 and the SwipeRefreshLayout. The activity never stops the refresh
     * indicator itself, so that is left to the listener.
     */
    public interface PxRefreshListener {
        void onPxRefresh(int position, SwipeRefreshLayout swipeRefreshLayout);
    }

    private PxRefreshListener pxRefreshListener;
    private SwipeRefreshLayout pxSrl;
    private RadioGroup statusRg;

    /**
     * Join-status strings indexed by the position of the radio button inside the group. Index 0 is
     * the empty string, the same value posted for the initial load.
     */
    private static final String[] STATUS = {"", "Join", "UnAudit", "UnJoin"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_px);
        pxSrl = findViewById(R.id.pxSrl);
        statusRg = findViewById(R.id.statusRg);
        TextView screenTv = findViewById(R.id.screenTv);

        getSupportFragmentManager().beginTransaction().add(R.id.pxContainer, new PxFragment()).commit();

        pxSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull made before setPxRefresh has been called is ignored.
                if (pxRefreshListener != null) {
                    pxRefreshListener.onPxRefresh(0, pxSrl);
                }
            }
        });
        screenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible group is hidden and a hidden one is shown; the posted flag always
                // matches the new state.
                boolean show = statusRg.getVisibility() != View.VISIBLE;
                statusRg.setVisibility(show ? View.VISIBLE : View.GONE);
                // The "PxActivity" tag tells subscribers which page sent this panel-state event.
                EventBus.getDefault().post(new Screenevent("PxActivity", show));
            }
        });
        statusRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                statusRg.setVisibility(View.GONE);
                EventBus.getDefault().post(new Screenevent("PxActivity", false));
                // Maps the checked button to its child index and then to STATUS. For example, the
                // second button (index 1) posts "Join" with type 0. The group's direct children
                // must match STATUS in count and order for the right value to be picked.
                EventBus.getDefault().post(new Pxevent(0, STATUS[group.indexOfChild(findViewById(checkedId))]));
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // PxFragment registers for events once the activity has started
        EventBus.getDefault().post(new Pxevent(0, ""));
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setPxRefresh(PxRefreshListener listener) {
        this.pxRefreshListener = listener;
    }
}
