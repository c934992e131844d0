/*
 * Tests the sign-in screen of class 1: the list of seeded days, signing in by a scanned code with
 * a location fix, and the refusal when there is no fix. open seeds the server, logs in and waits
 * until both seeded days are shown. The location is supplied through system properties, which are
 * set before open and cleared after each test, so one test's fix cannot reach the next.
 */
package com.example.module.trainclass;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.module.trainclass.activity.SignDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.scan.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SignDetailTest extends TrainTest {

    @After
    public void clearLocation() {
        // Runs after every test, including those that never set the properties, where clearing
        // does nothing.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.address");
    }

    private SignDetailActivity open() throws Exception {
        startServer(seed(0));
        loginAs("u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignDetailActivity.class).putExtra("PXB_ID", 1);
        SignDetailActivity activity = Robolectric.buildActivity(SignDetailActivity.class, intent).setup().get();
        until(() -> texts(activity, R.id.signDateTv).size() == 2);
        return activity;
    }

    @Test
    public void listShowsEachDayWithItsPeriods() throws Exception {
        SignDetailActivity activity = open();

        assertEquals(Arrays.asList("2026-01-05", TODAY), texts(activity, R.id.signDateTv));
        // The first day has a morning window of 08:00-09:00 and a seeded record, so it reads as
        // signed. Today's window spans 00:00-23:59, so a scan at any time of the run falls inside
        // it.
        assertEquals(Arrays.asList("上午签到 08:00-09:00 已签到", "上午签到 00:00-23:59 未签到"), texts(activity, R.id.amSignInTv));
        // Every period other than the morning sign-in is seeded as 23:59-23:59, so only row 0 is
        // checked.
        assertEquals("下午签退 23:59-23:59 未签到", texts(activity, R.id.pmSignOutTv).get(0));
    }

    @Test
    public void fixAndScannedCodeSignInWithThePlace() throws Exception {
        // The record asserted below must carry these three values, which shows the sign-in takes
        // its place from them.
        System.setProperty("location.latitude", "32.01");
        System.setProperty("location.longitude", "120.86");
        System.setProperty("location.address", "江苏省南通市崇川区");
        SignDetailActivity activity = open();

        activity.findViewById(R.id.scannerIV).performClick();
        // The scanner starts only after the location step, which may finish later than the click,
        // so the test waits for the started-for-result intent.
        until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The capture screen's first content child is a form: child 0 is the code field and child
        // 1 the button that returns it.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("TRAINING-1");
        form.getChildAt(1).performClick();
        // Robolectric does not pass results between activities by itself, so the capture screen's
        // result code and intent are handed to the sign screen here.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        until(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));

        // Today's record must be AmSignIn, because the morning window of today covers the whole
        // day.
        JsonObject record = server.store.find("trainingSignRecords", "SignInDate", TODAY);
        assertEquals("AmSignIn", record.get("Period").getAsString());
        assertEquals("江苏省南通市崇川区", record.get("Position").getAsString());
        assertEquals(120.86, record.get("Longitude").getAsDouble(), 1e-9);
        assertEquals(32.01, record.get("Latitude").getAsDouble(), 1e-9);
        // After a refresh, today's morning entry, which is row 1, must read as signed.
        activity.onRefresh();
        until(() -> texts(activity, R.id.amSignInTv).size() == 2 && texts(activity, R.id.amSignInTv).get(1).endsWith("已签到"));
    }

    @Test
    public void noFixAsksToScanAgain() throws Exception {
        SignDetailActivity activity = open();

        // Without the location properties, the click ends in a toast and starts no scanner.
        activity.findViewById(R.id.scannerIV).performClick();
        until(() -> "定位失败,请重新扫描二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
