/*
 * Validates the search-by-picture parameters the user entered and, if they pass, asks the model to
 * search a device's face captures with them. checkInputValid runs its checks in a fixed order and
 * shows the message for the first failure only. searchFaceCaptureBySample reports the model's
 * Boolean reply as either a success view or an empty-data message, and reports an error as a
 * general query failure.
 */
package com.taltalia.eye.face.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.face.contract.SelectFaceCaptureParamContract;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureParam;

/**
 * 以图搜图条件设置页面Presenter
 */
public class SelectFaceCaptureParamPresenter extends BasePresenter<SelectFaceCaptureParamContract.Model, SelectFaceCaptureParamContract.View> implements SelectFaceCaptureParamContract.Presenter {

    public SelectFaceCaptureParamPresenter(SelectFaceCaptureParamContract.Model model, SelectFaceCaptureParamContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void searchFaceCaptureBySample(Device device, QvFaceSearchPictureParam faceSearchParam) {
        // Nothing is sent to the model when validation fails, because the failing check has
        // already shown its message.
        if (!checkInputValid(faceSearchParam))
            return;

        getM().searchFaceCaptureBySample(device.parseQvDevice(), faceSearchParam)
                .subscribe(new CustomObserver<Boolean>(this) {
                    @Override
                    public void onCustomNext(Boolean getData) {
                        super.onCustomNext(getData);
                        // A false reply is reported as an empty result rather than as a failure.
                        // Errors arrive only through onCustomError.
                        if (getData) {
                            if (isViewAttached())
                                getV().showSearchFaceCaptureSucceedView();
                        } else {
                            if (isViewAttached())
                                getV().showMessage(R.string.face_search_data_empty);
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        if (isViewAttached())
                            getV().showMessage(R.string.general_query_fail);
                    }
                });

    }

    private boolean checkInputValid(QvFaceSearchPictureParam faceSearchParam) {
        if (faceSearchParam.getChNoList().size() <= 0) {
            getV().showMessage(R.string.selector_dev_first);
            return false;
        }

        // Similarity must lie in 0 to 100 inclusive. A value of -1 and a value of 101 both fail,
        // each with its own message, while 100 passes.
        if (faceSearchParam.getSimilarity() < 0) {
            getV().showMessage(R.string.face_input_similarity);
            return false;
        }

        if (faceSearchParam.getSimilarity() > 100) {
            getV().showMessage(R.string.face_input_similarity_valid);
            return false;
        }

        // Max count must lie in 1 to 512. A negative value gets one message, while 0 or 513 gets
        // the range message.
        if (faceSearchParam.getMaxCount() < 0) {
            getV().showMessage(R.string.face_input_most_amount);
            return false;
        }

        if (faceSearchParam.getMaxCount() == 0 || faceSearchParam.getMaxCount() > 512) {
            getV().showMessage(R.string.face_input_most_amount_valid);
            return false;
        }

        // The network is checked last, so input errors are still reported while offline.
        if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
            getV().showMessage(R.string.net_error);
            return false;
        }

        return true;
    }

}
