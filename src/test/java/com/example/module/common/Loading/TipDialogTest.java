/*
 * Checks TipDialog's builder options: text goes into the content and "no" views, and button clicks
 * reach the listeners that were set. Click ids are recorded in order in one shared list.
 */
package com.example.module.common.Loading;

import android.app.Activity;
import android.view.View;

import com.example.module.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TipDialogTest {

    @Test
    public void buttonsReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        View.OnClickListener listener = v -> clicked.add(v.getId());
        // setClickListener wires both buttons to the same listener, and that listener records the
        // id of each view clicked.
        TipDialog both = new TipDialog.Builder(activity).setClickListener(listener).setStrContent("欢迎").setStrNo("不同意").create();
        both.show();
        assertEquals("欢迎", both.getTv_content().getText().toString());
        assertEquals("不同意", both.getTv_no().getText().toString());
        both.findViewById(R.id.tv_yes).performClick();
        both.getTv_no().performClick();
        // Both buttons must have reached the listener, yes first and then no.
        assertEquals(Arrays.asList(R.id.tv_yes, R.id.tv_no), clicked);

        // This time only a yes listener is set, and no custom "no" text.
        TipDialog yesOnly = new TipDialog.Builder(activity).setYesClickListener(listener).setStrContent("是否退出").create();
        yesOnly.show();
        yesOnly.findViewById(R.id.tv_yes).performClick();
        yesOnly.getTv_no().performClick();
        // Only the yes click adds an id, so the "no" button must not call the yes listener.
        assertEquals(Arrays.asList(R.id.tv_yes, R.id.tv_no, R.id.tv_yes), clicked);
        // After both clicks the dialog must no longer be showing.
        assertFalse(yesOnly.isShowing());
    }
}
