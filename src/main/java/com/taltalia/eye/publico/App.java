package com.taltalia.eye.publico;

import android.app.Application;

import com.taltalia.qvlib.base.QvBaseApp;

/**
 * Access to the running Application from the screens of the older (legacy) tree, which reach it
 * as App.getInstance(). The Application itself is com.taltalia.common.base.App.
 */
public class App {
    private App() {
    }

    public static Application getInstance() {
        return QvBaseApp.getInstance();
    }
}
