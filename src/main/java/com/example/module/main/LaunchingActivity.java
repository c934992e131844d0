/*
 * Runs the splash screen, which gates entry to MainActivity on a one-time privacy consent.
 * onCreate checks a stored flag. If consent was given before, it schedules a 3-second timer that
 * opens MainActivity and finishes. Otherwise it shows a consent dialog, and only its agree button
 * saves the flag and starts that same timer. Declining finishes the activity without saving, so
 * the dialog comes back on the next launch. The timer and dialog are released in onDestroy.
 */
package com.example.module.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.Loading.TipDialog;
import com.example.module.common.activity.WebActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LaunchingActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int LOGIN_REDIRECT_OUTSIDE = 500;
    /**
     * Created only when navigation is scheduled, so it stays null while the consent dialog is
     * waiting.
     */
    Timer  timer;
    private TipDialog tipDialog;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor edit;
    private boolean readPermissis = false;

    @Override
    @SuppressLint("NewApi")
    protected void attachBaseContext(Context base) {
        // Forcing fontScale to 1 makes this screen ignore the system font-size setting, so the
        // layout looks the same on every device.
        Configuration configuration = base.getResources().getConfiguration();
        configuration.fontScale = 1;//1为默认正常字体大小
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_welcome);

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .init();
        TipDialog.Builder builder = new TipDialog.Builder(this)
                .setClickListener(LaunchingActivity.this)
                .setCancelOutside(false)
                .setStrTitle("温馨提示")
                .setStrYes("同意并继续")
                .setStrNo("不同意");
        tipDialog = builder.create();
        tipDialog.getTv_no().setTextColor(Color.parseColor("#999999"));
        // Only the policy title inside the message becomes clickable, and tapping it opens
        // WebActivity with URL and Title extras.
        this.setTextHighLightWithClick(tipDialog.getTv_content(), "欢迎使用通学！通学非常重视您的隐私和个人信息保护。在您使用通学前，请认真阅读《隐私政策》，您同意并接受全部条款后方可开始使用通学。", "《隐私政策》", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LaunchingActivity.this, WebActivity.class).putExtra("URL", "http://updates.example:8080/update/monotouch/client/privacyPolicyApp.html").putExtra("Title", "隐私政策"));
            }
        });
        // The consent flag lives in a preferences file named after the package plus "_preference",
        // under the key "readPermissis".
        sharedPreferences = getSharedPreferences(getPackageName() + "_preference",Context.MODE_MULTI_PROCESS);
        edit = sharedPreferences.edit();
        // false is the default, so a first install always shows the dialog.
        readPermissis = sharedPreferences.getBoolean("readPermissis",false);
        if (readPermissis){
            timer=new Timer();
            timer.schedule(task,3000);
        }else {
            tipDialog.show();
        }



    }
    /**
     * Makes every occurrence of keyWorld inside allStr clickable, with each match calling
     * listener.
     */
    public  static void setTextHighLightWithClick(final TextView tv, String allStr, String keyWorld, View.OnClickListener listener) {
        tv.setClickable(true);
        tv.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView would not send touches to the click spans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(allStr);
        // keyWorld is compiled as a regular expression, so regex metacharacters in it are not
        // matched literally.
        Pattern pattern = Pattern.compile(keyWorld);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int clickBegin = matcher.start();
            int clickEnd = matcher.end();
            // EXCLUSIVE_EXCLUSIVE stops the span from growing if text is inserted at either edge
            // of the match.
            spannableString.setSpan(new MyClickSpan(listener), clickBegin, clickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setGravity(Gravity.LEFT | Gravity.TOP);
        tv.setText(spannableString);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer discards the pending task, so MainActivity is not started after
        // this screen is gone.
        if (timer != null){
            timer.cancel();
        }
        if (tipDialog != null){
            // Dismissing here avoids leaving a dialog window attached to a destroyed activity.
            tipDialog.dismiss();
        }
    }

    /**
     * Runs on the Timer's background thread, not the main thread. The same task instance is
     * scheduled on both the consent path and the already-consented path.
     */
    TimerTask task =new TimerTask() {
        public void run () {
            startActivity(new Intent(LaunchingActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_yes){
            tipDialog.dismiss();
            // commit writes synchronously, so the flag is on disk before navigation is scheduled.
            edit.putBoolean("readPermissis", true);
            edit.commit();
            timer=new Timer();
            timer.schedule(task,3000);
        } else if (view.getId() == R.id.tv_no){
            tipDialog.dismiss();
            // Disagreeing closes the app screen and leaves the flag unset.
            finish();
        }
    }

}
