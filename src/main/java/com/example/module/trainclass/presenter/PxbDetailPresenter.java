/*
 * A presenter that forwards each view request to a PxbDataSource it creates itself, then relays
 * the callbacks. A successful sign-list load goes to loadSignInfoSuccess, a successful sign goes
 * to onSignSuccess, and each failure goes to onError with its type and message. No state is kept
 * between calls, and start does nothing.
 */
package com.example.module.trainclass.presenter;

import com.example.module.trainclass.bean.SignData;
import com.example.module.trainclass.contract.PxbDetailContract;
import com.example.module.trainclass.listener.PxbInterface;
import com.example.module.trainclass.source.PxbDataSource;

import java.util.List;

public class PxbDetailPresenter implements PxbDetailContract.Presenter {
    private PxbDataSource source;
    private PxbDetailContract.View mView;

    public PxbDetailPresenter(PxbDetailContract.View view) {
        this.mView = view;
        source = new PxbDataSource();
    }

    @Override
    public void getSignListInfo(int PxbId, boolean TodayFlag, int page, int rows) {
        // Paging arguments pass straight through, and the returned SignData list reaches the view
        // as received.
        source.getSignListInfo(PxbId, TodayFlag, page, rows, new PxbInterface.LoadSignInfoCallBack() {
            @Override
            public void loadSignInfoSuccess(List<SignData> list) {
                mView.loadSignInfoSuccess(list);
            }

            @Override
            public void loadSignInfoError(int type, String message) {
                mView.onError(type, message);
            }
        });
    }

    @Override
    public void onSign(int TrainingId, String SignType, double Longitude, double Latitude, String Position) {
        // Coordinates, position text and SignType are forwarded unchanged. A successful sign
        // carries no data, only the onSignSuccess notice.
        source.onSign(TrainingId, SignType, Longitude, Latitude, Position, new PxbInterface.OnSignCallBack() {
            @Override
            public void onSignSuccess() {
                mView.onSignSuccess();
            }

            @Override
            public void onSignError(int type, String message) {
                mView.onError(type, message);
            }
        });
    }

    @Override
    public void start() {
    }
}
