/*
 * Collects string constants for the home module: category codes, link target kinds, course type
 * names, a banner type and server endpoint URLs. Most URLs end in "?" or "?id=". GET_LINK,
 * GET_COURSE_INFO_LIST and GET_WEBINAR_LIST have no trailing separator, so any query added to them
 * needs its own "?". The two content URLs ending in "id=" form a complete request only once an id
 * value is appended.
 */
package com.example.module.home;

/**
 * Fields of an interface are implicitly public static final, so every value here is a compile-time
 * constant inlined by the classes that use it.
 */
public interface Constants {
    /**
     * Three category codes, used as plain strings and not as URLs.
     */
    String POLICIES_REGULATIONS="zcfg";

    String SCIENCE_HUMANITIES="kxrw";

    /**
     * The Link_ values name the kinds of target a link can open, each as a single word or a word
     * plus "List".
     */
    String BUSINESS_KNOWLEDGE="ywzs";
    /**讨论*/
    String DISCUSS_LIST="https://learning.example/api/mobile/DiscussList?";
    /**添加评论*/
    String ADD_DISCUSS="https://learning.example/api/mobile/AddDiscuss?";
    /**获取首页消息*/
    String GET_MESSAGE_CENTER ="https://learning.example/api/mobile/GetMessageCenter?";
    /**获取历史记录*/
    String GET_HISTORY_COURSE ="https://learning.example/api/mobile/GetHistoryCourse?";
    /**获取link信息*/
    String GET_LINK="https://learning.example/api/mobile/GetLink";
    /**课程*/
    String Link_Course="Course";
    /**课程列表*/
    String Link_CourseList="CourseList";
    /**话题*/
    String Link_Topic="Topic";
    /**话题列表*/
    String Link_TopicList="TopicList";
    /**文章*/
    String Link_Article="Article";
    /**文章列表*/
    String Link_ArticleList="ArticleList";
    /**考试*/
    String Link_Exam="Exam";
    /**考试列表*/
    String Link_ExamList="ExamList";
    /**书籍*/
    String Link_Book="Book";
    /**书籍列表*/
    String Link_BookList="BookList";
    /**公用*/
    String Link_Common="Common";
    /**课程类型*/
    String COURSETYPE_RICH_COURSE="H5RichCourse";
    /**课程类型*/
    String COURSETYPE_H5="H5";
    /**课程类型*/
    String COURSETYPE_MP3="Mp3";
    /**课程类型*/
    String COURSETYPE_MP4="Mp4";
    /**课程类型*/
    String COURSETYPE_OFFICE="Office";
    /**课程类型*/
    String COURSETYPE_VR="VR";
    /**课程类型*/
    String COURSETYPE_NATIVE_RICH_COURSE="NativeRichCourse";
    /**课程类型*/
    String COURSETYPE_JYAICC="JYAicc";
    /**课程类型*/
    String COURSETYPE_JYSCORM="JYScorm";
    /**获取书籍列表*/
    String GET_BOOK_LIST="https://learning.example/api/mobile/GetBookInfoList?";
    /**获取书籍分类*/
    String PagelectCategoryByType="https://learning.example/api/mobile/selectCategoryByType?";
    /**获取通知公告列表*/
    String GET_NOTICE_LIST="https://learning.example/api/mobile/GetNoticeInfoList?";
    /**通知公告内容*/
    String Get_NoticeInfoContent="https://learning.example/api/mobile/GetNoticeInfoContent?id=";
    /**获取文章列表*/
    String GET_ARTICLE_LIST="https://learning.example/api//mobile/GetArticleInfoList?";
    /**文章内容*/
    String GET_ARTICLEDETAIL="https://learning.example/api//mobile/GetArticleDetail?id=";
    /**获取培训班班级列表*/
    String GET_TRAIN_LIST="https://learning.example/api//mobile/GetTrainingClass?";
    /**获取线上培训课程*/
    String GET_COURSE_INFO_LIST="https://learning.example/api/mobile/GetCourseInfoList";
    /**获取webinar列表*/
    String GET_WEBINAR_LIST="https://learning.example/api/AppLiveTelecast/GetWebInarList";
    /**Banner类型*/
    String BANNER_TYPE_VIDEO="bannerVideo";
}
