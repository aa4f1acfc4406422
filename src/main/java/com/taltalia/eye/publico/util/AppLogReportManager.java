package com.taltalia.eye.publico.util;

import com.taltalia.qvlib.helper.QvAppReportHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Looks after the app report files (the zips the debug and feedback screens build in
 * {@link QvAppReportHelper#getOutPath()}): at each start, reports older than a week are removed.
 */
public class AppLogReportManager {

    private static final long KEEP_MILLIS = TimeUnit.DAYS.toMillis(7);

    private static volatile AppLogReportManager instance;

    private AppLogReportManager() {
    }

    public static AppLogReportManager getInstance() {
        if (instance == null) {
            synchronized (AppLogReportManager.class) {
                if (instance == null) {
                    instance = new AppLogReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removes outdated report files, off the calling thread.
     */
    public void check() {
        new Thread(() -> {
            File[] files = new File(QvAppReportHelper.getInstance().getOutPath()).listFiles();
            if (files == null) {
                return;
            }
            long limit = System.currentTimeMillis() - KEEP_MILLIS;
            for (File file : files) {
                if (file.isFile() && file.lastModified() < limit) {
                    file.delete();
                }
            }
        }, "app-log-report-check").start();
    }
}
