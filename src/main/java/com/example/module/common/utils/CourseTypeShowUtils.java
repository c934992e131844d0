/*
 * Maps a course's type string, compared against Constants, to a label for list rows and to the
 * ARouter path of the screen that plays it. Both methods call equals on the constant, so a null
 * type falls through to the last branch rather than throwing. A type matching no branch in
 * showTypeGoto opens nothing.
 */
package com.example.module.common.utils;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.Constants;
import com.example.module.common.bean.CourseInfoBean;

public class CourseTypeShowUtils {

    /**
     * 列表项上显示课程类型和时长
     */
    public static void showType(TextView typeTv, TextView durationTv, ImageView typeIv, CourseInfoBean data) {
        String type = data.getCourseType();
        String name;
        if (Constants.COURSETYPE_MP3.equals(type)) {
            name = "音频";
        } else if (Constants.COURSETYPE_H5.equals(type)) {
            name = "H5";
        } else if (Constants.COURSETYPE_VR.equals(type)) {
            name = "VR";
        } else if (Constants.COURSETYPE_OFFICE.equals(type)) {
            name = "文档";
        } else if (Constants.COURSETYPE_RICH_COURSE.equals(type) || Constants.COURSETYPE_NATIVE_RICH_COURSE.equals(type)) {
            name = "富媒体";
        } else {
            name = "视频";
        }
        typeTv.setText(name);
        // The duration is shown exactly as the bean supplies it, without formatting.
        durationTv.setText(data.getDuration());
    }

    /**
     * 按课程类型打开对应的播放页面
     */
    public static void showTypeGoto(CourseInfoBean data) {
        String type = data.getCourseType();
        // JYSCORM, JYAICC, MP4 and MP3 all open the video screen, with the id passed as a string
        // extra.
        if (Constants.COURSETYPE_JYSCORM.equals(type) || Constants.COURSETYPE_JYAICC.equals(type)
                || Constants.COURSETYPE_MP4.equals(type) || Constants.COURSETYPE_MP3.equals(type)) {
            ARouter.getInstance().build("/video/PlayVideoActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .navigation();
        } else if (Constants.COURSETYPE_H5.equals(type)) {
            ARouter.getInstance().build("/video/H5CourseActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .withCharSequence("COURSE_URL", data.getOnlineUrl())
                    .navigation();
        } else if (Constants.COURSETYPE_RICH_COURSE.equals(type) || Constants.COURSETYPE_VR.equals(type)) {
            ARouter.getInstance().build("/video/RichMediaActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .withCharSequence("COURSE_URL", data.getOnlineUrl())
                    .navigation();
        } else if (Constants.COURSETYPE_OFFICE.equals(type)) {
            ARouter.getInstance().build("/video/PlayPdfActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .navigation();
        } else if (Constants.COURSETYPE_NATIVE_RICH_COURSE.equals(type)) {
            // This route takes the id as an int, so a non-numeric course id throws
            // NumberFormatException here.
            ARouter.getInstance().build("/video/NewPlayCourseActivity")
                    .withInt("COURSE_ID", Integer.valueOf(data.getCourseId()))
                    .navigation();
        }
    }
}
