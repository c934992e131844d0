/*
 * Groups the course-detail callback that the players and the document activity implement.
 */
package com.example.module_video.callback;

import com.example.module_video.bean.CourseInfo;

public interface ChnnelCallBack {

    interface CourseDetailCallBack {
        void onCourseDetail(CourseInfo courseInfo);
    }
}
