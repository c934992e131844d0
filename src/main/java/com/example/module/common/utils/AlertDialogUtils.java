/*
 * Static helpers that build and show the app's custom dialogs: a one-button notice, the
 * session-expired prompt, a logout confirmation, a QR code view, a cache-clearing confirmation and
 * a dial prompt. The class also sends the logout request itself. Most helpers first dismiss the
 * dialog passed in, then create a new AlertDialog, show it, and swap its window content for a
 * layout whose views they fill by id. The logout confirmation calls LoginOut, which posts the
 * logout and resets the shared User. The session-expired prompt uses a static flag so that it is
 * not stacked.
 */
package com.example.module.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.R;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 弹窗辅助类
 */
public class AlertDialogUtils {

    /**
     * Throwing here blocks instantiation even through reflection; the class offers only static
     * helpers.
     */
    private AlertDialogUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void showDialogTitleConfirm(AlertDialog alertDialog, final Context context,String title) {
        // A null dialog is accepted; only an existing one is dismissed.
        if (alertDialog != null)
            alertDialog.dismiss();

        // The parameter is reassigned to the new dialog, so the caller's own reference still
        // points at the old one.
        alertDialog=new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The layout is set after show(), because show() creates the dialog's default content,
        // which would otherwise replace it.
        window.setContentView(R.layout.dialog_title_con);
        TextView dialog_title_tv = (TextView) window.findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setText(title);
        Button btn_confirm = (Button) window.findViewById(R.id.dialog_confirm_btn);

        // A final copy is needed because the anonymous listener can capture only effectively final
        // locals, and alertDialog was reassigned.
        AlertDialog finalAlertDialog = alertDialog;
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlertDialog.dismiss();
            }
        });
    }

    /**
     * Set while a session-expired dialog is on screen and cleared only by its confirm button, so
     * repeated calls produce a single prompt.
     */
    public static boolean is401DialogShow = false;
    /**
     * 描述: 弹窗提示登录失效，请重新登陆
     * 参数说明:
     * alertDialog       弹窗对象
     * context           应用上下文
     */
    public static AlertDialog show401Dialog(AlertDialog alertDialog, final Context context,final  boolean needCallBack) {
        // When a prompt is already showing, the passed dialog is returned untouched and nothing
        // new is created.
        if (is401DialogShow) {
            return alertDialog;
        } else {
            is401DialogShow = true;
        }
        if (alertDialog != null)
            alertDialog.dismiss();

        alertDialog=new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // With both cancel paths turned off, the confirm button is the only way to close the
        // dialog, and that button is what clears the flag.
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_title_con);
        TextView dialog_title_tv = (TextView) window.findViewById(R.id.dialog_title_tv);
        // Reuses the one-button layout of showDialogTitleConfirm, with its text taken from the
        // exitLogin string resource.
        dialog_title_tv.setText(R.string.exitLogin);
        Button dialog_confirm_btn = (Button) window.findViewById(R.id.dialog_confirm_btn);

        AlertDialog finalAlertDialog = alertDialog;
        dialog_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlertDialog.dismiss();
                is401DialogShow = false;
                if(needCallBack) {
                    // The cast means context must be an Activity when needCallBack is true.
                    // Request code 101 starts the login screen for a result, with login_callback
                    // set.
                    ARouter.getInstance().build("/main/LoginActivity").withBoolean("login_callback", needCallBack).navigation((Activity) context,101);
                }else{
                    ARouter.getInstance().build("/main/LoginActivity").navigation(context);
                }
                // The shared user is reset after navigation is requested, on both paths.
                User.getInstance().reset();
            }
        });
        return alertDialog;
    }

    /**
     * 描述: 弹窗确认退出登录
     * 参数说明:
     * alertDialog       弹窗对象
     * context           应用上下文
     */
    public static void showExitLogin(AlertDialog alertDialog, final Context context) {
        if (alertDialog != null)
            alertDialog.dismiss();

        alertDialog=new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // This two-button layout is shared with the cache and contact dialogs; each one fills the
        // title and content from its own string resources.
        window.setContentView(R.layout.dialog_title_cont_can_con);
        TextView dialog_title_tv = (TextView) window.findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setText(R.string.dialog_title);
        TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content_tv);
        dialog_content.setText(R.string.dialog_exit_login_content);
        Button btn_cancel = (Button) window.findViewById(R.id.dialog_cancel_btn);
        Button btn_confirm = (Button) window.findViewById(R.id.dialog_confirm_btn);

        AlertDialog finalAlertDialog = alertDialog;
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalAlertDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalAlertDialog.dismiss();
                // The logout request is started and the login screen opened at once, without
                // waiting for the server reply.
                LoginOut(MacUtil.getAdresseMAC(context),User.getInstance().getSign(),context);
                ARouter.getInstance().build("/main/LoginActivity").navigation(context);
            }
        });
    }

    /**
     * 描述: 弹窗显示二维码
     * 参数说明:
     * alertDialog       弹窗对象
     * context           应用上下文
     */
    public static void showQRCode(AlertDialog alertDialog, final Context context) {
        if (alertDialog != null)
            alertDialog.dismiss();

        alertDialog=new AlertDialog.Builder(context, R.style.TranslucentDialog).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Only the layout is set. The dialog has no buttons and closes by a touch outside it or by
        // the back key.
        window.setContentView(R.layout.dialog_qr_code);
    }

    /**
     * 描述: 弹窗确认清除缓存
     * 参数说明:
     * alertDialog       弹窗对象
     * context           应用上下文
     */
    public static void showClearCacheDialog(AlertDialog alertDialog, final Context context) {
        if (alertDialog != null)
            alertDialog.dismiss();

        alertDialog=new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_title_cont_can_con);
        TextView dialog_title_tv = (TextView) window.findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setText(R.string.dialog_clear_cache_title);
        TextView dialog_content_tv = (TextView) window.findViewById(R.id.dialog_content_tv);
        dialog_content_tv.setText(R.string.dialog_clear_cache_content);
        Button btn_cancel = (Button) window.findViewById(R.id.dialog_cancel_btn);
        Button btn_confirm = (Button) window.findViewById(R.id.dialog_confirm_btn);

        AlertDialog finalAlertDialog = alertDialog;
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalAlertDialog.dismiss();
                // The progress dialog stays for a fixed 1500 ms before the toast appears. The
                // Handler posts to the looper of the thread running the click, which is the main
                // thread.
                final ProgressDialog progressDialog=new ProgressDialog(context);
                progressDialog.setMessage("正在清除缓存...");
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(context,"缓存已清除",Toast.LENGTH_SHORT).show();
                    }
                },1500);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlertDialog.dismiss();
            }
        });
    }

    /**
     * 描述:
     * 拨打电话对话框
     * 参数说明:
     * alertDialog       弹窗对象
     * context           应用上下文
     */
    public static void showContactUs(AlertDialog alertDialog, final Context context) {

        alertDialog=new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_title_cont_can_con);
        TextView dialog_title_tv = (TextView) window.findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setText(R.string.dialog_contact_title);
        TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content_tv);
        dialog_content.setText(R.string.dialog_contact_content);
        Button btn_cancel = (Button) window.findViewById(R.id.dialog_cancel_btn);
        Button btn_confirm = (Button) window.findViewById(R.id.dialog_confirm_btn);

        AlertDialog finalAlertDialog = alertDialog;
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlertDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlertDialog.dismiss();
                call("0000-00000000",context);
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed
     * and the user still places the call.
     */
    private static void call(String phone, Context context) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 描述: 退出登录
     */
    public static void LoginOut(String mac,String sign,final  Context context){
        // The logged-out flag is stored before the request, so it is set whatever the server
        // answers.
        new SaveDataUtil(context).setOutLogin(true);
        String url= "https://api.example/api/mobile/LoginOut";

        Map<String,String> stringMap=new HashMap<>();
        // The mac argument is sent under the name Mac.
        stringMap.put("Mac", mac);

        Map<String,String> map=new HashMap<>();
        map.put("ASPXAUTH",sign);
        OkHttpUtil.getDefault(context)
                .doAsync(HttpInfo.
                        Builder()
                        .addHeads(map)
                        .addParams(stringMap)
                        .setUrl(url)
                        .setRequestType(1).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Both outcomes reset the shared User, so the local session ends even when
                        // the server cannot be reached.
                        User.getInstance().reset();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        HttpResult result=JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);

                        // After a success, save() is also called on the user once it has been
                        // reset.
                        User.getInstance().reset();
                        User.getInstance().save();
                    }
                });
    }
}
