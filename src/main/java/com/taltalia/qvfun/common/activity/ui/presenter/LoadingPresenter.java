package com.taltalia.qvfun.common.activity.ui.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.qvfun.common.activity.ui.contract.LoadingContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Goes on once the user is logged in, or after {@link #TIME_OUT} seconds without a login.
 */
public class LoadingPresenter extends BasePresenter<LoadingContract.Model, LoadingContract.View>
        implements LoadingContract.Presenter {
    private static final int TIME_OUT = 10;
    private Disposable timeoutDisposable;
    private boolean isLogin;
    private boolean isStart;

    public LoadingPresenter(LoadingContract.Model model, LoadingContract.View view) {
        super(model, view);
        isLogin = AppVariate.isLoginSuccess();
    }

    @Override
    public void start() {
        // start runs again on every onStart (after the permission check); one timer is enough.
        if (timeoutDisposable == null) {
            timeoutDisposable = Observable.timer(TIME_OUT, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> complete());
        }
        if (isLogin) {
            complete();
        }
    }

    @Override
    public void onLoginStateChange(boolean isLogin) {
        this.isLogin = isLogin;
        // Before start (the permission check) it is only recorded.
        if (isLogin && timeoutDisposable != null) {
            complete();
        }
    }

    private void complete() {
        if (!isViewAttached() || isStart) {
            return;
        }
        isStart = true;
        getV().showLoadingComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }
}
