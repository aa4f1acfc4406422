/*
 * Ties together the model, view and presenter of the screen that picks a sample face from a face
 * database. The model reads a database's faces by page number and a single face's picture by
 * index, both as QvResult streams. The view shows each page as a refresh, as an appended page or
 * as a failure, and turns load-more on or off, while pictures reach the caller through a
 * LoadListener.
 */
package com.taltalia.eye.face.contract;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

import io.reactivex.Observable;
import com.taltalia.qvnet.device.entity.QvFaceInfo;

/**
 * Picking the sample face of a capture search from a face database.
 */
public interface SelectFacePictureContract {

    interface Model extends IModel {
        Observable<QvResult<List<QvFaceInfo>>> queryFaceInfoList(int pageNo, QvDevice device, int databaseIndex);

        Observable<QvResult<byte[]>> queryFacePicture(QvDevice device, int picIndex);
    }

    interface View extends IView {
        void initFaceInfoAdapter(List<QvFaceInfo> faceInfoList);

        void showQueryFaceInfoListSucceedView(boolean bRefresh, List<QvFaceInfo> qvFaceInfos);

        void showQueryFaceInfoListFailView();

        void setListLoadMoreEnable(boolean enable);

        void queryFacePicture(int picIndex, LoadListener<byte[], Integer> listener);

        void jumpToSelectFilterParamView();
    }

    interface Presenter extends IPresenter {
        void queryFaceInfoList(boolean bRefresh, Device device, int databaseIndex);

        void queryFacePicture(QvDevice device, int picId, LoadListener<byte[], Integer> listener);

        void dealConfirmSelectFaceSampleInfo(QvFaceInfo qvFaceInfo);
    }
}
