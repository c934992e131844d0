/*
 * Builds the same course rows as PxbCourseDetailAdapter, but on a plain RecyclerView.Adapter that
 * owns its list, inflates item_pxcourse_list itself and binds through view references cached in
 * ItemViewHolder. Callers pass in a whole list through addItems, which swaps the backing list and
 * redraws everything; getItemCount and onBindViewHolder both read that list. Each bind fills the
 * row from one CourseInfo and installs fresh listeners. The exam button needs the progress text to
 * contain "100", and a row tap routes logged-out users to login before it chooses a player route
 * by course type.
 */
package com.example.module.trainclass.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.bean.User;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.RoundImageView;
import com.example.module.trainclass.R;
import com.example.module.trainclass.bean.CourseInfo;

import java.util.ArrayList;
import java.util.List;

public class PxbCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide image loads during binding.
     */
    Context mContext;
    /**
     * Created once from the context so that every onCreateViewHolder call reuses it.
     */
    LayoutInflater mInflater;
    /**
     * Starts empty, so getItemCount returns 0 until addItems is called.
     */
    List<CourseInfo> mDatas;

    public PxbCourseListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mDatas = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so that the layout's own layout params apply.
        View itemView = mInflater.inflate(R.layout.item_pxcourse_list, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Replaces rather than appends: the adapter keeps the caller's list object itself, and
     * notifyDataSetChanged redraws every row. Passing null makes the next getItemCount throw.
     */
    public void addItems(List<CourseInfo> courseInfoList) {
        mDatas = courseInfoList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Final so that the anonymous listeners below capture this row's item.
        final CourseInfo courseInfo = mDatas.get(position);
        Glide.with(mContext)
                .load(courseInfo.getCourseImg())
                .into(itemViewHolder.roundImageView);
        itemViewHolder.pxCourseNameIv.setText(courseInfo.getCourseName());
        itemViewHolder.pxCourseTeacherIv.setText("讲师:  " + courseInfo.getTeacherName());
        itemViewHolder.pxCourseProgressIv.setText(courseInfo.getBrowseScore());
        // Only "未完成" (not completed) gets the gray tag; sumCreditFlag must be non-null because
        // equals is called on it.
        if (courseInfo.getSumCreditFlag().equals("未完成")) {
            itemViewHolder.pxCourseTagIv.setBackgroundResource(R.mipmap.gray_tag);
        } else {
            itemViewHolder.pxCourseTagIv.setBackgroundResource(R.mipmap.green_tag);
        }
        itemViewHolder.pxCourseTagIv.setText(courseInfo.getSumCreditFlag());
        itemViewHolder.pxCourseCreditTv.setText(courseInfo.getCredit() + "学时");
        // Parsing after removing "%" means "40%" sets the bar to 40; text that is not a plain
        // integer throws NumberFormatException.
        itemViewHolder.pxCourseProgress.setProgress(Integer.parseInt(courseInfo.getBrowseScore().replace("%", "")));
        //检测是否是必修课
        if (courseInfo.getRequiredFlag().equals("false")) {
            // Only the exact text "false" marks an elective; every other requiredFlag value is
            // shown as required.
            itemViewHolder.pxCourseSelectTv.setText("选修课程");
            itemViewHolder.pxCourseSelectTv.setBackgroundResource(R.drawable.shape_yellow);
            itemViewHolder.pxCourseSelectTv.setTextColor(Color.parseColor("#fd9b2e"));
        } else {
            itemViewHolder.pxCourseSelectTv.setText("必修课程");
            itemViewHolder.pxCourseSelectTv.setBackgroundResource(R.drawable.shape_red);
            itemViewHolder.pxCourseSelectTv.setTextColor(Color.parseColor("#b2000c"));
        }
        // A positive parsed examId means the course has an exam; examId must be integer text or
        // parseInt throws.
        if (Integer.parseInt(courseInfo.getExamId()) > 0) {
            itemViewHolder.pxCourseExamTv.setText("有考试");
            itemViewHolder.pxCourseExamTv.setBackgroundResource(R.drawable.shape_blue);
            itemViewHolder.pxCourseExamTv.setTextColor(Color.parseColor("#4e95e5"));
            // Each branch gives both views an explicit visibility because a recycled holder keeps
            // whatever the last bound item set.
            if (courseInfo.getStatus().equals("UnFinish")) {
                itemViewHolder.goExamBtn.setVisibility(View.VISIBLE);
                itemViewHolder.pxCourseExamLat.setVisibility(View.GONE);
            } else {
                itemViewHolder.goExamBtn.setVisibility(View.GONE);
                itemViewHolder.pxCourseExamLat.setVisibility(View.VISIBLE);
            }
        } else {
            itemViewHolder.goExamBtn.setVisibility(View.GONE);
            itemViewHolder.pxCourseExamTv.setText("无考试");
            itemViewHolder.pxCourseExamLat.setVisibility(View.GONE);
            itemViewHolder.pxCourseExamTv.setTextColor(Color.parseColor("#b2bac0"));
            itemViewHolder.pxCourseExamTv.setBackgroundResource(R.drawable.shape_gray);
        }
        //去考试
        itemViewHolder.goExamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check comes first, so a missing browseScore shows the toast instead of
                // throwing. "100%" opens the exam detail route with ExamID, and "60%" shows the
                // toast.
                if (courseInfo.getBrowseScore() != null && courseInfo.getBrowseScore().contains("100")) {
                    ARouter.getInstance().build("/examdetail/ExamDetailActivity")
                            .withString("ExamID", courseInfo.getExamId())
                            .navigation();
                } else {
                    ToastUtils.showShortToast("请先学完本课程");
                }
            }
        });
        // A new listener on each bind ties the tap to the current courseInfo, not to the item a
        // recycled holder showed last.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked at tap time, not at bind time, so a user who logs in later gets
                // the course routes without a rebind.
                if (!User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity")
                            .navigation();
                    return;
                }

                // Types are matched case-sensitively. courseType must be non-null for this first
                // test, while the later tests put the constant first; a type that matches no
                // branch does nothing.
                if (courseInfo.getCourseType().equals("JYScorm") || courseInfo.getCourseType().equals("JYAicc") || courseInfo.getCourseType().equals("Mp4") || courseInfo.getCourseType().equals("Mp3")) {
                    ARouter.getInstance().build("/video/PlayVideoActivity")
                            .withCharSequence("COURSE_ID", courseInfo.getCourseId())
                            .navigation();
                } else if (courseInfo.getCourseType().equals("H5")) {
                    // COURSE_URL carries onlineUrl for the web-based routes.
                    ARouter.getInstance().build("/video/H5CourseActivity")
                            .withCharSequence("COURSE_ID", courseInfo.getCourseId())
                            .withCharSequence("COURSE_URL", courseInfo.getOnlineUrl())
                            .navigation();

                } else if ("H5RichCourse".equals(courseInfo.getCourseType()) || "VR".equals(courseInfo.getCourseType())) {
                    ARouter.getInstance().build("/video/RichMediaActivity")
                            .withCharSequence("COURSE_ID", courseInfo.getCourseId())
                            .withCharSequence("COURSE_URL", courseInfo.getOnlineUrl())
                            .navigation();

                } else if ("Office".equals(courseInfo.getCourseType())) {
                    ARouter.getInstance().build("/video/PlayPdfActivity")
                            .withCharSequence("COURSE_ID", courseInfo.getCourseId())
                            .navigation();

                }   else if ("NativeRichCourse".equals(courseInfo.getCourseType())) {

                    // Only this route sends COURSE_ID as an int; a non-numeric courseId throws
                    // NumberFormatException.
                    ARouter.getInstance().build("/video/NewPlayCourseActivity")
                            .withInt("COURSE_ID", Integer.valueOf(courseInfo.getCourseId()))
                            .navigation();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up each child view once, when the holder is created, so binding does no view searches.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hides RecyclerView.ViewHolder's own itemView field; the constructor points both at the
         * same view.
         */
        View itemView;
        RoundImageView roundImageView;
        TextView pxCourseTagIv;
        TextView pxCourseNameIv;
        ProgressBar pxCourseProgress;
        TextView pxCourseProgressIv;
        TextView pxCourseTeacherIv;
        TextView pxCourseCreditTv;
        TextView pxCourseSelectTv;
        TextView pxCourseExamTv;
        LinearLayout pxCourseExamLat;
        Button goExamBtn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            roundImageView = itemView.findViewById(R.id.pxCoursePicIv);
            pxCourseTagIv = itemView.findViewById(R.id.pxCourseTagIv);
            pxCourseNameIv = itemView.findViewById(R.id.pxCourseNameIv);
            pxCourseProgress = itemView.findViewById(R.id.pxCourseProgress);
            pxCourseProgressIv = itemView.findViewById(R.id.pxCourseProgressIv);
            pxCourseTeacherIv = itemView.findViewById(R.id.pxCourseTeacherIv);
            pxCourseCreditTv = itemView.findViewById(R.id.pxCourseCreditTv);
            pxCourseSelectTv = itemView.findViewById(R.id.pxCourseSelectTv);
            pxCourseExamTv = itemView.findViewById(R.id.pxCourseExamTv);
            pxCourseExamLat = itemView.findViewById(R.id.pxCourseExamLat);
            goExamBtn = itemView.findViewById(R.id.goExamBtn);
        }
    }
}
