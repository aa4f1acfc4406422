/*
 * Describes the screen of captures found by a search the recorder has already run. The Model
 * fetches one page at a time and the picture bytes of each capture. The View gets each page,
 * toggles load-more, and asks for pictures item by item through a LoadListener. The Presenter
 * refreshes or extends the list and passes picture requests on for a given device.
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
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;

/**
 * The face captures a search by sample found, page by page, with their pictures.
 */
public interface FaceCaptureListContract {

    interface Model extends IModel {
        /**
         * One page (pageNo from 0) of the captures of the last search.
         */
        Observable<QvResult<List<QvFaceSearchPictureInfoEx>>> getFaceCaptureList(int pageNo);

        /**
         * The picture is fetched from the device using the capture's own info, with the result
         * wrapped in QvResult.
         */
        Observable<QvResult<byte[]>> queryFaceCapturePicture(QvDevice qvDevice, QvFaceSearchPictureInfoEx facePicParam);
    }

    interface View extends IView {
        void initFaceInfoAdapter(List<QvFaceSearchPictureInfoEx> faceCaptureInfoList);

        void showQueryFaceCaptureListView(boolean bRefresh, List<QvFaceSearchPictureInfoEx> faceCaptureInfoList);

        void showQueryFaceCaptureListFailView();

        /**
         * Lets the presenter switch load-more off, for example when a page comes back short.
         */
        void setListLoadMoreEnable(boolean enable);

        /**
         * Picture loading is started from the view per item, with the listener carrying either
         * bytes or an Integer.
         */
        void queryFaceCapturePicture(QvFaceSearchPictureInfoEx facePicParam, LoadListener<byte[], Integer> listener);

        void jumpToFaceCapturePlaybackView(int position);
    }

    interface Presenter extends IPresenter {
        void getFaceCaptureList(boolean refresh);

        void queryFaceCapturePicture(Device device, QvFaceSearchPictureInfoEx faceCaptureInfoEx, LoadListener<byte[], Integer> loadListener);
    }
}
