/*
 * Lists and deletes the face databases of a device looked up by uid through DeviceManager.
 * mFaceDatabaseList holds what was last shown. A successful query replaces it with the reply, and
 * an empty reply also prompts the user to add a database. checkIfFaceDatabaseHasNumLimit decides
 * from the size of that list whether adding is allowed, so it depends on an earlier query or
 * delete. After the device confirms a delete, the list is rebuilt from FaceDatabaseManager instead
 * of being queried again.
 */
package com.taltalia.eye.face.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.face.contract.FaceDatabaseManageContract;
import com.taltalia.eye.face.manager.FaceDatabaseManager;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;

import java.util.ArrayList;
import java.util.List;

public class FaceDatabaseManagePresenter extends BasePresenter<FaceDatabaseManageContract.Model, FaceDatabaseManageContract.View> implements FaceDatabaseManageContract.Presenter {
    /**
     * The last list passed to showQueryFaceDatabaseSucceedView. checkIfFaceDatabaseHasNumLimit
     * reads its size.
     */
    private List<QvFaceDatabase> mFaceDatabaseList;

    public FaceDatabaseManagePresenter(FaceDatabaseManageContract.Model model, FaceDatabaseManageContract.View rootView) {
        super(model, rootView);
        this.mFaceDatabaseList = new ArrayList<>();
    }

    @Override
    public void queryFaceDatabaseList(String uid) {
        LogUtil.d("queryFaceDatabaseList onStart uId = " + uid);
        // The device is looked up on every call. If it is not found, the view shows the not-found
        // state and no request is sent.
        Device devRaw = DeviceManager.getDevice(uid);
        if (devRaw == null) {
            getV().showDeviceNoFoundView();
            return;
        }
        getM().queryFaceDatabaseList(devRaw.parseQvDevice())
                .subscribe(new CustomObserver<QvResult<List<QvFaceDatabase>>>(this, false) {
                    @Override
                    public void onCustomNext(QvResult<List<QvFaceDatabase>> qvResult) {
                        super.onCustomNext(qvResult);
                        LogUtil.d("queryFaceDatabaseList onCustomNext ret = " + qvResult.getCode());
                        if (qvResult.getCode() == 0) {
                            List<QvFaceDatabase> list = qvResult.getResult();
                            // The list is cleared on any success code, so an empty or null reply
                            // leaves it empty.
                            mFaceDatabaseList.clear();
                            if (list != null && list.size() > 0) {
                                mFaceDatabaseList.addAll(list);
                            } else if (isViewAttached()) {
                                // When no databases come back, the add dialog opens and the empty
                                // list is still passed to the view below.
                                getV().showAddFaceDatabaseDialog();
                            }
                            if (isViewAttached()) {
                                getV().showQueryFaceDatabaseSucceedView(mFaceDatabaseList);
                            }
                        } else {
                            // A failure code keeps the previous list.
                            if (isViewAttached()) {
                                getV().showMessage(R.string.face_query_face_database_fail);
                                getV().showQueryFaceDatabaseFailView();
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        LogUtil.d("queryFaceDatabaseList onCustomError e = " + e.getMessage());
                        if (isViewAttached()) {
                            getV().showMessage(R.string.face_query_face_database_fail);
                            getV().showQueryFaceDatabaseFailView();
                        }
                    }
                });
    }

    @Override
    public void checkIfFaceDatabaseHasNumLimit() {
        // Fewer than 4 entries open the add screen; 4 or more show the limit tip. For example, 3
        // databases lead to the jump and 4 to the tip. Before any successful query the list is
        // empty, so the jump is taken.
        if (mFaceDatabaseList.size() < 4) {
            if (isViewAttached()) {
                getV().jumpToAddFaceDatabaseView();
            }
        } else {
            if (isViewAttached()) {
                getV().showMessage(R.string.face_face_database_num_limit_tip);
            }
        }
    }

    @Override
    public void deleteFaceDatabase(String uId, final int databaseIndex) {
        Device devRaw = DeviceManager.getDevice(uId);
        if (devRaw == null) {
            getV().showDeviceNoFoundView();
            return;
        }
        getM().deleteFaceDatabase(devRaw.parseQvDevice(), databaseIndex)
                .subscribe(new CustomObserver<Integer>(this) {
                    @Override
                    public void onCustomNext(Integer ret) {
                        super.onCustomNext(ret);
                        LogUtil.d("deleteFaceDatabase onCustomNext ret = " + ret);
                        if (ret == 0) {
                            // FaceDatabaseManager is updated by index even when no view is
                            // attached.
                            FaceDatabaseManager.deleteFaceDatabase(databaseIndex);
                            if (isViewAttached()) {
                                getV().showMessage(R.string.face_delete_face_database_succeed);
                                // The presenter list is refilled from FaceDatabaseManager only
                                // while a view is attached, since this refill happens inside the
                                // attached check.
                                mFaceDatabaseList.clear();
                                mFaceDatabaseList.addAll(FaceDatabaseManager.getFaceDatabaseList());
                                getV().showQueryFaceDatabaseSucceedView(mFaceDatabaseList);
                            }
                        } else {
                            if (isViewAttached()) {
                                // A non-zero reply changes neither FaceDatabaseManager nor the
                                // list.
                                getV().showMessage(R.string.face_delete_face_database_fail);
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        LogUtil.d("deleteFaceDatabase onCustomError e = " + e.getMessage());
                        if (isViewAttached()) {
                            getV().showMessage(R.string.face_delete_face_database_fail);
                        }
                    }
                });
    }

}
