/*
 * Describes the face-list screen of one face database. The Model pages faces by database index,
 * fetches each face's picture and deletes a face by picture index. The View shows pages, loads
 * pictures through a LoadListener, offers camera or album for a new face, and opens or confirms
 * deletion of a face. The Presenter ties list queries, picture loads and deletes to a given
 * Device.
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
 * The faces of one face database: listed page by page with their pictures, added (camera or
 * album), opened and deleted.
 */
public interface FaceDatabaseDetailContract {

    interface Model extends IModel {
        Observable<QvResult<List<QvFaceInfo>>> queryFaceInfoList(int pageNo, QvDevice qvDevice, int databaseIndex);

        /**
         * The model deletes by picture index while the presenter and the view work with list
         * positions, so the position has to be mapped to the face's index.
         */
        Observable<Integer> deleteFaceInfo(QvDevice qvDevice, int picIndex);

        Observable<QvResult<byte[]>> queryFacePicture(QvDevice qvDevice, int picIndex);
    }

    interface View extends IView {
        void initFaceInfoAdapter(List<QvFaceInfo> faceInfoList);

        void showQueryFaceInfoListSucceedView(boolean bRefresh, List<QvFaceInfo> faceInfoList);

        void showQueryFaceInfoListFailView();

        void setListLoadMoreEnable(boolean enable);

        void queryFacePicture(int picId, LoadListener<byte[], Integer> listener);

        /**
         * The chooser leads to either jumpToPhotographView or jumpToAlbumView.
         */
        void showSelectPhotoDialog();

        void jumpToPhotographView();

        void jumpToAlbumView();

        void jumpToFaceDetailInfoView(QvFaceInfo faceInfo);

        /**
         * Deletion is confirmed in a dialog first, and the success view gets the same position so
         * the row can be removed.
         */
        void showDeleteFaceInfoDialog(int position);

        void showDeleteFaceInfoSucceedView(int position);
    }

    interface Presenter extends IPresenter {
        void queryFaceInfoList(boolean bRefresh, Device device, int databaseIndex);

        void queryFacePicture(Device device, int picIndex, LoadListener<byte[], Integer> listener);

        void deleteFaceInfo(Device device, int position);
    }
}
