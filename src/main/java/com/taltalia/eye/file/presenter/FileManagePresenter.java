/*
 * Drives the local file grid: it checks storage permission, loads the media list through the model
 * and shows it, deletes or saves selected files, and holds the current photo view mode. View calls
 * are guarded by isViewAttached, except the permission requests, which take the activity from
 * getV() directly. Subscriptions go into the presenter's disposable container. deleteFiles ends by
 * calling getFileList again, so the grid is rebuilt after files are removed.
 */
package com.taltalia.eye.file.presenter;

import android.util.Log;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.file.contract.FileManageContract;
import com.taltalia.eye.file.entity.MediaGridItem;
import com.taltalia.eye.publico.entity.Mode;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.yanzhenjie.permission.Action;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class FileManagePresenter extends BasePresenter<FileManageContract.Model, FileManageContract.View>
        implements FileManageContract.Presenter {

    public boolean isPermissionDeniedBack = false;
    /**
     * Set true in requestPermissionWithFilePage and cleared in the deleteFiles permission
     * callback.
     */
    public boolean isPermissionGranting = false;
    private Mode mode;

    public FileManagePresenter(FileManageContract.Model model,
                               FileManageContract.View rootView) {
        super(model, rootView);
        mode = Mode.Normal;
    }

    @Override
    public Mode getPhotoViewMode() {
        // setPhotoViewMode accepts null, so the getter falls back to Normal, stores it, and never
        // returns null.
        if (mode == null) {
            mode = Mode.Normal;
        }
        return mode;
    }

    @Override
    public void switchPhotoViewMode(Mode photoViewMode) {
        // The mode is stored before the view is told, so a getPhotoViewMode call made from
        // showPhotoViewMode already sees the new value.
        setPhotoViewMode(photoViewMode);
        if (isViewAttached()) {
            getV().showPhotoViewMode(photoViewMode);
        }
    }

    private void setPhotoViewMode(Mode photoViewMode) {
        this.mode = photoViewMode;
    }

    @Override
    public void requestFileList() {
        // getFileList runs only from the permission callback, so no loading indicator appears
        // until access is granted.
        QvPermissionUtils.externalStorage(getV().getActivity(), this::getFileList);
    }

    /**
     * 获取本地相册文件
     */
    private void getFileList() {
        if (isViewAttached()) {
            getV().showLoading();
        }
        // The model subscribes on the io scheduler; observeOn here moves onNext and onError to the
        // main thread before they touch the view.
        getM().getFileList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MediaGridItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable().add(d);
                    }

                    @Override
                    public void onNext(List<MediaGridItem> mediaGridItems) {
                        if (isViewAttached()) {
                            getV().hideLoading();
                            getV().showPhotoGridView(mediaGridItems);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only log and hide the loading indicator, and the grid keeps
                        // whatever it showed before.
                        LogUtil.e("requestFileList：e = " + e.getMessage());
                        if (isViewAttached()) {
                            getV().hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void deleteFiles(final List<String> fileList) {
        if (fileList == null || fileList.isEmpty()) {
            return;
        }
        QvPermissionUtils.externalStorage(getV().getActivity(), new QvPermissionUtils.CheckCallBack() {
            @Override
            public void onRequestSuccess() {
                //请求授权后清除标志
                isPermissionGranting = false;
                if (isViewAttached()) {
                    getV().showLoading();
                }
                // Deletion runs synchronously inside the permission callback. A false result from
                // delete is ignored, and an exception ends the loop, so later paths are not tried.
                try {
                    for (String path : fileList) {
                        File file = new File(path);
                        file.delete();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "delete file failed");
                }

                if (isViewAttached()) {
                    getV().showTitleName(getContext().getString(R.string.filemanager_menu) + "(0)");
                }
                // Reloading reads the folders again, so the grid shows whatever the deletion
                // actually left on disk.
                getFileList();
            }
        });
    }

    @Override
    public void saveFilesToLocal(List<String> fileList) {
        if (fileList == null || fileList.size() <= 0) {
            return;
        }
        // The model already delivers on the main thread, so no observeOn is needed here; onError
        // is shown to the view as a failed save.
        getM().saveFilesToLocal(fileList).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                getDisposable().add(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (isViewAttached()) {
                    getV().showSaveFileResultView(aBoolean);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("saveFilesToLocal：e = " + e.getMessage());
                if (isViewAttached()) {
                    getV().showSaveFileResultView(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void requestPermissionWithFilePage(final Action<List<String>> grantedAction) {
        isPermissionGranting = true;
        QvPermissionUtils.externalStorage(getV().getActivity(), this::requestFileList);
    }
}
