package com.taltalia.eye.file.contract;

import com.taltalia.eye.file.entity.MediaGridItem;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/**
 * One picture or video of the album at a time, with delete, share and copy to the gallery.
 */
public interface PhotoPagerContract {

    interface Model extends IModel {
        /**
         * Copies the file into the phone's media store (emits whether it worked).
         */
        Observable<Boolean> saveFileToLocal(String path);
    }

    interface View extends IView {
        void showPhotoPagerView(List<android.view.View> photoViewList);

        /**
         * The shown file is gone; the screen closes and tells its caller.
         */
        void showDeleteSucceed();
    }

    interface Presenter extends IPresenter {
        void loadPhotoPagerView(List<MediaGridItem> mediaGridItems);

        void deleteFile(String path);

        void saveFileToLocal(String path);
    }
}
