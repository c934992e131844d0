/*
 * Binds course records to rows of a recycler list and turns a row tap into navigation to a screen
 * chosen by course type. Each holder looks up its views once. setData then fills them from a
 * CourseInfoBean: a Glide-loaded cover, a title in a bundled asset font, a required or elective
 * tag, credit hours, enrolment count and selection state, with CourseTypeShowUtils filling the
 * type and duration views. The click listener is created on each bind and captures that bind's
 * bean, so a recycled holder opens the course it currently shows.
 */
package com.example.module.courses.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.CourseTypeShowUtils;
import com.example.module.common.widget.RoundImageView;
import com.example.module.courses.R;

import java.util.List;

public class ChannalCourseAdapter extends RecyclerArrayAdapter<CourseInfoBean> {
    /**
     * The context is kept for Glide, assets and resources used inside the inner holder.
     */
    Context mContext;

    public ChannalCourseAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and row layout.
        return new CourseHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class CourseHolder extends BaseViewHolder<CourseInfoBean> {
        /**
         * These $ lookups run as field initializers after the BaseViewHolder constructor has run
         * with the row layout, so each holder binds its views once, not on every setData.
         */
        RoundImageView myCourseIv = $(R.id.myCourseIv);
        TextView myCourseTitleTv = $(R.id.myCourseTitleTv);
        TextView myCourseTagTv = $(R.id.myCourseTagTv);
        TextView myCourseCreditTv = $(R.id.myCourseCreditTv);
        TextView myCourseBrowseTv = $(R.id.myCourseBrowseTv);
        TextView myCourseTypeTv = $(R.id.myCourseTypeTv);
        TextView myCourseDurationTv = $(R.id.myCourseDurationTv);
        ImageView myCourseTypeIv = $(R.id.myCourseTypeIv);
        ImageView myCourseTagIv = $(R.id.myCourseTagIv);
        TextView homeCourseIsSelectTv = $(R.id.homeCourseIsSelectTv);

        public CourseHolder(ViewGroup parent) {
            super(parent, R.layout.item_channal_course_list_child);
        }

        @Override
        public void setData(final CourseInfoBean data) {
            super.setData(data);
            // The default video image shows while the cover loads and stays if the load fails.
            Glide.with(mContext).load(data.getCourseImg())
                    .error(R.mipmap.info_default_video)
                    .placeholder(R.mipmap.info_default_video)
                    .into(myCourseIv);
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "FZSSJW_0.TTF");
            myCourseTitleTv.setTypeface(tf);
            myCourseTitleTv.setText(data.getCourseName());
            // Both icons are hidden on each bind so a recycled row drops the state of its previous
            // course. showType also receives the type icon and can change it.
            myCourseTypeIv.setVisibility(View.GONE);
            myCourseTagIv.setVisibility(View.GONE);
            // A RequiredFlag of "0" is labelled elective; any other value, including an empty
            // string, is labelled required.
            if (data.getRequiredFlag().equals("0")) {
                myCourseTagTv.setText("选修");
                myCourseTagTv.setBackgroundColor(mContext.getResources().getColor(R.color.hn_home_bixiu));
                myCourseTagIv.setImageResource(R.mipmap.course_tag_xuanxiu);
            } else {
                myCourseTagTv.setText("必修");
                myCourseTagTv.setBackgroundColor(mContext.getResources().getColor(R.color.hn_home_xuanxiu));
                myCourseTagIv.setImageResource(R.mipmap.course_tag_bixiu);
            }
            myCourseCreditTv.setText(data.getCredit() + "学时");
            myCourseBrowseTv.setText("选课人次：" + data.getUserCount());
            // The selection flag string is shown as is. Only the exact value "未选" (not selected)
            // gets the unselected background; every other value gets the selected one.
            homeCourseIsSelectTv.setText(data.getSelectFlag());
            if (data.getSelectFlag().equals("未选")) {
                homeCourseIsSelectTv.setBackground(mContext.getResources().getDrawable(R.drawable.course_unselect_bg));
            } else {
                homeCourseIsSelectTv.setBackground(mContext.getResources().getDrawable(R.drawable.course_select_bg));
            }
            CourseTypeShowUtils.showType(myCourseTypeTv, myCourseDurationTv, myCourseTypeIv, data);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("=============type", data.getCourseType());
                    // Course type decides the target. JYScorm, JYAicc, Mp4 and Mp3 go to the video
                    // player with the ID. H5, H5RichCourse and VR also pass the online URL. Office
                    // opens the PDF screen. Any type not listed does nothing on tap.
                    if (data.getCourseType().equals("JYScorm") || data.getCourseType().equals("JYAicc") || data.getCourseType().equals("Mp4") || data.getCourseType().equals("Mp3")) {
                        ARouter.getInstance().build("/video/PlayVideoActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if (data.getCourseType().equals("H5")) {
                        ARouter.getInstance().build("/video/H5CourseActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();
                    } else if ("H5RichCourse".equals(data.getCourseType()) || "VR".equals(data.getCourseType())) {
                        ARouter.getInstance().build("/video/RichMediaActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();
                    } else if ("Office".equals(data.getCourseType())) {
                        ARouter.getInstance().build("/video/PlayPdfActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if ("NativeRichCourse".equals(data.getCourseType())) {
                        // This route takes the ID as an int, so the string ID is parsed here; for
                        // example, "123" becomes 123.
                        ARouter.getInstance().build("/video/NewPlayCourseActivity")
                                .withInt("COURSE_ID", Integer.valueOf(data.getCourseId()))
                                .navigation();
                    }
                }
            });
        }
    }

}
