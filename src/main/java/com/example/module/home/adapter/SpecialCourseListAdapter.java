/*
 * Shows category entries as rows with an image and a title. Each SelectCategoryByTypeBean is bound
 * by SpecialCourseHolder, which loads its image with Glide and routes a tap through ARouter. A tap
 * opens the login screen when the shared User reports no login; otherwise it opens the channel
 * course screen with the entry's text and id as extras.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.bean.SelectCategoryByTypeBean;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.home.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SpecialCourseListAdapter extends RecyclerArrayAdapter<SelectCategoryByTypeBean> {
    /**
     * Used as the Glide context for every row's image load.
     */
    Context mContext;
    public SpecialCourseListAdapter(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpecialCourseHolder(parent);
    }

    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(dateString);
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    private class SpecialCourseHolder extends BaseViewHolder<SelectCategoryByTypeBean> {
        /**
         * Looked up once per holder, after the superclass constructor has built the item view from
         * the layout id passed to it.
         */
        ImageView homeCourseIv=$(R.id.homeCourseIv);
        TextView homeCourseTitleTv=$(R.id.homeCourseTitleTv);

        public SpecialCourseHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_special_course_list);
        }

        @Override
        public void setData(SelectCategoryByTypeBean data) {
            super.setData(data);
            homeCourseTitleTv.setText(data.getText());
            // absolute image URLs are loaded as they are, relative paths get the site prefix
            if (data.getImg() != null && data.getImg().startsWith("http")){
                Glide.with(mContext)
                        .load(data.getImg())
                        .error(R.mipmap.info_default_video)
                        .placeholder(R.mipmap.info_default_video)
                        .into(homeCourseIv);
            }else {
                Glide.with(mContext)
                        .load("https://elearning.example/"+data.getImg())
                        .error(R.mipmap.info_default_video)
                        .placeholder(R.mipmap.info_default_video)
                        .into(homeCourseIv);
            }


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state is read at tap time, not at bind time, so logging in later takes
                    // effect without rebinding the row.
                    if (!User.getInstance().isLogin()){
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }else {
                        // CHANNELID is the entry's id turned into a String by concatenation;
                        // COURSETYPE is sent empty and STATE as 0 for every entry.
                        ARouter.getInstance().build("/courses/ChannalCourseActivity").
                                withString("TITLE",data.getText()).
                                withString("COURSETYPE","").
                                withString("CHANNELID",""+data.getId()).
                                withInt("STATE",0).
                                navigation();
                    }
                }
            });
        }
    }
}
