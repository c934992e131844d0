/*
 * Covers the launch screen's first-run consent dialog and its hand-off to MainActivity. launch
 * builds and sets up a fresh LaunchingActivity, and agreed reads the boolean that accepting stores
 * in shared preferences. Declining must close the activity without storing consent. Accepting must
 * store consent and start MainActivity only after a delay, and a later launch must then skip the
 * dialog. The privacy-policy span in the dialog text must open a WebActivity with the policy page.
 */
package com.example.module.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.example.module.common.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchingActivityTest extends ServerTest {

    private LaunchingActivity launch() {
        ActivityController<LaunchingActivity> controller = Robolectric.buildActivity(LaunchingActivity.class).setup();
        return controller.get();
    }

    /**
     * Reads the consent flag straight from the preferences file; it is false when the key was
     * never written.
     */
    private static boolean agreed() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.jyzx.nantong_preference", Context.MODE_PRIVATE)
                .getBoolean("readPermissis", false);
    }

    @Test
    public void firstStartAsksAndDisagreeCloses() {
        LaunchingActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("同意并继续", ((TextView) dialog.findViewById(R.id.tv_yes)).getText().toString());

        dialog.findViewById(R.id.tv_no).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Declining leaves no stored consent behind.
        assertFalse(agreed());
    }

    @Test
    public void agreeIsRememberedAndMainFollowsAfterThreeSeconds() throws Exception {
        final LaunchingActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(agreed());
        // Just after agreeing nothing has been started yet; MainActivity follows only once the
        // delay has passed.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        until(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Clears the recorded dialogs, so the second launch, now with consent stored, can be shown
        // to open none.
        ShadowDialog.reset();
        final LaunchingActivity later = launch();
        assertNull(ShadowDialog.getLatestDialog());
        until(later::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyLinkOpensPolicyPage() {
        LaunchingActivity activity = launch();
        TextView content = ShadowDialog.getLatestDialog().findViewById(com.example.module.common.R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Exactly one clickable span is expected, and it covers the bracketed policy title.
        MyClickSpan[] spans = text.getSpans(0, text.length(), MyClickSpan.class);
        assertEquals(1, spans.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        // Calling onClick directly has the same effect as tapping that text.
        spans[0].onClick(content);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("隐私政策", intent.getStringExtra("Title"));
        assertTrue(intent.getStringExtra("URL").endsWith("privacyPolicyApp.html"));
    }
}
