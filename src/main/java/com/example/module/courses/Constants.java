/*
 * Collects the course module's shared string constants. These are full request URLs, sort-field
 * values, completion-filter codes and course-type identifiers. As interface fields they are
 * implicitly public static final compile-time constants, so callers read them directly or by
 * implementing the interface. Nothing here has behaviour.
 */
package com.example.module.courses;

/**
 * Any class that implements this interface can use the constants without qualifying them.
 */
public interface Constants {

    //网络请求的地址

    public static final String GET_CHANNELINFO_LIST = "https://elearning.example/api/getChannelInfoList";
    /**
     * The article-list endpoint lives under the mobile path, unlike the channel URL just above it.
     */
    public static final String GET_ARTICLE_LIST = "https://elearning.example/api/mobile/getArticleInfoList";

    /**
     * Changing any URL here changes the request for every caller that uses the constant.
     */
    public static final String GET_COURSE_LIST = "https://elearning.example/api/mobile/GetCourseInfoList";

    /**
     * Separate endpoints return a course's play type and its detail.
     */
    public static final String GET_COURSE_TYPE = "https://elearning.example/api/mobile/GetCoursePlayType";
    public static final String GET_COURSE_DETAIL = "https://elearning.example/api/mobile/GetCourseDetail";




    ////课程标签
    public static final String COURSE_NEWEST="CreateDate";//最新的课程
    /**
     * The sort values are field names rather than display labels, so their exact spelling matters.
     */
    public static final String COURSE_HOTTEST="ClickCount";//最热的课程
    /**
     * This one sorts by comment score, next to creation date and click count above.
     */
    public static final String COURSE_BEST="CommentScore";//最好的课程



    //课程是否完成标签
    public static final String COURSE_FINISH="1";//完成的课程
    /**
     * The completion filter uses string codes "1", "0" and "2", not ints or booleans.
     */
    public static final String COURSE_UNFINISH="0";//未完成的课程
    /**
     * "2" is the widest filter and is neither finished nor unfinished.
     */
    public static final String COURSE_ALL="2";//全部课程




    //课程通道信息
    public static final String GET_CHANNEL_INFO_LIST = "https://elearning.example/api/mobile/GetChannelInfoList";
    /**
     * This URL differs from GET_CHANNELINFO_LIST at the top only by the /mobile/ segment and its
     * casing. The two name different endpoints and are not interchangeable.
     */
    public static final String GET_CHANNEL_GROUP_INFO_LIST = "https://elearning.example/api/mobile/GetCourseGroupInfoList";


    //更新用户课程状态
    public static final String UpdateUserCourse = "https://elearning.example/api/UpdateUserCourse";

    //网上报名
    public static final String BAOMING_COURSE="338";

    //富文本课程
    public static final String COURSETYPE_RICH_COURSE="H5RichCourse";

    //H5课程
    public static final String COURSETYPE_H5="H5";

    //VR课程
    public static final String COURSETYPE_VR="VR";

    //办公课程
    public static final String COURSETYPE_OFFICE="Office";

    //mp3课程
    public static final String COURSETYPE_MP3="Mp3";

    //mp4课程
    public static final String COURSETYPE_MP4="Mp4";

    //自研原生富文本课程
    public static final String COURSETYPE_NATIVE_RICH_COURSE="NativeRichCourse";


    //自研JY的scorm课程
    public static final String COURSETYPE_JYSCORM="JYScorm";

    //自研JYAICC课程
    public static final String COURSETYPE_JYAICC="JYAicc";

    //获取专题列表
    public static final String GET_SPECIAL_LIST = "https://elearning.example/api/appcourseinfo/GetSpecialCourseChannelList";

}
