package com.taltalia.publico.entity;

import io.reactivex.disposables.Disposable;

/**
 * Handle of a running SDK task: stop() ends it (disposing its subscription and running its stop
 * listener); the task checks isStop() before delivering results.
 */
public class QvObservable {
    private volatile boolean stop;
    private Disposable disposable;
    private StopListener stopListener;

    public interface StopListener {
        void onStop();
    }

    public boolean isStop() {
        return stop;
    }

    /**
     * The subscription of the task; disposed at once when the handle is already stopped.
     */
    public synchronized void setDisposable(Disposable disposable) {
        this.disposable = disposable;
        if (stop && disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Runs when the handle is stopped; at once when it already is.
     */
    public synchronized void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
        if (stop && stopListener != null) {
            stopListener.onStop();
        }
    }

    public void stop() {
        Disposable d;
        StopListener l;
        synchronized (this) {
            if (stop) {
                return;
            }
            stop = true;
            d = disposable;
            l = stopListener;
        }
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
        if (l != null) {
            l.onStop();
        }
    }
}
