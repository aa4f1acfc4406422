// Stand-in for hjq ToastUtils (com.hjq:toast, not served here): shows a short android.widget.Toast from any
// thread, with the running Application as context.
package com.hjq.toast;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    /** Shows the string resource id. */
    public static void show(int id) {
        Application application = ActivityThread.currentApplication();
        show(application.getResources().getText(id));
    }

    private static void show(CharSequence text) {
        Application application = ActivityThread.currentApplication();
        Runnable showToast = () -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showToast);
        }
    }
}
