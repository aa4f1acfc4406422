package com.taltalia.eye.face.contract;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureParam;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.Date;

import io.reactivex.Observable;

/**
 * The filter of a capture search by sample face: channels, time span, similarity.
 */
public interface SelectFaceCaptureParamContract {

    interface Model extends IModel {
        /**
         * Starts the search on the recorder; emits whether it found captures.
         */
        Observable<Boolean> searchFaceCaptureBySample(QvDevice device, QvFaceSearchPictureParam param);
    }

    interface View extends IView {
        void showStartTimeView(Date date);

        void showEndTimeView(Date date);

        void showSelectChannelDialog();

        void showSelectTimeDialog(Date date);

        void showSearchFaceCaptureSucceedView();
    }

    interface Presenter extends IPresenter {
        void searchFaceCaptureBySample(Device device, QvFaceSearchPictureParam faceSearchParam);
    }
}
