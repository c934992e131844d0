/*
 * Turns CourseInfo records into course rows (cover image, name, lecturer, progress, credit hours,
 * a required/elective tag and an exam tag) and turns taps into ARouter navigation.
 * OnCreateViewHolder makes a CourseHolder for each row. The base adapter later gives that holder
 * its CourseInfo through setData, which fills every view and rebinds both click listeners. The
 * exam button opens the exam page only when the progress text contains "100". A row tap first
 * sends logged-out users to the login route, then picks a player route from the course type.
 */
package com.example.module.trainclass.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.RoundImageView;
import com.example.module.trainclass.R;
import com.example.module.trainclass.bean.CourseInfo;

import java.util.List;

/**
 * Course rows built on RecyclerArrayAdapter. Each row is inflated from item_pxcourse_list through
 * CourseHolder.
 */
public class PxbCourseDetailAdapter extends RecyclerArrayAdapter<CourseInfo> {
    /**
     * Context given at construction; CourseHolder uses it for Glide image loads.
     */
    Context mContext;

    public PxbCourseDetailAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder, so this adapter shows a single kind of row.
        return new CourseHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Adds nothing to the base bind; the row is filled in CourseHolder.setData.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * An inner (non-static) class, so setData can reach the enclosing adapter's mContext.
     */
    private class CourseHolder extends BaseViewHolder<CourseInfo> {
        /**
         * Java runs field initializers after the super(...) call in the constructor returns, so
         * these lookups happen after the base holder has been given item_pxcourse_list.
         */
        RoundImageView roundImageView = $(R.id.pxCoursePicIv);
        TextView pxCourseTagIv = $(R.id.pxCourseTagIv);
        TextView pxCourseNameIv = $(R.id.pxCourseNameIv);
        ProgressBar pxCourseProgress = $(R.id.pxCourseProgress);
        TextView pxCourseProgressIv = $(R.id.pxCourseProgressIv);
        TextView pxCourseTeacherIv = $(R.id.pxCourseTeacherIv);
        TextView pxCourseCreditTv = $(R.id.pxCourseCreditTv);
        TextView pxCourseSelectTv = $(R.id.pxCourseSelectTv);
        TextView pxCourseExamTv = $(R.id.pxCourseExamTv);
        LinearLayout pxCourseExamLat = $(R.id.pxCourseExamLat);
        Button goExamBtn=$(R.id.goExamBtn);
        public CourseHolder(ViewGroup parent) {
            super(parent, R.layout.item_pxcourse_list);
        }

        @Override
        public void setData(final CourseInfo data) {
            super.setData(data);
            Glide.with(mContext)
                    .load(data.getCourseImg())
                    .into(roundImageView);
            pxCourseNameIv.setText(data.getCourseName());
            pxCourseTeacherIv.setText("讲师:  " + data.getTeacherName());
            // browseScore is shown as-is as the progress text and is also parsed below for the
            // bar.
            pxCourseProgressIv.setText(data.getBrowseScore());
            // Any sumCreditFlag other than "未完成" (not completed) gets the green tag, and the
            // flag's own text goes on the tag either way; it must be non-null because equals is
            // called on it.
            if (data.getSumCreditFlag().equals("未完成")) {
                pxCourseTagIv.setBackgroundResource(R.mipmap.gray_tag);
            } else {
                pxCourseTagIv.setBackgroundResource(R.mipmap.green_tag);
            }
            pxCourseTagIv.setText(data.getSumCreditFlag());
            pxCourseCreditTv.setText(data.getCredit() + "学时");
            // Strips every "%" and parses the rest, so "75%" sets the bar to 75; a value with
            // decimals, spaces or no digits throws NumberFormatException and ends the bind.
            pxCourseProgress.setProgress(Integer.parseInt(data.getBrowseScore().replace("%", "")));
            //检测是否是必修课
            if (data.getRequiredFlag().equals("false")) {
                // Only the exact text "false" marks an elective course; any other requiredFlag,
                // "False" included, falls to the required branch.
                pxCourseSelectTv.setText("选修课程");
                pxCourseSelectTv.setBackgroundResource(R.drawable.shape_yellow);
                pxCourseSelectTv.setTextColor(Color.parseColor("#fd9b2e"));
            } else {
                pxCourseSelectTv.setText("必修课程");
                pxCourseSelectTv.setBackgroundResource(R.drawable.shape_red);
                pxCourseSelectTv.setTextColor(Color.parseColor("#b2000c"));
            }
            // examId must parse as an int: a positive id means the course has an exam, while zero
            // or a negative id means none, so "0" takes the else branch.
            if (Integer.parseInt(data.getExamId()) > 0) {
                pxCourseExamTv.setText("有考试");
                pxCourseExamTv.setBackgroundResource(R.drawable.shape_blue);
                pxCourseExamTv.setTextColor(Color.parseColor("#4e95e5"));
                // With an exam, status "UnFinish" shows the go-to-exam button and hides
                // pxCourseExamLat, and any other status does the reverse; every branch sets both
                // views because a recycled row keeps the visibility left by its previous item.
                if (data.getStatus().equals("UnFinish")) {
                    goExamBtn.setVisibility(View.VISIBLE);
                    pxCourseExamLat.setVisibility(View.GONE);
                } else {
                    goExamBtn.setVisibility(View.GONE);
                    pxCourseExamLat.setVisibility(View.VISIBLE);
                }
            } else {
                goExamBtn.setVisibility(View.GONE);
                pxCourseExamTv.setText("无考试");
                pxCourseExamLat.setVisibility(View.GONE);
                pxCourseExamTv.setTextColor(Color.parseColor("#b2bac0"));
                pxCourseExamTv.setBackgroundResource(R.drawable.shape_gray);
            }
            //去考试
            goExamBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The exam opens only when browseScore contains "100": "100%" navigates with
                    // the examId string as ExamID, while "75%" gets the finish-the-course-first
                    // toast.
                    if(data.getBrowseScore()!=null&&data.getBrowseScore().contains("100")){
                        ARouter.getInstance().build("/examdetail/ExamDetailActivity")
                                .withString("ExamID", data.getExamId())
                                .navigation();
                    }else{
                        ToastUtils.showShortToast("请先学完本课程");
                    }
                }
            });
            // Listeners are reassigned on each bind, so a recycled row never fires for the
            // CourseInfo it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-out users go to the login route, and no course route is taken.
                    if (!User.getInstance().isLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity")
                                .navigation();
                        return;
                    }
                    // courseType must be non-null here because equals is called on it. SCORM,
                    // AICC, MP4 and MP3 types share the video player, and a type that matches no
                    // branch leaves the tap with no effect.
                    if (data.getCourseType().equals("JYScorm") || data.getCourseType().equals("JYAicc") || data.getCourseType().equals("Mp4") || data.getCourseType().equals("Mp3")) {
                        ARouter.getInstance().build("/video/PlayVideoActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if (data.getCourseType().equals("H5")) {
                        // The web-based routes also need onlineUrl, passed as COURSE_URL.
                        ARouter.getInstance().build("/video/H5CourseActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();

                    } else if ("H5RichCourse".equals(data.getCourseType()) || "VR".equals(data.getCourseType())) {
                        ARouter.getInstance().build("/video/RichMediaActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();

                    }
                    else if ("Office".equals(data.getCourseType())) {
                        ARouter.getInstance().build("/video/PlayPdfActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();

                    }
                     else if ("NativeRichCourse".equals(data.getCourseType())) {

                        // Unlike the other routes, this one sends COURSE_ID as an int, so courseId
                        // must be numeric or Integer.valueOf throws NumberFormatException.
                        ARouter.getInstance().build("/video/NewPlayCourseActivity")
                                .withInt("COURSE_ID", Integer.valueOf(data.getCourseId()))
                                .navigation();
                    }
                }
            });
        }
    }

}
