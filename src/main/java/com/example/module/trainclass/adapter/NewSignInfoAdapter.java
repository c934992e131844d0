/*
 * Binds each day's SignData to one row from item_sign_info. The row shows the date (with a note
 * added when signing is not open that day), then one line for each of the four sessions. Each
 * session line is built from its SignInfo as: name, begin-end time, and a signed or unsigned
 * label.
 */
package com.example.module.trainclass.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.trainclass.R;
import com.example.module.trainclass.bean.SignData;
import com.example.module.trainclass.bean.SignInfo;

/**
 * 每天一行：日期和上午签到、上午签退、下午签到、下午签退四个时段
 */
public class NewSignInfoAdapter extends RecyclerArrayAdapter<SignData> {

    public NewSignInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignHolder(parent);
    }

    private class SignHolder extends BaseViewHolder<SignData> {
        /**
         * Field initializers run after the super constructor call, so the row layout passed to
         * super already exists when these lookups run.
         */
        TextView signDateTv = $(R.id.signDateTv);
        TextView amSignInTv = $(R.id.amSignInTv);
        TextView amSignOutTv = $(R.id.amSignOutTv);
        TextView pmSignInTv = $(R.id.pmSignInTv);
        TextView pmSignOutTv = $(R.id.pmSignOutTv);

        SignHolder(ViewGroup parent) {
            super(parent, R.layout.item_sign_info);
        }

        @Override
        public void setData(SignData data) {
            // When OpenFlag is false, the date is followed by the note (未开启签到), meaning signing is
            // not open.
            signDateTv.setText(data.isOpenFlag() ? data.getSignInDate() : data.getSignInDate() + " (未开启签到)");
            amSignInTv.setText(text("上午签到", data.getAmSignIn()));
            amSignOutTv.setText(text("上午签退", data.getAmSignOut()));
            pmSignInTv.setText(text("下午签到", data.getPmSignIn()));
            pmSignOutTv.setText(text("下午签退", data.getPmSignOut()));
        }

        private String text(String name, SignInfo info) {
            // Only the exact string "true" counts as signed; null, "True" or any other value shows
            // 未签到. Example: 上午签到 with times 08:00 and 09:00 and flag "true" gives "上午签到
            // 08:00-09:00 已签到". A null SignInfo for any session throws here, so all four must be
            // set before binding.
            return name + " " + info.getBeginTime() + "-" + info.getEndTime() + " " + ("true".equals(info.getSignFlag()) ? "已签到" : "未签到");
        }
    }
}
