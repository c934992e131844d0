/*
 * Shows the message list in a pull-to-refresh, load-more list and fetches its pages through
 * MessagePresenter. A refresh resets page to 1 and requests with the final flag true. Reaching the
 * end of the list increments page and requests with the flag false. The presenter answers through
 * three methods: refresh replaces the adapter's contents, load appends to them, and getDataError
 * reports a failure.
 */
package com.example.module.home.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.R;
import com.example.module.home.adapter.MessageListAdapter;
import com.example.module.home.data.bean.MessageContentBean;
import com.example.module.home.interfaces.MessageCallBack;
import com.example.module.home.presenter.MessagePresenter;

import java.util.List;

/**
 * 消息中心: notices and course messages, ten a page.
 */
@Route(path = "/home/MessageActivity")
public class MessageActivity extends BaseActivity implements MessageCallBack,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows per page, passed to the presenter as a string.
     */
    private static final String ROWS = "10";
    private EasyRecyclerView messageErv;
    private MessageListAdapter adapter;
    private MessagePresenter presenter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        RelativeLayout backRat = findViewById(R.id.backRat);
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area simply closes the screen.
                finish();
            }
        });
        messageErv = findViewById(R.id.messageErv);
        messageErv.setRefreshListener(this);
        messageErv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter(this);
        // Sets the footer layout the adapter shows once it is told there are no more pages.
        adapter.setNoMore(R.layout.layout_load_no_more);
        messageErv.setAdapter(adapter);
        // Registers the load-more footer with this adapter and makes this activity the listener
        // that onLoadMore answers.
        messageErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);
        presenter = new MessagePresenter(this, this);
        // onCreate and onRefresh pass true for page 1, and onLoadMore passes false for later
        // pages.
        presenter.getMessageList("", page, ROWS, true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.getMessageList("", page, ROWS, true);
    }

    @Override
    public void onLoadMore() {
        // Advances before asking. For example, after the first page, page goes from 1 to 2 and
        // page 2 is requested with the flag false.
        page++;
        presenter.getMessageList("", page, ROWS, false);
    }

    @Override
    public void refresh(List<MessageContentBean> list) {
        // Clears first, so a refresh replaces the old rows instead of adding to them.
        adapter.clear();
        adapter.addAll(list);
    }

    @Override
    public void load(List<MessageContentBean> list) {
        adapter.addAll(list);
    }

    @Override
    public void getDataError(String message) {
        // Switches the list back to showing its rows before the error is shown as a short toast.
        messageErv.showRecycler();
        ToastUtils.showShortToast(message);
    }
}
