/*
 * Binds topic entries to list rows that show a name and an image. SpecialListActivity fills this
 * adapter, and each holder's setData loads the entry's image through Glide as a resource ID and
 * sets the name text.
 */
package com.example.module.courses.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.courses.R;
import com.example.module.courses.data.bean.SpecialListBean;

import java.util.List;

public class SpecialListAdapter extends RecyclerArrayAdapter<SpecialListBean> {
    Context mContext;

    public SpecialListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    String title = "";

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpecialHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class SpecialHolder extends BaseViewHolder<SpecialListBean> {

        /**
         * Views are looked up once per holder in field initializers, after the parent constructor
         * has run with item_special.
         */
        TextView nameTv = $(R.id.nameTv);
        ImageView iconIv = $(R.id.iconIv);
        TextView numberTv = $(R.id.numberTv);
        LinearLayout speciall = $(R.id.speciall);

        public SpecialHolder(ViewGroup parent) {
            super(parent, R.layout.item_special);
        }

        @Override
        public void setData(final SpecialListBean data) {
            super.setData(data);
            // Integer.valueOf makes Glide treat the value as a drawable resource ID, such as the
            // mipmap IDs SpecialListActivity passes in. img_study covers both loading and failure.
            Glide.with(mContext).load(Integer.valueOf(data.getImg()))
                    .error(R.mipmap.img_study)
                    .placeholder(R.mipmap.img_study)
                    .into(iconIv);

            nameTv.setText(data.getName());


        }
    }
}
