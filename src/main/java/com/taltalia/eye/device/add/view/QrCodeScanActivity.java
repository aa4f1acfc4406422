/*
 * Runs a camera QR scanner built on the zxing CaptureActivity base and turns each decoded string
 * into a next step for adding or sharing a device. Text from the live preview, or from a gallery
 * image decoded on an IO thread in scanResult, reaches onDecode, which passes it with
 * mSupportQrType to DeviceHelper.dealQrCodeInfo. A bind result opens the next add-device screen,
 * and a share result is handed back to the caller through setResult. Failures show dialogs that
 * either restart the preview or close the screen. The login check gets REQUEST_CODE_ADD or
 * REQUEST_CODE_SHARE, and results with those codes come back to onActivityResult, where a cloud
 * check by uid gates the same addDevice and addShare paths.
 */
package com.taltalia.eye.device.add.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.QrCodeParseUtils;
import com.google.zxing.client.android.ScannerConfig;
import com.gyf.barlibrary.ImmersionBar;
import com.taltalia.eye.R;
import com.taltalia.eye.device.add.common.DeviceAddHelper;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.main.event.SwitchFragmentEvent;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.util.DeviceTypeUtil;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.widget.dialog.TipDialog;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvToastUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class QrCodeScanActivity extends CaptureActivity {

    static {
        // ScannerConfig fields are static, so setting them in a static initializer puts them in
        // place before any instance of this activity exists; QR parsing log lines are sent to
        // LogUtil.
        ScannerConfig.IS_VIBRATE = true;
        ScannerConfig.IS_PLAY_BEEP = true;
        ScannerConfig.FRAME_BOTTOM = 3;
        QrCodeParseUtils.setLogCallBack(s -> LogUtil.i("", s));
    }

    /**
     * Both codes are passed to checkAccountLoginStatus and matched in onActivityResult; the photo
     * picker uses the literal 2, so the three never clash.
     */
    private static final int REQUEST_CODE_ADD = 100;
    private static final int REQUEST_CODE_SHARE = 101;

    private TextView tvLan, tvStandalone;
    private ImageView ivLight;
    private boolean isShowLight;
    /**
     * Passed unchanged to dealQrCodeInfo on every decode; when the caller gives no support_qr_type
     * extra it is 65535.
     */
    private int mSupportQrType;
    private ImmersionBar immersionBar;

    private int addType; // 0: 添加设备，2: 配置设备wifi, 3: 独立添加IoT设备

    /**
     * Set by a bind decode or by the standalone button; addDevice and the REQUEST_CODE_ADD result
     * branch both do nothing while it is null.
     */
    private DeviceAddInfo deviceAddInfo;
    private DeviceShareInfo deviceShareInfo;

    private ProgressDialog mProgressDialog;
    /**
     * Holds the cloud check started in onActivityResult so it can be stopped when a newer code is
     * decoded or the activity is destroyed.
     */
    private QvObservable qvObservable;
    /**
     * True between onPause and onResume; the gallery decode callbacks drop their result while it
     * is set.
     */
    private boolean isPausing = false;

    @Override
    public void onCreate(Bundle icicle) {
        setBeepManageRes(R.raw.beep);
        AppConfig.configDefaultActivityOrientation(this);
        super.onCreate(icicle);
        immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f);
        if (Build.VERSION.SDK_INT < 23) {
            immersionBar.fitsSystemWindows(true);
        }
        immersionBar.init();

        CommonTitleBar titleBar = findViewById(R.id.publico_titlebar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        TextView centerTextView = titleBar.getCenterTextView();
        centerTextView.setTextColor(getResources().getColor(R.color.white));
        centerTextView.setText(R.string.key_scan_qr_code);
        titleBar.getLeftImageButton().setImageResource(R.drawable.publico_selector_btn_back_white);
        titleBar.getLeftImageButton().setOnClickListener(v -> finish());

        ivLight = findViewById(R.id.iv_light);
        ivLight.setOnClickListener(v -> {
            isShowLight = !isShowLight;
            setTorch(isShowLight);
            showLightStatus();
        });

        tvLan = findViewById(R.id.tv_lan);
        // The LAN search screen gets the same intent_device_add_type this activity was opened
        // with, through createIntent.
        tvLan.setOnClickListener(v -> startActivity(createIntent(SearchOnlineDevActivity.class)));

        findViewById(R.id.iv_picture).setOnClickListener(v -> choosePhoto());
        findViewById(R.id.tv_manual).setOnClickListener(v -> {
            // With exactly one supported device config the type picker is skipped and its config
            // goes straight to the input screen; either way the scanner closes.
            if (AppConfig.APP_DEVICE_CONFIG_SUPPORT.length == 1) {
                Intent intent = createIntent(DeviceInfoInputActivity.class);
                intent.putExtra("device_config_info",
                        DeviceTypeUtil.getInstance().getDeviceConfigInfo(AppConfig.APP_DEVICE_CONFIG_SUPPORT[0]));
                startActivity(intent);
            } else {
                startActivity(createIntent(DeviceAddTypeSelectActivity.class));
            }
            finish();
        });

        mSupportQrType = getIntent().getIntExtra("support_qr_type", 65535);
        addType = getIntent().getIntExtra("intent_device_add_type", 0);
        // Case 0 needs no break because it is last; case 2, Wi-Fi setup, also hides the LAN search
        // entry, and any other value, such as 3, keeps the scan title.
        switch (addType) {
            default: {
                centerTextView.setText(R.string.key_scan_qr_code);
                break;
            }
            case 2: {
                centerTextView.setText(R.string.key_config_device_wifi);
                tvLan.setVisibility(View.GONE);
                break;
            }
            case 0: {
                centerTextView.setText(R.string.key_add_device);
            }
        }

        // Refreshes the device config list; only the returned code is logged.
        DeviceTypeUtil.getInstance().getDeviceConfigListInfo(result -> LogUtil.i("update ret: " + result.getCode()));

        tvStandalone = findViewById(R.id.tv_standalone);
        tvStandalone.setVisibility(!AppConfig.IS_SUPPORT_STAND_ALONE_ADD_IOT ? View.GONE : View.VISIBLE);
        tvStandalone.setOnClickListener(v -> {
            // Only this screen receives type 3; the addType field keeps its value, so later screens
            // and scans use the mode this activity was opened with.
            deviceAddInfo = new DeviceAddInfo();
            deviceAddInfo.setIotDevice(true);
            deviceAddInfo.setDeviceConfigInfo(DeviceTypeUtil.getInstance().getStandaloneIotDeviceConfigInfo());
            Intent intent = createIntent(DeviceAddResetActivity.class);
            intent.putExtra("intent_device_add_type", 3);
            intent.putExtra("device_add_info", deviceAddInfo);
            startActivity(intent);
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.device_activity_qr_code_scan;
    }

    @Override
    protected int getPreviewViewId() {
        return R.id.preview_view;
    }

    @Override
    protected int getViewfinderViewId() {
        return R.id.viewfinder_view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("onDestroy");
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (qvObservable != null) {
            qvObservable.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the flag and icon are reset here, so the next tap on the light button calls
        // setTorch(true).
        isPausing = true;
        isShowLight = false;
        showLightStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPausing = false;
    }

    /**
     * Confirming restarts the preview with no delay, so the user can scan another code at once.
     */
    private void showInvalidQrCodeTipDialog() {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setMessage(R.string.device_qr_error_prompt);
        tipDialog.setPositiveClickListener(R.string.general_confirm, () -> {
            restartPreviewAfterDelay(0);
            tipDialog.dismiss();
        });
        tipDialog.show();
    }

    /**
     * Unlike the other two dialogs, this one ends the scan and returns result code -2 to the
     * caller.
     */
    private void showNoSupportDeviceDialog() {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setMessage(R.string.device_qr_error_no_support);
        tipDialog.setPositiveClickListener(R.string.general_confirm, new TipDialog.onPositiveClickListener() {
            @Override
            public void onClick() {
                setResult(-2);
                finish();
            }
        });
        tipDialog.show();
    }

    private void showDeviceExistDialog() {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setMessage(R.string.device_exist);
        tipDialog.setPositiveClickListener(R.string.general_confirm, new TipDialog.onPositiveClickListener() {
            @Override
            public void onClick() {
                restartPreviewAfterDelay(0);
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    /**
     * Called by the base class for camera scans and by scanResult for gallery images; an empty
     * string shows a failure toast and resumes scanning after 1000 ms.
     */
    @Override
    protected void onDecode(String resultString) {
        LogUtil.i("onDecode: " + resultString);

        if (TextUtils.isEmpty(resultString)) {
            QvToastUtil.showS(R.string.device_qr_scan_failure);
            restartPreviewAfterDelay(1000);
            return;
        }

        // Exactly one callback acts on each result: bind info, share info, or a negative failure
        // code.
        DeviceHelper.getInstance().dealQrCodeInfo(resultString, mSupportQrType, new DeviceHelper.QrCodeInfoCallBack() {
            @Override
            public void findDeviceBindInfo(DeviceAddInfo deviceAddInfo) {
                // With no network nothing is stored and the preview resumes after 100 ms, so a
                // code can be rescanned once online.
                if (!NetworkUtils.isNetworkAvailable(QrCodeScanActivity.this)) {
                    ToastUtils.showS(R.string.net_error);
                    restartPreviewAfterDelay(100);
                    return;
                }
                QrCodeScanActivity.this.deviceAddInfo = deviceAddInfo;
                // Stops a cloud check still pending from an earlier result so it cannot act on old
                // info after this newer code replaces it.
                if (qvObservable != null) {
                    qvObservable.stop();
                }
                // Only a true return proceeds now; otherwise deviceAddInfo stays stored and is
                // used if onActivityResult later gets REQUEST_CODE_ADD with RESULT_OK.
                if (DeviceAddHelper.getInstance().checkAccountLoginStatus(QrCodeScanActivity.this,
                        REQUEST_CODE_ADD, () -> restartPreviewAfterDelay(1000))) {
                    addDevice();
                }
            }

            @Override
            public void findDeviceShareInfo(DeviceShareInfo deviceShareInfo) {
                if (!NetworkUtils.isNetworkAvailable(QrCodeScanActivity.this)) {
                    ToastUtils.showS(R.string.net_error);
                    restartPreviewAfterDelay(100);
                    return;
                }
                QrCodeScanActivity.this.deviceShareInfo = deviceShareInfo;
                if (qvObservable != null) {
                    qvObservable.stop();
                }
                // Same flow as the bind case, with the stored deviceShareInfo waiting for a
                // REQUEST_CODE_SHARE result.
                if (DeviceAddHelper.getInstance().checkAccountLoginStatus(QrCodeScanActivity.this,
                        false, REQUEST_CODE_SHARE, () -> restartPreviewAfterDelay(1000))) {
                    addShare();
                }
            }

            @Override
            public void onFail(int ret) {
                // -1 and -3 resume scanning after their dialog and -2 closes the screen; any other
                // code shows nothing and the preview is not restarted.
                switch (ret) {
                    case -1: {
                        showInvalidQrCodeTipDialog();
                        break;
                    }
                    case -2: {
                        showNoSupportDeviceDialog();
                        break;
                    }
                    case -3:
                        showDeviceExistDialog();
                        break;
                }
            }
        });
    }

    /**
     * For addType 2 (Wi-Fi setup) the next screen is DeviceAddResetActivity; for 0 or any other
     * value it is DeviceAddStatusQueryActivity. The scanner finishes in both cases.
     */
    protected void addDevice() {
        if (deviceAddInfo == null) {
            return;
        }
        Class<?> clz = addType == 2 ? DeviceAddResetActivity.class : DeviceAddStatusQueryActivity.class;
        Intent intent = createIntent(clz);
        intent.putExtra("device_add_info", deviceAddInfo);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the share info to the caller with qr_type 2 and RESULT_OK instead of opening a
     * screen.
     */
    private void addShare() {
        if (deviceShareInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("qr_type", 2);
        intent.putExtra("device_share_info", deviceShareInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Every screen opened through here gets this activity's addType, never the 3 that the
     * standalone button sets on its own intent.
     */
    private Intent createIntent(Class<?> clz) {
        Intent intent = new Intent(this, clz);
        intent.putExtra("intent_device_add_type", addType);
        return intent;
    }

    /**
     * One dialog is created lazily and reused; back can cancel it, but a touch outside cannot.
     */
    private void initProgressDialog() {
        if (mProgressDialog == null) {
            ProgressDialog progressDialog = new ProgressDialog(this, R.style.CustomDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog = progressDialog;
        }
    }

    public void showLoading() {
        initProgressDialog();

        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            // The custom layout is set after show() because ProgressDialog builds its own view
            // when it is first shown, which would replace a layout set earlier.
            mProgressDialog.setContentView(R.layout.publico_custom_progress_dlg);
        }
    }

    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 2 is handled by the gallery branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    /**
     * The image is decoded on an IO thread and the result is handled on the main thread, where it
     * goes through the same onDecode path as a camera scan.
     */
    public void scanResult(final Uri filePath) {
        showLoading();
        Observable.create((ObservableOnSubscribe<String>) e -> {
            // If this returns null, the emitter reports it to onError rather than onNext, because
            // RxJava 2 emitters reject null values.
            String result = QrCodeParseUtils.syncDecodeQRCode(QrCodeScanActivity.this, filePath);
            e.onNext(result);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        // A result arriving while paused is dropped, and the loading dialog is
                        // left as it is.
                        if (isPausing) {
                            return;
                        }
                        hideLoading();
                        onDecode(s);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown; the camera preview is not restarted
                        // from here.
                        if (isPausing) {
                            return;
                        }
                        LogUtil.printStackTrace(e);
                        Toast.makeText(QrCodeScanActivity.this,
                                getString(R.string.device_qr_scan_failure), Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("onActivityResult: requestCode = " + requestCode + " ,resultCode = " + resultCode);
        switch (requestCode) {
            case REQUEST_CODE_ADD: {//扫描添加的设备
                //切换到设备管理页面
                EventBus.getDefault().post(new SwitchFragmentEvent("DeviceManageFragment"));

                // The switch event is posted whatever the result code; the add continues only when
                // the login screen returned RESULT_OK and bind info is still stored. The cloud
                // check must return 0, otherwise the scanner stays open.
                if (resultCode == RESULT_OK && deviceAddInfo != null) {
                    showLoading();
                    qvObservable = DeviceAddHelper.getInstance().checkDeviceCloudAddAble(this,
                            deviceAddInfo.getUid(), ret -> {
                                hideLoading();
                                if (ret == 0) {
                                    addDevice();
                                }
                            });
                }
                break;
            }
            case REQUEST_CODE_SHARE: {//扫描共享设备
                // The share path runs the same uid cloud check, but no fragment switch event is
                // posted for it.
                if (resultCode == RESULT_OK && deviceShareInfo != null) {
                    showLoading();
                    qvObservable = DeviceAddHelper.getInstance().checkDeviceCloudAddAble(this,
                            deviceShareInfo.getUid(), ret -> {
                                hideLoading();
                                if (ret == 0) {
                                    addShare();
                                }
                            });
                }
                break;
            }
            case 2: {//从相册选择图片返回
                // A cancelled picker gives no data, so nothing is decoded.
                if (data != null) {
                    scanResult(data.getData());
                }
                break;
            }
        }
    }

    /**
     * Shows the icon for the current torch flag; it is called after each toggle and on pause.
     */
    private void showLightStatus() {
        ivLight.setImageResource(isShowLight ? R.drawable.icon_light_open : R.drawable.icon_light_close);
    }

}
