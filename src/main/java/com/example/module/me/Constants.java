/*
 * Holds the fixed request addresses, page links and string codes that the "me" module uses. Every
 * field of an interface is implicitly public static final, so each one is a compile-time constant
 * that needs no instance. MeFragment reads Guide to open a web page and AVATAR_HEAD to turn a
 * returned photo name into a full image address.
 */
package com.example.module.me;

public interface Constants {

    /**
     * The two literals are joined at compile time, so the result is still one constant string. The
     * entries from here through UpdateUserInfo end in a question mark, so a query string can be
     * appended to them directly.
     */
    String AddMessage = "https://portal.example/api/"+"/mobile/AddMessage?";
    String CommentType = "https://portal.example/api/"+"/mobile/CommentType?";
    String GetDegreeList = "https://portal.example/api/mobile/GetDegreeList?";
    String GetGradeList = "https://portal.example/api/mobile/GetGradeList?";
    String GetGroupList = "https://portal.example/api/mobile/GetGroupList?";

    String GetQuestionNaireQuestions = "https://portal.example/api/mobile/GetQuestionNaireQuestions?";
    String GET_QUESTION_NAIRES = "https://portal.example/api/mobile/GetQuestionNaires?";

    String InsertQuestionNaireResults = "https://portal.example/api/mobile/InsertQuestionNaireResults?";
    String LOGIN_OUT = "https://portal.example/api/LoginOut?";
    String SendMsg = "https://portal.example/api/mobile/SendMsg?";
    String UpdateMobile = "https://portal.example/api/mobile/UpdateMobile?";
    String UpdateUserInfo = "https://portal.example/api/mobile/UpdateUserInfo?";
    /**
     * These two are complete page addresses with their id already in the query, so they are opened
     * unchanged. MeFragment passes Guide to WebActivity as its "URL" extra.
     */
    String Question = "https://articles.example/article/padarticle.aspx?id=82";
    String Guide = "https://articles.example/article/padarticle.aspx?id=90";


    /*用户头像地址前缀*/
    String AVATAR_HEAD = "https://portal.example/Content/Upload/Image/User/";
    /*修改用户信息*/
    String UPDATE_USER_INFO = "https://portal.example/api/mobile/UpdateUserInfo";
    /*获取个人信息*/
    String GET_USER_INFO = "https://portal.example/api/mobile/GetUserInfo";
    /**
     * These endpoints, unlike the entries near the top, carry no trailing question mark.
     */
    String SET_USER_PASSWORD = "https://portal.example/api/mobile/SetUserPassword";
    String SET_USER_PHOTO = "https://portal.example/api/mobile/SetUserPhoto";
    String SET_USER_EMAIL = "https://portal.example/api/mobile/SetUserEmail";
    /**
     * Plain string codes for course types. Any comparison with them is by text, so spelling and
     * case must match exactly.
     */
    String COURSETYPE_OFFICE = "Office";
    String COURSETYPE_VR = "VR";
    String COURSETYPE_JYSCORM = "JYScorm";
    String COURSETYPE_H5 = "H5";
    String COURSETYPE_MP4 = "Mp4";
    String COURSETYPE_MP3 = "Mp3";
    String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";
    String COURSETYPE_RICH_COURSE = "H5RichCourse";
    String COURSETYPE_JYAICC = "JYAicc";

    /**
     * Status codes are stored as strings rather than ints. Their order here does not follow their
     * values.
     */
    String STATUS_COURSE = "2";
    String STATUS_GROUP = "3";
    String STATUS_STUDENT = "1";

    String GET_RANK_INFO_LIST = "https://portal.example/api/mobile/GetRankInfoList";
    String GET_USER_COURSE_INFO_LIST = "https://portal.example/api/mobile/GetUserCourseInfoList";

    /**
     * 我的创意接口
     */
    String ADD_MY_IDEO = "https://portal.example/api/AppIdeo/IdeoCreate";
    /**
     * Together with ADD_MY_IDEO, these cover delete, edit, detail and paged-list calls under the
     * AppIdeo path.
     */
    String DEL_MY_IDEO = "https://portal.example/api/AppIdeo/IdeoDelete";
    String EDIT_MY_IDEO = "https://portal.example/api/AppIdeo/IdeoEdit";
    String GET_MY_IDEO_DETAIL = "https://portal.example/api/AppIdeo/IdeoDetail";
    String GET_MY_IDEO_LIST = "https://portal.example/api/AppIdeo/MyIdeoPageList";
    /**
     * Attachment upload lives under a separate appmfile path, not under AppIdeo.
     */
    String UPLOAD_ATTACHMENT = "https://portal.example/api/appmfile/ToLead";
}
