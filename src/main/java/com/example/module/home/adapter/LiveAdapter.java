/*
 * Shows a paged list of live sessions followed by one load-more footer row. getItemCount is always
 * the data size plus one, and getItemViewType marks the last position as the footer, so
 * onCreateViewHolder and onBindViewHolder build and fill either a session card or the footer. The
 * owner replaces data with AddHeaderItem, appends pages with AddFooterItem, and drives the footer
 * through changeMoreStatus using the three public status constants. Each of these calls redraws
 * the whole list. Session clicks go to the SignClickListener set through setOnSignClick, if there
 * is one.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.home.R;
import com.example.module.home.data.bean.LiveInfo;
import com.example.module.home.interfaces.SignClickListener;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context mContext;
    LayoutInflater mInflater;
    List<LiveInfo> mDatas;
    /**
     * View types returned by getItemViewType; onCreateViewHolder picks the layout from them.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Footer states accepted by changeMoreStatus: a pull-up prompt, loading, and no more data,
     * which hides the footer contents.
     */
    public static final int PULLUP_LOAD_MORE=0;
    public static final int LOADING_MORE=1;
    public static final int NO_LOAD_MORE=2;
    /**
     * Starts as NO_LOAD_MORE, so an adapter with no data still has its footer row but shows
     * nothing in it.
     */
    private int mLoadMoreStatus=NO_LOAD_MORE;
    public SignClickListener signClickListener;

    public LiveAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View itemView = mInflater.inflate(R.layout.item_home_live, parent, false);
            return new ItemViewHolder(itemView);
        }else if(viewType==TYPE_FOOTER){
            View itemView = mInflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {

             // Item holders are only bound at positions below mDatas.size(), because the last
             // position is the footer, so this lookup stays in range.
             final LiveInfo liveInfo = mDatas.get(position);
             ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
                  // Cover, title, time and status badge are filled the same way as in
                  // HomeLiveAdapter. Unlike there, the card width is left as the layout sets it.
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
            // Status 2 is live and gets a red gradient. Status 4, status 1 and any other value get
            // the grey gradient and differ only in their label.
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
            GradientDrawable mDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
            mDrawable.setCornerRadius(4);
            itemViewHolder.liveStatue.setBackground(mDrawable);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the webinar id as a string and the adapter position
                    // captured at bind time.
                    if(signClickListener!=null){
                        signClickListener.openLive(liveInfo.getWebinarid()+"",position);
                    }
                }
            });
        }else if( holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A status outside the three constants matches no case and leaves the footer as its
            // last bind set it.
            switch (mLoadMoreStatus){
                case PULLUP_LOAD_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                //正在加载中
                case LOADING_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("正加载更多...");
                    break;
                //加载完成（没更多数据可加载
                case NO_LOAD_MORE:
                    // GONE hides only the footer's contents; getItemCount still counts the footer
                    // row itself.
                    footerViewHolder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Valid for positions below the data size. The footer position, which equals the size, throws
     * from List.get.
     */
    public LiveInfo getItemLiveBean(int position){
        return mDatas.get(position);
    }

    public void setOnSignClick(SignClickListener signClickListener){
        this.signClickListener = signClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为FooterView
        if (position + 1 == getItemCount()) {
            // For example, with 3 sessions getItemCount is 4, so positions 0 to 2 are items and 3
            // is the footer. With no sessions, position 0 is the footer.
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Clears and then inserts at 0, which replaces the whole list. The footer status is left
     * unchanged.
     */
    public void AddHeaderItem(List<LiveInfo> items) {
        mDatas.clear();
        mDatas.addAll(0, items);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows. The footer stays last because its position is worked out
     * from the new count.
     */
    public void AddFooterItem(List<LiveInfo> items) {
        mDatas.addAll(mDatas.size(), items);
        notifyDataSetChanged();
    }
    /**
     * Stores the status and redraws every row, not just the footer, so the footer picks up its new
     * text or visibility.
     */
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
            return mDatas.size() + 1;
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

    /**
     * Holds the footer's container and label, which onBindViewHolder switches according to
     * mLoadMoreStatus.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLoadText;
        ProgressBar mPbLoad;
        LinearLayout mLoadLayout;
        public FooterViewHolder(View footerView) {
            super(footerView);
            mTvLoadText= (TextView) footerView.findViewById(R.id.tvLoadText);
            mPbLoad= (ProgressBar) footerView.findViewById(R.id.pbLoad);
            mLoadLayout= (LinearLayout) footerView.findViewById(R.id.loadLayout);
        }
    }
}
