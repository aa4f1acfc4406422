package com.taltalia.eye.face.contract;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import io.reactivex.Observable;

/**
 * Adding a face database to a recorder, or changing its name and match similarity.
 */
public interface AddFaceDatabaseContract {

    interface Model extends IModel {
        Observable<Integer> addFaceDatabase(QvDevice qvDevice, QvFaceDatabase databaseInfo);

        Observable<Integer> modifyFaceDatabase(QvDevice qvDevice, QvFaceDatabase databaseInfo);
    }

    interface View extends IView {
        void showAddFaceDatabaseSucceedView();

        void showModifyFaceDatabaseSucceedView();
    }

    interface Presenter extends IPresenter {
        /**
         * @param similarity the match threshold as typed (percent)
         */
        void addFaceDatabase(Device device, String databaseName, String similarity);

        void modifyFaceDatabase(Device device, QvFaceDatabase faceDatabase);
    }
}
