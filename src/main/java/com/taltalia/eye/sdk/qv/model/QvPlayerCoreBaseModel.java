package com.taltalia.eye.sdk.qv.model;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.sdk.qv.contract.QvPlayerCoreBaseContract;
import com.velvelix.mvpart.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Model base of the screens that play through a player core (the core itself lives in the
 * presenter).
 */
public class QvPlayerCoreBaseModel extends BaseModel implements QvPlayerCoreBaseContract.Model {

    @Override
    public Observable<Integer> switchAudio(QvPlayerCore pc, boolean open) {
        return Observable.fromCallable(() -> {
            if (open) {
                pc.startListen();
            } else {
                pc.stopListen();
            }
            return 0;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
