package com.taltalia.eye.file.contract;

import com.taltalia.eye.file.entity.MediaGridItem;
import com.taltalia.eye.publico.entity.Mode;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/**
 * The album: the pictures and videos the app saved, browsed in a grid or edited (select, delete,
 * share, copy to the phone's gallery).
 */
public interface FileManageContract {

    interface Model extends IModel {
        /**
         * Every picture and video of the album folders, newest day first, numbered in sections
         * of one day.
         */
        Observable<List<MediaGridItem>> getFileList();

        /**
         * Copies the files into the phone's media store; true when all of them were copied.
         */
        Observable<Boolean> saveFilesToLocal(List<String> paths);
    }

    interface View extends IView {
        void showPhotoGridView(List<MediaGridItem> fileList);

        void showPhotoViewMode(Mode mode);

        void showSaveFileResultView(boolean isSuccess);

        void showTitleName(String titleName);
    }

    interface Presenter extends IPresenter {
        Mode getPhotoViewMode();

        void switchPhotoViewMode(Mode photoViewMode);

        void requestFileList();

        void deleteFiles(List<String> fileList);

        void saveFilesToLocal(List<String> fileList);
    }
}
