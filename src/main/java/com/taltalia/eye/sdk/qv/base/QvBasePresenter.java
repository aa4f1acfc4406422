package com.taltalia.eye.sdk.qv.base;

import android.os.Handler;
import android.os.Looper;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IView;

/**
 * Presenter base of the screens that call the SDK: getSimpleLoadListener wraps an SDK result
 * listener so that it runs on the main thread, hides the loading dialog first, and is dropped
 * once the view is gone.
 */
public class QvBasePresenter<M extends IModel, V extends IView> extends BasePresenter<M, V> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public QvBasePresenter(M model, V view) {
        super(model, view);
    }

    public SimpleLoadListener getSimpleLoadListener(SimpleLoadListener listener) {
        return code -> {
            Runnable deliver = () -> {
                if (!isViewAttached()) return;
                getV().hideLoading();
                listener.onResult(code);
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver.run();
            } else {
                MAIN.post(deliver);
            }
        };
    }

    /** As getSimpleLoadListener, for an answer with a result: delivered on the main thread after hideLoading. */
    public <T> LoadListener<T> getLoadListener(LoadListener<T> listener) {
        return result -> {
            Runnable deliver = () -> {
                if (!isViewAttached()) return;
                getV().hideLoading();
                listener.onResult(result);
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver.run();
            } else {
                MAIN.post(deliver);
            }
        };
    }
}
