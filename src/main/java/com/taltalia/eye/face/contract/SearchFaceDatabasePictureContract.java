/*
 * Describes a screen for picking a sample face from a face database. The Model pages faces
 * filtered by a keyword and fetches face pictures. The View shows pages, toggles load-more and
 * loads each picture through a LoadListener. Confirming a face hands it to
 * dealConfirmSelectFaceSampleInfo, and the View then moves on to the capture-search filter screen.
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
 * Picking the sample face of a capture search by name within a face database.
 */
public interface SearchFaceDatabasePictureContract {

    interface Model extends IModel {
        /**
         * groupIndex picks the face database and keyword filters it; the presenter passes the name
         * typed as this keyword.
         */
        Observable<QvResult<List<QvFaceInfo>>> queryFaceInfoList(int pageNo, QvDevice device, int groupIndex, String keyword);

        Observable<QvResult<byte[]>> queryFacePicture(QvDevice device, int facePicId);
    }

    interface View extends IView {
        void initFaceInfoAdapter(List<QvFaceInfo> faceInfoList);

        void showQueryFaceInfoListSucceedView(boolean bRefresh, List<QvFaceInfo> faceInfoList);

        void showQueryFaceInfoListFailView();

        void setListLoadMoreEnable(boolean bEnable);

        /**
         * The view requests pictures by list index, while the presenter and model take a face
         * picture id.
         */
        void queryFacePicture(int index, LoadListener<byte[], Integer> loadListener);

        void jumpToSelectFilterParamView();
    }

    interface Presenter extends IPresenter {
        void queryFaceInfoList(boolean bRefresh, Device device, int databaseIndex, String name);

        void queryFacePicture(QvDevice device, int picId, LoadListener<byte[], Integer> listener);

        void dealConfirmSelectFaceSampleInfo(QvFaceInfo qvFaceInfo);
    }
}
