/*
 * Hosts four tab fragments under a RadioGroup and shows one at a time. TAB_IDS and fragments share
 * indexes. Checking a radio button maps its id to an index, and showTab hides the current fragment
 * and shows or adds the chosen one. Other code can switch tabs by posting EventChangeFragmnet,
 * which checks the matching button and so takes the same path.
 */
package com.example.module.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.courses.StudyFragment;
import com.example.module.home.HomeFragment;
import com.example.module.me.MeFragment;
import com.example.module.trainclass.PxbFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：首页、学习、培训、我的 四个标签
 */
public class MainActivity extends BaseActivity {

    /**
     * Index i here must match fragments[i]; reordering one array without the other shows the wrong
     * fragment for a tab.
     */
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_study, R.id.rb_train, R.id.rb_me};

    private final Fragment[] fragments = new Fragment[4];
    private RadioGroup rgTabs;
    /**
     * -1 means no fragment is shown yet, so the first showTab hides nothing.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments[0] = HomeFragment.newInstance();
        fragments[1] = StudyFragment.newInstance();
        fragments[2] = PxbFragment.newInstance();
        fragments[3] = MeFragment.newInstance();
        rgTabs = findViewById(R.id.rg_tabs);
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the index of the checked button; an id not in TAB_IDS shows nothing new.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        // Checking the first button fires the listener set above, which adds the home fragment, so
        // the listener must be set before this line.
        rgTabs.check(TAB_IDS[0]);
        // Registered after rgTabs is ready and unregistered in onDestroy, so events only arrive
        // while rgTabs is set.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFragment(EventChangeFragmnet event) {
        // The position indexes TAB_IDS, so it must be 0 to 3; any other value throws
        // ArrayIndexOutOfBoundsException.
        rgTabs.check(TAB_IDS[event.getPosition()]);
    }

    private void showTab(int index) {
        // Re-selecting the tab already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // Each fragment is added on its first visit and is then only hidden or shown, so it keeps
        // its state between tab switches.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index]);
        }
        transaction.commit();
        current = index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
