/*
 * Writes a support report as a zip under the app cache and hands back its file name through an
 * RxJava Observable. generateReportFile gathers the Application's report text and the phone's
 * build fields, then writes them and a logcat dump taken by readLogcat as two entries of one zip;
 * getOutPath gives the directory both use.
 */
package com.taltalia.qvlib.helper;

import android.os.Build;

import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.QvFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Builds the app report that a user can send for support: a zip in {@link #getOutPath()} holding
 * the app's report text, the phone's build data and the current logcat buffer.
 */
public class QvAppReportHelper {
    /**
     * volatile makes the instance built inside the lock visible to threads that read it outside,
     * as the first check in getInstance does.
     */
    private static volatile QvAppReportHelper instance;

    public static QvAppReportHelper getInstance() {
        if (instance == null) {
            synchronized (QvAppReportHelper.class) {
                if (instance == null) {
                    instance = new QvAppReportHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The directory (no trailing separator) that holds the report zips.
     */
    public String getOutPath() {
        return new File(QvBaseApp.getInstance().getCacheDir(), "app_report").getAbsolutePath();
    }

    /**
     * Writes a new report zip on an io thread and emits its file name ("app_report_&lt;time&gt;.zip").
     */
    public Observable<String> generateReportFile() {
        // Nothing is written until subscription, and each subscription writes a new zip; an
        // exception thrown while writing reaches the subscriber through onError.
        return Observable.<String>create(emitter -> {
            String outPath = getOutPath();
            QvFileUtils.createOrExistsDir(outPath);
            // Locale.ENGLISH keeps the timestamp digits ASCII in every locale.
            String name = "app_report_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date()) + ".zip";
            StringBuilder report = new StringBuilder();
            report.append(QvBaseApp.getInstance().getAppReportInfo()).append('\n')
                    .append("brand: ").append(Build.BRAND).append('\n')
                    .append("model: ").append(Build.MODEL).append('\n')
                    .append("android: ").append(Build.VERSION.RELEASE).append(" (sdk ").append(Build.VERSION.SDK_INT).append(")\n");
            // The zip is closed by try-with-resources before onNext, so the emitted name refers to
            // a finished file.
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(outPath, name)))) {
                zip.putNextEntry(new ZipEntry("report.txt"));
                zip.write(report.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("logcat.txt"));
                zip.write(readLogcat().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            emitter.onNext(name);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    private static String readLogcat() {
        StringBuilder log = new StringBuilder();
        try {
            // -d dumps the current buffer and exits, so the read loop ends; -v time puts a
            // timestamp on each line.
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                }
            }
        } catch (Exception e) {
            // A failure to run or read logcat is written into the text instead of failing the
            // whole report.
            log.append("logcat unavailable: ").append(e);
        }
        return log.toString();
    }
}
