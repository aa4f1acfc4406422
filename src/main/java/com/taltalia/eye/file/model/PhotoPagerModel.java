/*
 * Saves one file to the device media store off the main thread and delivers the boolean result on
 * the main thread as a single-value Observable.
 */
package com.taltalia.eye.file.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.file.contract.PhotoPagerContract;
import com.taltalia.eye.publico.App;
import com.taltalia.qvlib.util.QvMediaStoreUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PhotoPagerModel extends BaseModel implements PhotoPagerContract.Model {

    @Override
    public Observable<Boolean> saveFileToLocal(final String path) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                File file = new File(path);
                // A false return arrives as a normal onNext(false); only an exception thrown here
                // reaches the subscriber's onError.
                boolean isSuccess = QvMediaStoreUtil.SaveFile(App.getInstance(), file);
                e.onNext(isSuccess);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
