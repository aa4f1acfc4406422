/*
 * Declares the MVP roles for listing and deleting a device's face databases. The Presenter works
 * from a device id string while the Model takes a QvDevice, and query results come back wrapped in
 * QvResult.
 */
package com.taltalia.eye.face.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;

import io.reactivex.Observable;

import java.util.List;

/**
 * 人脸库列表Contract
 */

public interface FaceDatabaseManageContract {

    interface View extends IView {
        void showDeviceNoFoundView();
        void showQueryFaceDatabaseFailView();
        void showQueryFaceDatabaseSucceedView(List<QvFaceDatabase> faceDatabaseList);
        void initFaceDatabaseAdapter(List<QvFaceDatabase> faceDatabaseList);
        void showAddFaceDatabaseDialog();
        void jumpToAddFaceDatabaseView();
        /**
         * Takes a list position, while the delete and modify steps receive the QvFaceDatabase
         * itself.
         */
        void showModifyOrDeleteFaceDatabaseDialog(final int pos);
        void showDeleteFaceDatabaseDialog(final QvFaceDatabase faceDatabase);
        void jumpToModifyFaceDatabaseView(final QvFaceDatabase faceDatabase);
        void jumpToFaceDatabaseDetailView(String devId, QvFaceDatabase faceDatabase);
    }

    interface Presenter extends IPresenter {
        void queryFaceDatabaseList(final String devId);
        void checkIfFaceDatabaseHasNumLimit();
        void deleteFaceDatabase(String devId, int faceDatabaseID);
    }

    interface Model extends IModel {
        Observable<QvResult<List<QvFaceDatabase>>> queryFaceDatabaseList(QvDevice device);
        /**
         * Unlike the query, deletion yields a bare Integer rather than a QvResult.
         */
        Observable<Integer> deleteFaceDatabase(QvDevice device, int faceDatabaseID);
    }
}
