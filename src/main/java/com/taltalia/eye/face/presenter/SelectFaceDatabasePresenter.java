/*
 * Loads the list of face databases on one device and hands it to a selection view.
 * queryFaceDatabaseList looks up the device id through DeviceManager, asks the model for that
 * device's databases, and keeps the latest successful list in mFaceDatabaseList. That list is what
 * the view receives, whether the result was full or empty.
 */
package com.taltalia.eye.face.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.face.contract.SelectFaceDatabaseContract;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;

import java.util.ArrayList;
import java.util.List;

public class SelectFaceDatabasePresenter extends BasePresenter<SelectFaceDatabaseContract.Model, SelectFaceDatabaseContract.View> implements SelectFaceDatabaseContract.Presenter {
    /**
     * Replaced on each successful reply and passed to the view directly, so a null or empty result
     * still reaches the view as an empty list.
     */
    private List<QvFaceDatabase> mFaceDatabaseList = new ArrayList<>();

    public SelectFaceDatabasePresenter(SelectFaceDatabaseContract.Model model, SelectFaceDatabaseContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void queryFaceDatabaseList(String devId) {
        LogUtil.d("queryFaceDatabaseList onStart uId = " + devId);
        Device device = DeviceManager.getDevice(devId);
        // An unknown device id shows the not-found view and sends no query.
        if (device == null) {
            getV().showDeviceNoFoundView();
            return;
        }

        getM().queryFaceDatabaseList(device.parseQvDevice())
                .subscribe(new CustomObserver<QvResult<List<QvFaceDatabase>>>(this, false) {
                    @Override
                    public void onCustomNext(QvResult<List<QvFaceDatabase>> qvResult) {
                        super.onCustomNext(qvResult);
                        LogUtil.d("queryFaceDatabaseList onCustomNext ret = " + qvResult.getCode());
                        if (qvResult.getCode() == 0) {
                            List<QvFaceDatabase> result = qvResult.getResult();

                            // Cleared before the emptiness check so the view is never handed the
                            // previous reply's databases.
                            mFaceDatabaseList.clear();
                            if (result != null && result.size() > 0) {
                                mFaceDatabaseList.addAll(result);
                            } else {
                                if (isViewAttached()) {
                                    // An empty result still counts as success: the tip is shown
                                    // and the succeed view is then called with the empty list.
                                    getV().showMessage(R.string.face_database_empty_tip);
                                }
                            }

                            if (isViewAttached()) {
                                getV().showQueryFaceDatabaseSucceedView(mFaceDatabaseList);
                            }
                        } else {
                            // A nonzero code and a thrown error end the same way, with the same
                            // failure message and the same fail view.
                            if (isViewAttached()) {
                                getV().showMessage(R.string.face_query_face_database_fail);
                                getV().showQueryFaceDatabaseFailView();
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        LogUtil.e("queryFaceDatabaseList onCustomError e = " + e.getMessage());
                        if (isViewAttached()) {
                            getV().showMessage(R.string.face_query_face_database_fail);
                            getV().showQueryFaceDatabaseFailView();
                        }
                    }
                });
    }

}
