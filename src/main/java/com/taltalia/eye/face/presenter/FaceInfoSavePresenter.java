/*
 * Backs the screen that adds or edits one face record. queryAddFacePicture rotates a chosen photo
 * on a new thread into an app cache path and, on the main thread, stores that path in
 * mFacePhotoPath. saveFaceInfo does nothing until that path is set. It reads each field from the
 * view, JPEG-encodes the photo, and sends both through QvDeviceCore.addFaceInfo.
 * queryFaceDatabasePicture shows a picture already stored on the device, and modifyFaceInfo sends
 * an edited record and switches the view's edit mode when the device accepts it.
 */
package com.taltalia.eye.face.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.eye.R;
import com.taltalia.eye.face.contract.FaceInfoSaveContract;
import com.taltalia.eye.face.model.FaceInfoSaveModel;
import com.taltalia.eye.face.view.FaceInfoSaveActivity;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.EmitterUtils;
import com.taltalia.eye.publico.util.SDCardUtils;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.QvImageUtils;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.taltalia.qvnet.device.entity.QvFaceSystemTime;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FaceInfoSavePresenter extends BasePresenter<FaceInfoSaveModel, FaceInfoSaveActivity> implements FaceInfoSaveContract.Presenter {
    /**
     * Set only in the onNext of queryAddFacePicture, on the main thread and only while a view is
     * attached. saveFaceInfo returns early while it is empty.
     */
    private String mFacePhotoPath;
    public FaceInfoSaveActivity mActivity;
    /**
     * Holds the JPEG bytes from the most recent save attempt and is overwritten on each call.
     */
    private byte[] image;

    public FaceInfoSavePresenter(FaceInfoSaveActivity activity) {
        super(new FaceInfoSaveModel(), activity);
        this.mActivity = activity;
    }

    @Override
    public void queryAddFacePicture(final String originPath) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    // The rotated copy goes under the app's internal cache directory plus the
                    // fixed AppConfig sub-path.
                    String facePhotoPath = SDCardUtils.getInternalCachePath(getContext()) + AppConfig.FACE_PHOTO_PATH;
                    // This runs on the thread from Schedulers.newThread(), and observeOn delivers
                    // the result to the observer below on the main thread.
                    String imagePath = QvImageUtils.amendRotatePhoto(originPath, true, facePhotoPath); //旋转图片
                    // An empty path from amendRotatePhoto becomes an error. onError shows a message,
                    // and a previously chosen photo path stays in use.
                    if (TextUtils.isEmpty(imagePath)) {
                        EmitterUtils.onError(emitter, "image is null");
                    } else {
                        emitter.onNext(imagePath);
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String facePhotoPath) {
                        // The path is stored only while a view is attached, so a result that
                        // arrives after the view is gone is dropped.
                        if (isViewAttached()) {
                            mFacePhotoPath = facePhotoPath;
                            getV().showAddFacePicture(facePhotoPath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getV().showMessage(R.string.add_failed);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void queryFaceDatabasePicture(Device device, int picIndex) {
        // The reply is delivered on the main thread. Failure codes and stream errors show nothing
        // to the user.
        getM().queryFacePicture(device.parseQvDevice(), picIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<QvResult<byte[]>>(this, false) {
                    @Override
                    public void onCustomNext(QvResult<byte[]> qvResult) {
                        super.onCustomNext(qvResult);
                        // Only code 0 shows the picture.
                        if (qvResult.getCode() == 0 && isViewAttached()) {
                            getV().showFaceDatabasePicture(qvResult.getResult());
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                    }
                });
    }

    @Override
    public void saveFaceInfo(Device device, int faceDatabaseIndex) {
        // If no photo has been prepared, the method returns with no message and no loading
        // indicator.
        if (TextUtils.isEmpty(mFacePhotoPath)) {
            return;
        }
        String nameText = getV().getName();
        // The name is checked before showLoading, so this early return needs no hideLoading.
        if (TextUtils.isEmpty(nameText)){
            getV().showMessage(R.string.face_info_save_name_no_empty);
            return;
        }
        // Loading is shown from here on. Both onNext and onError hide it, provided the view is
        // still attached.
        getV().showLoading();
        int genderInfo = getV().getGender();
        QvFaceSystemTime faceSystemTime = getV().birthday();
        String provinceText = getV().province();
        String cityText = getV().city();
        int idType = getV().IDType();
        String idNumberText = getV().IDNumber();
        String contactWayText = getV().contactWay();
        QvFaceInfo faceInfo = new QvFaceInfo();
        faceInfo.setName(nameText);
        faceInfo.setGender(genderInfo);
        faceInfo.setBirthday(faceSystemTime);
        faceInfo.setProvince(provinceText);
        faceInfo.setCity(cityText);
        faceInfo.setCertificateType(idType);
        faceInfo.setLicenseNo(idNumberText);
        faceInfo.setContact(contactWayText);
        // The bitmap is read from the rotated file in the cache path, not from the original photo,
        // and then compressed to JPEG.
        Bitmap bitmap = QvImageUtils.getBitmap(mFacePhotoPath);
        image = ConvertUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
        QvDeviceCore.getInstance().addFaceInfo(device.parseQvDevice(), faceDatabaseIndex, image, faceInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (isViewAttached()) {
                            getV().hideLoading();
                            // Code 0 closes the screen. Any other code is appended to the failure
                            // text, so a code of 3 shows the add_failed text followed by " : 3".
                            if (integer == 0) {
                                getV().showMessage(R.string.general_add_success);
                                getV().finish();
                            } else {
                                String tip = mContext.getString(R.string.add_failed) + " : " + integer;
                                getV().showMessage(tip);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getV().showMessage(R.string.add_failed);
                            getV().hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void modifyFaceInfo(Device device, int faceDatabaseIndex, QvFaceInfo faceInfo) {
        // Only the name is checked here; every other field is sent as the caller set it.
        if (TextUtils.isEmpty(faceInfo.getName())) {
            getV().showMessage(R.string.face_info_save_name_no_empty);
            return;
        }
        QvDeviceCore.getInstance().modifyFaceInfo(device.parseQvDevice(), faceDatabaseIndex, faceInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this) {
                    @Override
                    public void onCustomNext(Integer ret) {
                        super.onCustomNext(ret);
                        if (isViewAttached()) {
                            if (ret == 0) {
                                getV().showMessage(R.string.general_modify_success);
                                // Edit mode is set to 1 only when the device answers 0; any other
                                // answer or a stream error just shows the failure text.
                                getV().setEditMode(1);
                            } else {
                                getV().showMessage(R.string.modify_fail);
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        if (isViewAttached()) {
                            getV().showMessage(R.string.modify_fail);
                        }
                    }
                });
    }
}
