/*
 * Declares the training-class data operations, with one callback interface for each operation.
 * Every operation takes its own callback and reports through either its success method or its
 * error method, which receives an int type and a message. PxbDataSource implements these
 * operations, and PxbCoursePresenter uses getPxbCourseList through its callback.
 */
package com.example.module.trainclass.listener;

import com.example.module.trainclass.bean.CourseInfo;
import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.bean.SignData;

import java.util.List;

public interface PxbInterface {

    /**
     * Receives the class details parsed from the response's Data object.
     */
    interface LoadPxbDetailCallBack {
        void loadDetailsInfoSuccess(PxbInfo trianingInfo);

        /**
         * In PxbDataSource, type is -1 with a fixed network message when the request fails.
         * Otherwise it is the server's non-1 Type value together with the server's Message.
         */
        void loadDetailsInfoError(int type, String message);
    }

    /**
     * 学生预备上课回调
     */
    interface OnStudentUpCallBack {
        /**
         * 预备上课成功
         */
        void onStudentUpSuccess();

        /**
         * 预备上课失败
         */
        void onStudentUpError(int type, String message);
    }

    /**
     * 学生放弃上课回调
     */
    interface OnStudentDownCallBack {
        /**
         * 放弃上课成功
         */
        void onStudentDownSuccess();

        /**
         * 放弃上课失败
         */
        void onStudentDownError(int type, String message);
    }

    /**
     * 培训班培训安排签到签退回调
     */
    interface OnSignCallBack {
        /**
         * 签到签退成功
         */
        void onSignSuccess();

        /**
         * 签到签退失败
         */
        void onSignError(int type, String message);
    }

    /**
     * 培训班签到签退列表回调
     */
    interface LoadSignInfoCallBack {
        /**
         * 签到签退列表数据获取成功
         */
        void loadSignInfoSuccess(List<SignData> list);

        /**
         * 签到签退列表数据获取失败
         */
        void loadSignInfoError(int type, String message);
    }

    /**
     * 获取培训班课程信息回调
     */
    interface GetPxbCourseListCallBack {
        void loadCourseListSuccess(List<CourseInfo> list);

        /**
         * The type here follows the same rules as the other error callbacks: -1 for a transport
         * failure, otherwise the server's Type.
         */
        void loadCourseListError(int type, String message);
    }

    /**
     * PxbDataSource sends PxbId to the server under the key Id.
     */
    void getPxbDetailInfo(int PxbId, LoadPxbDetailCallBack callBack);

    /**
     * @param TodayFlag 是否只显示今天的签到记录(true只显示今日，false全部)
     */
    void getSignListInfo(int PxbId, boolean TodayFlag, int page, int rows, LoadSignInfoCallBack callBack);

    /**
     * 学生预备上课
     */
    void onStudentUp(int PxbId, OnStudentUpCallBack callBack);

    /**
     * 学生上课放弃
     */
    void onStudentDown(int PxbId, OnStudentDownCallBack callBack);

    /**
     * 培训安排签到签退
     */
    void onSign(int TrainingId, String SignType, double Longitude, double Latitude, String Position, OnSignCallBack callBack);

    /**
     * 培训班课程安排信息
     */
    void getPxbCourseList(int TrainingId, int Page, int Rows, String RequiredFlag, GetPxbCourseListCallBack callBack);

}
