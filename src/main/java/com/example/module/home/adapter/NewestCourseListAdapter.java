/*
 * Shows course items as list rows. OnCreateViewHolder builds one NewestCourseHolder per row, and
 * the base adapter hands each CourseInfoBean to that holder's setData. setData fills in credit,
 * title and teacher, and a publish date reformatted through getDateWithDateString. It also loads
 * the cover with Glide using the adapter's stored context, and sets a tap handler that passes the
 * bean to CourseTypeShowUtils.showTypeGoto.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.CourseTypeShowUtils;
import com.example.module.home.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewestCourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {
    Context mContext;
    public NewestCourseListAdapter(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewestCourseHolder(parent);
    }

    Date getDateWithDateString(String dateString) throws ParseException {
        // A new formatter is built on every call because SimpleDateFormat keeps mutable state and
        // is not safe to share between threads. parse reads from the start of the string and
        // throws ParseException when that start does not match the pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(dateString);
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    private class NewestCourseHolder extends BaseViewHolder<CourseInfoBean> {
        /**
         * Field initializers run after the superclass constructor returns, so these lookups see
         * the view built from the layout id passed to super; that layout must contain all five
         * ids.
         */
        ImageView homeCourseIv=$(R.id.homeCourseIv);
        TextView homeCourseTitleTv=$(R.id.homeCourseTitleTv);
        TextView homeCourseTeacherTv=$(R.id.homeCourseTeacherTv);
        TextView homeCourseTimeTv=$(R.id.homeCourseTimeTv);
        TextView homeCourseCreditTv=$(R.id.homeCourseCreditTv);
        ImageView newestCourseIv;

        TextView newestCourseTitleTv;

        TextView newestCourseTeacherTv;

        public NewestCourseHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_hot_course_list);
        }

        @Override
        public void setData(CourseInfoBean data) {
            super.setData(data);
            homeCourseCreditTv.setText(data.getCredit()+"学时");
            homeCourseTitleTv.setText(data.getCourseName());
            homeCourseTeacherTv.setText("讲师："+data.getTeacherName());

            // A null or empty creation date leaves the time view empty.
            homeCourseTimeTv.setText("");
            if (!TextUtils.isEmpty(data.getCreateDate())){
                // Keeps only the day: a value in yyyy-MM-dd HH:mm:ss form loses its time, and its
                // date parts are joined by dots instead of dashes.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                try {

                    Date date = getDateWithDateString(data.getCreateDate());
                    homeCourseTimeTv.setText(sdf.format(date)+"发布");
                } catch (ParseException e) {
                    // An unparsable date is only printed, so the view keeps the empty text set
                    // before the check.
                    e.printStackTrace();
                }

            }



            // The placeholder shows while loading and the same image replaces a failed load; the
            // request targets this row's image view, so a recycled row shows the current bean's
            // cover.
            Glide.with(mContext)
                    .load(data.getCourseImg())
                    .error(R.mipmap.info_default_video)
                    .placeholder(R.mipmap.info_default_video)
                    .into(homeCourseIv);
            // The listener is replaced on every bind, so a recycled row opens the bean it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseTypeShowUtils.showTypeGoto(data);
                }
            });
        }
    }
}
