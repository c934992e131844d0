/*
 * Checks the comment-submission screen through one helper, which seeds a user, logs in as u1,
 * types the given text, presses submit and returns the activity. The three cases split validation
 * into a local refusal of an empty field, a successful store that closes the screen, and a
 * whitespace-only text that the screen accepts but the server refuses.
 */
package com.example.module.home;

import android.widget.EditText;

import com.example.module.home.activity.SubmitCommectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerTest;

import static com.example.module.home.HomeTests.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SubmitCommectActivityTest extends ServerTest {

    private SubmitCommectActivity submit(String text) throws Exception {
        startServer("{" + USER + "}");
        loginAs("u1");
        SubmitCommectActivity activity = Robolectric.buildActivity(SubmitCommectActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.commectEt)).setText(text);
        activity.findViewById(R.id.submitBtn).performClick();
        return activity;
    }

    @Test
    public void emptyTextAsksForContent() throws Exception {
        SubmitCommectActivity activity = submit("");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // An empty field is refused with a toast and the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void commentIsStoredAndTheScreenCloses() throws Exception {
        SubmitCommectActivity activity = submit("讲得很好");
        until(activity::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("讲得很好", server.store.rows("discusses").get(0).get("Content").getAsString());
    }

    @Test
    public void refusedCommentShowsTheServerMessage() throws Exception {
        // Three spaces are not an empty string, so they pass the screen's check. The server then
        // answers with its own refusal message, and nothing is stored.
        SubmitCommectActivity activity = submit("   ");
        until(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(0, server.store.rows("discusses").size());
    }
}
