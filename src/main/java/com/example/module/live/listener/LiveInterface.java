/*
 * Loads a page of live sessions by status and checks whether a user may watch a given live
 * session. Each call reports success, or an int code and a message, to its callback.
 */
package com.example.module.live.listener;

import com.example.module.home.data.bean.LiveInfo;

import java.util.List;

public interface LiveInterface {

    void getLiveList(String status, int page, int rows, LoadLiveListCallBack callBack);

    void getCheckCanSeeLive(String userid, String liveid, LoadCheckCanSeeLiveCallBack callBack);

    interface LoadLiveListCallBack {
        void loadLiveListSuccess(List<LiveInfo> list);

        void loadLiveListError(int code, String message);
    }

    interface LoadCheckCanSeeLiveCallBack {
        void loadCheckCanSeeSuccess();

        void loadCheckCanSeeError(int code, String message);
    }
}
