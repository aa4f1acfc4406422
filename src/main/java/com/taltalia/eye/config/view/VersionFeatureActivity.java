/*
 * Shows the details of an available app update and drives its download from one screen. Version
 * name, release time, size and feature text come from SpUtil. Download progress lives in static
 * fields of VersionUpdate, so it outlasts this activity being closed and reopened. onResume starts
 * a worker that posts a message to the handler each second, and the handler redraws the progress
 * bar; onPause ends that loop. The begin and stop buttons, the mobile-data dialog and the download
 * callbacks all switch between the size text and the progress views through updateVersionText.
 */
package com.taltalia.eye.config.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.listener.impl.LoadListenerImpl;
import com.taltalia.eye.publico.task.ThreadPool;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.eye.publico.util.VersionUpdate;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class VersionFeatureActivity extends Activity implements View.OnClickListener {
    private ProgressBar progressBar;
    private ImageView ivBeginUpdate;
    private ImageView ivStopUpdate;
    private TextView tvVersionFeature;
    /**
     * Keeps the progressThread loop running. onResume sets it true and onPause sets it false, so
     * the loop ends within about one sleep of the screen pausing.
     */
    private boolean isThreadRun;
    private TextView tvProgressShow;
    private ImageView ivBack;
    private TextView tvApkName;
    private TextView tvVersionTime;
    private TextView tvVersionTitle;
    private TextView tvVersionMessage;
    /**
     * Holds the latest tick message built by progressThread; a new Message is created for each
     * send.
     */
    private Message msg;
    /**
     * The one what value that handler reacts to, marking a periodic progress refresh.
     */
    private static final int START_UPDATE_PROGRESSBAR = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and before any layout is inflated.
        AppConfig.configDefaultActivityOrientation(this);
        super.onCreate(savedInstanceState);

        // Persian, Arabic and Hebrew (both the he code and the legacy iw code) get the _fa layout
        // variant; every other language uses the default layout.
        if (getResources().getConfiguration().locale.getLanguage().equals("fa") || getResources().getConfiguration().locale.getLanguage().equals("ar") || getResources().getConfiguration().locale.getLanguage().equals("he") || getResources().getConfiguration().locale.getLanguage().equals("iw")) {
            setContentView(R.layout.config_activity_version_feature_fa);
        } else {
            setContentView(R.layout.config_activity_version_feature);
        }

        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvVersionTime = findViewById(R.id.version_time);
        tvVersionTitle = findViewById(R.id.version_message_feature_title);
        tvVersionFeature = findViewById(R.id.version_message_feature);
        tvApkName = findViewById(R.id.tv_apk_name);
        tvProgressShow = findViewById(R.id.tv_file_progress);
        tvVersionMessage = findViewById(R.id.tv_version_message);
        ivBeginUpdate = findViewById(R.id.iv_begin_update);
        ivStopUpdate = findViewById(R.id.iv_stop_update);
        ivBeginUpdate.setOnClickListener(this);
        ivStopUpdate.setOnClickListener(this);
        progressBar = findViewById(R.id.pb_version_update);
        ivBack.setOnClickListener(this);
        tvApkName.setText(getResources().getString(R.string.app_name) + " V" + SpUtil.getInstance(getApplicationContext()).getVersionName());
        tvVersionTime.setText("[" + getString(R.string.release_time) + "] " + SpUtil.getInstance(getApplicationContext()).getVersionTime());
        tvVersionTitle.setText("[" + getString(R.string.update_describe) + "] ");
        tvVersionMessage.setText(getString(R.string.apk_file_size) + ":" + SpUtil.getInstance(getApplicationContext()).getApkSize());
        // The counter starts at zero over the stored APK size string, matching what the handler
        // shows while progress is 0.
        tvProgressShow.setText("0.00B/" + SpUtil.getInstance(getApplicationContext()).getApkSize());
    }

    /**
     * Shows the progress bar and counter in place of the size line (true), or the reverse (false);
     * the two groups are never visible together.
     */
    private void updateVersionText(boolean showProgress) {
        if (showProgress) {
            tvVersionMessage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            tvProgressShow.setVisibility(View.VISIBLE);
        } else {
            tvVersionMessage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tvProgressShow.setVisibility(View.GONE);
        }
    }

    /**
     * Shown when a download starts on mobile data without Wi-Fi. The button wired as positive
     * carries the cancel label and rolls back the screen and the static counters. The one wired as
     * negative carries the ok label, records consent in Constants.isClickedContinue so later
     * starts skip this dialog, and begins the download.
     */
    public void showDialogInVersionUpdate(final Context mContext) {
        final MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(R.string.network_to_mobile_warning);
        myDialog2.setPositiveClickListener(R.string.cancel, new MyDialog2.onPositiveClickListener() {
            @Override
            public void onClick() {
                myDialog2.dismiss();
                Constants.isClickedCancel = true;
                updateVersionText(false);
                ivStopUpdate.setVisibility(View.GONE);
                ivBeginUpdate.setVisibility(View.VISIBLE);
                VersionUpdate.currentProgress = 0;
                VersionUpdate.total = 0;
            }
        });
        myDialog2.setNegativeClickListener(R.string.ok, new MyDialog2.onNegativeClickListener() {
            @Override
            public void onClick() {
                myDialog2.dismiss();
                Constants.isClickedContinue = true;
                beginDownloadApk();
            }
        });
        myDialog2.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_begin_update:
                // While Constants.isStopVersionUpdate is set, the begin button does nothing. In
                // this class the stop button sets it, and only the download failure callback
                // clears it.
                if (Constants.isStopVersionUpdate) {
                    return;
                }
                updateVersionText(true);
                ivStopUpdate.setVisibility(View.VISIBLE);
                ivBeginUpdate.setVisibility(View.GONE);
                // The metered case is a working network through mobile data with no Wi-Fi. The
                // warning keeps appearing until the user once chooses to continue; the flag is
                // static, so that choice lasts for the rest of the process.
                if (Utils.isNetworkAvailable(this) && Utils.isMobileAvailable(this) && !Utils.isWifiAvailable(this)) {
                    if (!Constants.isClickedContinue) {
                        showDialogInVersionUpdate(VersionFeatureActivity.this);
                    } else {
                        beginDownloadApk();
                    }
                } else {
                    beginDownloadApk();
                }

                break;
            case R.id.iv_stop_update:
                updateVersionText(false);
                ivStopUpdate.setVisibility(View.GONE);
                ivBeginUpdate.setVisibility(View.VISIBLE);
                // Zeroing the shared counters makes the next handler tick show 0.00B and makes
                // onStart show the begin button on return. The stop flag also keeps onSuccess from
                // installing.
                VersionUpdate.currentProgress = 0;
                VersionUpdate.total = 0;
                Constants.isStopVersionUpdate = true;
                break;
        }
    }

    /**
     * Runs on the main thread that created the activity, so it may update views; progressThread
     * posts to it about once per second.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START_UPDATE_PROGRESSBAR) {
                // Progress 0 means idle or reset and shows the initial 0.00B text. Otherwise the
                // bar takes currentProgress, which onSuccess treats as complete at 100.
                if (VersionUpdate.currentProgress != 0) {
                    progressBar.setProgress(VersionUpdate.currentProgress);
                    tvProgressShow.setText(initByteString() + "/" + SpUtil.getInstance(getApplicationContext()).getApkSize());
                } else {
                    progressBar.setProgress(0);
                    tvProgressShow.setText("0.00B/" + SpUtil.getInstance(getApplicationContext()).getApkSize());
                }
            }
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilds the buttons from the static progress, so reopening the screen mid-download
        // shows the stop button and the progress views.
        if (VersionUpdate.currentProgress != 0) {
            ivStopUpdate.setVisibility(View.VISIBLE);
            ivBeginUpdate.setVisibility(View.GONE);
            updateVersionText(true);
        } else {
            ivStopUpdate.setVisibility(View.GONE);
            ivBeginUpdate.setVisibility(View.VISIBLE);
            updateVersionText(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isThreadRun = true;
        // Each resume hands a new progressThread to the shared pool, and it loops while
        // isThreadRun stays true.
        ThreadPool.getInstance().getDefaultExecutor().execute(new progressThread());
        // The feature text is read from SpUtil on success and on failure alike, so a failed
        // resolve still shows whatever text was stored before.
        VersionUpdate.getInstance().resolveJsonFileIsSuccess(new LoadListenerImpl() {
            @Override
            public void onSuccess(Object data) {
                tvVersionFeature.setText(SpUtil.getInstance(getApplicationContext()).getVersionFeature());
            }

            @Override
            public void onFail(Object data) {
                tvVersionFeature.setText(SpUtil.getInstance(getApplicationContext()).getVersionFeature());
            }
        }, getApplicationContext());
    }

    /**
     * Handed to an executor, which calls run on a pool thread; sleep still works there because
     * Thread.sleep is static.
     */
    class progressThread extends Thread {

        @Override
        public void run() {
            while (isThreadRun) {
                msg = new Message();
                msg.what = START_UPDATE_PROGRESSBAR;
                handler.sendMessage(msg);
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the wait short; the loop goes on while isThreadRun is
                    // true.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isThreadRun = false;
    }

    /**
     * Formats VersionUpdate.total with two decimals in binary units: 1536 gives 1536/1024 = 1.50K,
     * and 5242880 gives 5.00M. Values of 1073741824 or more match no branch and return an empty
     * string.
     */
    private String initByteString() {
        long cur;
        long total = VersionUpdate.total;
        cur = total;
        String bytestr = "";
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        // Forcing '.' keeps the separator a dot even in locales that print a comma, which matches
        // the literal 0.00B text used elsewhere.
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        if (cur < 1024) {
            bytestr = decimalFormat.format((double) cur) + "B";
        } else if (cur < 1048576) {
            bytestr = decimalFormat.format((double) cur / 1024D) + "K";
        } else if (cur < 1073741824) {
            bytestr = decimalFormat.format((double) cur / 1048576D) + "M";
        }
        return bytestr;
    }

    /**
     * Hands the download to VersionUpdate with callbacks that install the APK or reset this
     * screen.
     */
    public void beginDownloadApk() {
        VersionUpdate.getInstance().downloadApkFileInThread(new LoadListenerImpl() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // Installs only if no stop was requested and progress reached 100. The counters
                // and buttons are reset first, so the screen is idle when the user returns from
                // the installer.
                if (!Constants.isStopVersionUpdate && VersionUpdate.currentProgress == 100) {
                    VersionUpdate.currentProgress = 0;
                    VersionUpdate.total = 0;
                    updateVersionText(false);
                    ivStopUpdate.setVisibility(View.GONE);
                    ivBeginUpdate.setVisibility(View.VISIBLE);
                    VersionUpdate.getInstance().installNewApk(VersionFeatureActivity.this);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                updateVersionText(false);
                // A failure clears the stop flag, which re-enables the begin button. It also
                // resets the counters and removes the APK file through
                // VersionUpdate.deleteApkFile.
                Constants.isStopVersionUpdate = false;
                ivStopUpdate.setVisibility(View.GONE);
                ivBeginUpdate.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                tvProgressShow.setText("0.00B/" + SpUtil.getInstance(getApplicationContext()).getApkSize());
                VersionUpdate.currentProgress = 0;
                VersionUpdate.total = 0;
                VersionUpdate.deleteApkFile(VersionFeatureActivity.this);
            }

            @Override
            public void onLittleData(Object data) {
                super.onLittleData(data);

            }

        }, getApplicationContext());
    }
}
