/*
 * Checks that MainActivity shows one tab fragment at a time and switches tabs both on
 * EventChangeFragmnet posts and on taps in the tab bar. shown drains the main looper so that
 * pending fragment transactions run. It then returns the class of the single visible fragment, and
 * fails if more than one is visible.
 */
package com.example.module.main;

import android.support.v4.app.Fragment;

import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.courses.StudyFragment;
import com.example.module.home.HomeFragment;
import com.example.module.me.MeFragment;
import com.example.module.trainclass.PxbFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTest {

    private static Class<?> shown(MainActivity activity) {
        // Fragment switches can be queued on the main looper; idling it first makes the visible
        // set current.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Class<?> shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // shown must still be null when a visible fragment is found, so a second visible
                // fragment fails here.
                assertEquals("one tab at a time", null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    @Test
    public void homeFirstThenEventsAndTabBarSwitch() throws Exception {
        startServer("{'users':[{'UserId':'u1','Account':'zhangsan','Password':'123456','Username':'张三'}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeFragment.class, shown(activity));

        // Positions 1, 2 and 3 bring up the study, training-class and Me fragments in turn.
        EventBus.getDefault().post(new EventChangeFragmnet(1));
        assertEquals(StudyFragment.class, shown(activity));
        EventBus.getDefault().post(new EventChangeFragmnet(2));
        assertEquals(PxbFragment.class, shown(activity));
        EventBus.getDefault().post(new EventChangeFragmnet(3));
        assertEquals(MeFragment.class, shown(activity));

        activity.findViewById(R.id.rb_home).performClick();
        assertEquals(HomeFragment.class, shown(activity));
        // The activity must still be registered after all the switches, so that later events still
        // reach it.
        assertTrue(EventBus.getDefault().isRegistered(activity));
    }
}
