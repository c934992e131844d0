/*
 * Shows training classes (PxbInfo) as rows with name and sign-up count, location, training and
 * sign-up dates, and a status button. PxbHolder.setData binds one item: it reformats the server
 * timestamps through getDateWithDateString and maps the status text to a button label and
 * background. Tapping a row opens PxDetailActivity with the class id only when status is "Join";
 * other statuses get a toast.
 */
package com.example.module.trainclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module.trainclass.R;
import com.example.module.trainclass.activity.PxDetailActivity;
import com.example.module.trainclass.bean.PxbInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PxbListAdapter extends RecyclerArrayAdapter<PxbInfo> {
    /**
     * Used both as the Intent's context and to start PxDetailActivity.
     */
    Context mContext;

    public PxbListAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PxbHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class PxbHolder extends BaseViewHolder<PxbInfo> {
        TextView pxNameTv = $(R.id.pxNameTv);
        TextView signTimeTv = $(R.id.signTimeTv);
        TextView pxAddressTv = $(R.id.pxAddressTv);
        TextView pxTimeTv = $(R.id.pxTimeTv);
        Button pxStatusTv = $(R.id.pxStatusTv);
        TextView pxStatuTv = $(R.id.pxStatuTv);

        public PxbHolder(ViewGroup parent) {
            super(parent, R.layout.layout_px_item);
            // A Button is clickable by default and would take the tap; turning that off lets row
            // taps reach the itemView listener set in setData.
            pxStatusTv.setFocusable(false);
            pxStatusTv.setClickable(false);
        }

        @Override
        public void setData(final PxbInfo data) {
            super.setData(data);
            // Set on each bind so a recycled row opens the class it now shows; status is read at
            // tap time from the bound item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("Join".equals(data.getStatus())) {
                        Intent intent = new Intent(mContext, PxDetailActivity.class);
                        // PXB_ID carries the class id to the detail screen.
                        intent.putExtra("PXB_ID", data.getId());
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showShortToast("尚不允许进入该班级");
                    }
                }
            });
            pxAddressTv.setText("培训地点: " + data.getAddress());
            pxNameTv.setText(data.getName() + " (" + data.getUserCount() + "人报名)");
            // Display pattern: parsed timestamps are shown as year.month.day, with the time of day
            // dropped.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // One unparsable date leaves both time labels without dates.
            try {
                Date dateStartTime = getDateWithDateString(data.getStartDate());
                Date dateEndTime = getDateWithDateString(data.getEndDate());
                // parsed only so that a malformed sign-up start date skips the time labels
                getDateWithDateString(data.getSignStartDate());
                Date signEndTime = getDateWithDateString(data.getSignEndDate());
                // Only the end of the sign-up period is displayed; the sign-up start date never
                // appears in the labels.
                pxTimeTv.setText("培训时间: " + sdf.format(dateStartTime) + " - " + sdf.format(dateEndTime));
                signTimeTv.setText("报名时间: 截止到" + sdf.format(signEndTime));
            } catch (ParseException e) {
                e.printStackTrace();
                pxTimeTv.setText("培训时间: ");
                signTimeTv.setText("报名时间: ");
            }
            pxStatuTv.setVisibility(View.GONE);
            pxStatuTv.setText("培训状态：进行中");
            // Three display states: "Join", "UnJoin", and anything else, null included, shown as
            // under review.
            if ("Join".equals(data.getStatus())) {
                // Only the not-joined state uses the btn_nomal background; joined and under-review
                // both use btn_blue.
                pxStatusTv.setText("已报名");
                pxStatusTv.setBackgroundResource(R.drawable.btn_blue);
            } else if ("UnJoin".equals(data.getStatus())) {
                pxStatusTv.setBackgroundResource(R.drawable.btn_nomal);
                pxStatusTv.setText("未报名");
            } else {
                pxStatusTv.setBackgroundResource(R.drawable.btn_blue);
                pxStatusTv.setText("审核中");
            }
        }
    }

    /**
     * Parses text of the form yyyy-MM-dd HH:mm:ss in the default locale and time zone; text that
     * does not match throws ParseException, which setData catches. Each call builds its own
     * formatter, so no parse shares formatter state with another.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(dateString);

    }

}
