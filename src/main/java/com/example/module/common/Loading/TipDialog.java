/*
 * Builds a two-button prompt dialog. Builder collects the title, content, button texts, listeners
 * and the outside-touch flag, and create() applies them to a freshly constructed TipDialog. The
 * yes button falls back to the shared click listener, and the no button falls back to dismissing
 * the dialog. The getters expose the content and no-button views, so callers can change them after
 * creation.
 */
package com.example.module.common.Loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.R;

/**
 * 提示弹窗: 标题、内容和"确定"/"取消"两个按钮, 按钮的点击交给 Builder 设置的监听。
 */
public class TipDialog extends Dialog {

    private TextView tv_content;
    private TextView tv_no;

    /**
     * Private, so instances come only from Builder.create(). The layout must be set before the
     * findViewById calls, or tv_content and tv_no would be null.
     */
    private TipDialog(Context context) {
        super(context, R.style.TranslucentDialog);
        setContentView(R.layout.dialog_tip);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_no = (TextView) findViewById(R.id.tv_no);
    }

    public TextView getTv_no() {
        return tv_no;
    }

    public TextView getTv_content() {
        return tv_content;
    }

    public static class Builder {
        private Context context;
        /**
         * Shared listener: it is always used by the no button, and by the yes button when no yes
         * listener is set.
         */
        private View.OnClickListener clickListener;
        private View.OnClickListener yesClickListener;
        /**
         * Defaults to true, so touching outside the dialog cancels it unless the caller turns this
         * off.
         */
        private boolean cancelOutside = true;
        private String strTitle = "提示";
        private String strContent = "";
        private String strYes = "确定";
        private String strNo = "取消";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setYesClickListener(View.OnClickListener yesClickListener) {
            this.yesClickListener = yesClickListener;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public Builder setStrTitle(String strTitle) {
            this.strTitle = strTitle;
            return this;
        }

        public Builder setStrContent(String strContent) {
            this.strContent = strContent;
            return this;
        }

        public Builder setStrYes(String strYes) {
            this.strYes = strYes;
            return this;
        }

        public Builder setStrNo(String strNo) {
            this.strNo = strNo;
            return this;
        }

        public TipDialog create() {
            // Declared final so the anonymous dismiss listener below can capture it.
            final TipDialog dialog = new TipDialog(context);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(strTitle);
            dialog.tv_content.setText(strContent);
            TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
            tv_yes.setText(strYes);
            // If neither listener is set, this passes null and the yes button does nothing on
            // click.
            tv_yes.setOnClickListener(yesClickListener != null ? yesClickListener : clickListener);
            dialog.tv_no.setText(strNo);
            // When a click listener is given, it replaces the dismiss behaviour entirely, so that
            // listener has to dismiss the dialog itself if it should close.
            dialog.tv_no.setOnClickListener(clickListener != null ? clickListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
