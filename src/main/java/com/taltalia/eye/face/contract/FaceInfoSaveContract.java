package com.taltalia.eye.face.contract;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.taltalia.qvnet.device.entity.QvFaceSystemTime;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import io.reactivex.Observable;

/**
 * A face of a face database: its picture and person data, added or changed.
 */
public interface FaceInfoSaveContract {

    interface Model extends IModel {
        Observable<QvResult<byte[]>> queryFacePicture(QvDevice qvDevice, int picIndex);
    }

    interface View extends IView {
        void showFaceInfoView();

        /**
         * 1 adding a face, 2 changing one.
         */
        void setEditMode(int editMode);

        String getName();

        String contactWay();

        /**
         * 1 male, 2 female.
         */
        int getGender();

        String province();

        int IDType();

        String IDNumber();

        String city();

        QvFaceSystemTime birthday();

        void showAddFacePicture(String photoPath);

        void showFaceDatabasePicture(byte[] facePicture);

        void showGenderSelectPopWindow();

        void showSelectCertificateTypePopupWindow();

        void finish();
    }

    interface Presenter extends IPresenter {
        /**
         * Prepares the picture at originPath (camera or album) for a new face.
         */
        void queryAddFacePicture(String originPath);

        void queryFaceDatabasePicture(Device device, int picIndex);

        void saveFaceInfo(Device device, int faceDatabaseIndex);

        void modifyFaceInfo(Device device, int faceDatabaseIndex, QvFaceInfo faceInfo);
    }
}
