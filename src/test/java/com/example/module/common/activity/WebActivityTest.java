/*
 * Starts WebActivity with an address and a title, then checks the title text, the address loaded
 * into the WebView, and that the back button finishes the activity.
 */
package com.example.module.common.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.module.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsTitleLoadsUrlAndGoesBack() {
        // The extra keys "URL" and "Title" must match what WebActivity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("URL", "http://updates.example:8080/privacy.html").putExtra("Title", "隐私政策");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        // The Robolectric shadow records the last address passed to the WebView.
        assertEquals("http://updates.example:8080/privacy.html", shadowOf(webView).getLastLoadedUrl());
        // The back view must finish the activity.
        activity.findViewById(R.id.web_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
