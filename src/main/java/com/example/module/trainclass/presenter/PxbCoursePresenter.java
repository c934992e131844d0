/*
 * Forwards course-list requests from the view to a PxbDataSource that it creates for itself. It
 * relays the data source's list, or its error type and message, to the view unchanged. The
 * presenter keeps no paging state, so the caller supplies every page and row count.
 */
package com.example.module.trainclass.presenter;

import com.example.module.trainclass.bean.CourseInfo;
import com.example.module.trainclass.contract.PxbCourseListContract;
import com.example.module.trainclass.listener.PxbInterface;
import com.example.module.trainclass.source.PxbDataSource;

import java.util.List;

public class PxbCoursePresenter implements PxbCourseListContract.Presenter {
    private PxbDataSource source;
    private PxbCourseListContract.View mView;

    /**
     * No method releases the view, so the presenter holds it for as long as the presenter itself
     * lives.
     */
    public PxbCoursePresenter(PxbCourseListContract.View view) {
        this.mView = view;
        source = new PxbDataSource();
    }

    @Override
    public void getPxbCourseList(int TrainingId, int Page, int Rows, String RequiredFlag) {
        // Each call starts a new request, and overlapping calls may answer in any order because
        // nothing matches responses to requests.
        source.getPxbCourseList(TrainingId, Page, Rows, RequiredFlag, new PxbInterface.GetPxbCourseListCallBack() {
            @Override
            public void loadCourseListSuccess(List<CourseInfo> list) {
                mView.loadCourseListSuccess(list);
            }

            @Override
            public void loadCourseListError(int type, String message) {
                mView.onError(type, message);
            }
        });
    }

    /**
     * Does nothing, so nothing loads until getPxbCourseList is called.
     */
    @Override
    public void start() {
    }
}
