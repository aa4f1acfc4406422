/*
 * Describes the list of a recorder's face databases. The Presenter takes a device id, and the
 * Model queries with a QvDevice. The View can show a device that was not found, the list, or a
 * failed query. From a picked database it can go either to choosing a face picture or to searching
 * faces by name.
 */
package com.taltalia.eye.face.contract;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/**
 * The face databases of a recorder, to pick one for a capture search by sample face.
 */
public interface SelectFaceDatabaseContract {

    interface Model extends IModel {
        Observable<QvResult<List<QvFaceDatabase>>> queryFaceDatabaseList(QvDevice device);
    }

    interface View extends IView {
        void showDeviceNoFoundView();

        void initFaceDatabaseAdapter(List<QvFaceDatabase> qvFaceDatabases);

        void showQueryFaceDatabaseSucceedView(List<QvFaceDatabase> qvFaceDatabases);

        void showQueryFaceDatabaseFailView();

        void jumpToSelectFacePictureView(String uid, QvFaceDatabase qvFaceDatabase);

        void jumpToSearchFaceDatabasePictureView(String uid, QvFaceDatabase qvFaceDatabase);
    }

    interface Presenter extends IPresenter {
        /**
         * Takes a string id; the view has a separate state for when no device is found.
         */
        void queryFaceDatabaseList(String devId);
    }
}
