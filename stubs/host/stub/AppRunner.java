// Stand-in for the device: runs the app on its Robolectric host against the replacement server and prints what the screen shows.
package stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.main.LaunchingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Store;
import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: {@code mvn -q test -Dtest=AppRunner -Ddata=stubs/data.json}. It starts
 * the replacement server on loopback with the seed, points server.url at it, launches
 * LaunchingActivity and prints the visible texts of each screen; where the launch screen asks for
 * consent it taps the given answer (-Dagree=true, the default) and prints the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(Store.fromFile(System.getProperty("data", "stubs/data.json"))).start(0);
        System.setProperty("server.url", server.url());
        try {
            Activity launching = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
            print("LaunchingActivity", launching);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                print("dialog", dialog.getWindow().getDecorView());
                if (Boolean.parseBoolean(System.getProperty("agree", "true"))) {
                    dialog.findViewById(com.example.module.main.R.id.tv_yes).performClick();
                } else {
                    dialog.findViewById(com.example.module.main.R.id.tv_no).performClick();
                }
            }
            Intent next = waitForStart(launching);
            if (next != null) {
                Activity main = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settle(3000);
                print(main.getClass().getSimpleName(), main);
            }
        } finally {
            server.stop();
        }
    }

    private static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void print(String title, Activity activity) {
        print(title, activity.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        System.out.println("===== " + title + " =====");
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
