/*
 * Fragment base that runs two empty hooks, initViews and then loadDatas, once the host activity
 * has been created; subclasses override them.
 */
package com.example.module.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Fragment基类：视图建好后先 initViews 再 loadDatas
 */
public class BaseFragment extends Fragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are set up first so loadDatas can put data into them.
        initViews();
        loadDatas();
    }

    public void initViews() {
    }

    public void loadDatas() {
    }

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    public Activity getHoldingActivity() {
        return getActivity();
    }
}
