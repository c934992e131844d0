/*
 * Shows live sessions as cards with a cover, title, start time and a coloured status badge. Rows
 * come from AddItem, which replaces the list and redraws. Each bind also sizes the card from the
 * screen width and the current row count. Clicks go to the SignClickListener set through
 * setOnSignClick, together with the session's webinar id and the position; with no listener set,
 * clicks do nothing.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.utils.DensityUtil;
import com.example.module.home.R;
import com.example.module.home.data.bean.LiveInfo;
import com.example.module.home.interfaces.SignClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context mContext;
    LayoutInflater mInflater;
    List<LiveInfo> mDatas;
    /**
     * Public, and also set by setOnSignClick; it may be null, which the click handler checks.
     */
    public SignClickListener signClickListener;

    public HomeLiveAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           View itemView = mInflater.inflate(R.layout.item_home_live, parent, false);
            return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final LiveInfo liveInfo = mDatas.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            // Display metrics are read again on every bind, so the width below follows the current
            // screen size.
            ViewGroup.LayoutParams lp = itemViewHolder.itemView.getLayoutParams();
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // With two or more rows, each card is 80% of the screen width, e.g. 1080 px gives 864
            // px. With a single row, the card fills the screen width minus 30 dip converted to
            // pixels by DensityUtil.
            if(mDatas.size()>1) lp.width = (int)(outMetrics.widthPixels*0.8);
            else lp.width = outMetrics.widthPixels - DensityUtil.dip2px(mContext,30);
            // The row's cover path is appended to a fixed server base. Placeholder and error both
            // use the default video image, and dontAnimate turns off Glide's load animation, so
            // recycled cards switch covers at once.
            Glide
                    .with(mContext)
                    .load("https://elearning.example/"+liveInfo.getImg())
                    .placeholder(R.mipmap.info_default_video)
                    .dontAnimate()
                    .error(R.mipmap.info_default_video)
                    .into(itemViewHolder.liveIcon);
            itemViewHolder.liveTitle.setText(liveInfo.getSubject());
            itemViewHolder.liveTime.setText("直播时间："+liveInfo.getStartTime());
            int[] mBackShadowColors;
            // Status 2 is live and gets a red gradient. Status 4 (replay), 1 (not started) and
            // every other value (shown as ended) share the same grey gradient and differ only in
            // their label text.
            if (liveInfo.getStatus() == 2) {
                itemViewHolder.liveStatue.setText("直播中");
                mBackShadowColors = new int[]{Color.parseColor("#fb3e40"), Color.parseColor("#d81c1e")};
            } else if (liveInfo.getStatus() == 4) {
                itemViewHolder.liveStatue.setText("看回放");
                mBackShadowColors = new int[]{Color.parseColor("#b6bec4"), Color.parseColor("#8e959a")};
            } else if (liveInfo.getStatus() == 1) {
                itemViewHolder.liveStatue.setText("未开始");
                mBackShadowColors = new int[]{Color.parseColor("#b6bec4"), Color.parseColor("#8e959a")};
            } else {
                itemViewHolder.liveStatue.setText("已结束");
                mBackShadowColors = new int[]{Color.parseColor("#b6bec4"), Color.parseColor("#8e959a")};
            }
            // A new drawable is built on each bind with a left-to-right gradient of the two
            // colours. setCornerRadius takes pixels, so the badge corners are 4 px at every screen
            // density.
            GradientDrawable mDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
            mDrawable.setCornerRadius(4);
            itemViewHolder.liveStatue.setBackground(mDrawable);
            // The position is the one given at bind time and captured here. Because AddItem
            // redraws every row, it matches the row after any replace made through this adapter.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(signClickListener!=null){
                        signClickListener.openLive(liveInfo.getWebinarid()+"",position);
                    }
                }
            });
        }
    }

    /**
     * Valid for 0 up to getItemCount() - 1; any other position throws from List.get.
     */
    public LiveInfo getItemLiveBean(int position){
        return mDatas.get(position);
    }

    public void setOnSignClick(SignClickListener signClickListener){
        this.signClickListener = signClickListener;
    }

    /**
     * Clears first, so this replaces the whole list. Card width depends on the row count, so going
     * between one row and several changes every card, and the full redraw covers that.
     */
    public void AddItem(List<LiveInfo> items) {
        mDatas.clear();
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
         return mDatas.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView liveIcon;
        TextView liveStatue;
        TextView liveTitle;
        TextView liveTime;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView =itemView;
            liveIcon=itemView.findViewById(R.id.liveIcon);
            liveStatue=itemView.findViewById(R.id.liveStatue);
            liveTitle =itemView.findViewById(R.id.liveTitle);
            liveTime =itemView.findViewById(R.id.liveTime);
        }
    }

}
