/*
 * Collects what is needed to add a device, either by cloud serial or by IP address, fills in what
 * the intent or the shared add state already knows, and hands a built DeviceCard to the presenter.
 * processLogic reads the intent, calls dealInitView to prefill, and then shows the set of fields
 * for the chosen mode. The titlebar save button runs switchEditMode, which checks the input and
 * takes one of three paths: IP IoT, IP or "um" serial with credentials, or serial with auth code.
 * Stream quality choices are kept as 1-based indices that a bottom list dialog updates, and all
 * three port fields are capped at 65535.
 */
package com.taltalia.eye.device.add.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.common.base.App;
import com.taltalia.eye.device.add.R;
import com.taltalia.eye.device.add.common.DeviceAddHelper;
import com.taltalia.eye.device.add.common.DeviceAddVariate;
import com.taltalia.eye.device.add.databinding.DaActivityAddDeviceBinding;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.ui.adapter.AddDevDialogAdapter;
import com.taltalia.eye.device.add.ui.contract.AddDeviceContract;
import com.taltalia.eye.device.add.ui.model.AddDeviceModel;
import com.taltalia.eye.device.add.ui.presenter.AddDevicePresenter;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.util.DeviceTypeUtil;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.sdk.core.common.SdkStatus;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.qvlib.util.ClickFilter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Registered under this route path so the screen can be opened by path through ARouter.
 */
@Route(path = "/addDevice/")
public class AddDeviceActivity extends TitlebarBaseActivity<DaActivityAddDeviceBinding, AddDevicePresenter>
        implements AddDeviceContract.View, View.OnClickListener {

    /**
     * Holds the quality dialog that is open now; showDialog replaces it each time, and both the
     * item click and the cancel button dismiss it through this field.
     */
    private Dialog streamSelectDialog;
    private int selectedType = 0;
    /**
     * 1-based index into streamStrArr; the default 2 shows streamStrArr[1], and a dialog pick at
     * position p stores p + 1.
     */
    @SdkStatus.StreamType
    private int selectPreviewStream = 2;
    /**
     * 1-based index into playbackStreamStrArr; the default 1 shows playbackStreamStrArr[0].
     */
    @SdkStatus.StreamType
    private int selectPlaybackStream = 1;
    /**
     * A result for this request code is passed on to this screen's caller, and the screen then
     * closes.
     */
    public static final int REQUEST_CODE_TO_DEVICE_CONFIG = 201;

    /**
     * Set by onClick just before a dialog opens; setDialogList compares it by identity with etReal
     * and etPlayback to decide which index the pick updates.
     */
    private TextView mCurrentStreamTv;
    private String[] streamStrArr; // 预览清晰度数组
    private String[] playbackStreamStrArr; // 回放清晰度数组
    private EditText mEtChanelNum;
    /**
     * Taken from DeviceAddVariate in dealInitView and null when no device is shared; its IoT flag
     * chooses the IoT path in IP mode.
     */
    private Device device;
    private String lastDevName;

    /**
     * Read from the "device_type" extra with default 6; the value 0 is treated as IoT in IP mode
     * and locks the playback field.
     */
    private int deviceType;
    private boolean ipAddType; // 手动添加默认走的云设备, true: 走手动添加ip设备逻辑，false: 走手动添加cloud设备逻辑
    private DeviceCard card;

    @Override
    public AddDevicePresenter createPresenter() {
        return new AddDevicePresenter(new AddDeviceModel(), this);
    }

    @Override
    protected DaActivityAddDeviceBinding getViewBinding() {
        return DaActivityAddDeviceBinding.inflate(getInflater());
    }

    /**
     * Prefills from the first source found. IP mode uses the shared device's IP after setting
     * default ports. Otherwise it uses the shared device's cid, then the scanned DeviceAddInfo's
     * uid and auth code, then the dev_uId extra. Each source returns early, so the ones after it
     * are never read.
     */
    private void dealInitView() {
        Intent intent = getIntent();
        // Without an intent there is nothing to prefill from, so the screen closes.
        if (intent == null) {
            finish();
            return;
        }
        deviceType = getIntent().getIntExtra("device_type", 6);
        ipAddType = intent.getBooleanExtra("device_add_type_ip", false);
        if (ipAddType) {
            device = DeviceAddVariate.getDevice();
            // The ports are filled before the null check, so IP mode shows defaults even when no
            // device is shared.
            binding.etHttpPort.setText(String.valueOf(80));
            binding.etHttpsPort.setText(String.valueOf(443));
            binding.etPort.setText(String.valueOf(AppConfig.IP_DEVICE_DEFAULT_STREAM_PORT));
            if (device == null) return;
            binding.etIp.setText(device.getIp());
            return;
        }
        device = DeviceAddVariate.getDevice();
        if (device != null) {
            if (device.isIotDevice()) {
                // Clearing the drawables removes the picker icon, and a disabled view gets no
                // clicks, so onClick never opens the playback dialog for IoT devices.
                binding.etPlayback.setCompoundDrawablesRelative(null, null, null, null);
                binding.etPlayback.setEnabled(false);
            }
            binding.etSerial.setText(device.getCid());
            return;
        }
        DeviceAddInfo info = intent.getParcelableExtra("deviceBindQrCodeInfo");
        if (info != null) {
            if (info.isIotDevice()) {
                binding.etPlayback.setCompoundDrawablesRelative(null, null, null, null);
                binding.etPlayback.setEnabled(false);
            }
            binding.etSerial.setText(info.getUid());
            // The auth code is copied only for non-Hs devices; the other form asks for a user name
            // and password instead.
            if (!info.isHsDevice()) {
                binding.deviceEtAuthCode.setText(info.getAuthCode());
            }
            return;
        }
        // With no device or scan info, deviceType 0 alone still locks playback.
        if (deviceType == 0) {
            binding.etPlayback.setCompoundDrawablesRelative(null, null, null, null);
            binding.etPlayback.setEnabled(false);
        }
        // Last fallback: a plain serial string passed in the intent.
        String uId = intent.getStringExtra("dev_uId");
        if (!TextUtils.isEmpty(uId)) {
            binding.etSerial.setText(uId);
        }
    }

    /**
     * Asks before leaving without saving; confirming sets result code 300, the same code
     * showAddUnsupportedDeviceView returns.
     */
    private void showIgnoreSaveDevDialog() {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(R.string.taltalia_key_ignore_save_prompt);
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            dialog.dismiss();
            setResult(300);
            finish();
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    /**
     * 切换ip设备和cid设备添加模式
     */
    private void switchEditMode() {
        // Hides the keyboard first so any message shown below is not covered.
        hideSoftInput();

        // The name is read trimmed once here and written back to the field further down, so the
        // field shows exactly what is submitted.
        String strDevName = binding.deviceEtDevName.getText().toString().trim();
        String strSerial;
        if (ipAddType) {
            strSerial = binding.etIp.getText().toString().trim();
            if (TextUtils.isEmpty(strSerial)) {
                showMessage(R.string.key_ip_cannot_empty);
                return;
            }
            // Accepts either an IP address or a domain name, by the helper's own format rules.
            if (!InputCheckHelper.checkIpOrDomainFormat(strSerial)) {
                showMessage(R.string.key_ip_format_error);
                return;
            }
            // The IoT path needs only name, IP and auth code. It skips checkDeviceAddAble and all
            // port checks and returns once addIpIotDevice is called.
            if (deviceType == 0 || (device != null && device.isIotDevice())) {
                // 手动添加IOT设备
                String deviceAuthCode = binding.deviceEtAuthCode.getText().toString().trim();
                binding.deviceEtAuthCode.setText(deviceAuthCode);
                DeviceAddInfo deviceAddInfo = getManualIpAddDefaultIotDeviceAddInfo();
                deviceAddInfo.setIp(strSerial);
                // The IP is used as the uid as well as the address.
                deviceAddInfo.setUid(strSerial);
                deviceAddInfo.setAuthCode(deviceAuthCode);
                DeviceCard deviceCard = new DeviceCard(deviceAddInfo);
                deviceCard.setDevName(strDevName);
                getP().addIpIotDevice(deviceCard);
                return;
            }
        } else {
            // Visitors cannot add cloud devices; the IP path above has no such check.
            if (AppVariate.isNoLoginMode()) {
                ToastUtils.showS(R.string.key_login_visitor_no_support);
                return;
            }
            strSerial = binding.etSerial.getText().toString().trim();
        }

        // When the helper refuses the serial or IP, nothing is written back and nothing is
        // submitted.
        if (!DeviceAddHelper.getInstance().checkDeviceAddAble(this, strSerial)) {
            return;
        }
        binding.deviceEtDevName.setText(strDevName);
        if (ipAddType) {
            binding.etIp.setText(strSerial);
        } else {
            binding.etSerial.setText(strSerial);
        }

        // Uses the same "um" prefix test as processLogic and the serial watcher, so the
        // constructor chosen matches the fields the user can see.
        boolean isVsuSerialAdd = strSerial.startsWith("um");
        DeviceCard card;
        if (ipAddType || isVsuSerialAdd) {
            String userName = binding.etUname.getText().toString().trim();
            // The password is not trimmed, so leading or trailing spaces are kept.
            String password = binding.etPwd.getText().toString();

            binding.etUname.setText(userName);
            binding.etPwd.setText(password);

            // The category comes from the same extra and default as deviceType.
            card = new DeviceCard(strDevName, strSerial, userName, password, selectPreviewStream, selectPlaybackStream);
            card.setDeviceCategory(getIntent().getIntExtra("device_type", 6));
        } else {
            String authCode = binding.deviceEtAuthCode.getText().toString().trim();
            binding.deviceEtAuthCode.setText(authCode);
            card = new DeviceCard(strDevName, strSerial, authCode, selectPreviewStream, selectPlaybackStream);
        }
        // ip设备检查是否能添加
        if (ipAddType) {
            // Empty ports are rejected here because Integer.parseInt below throws on an empty
            // string.
            String ipPort = binding.etPort.getText().toString();
            if (TextUtils.isEmpty(ipPort)) {
                showMessage(R.string.key_media_port_empty);
                return;
            }

            String httpPort = binding.etHttpPort.getText().toString();
            String httpsPort = binding.etHttpsPort.getText().toString();
            if (TextUtils.isEmpty(httpPort) || TextUtils.isEmpty(httpsPort)) {
                showMessage(R.string.key_http_s_port_empty);
                return;
            }

            // Rejects a port typed as exactly "0".
            if (TextUtils.equals("0", binding.etPort.getText().toString()) || TextUtils.equals("0", binding.etHttpPort.getText().toString())
                    || TextUtils.equals("0", binding.etHttpsPort.getText().toString())) {
                showMessage(R.string.key_port_cannot_empty);
                return;
            }

            card.setStreamPort(Integer.parseInt(binding.etPort.getText().toString()));
            card.setHttpPort(Integer.parseInt(binding.etHttpPort.getText().toString()));
            card.setHttpsPort(Integer.parseInt(binding.etHttpsPort.getText().toString()));
            // Add type 5 matches the value getManualIpAddDefaultIotDeviceAddInfo uses for IP-added
            // IoT devices; IP devices are added with one channel.
            card.setAddType(5);
            card.setChannelNum(1);

            // The helper checks the IP together with the three ports; a match produces the
            // already-exists message.
            if (!DeviceAddHelper.getInstance().checkDeviceIpAddAble(this, strSerial, binding.etPort.getText().toString(),
                    binding.etHttpPort.getText().toString(), binding.etHttpsPort.getText().toString())) {
                showMessage(R.string.key_ip_device_exist);
                return;
            }
        }

        // Cloud, credential and non-IoT IP cards all end up here.
        getP().addDevice(card);
    }

    /**
     * Starts a device list query whose results are received on the main thread and ignored. Every
     * observer method is empty, so the call only triggers the refresh, and errors are swallowed.
     */
    private void updateDeviceList() {
        SdkDeviceCoreHelper.getInstance().queryDeviceList(false, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppComResult<List<Device>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull AppComResult<List<Device>> deviceListAppComResult) {
                        // nothing
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // nothing
                    }

                    @Override
                    public void onComplete() {
                        // nothing
                    }
                });
    }

    //替换TextView右侧的图标
    public void drawRight(TextView mEt, Drawable drawable) {

        // Keeps the left, top and bottom drawables and swaps only the right one.
        // setCompoundDrawables needs the drawable's bounds already set, which getRightDrawable
        // does.
        mEt.setCompoundDrawables(mEt.getCompoundDrawables()[0], mEt.getCompoundDrawables()[1], drawable, mEt.getCompoundDrawables()[3]);
    }

    /**
     * Defaults for an IoT device added by IP: add type 5, cloud type 1, stream port 34567, HTTPS
     * port 443, the config for type 0, and the IoT flag. switchEditMode then sets ip, uid and
     * authCode on the result.
     */
    public DeviceAddInfo getManualIpAddDefaultIotDeviceAddInfo() {
        DeviceAddInfo deviceAddInfo = new DeviceAddInfo();
        deviceAddInfo.setAddType(5);
        deviceAddInfo.setCloudType(1);
        deviceAddInfo.setStreamPort(34567);
        deviceAddInfo.setHttpsPort(443);
        deviceAddInfo.setDeviceConfigInfo(DeviceTypeUtil.getInstance().getDeviceConfigInfo(0));
        deviceAddInfo.setIotDevice(true);
        return deviceAddInfo;
    }

    public Drawable getRightDrawable(int resId) {
        Drawable drawableMainLine = getResources().getDrawable(resId);
        // Bounds from the intrinsic size are required, because setCompoundDrawables draws only
        // within the bounds it is given.
        drawableMainLine.setBounds(0, 0, drawableMainLine.getIntrinsicWidth(), drawableMainLine.getIntrinsicHeight());

        return drawableMainLine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A recreated instance closes instead of rebuilding the form.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // The back arrow asks for confirmation instead of closing straight away.
        setTitlebar(getString(R.string.taltalia_key_adddevice),
                R.drawable.publico_selector_btn_back, view -> showIgnoreSaveDevDialog());

        setTitlebarRightBtn(R.drawable.selector_devadd_save, view -> switchEditMode());

        binding.tvSerial.setText(R.string.key_cloud_id);

        streamStrArr = getResources().getStringArray(R.array.maliu);
        playbackStreamStrArr = getResources().getStringArray(R.array.maliu_playback);
        // Subtracting 1 turns the 1-based selection into an array index: 2 gives streamStrArr[1].
        binding.etReal.setText(streamStrArr[selectPreviewStream - 1]);
        binding.etPlayback.setText(playbackStreamStrArr[selectPlaybackStream - 1]);

        // Each port field gets its own filter instance bound to that field, so an overflow resets
        // the field being edited.
        binding.etPort.setFilters(new InputFilter[]{new MaxValueInputFilter(65535, binding.etPort)});
        binding.etHttpPort.setFilters(new InputFilter[]{new MaxValueInputFilter(65535, binding.etHttpPort)});
        binding.etHttpsPort.setFilters(new InputFilter[]{new MaxValueInputFilter(65535, binding.etHttpsPort)});

        // Covers text the value filter lets through: "000001" parses to 1 and passes, but its
        // length 6 makes this set 65535. The reset text has length 5, so the watcher does not fire
        // again.
        binding.etPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && s.length() > 5) {
                    binding.etPort.setText("65535");
                }
            }
        });
        // Same length cap as the stream port, for the HTTP port.
        binding.etHttpPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && s.length() > 5) {
                    binding.etHttpPort.setText("65535");
                }
            }
        });
        // Same length cap, for the HTTPS port.
        binding.etHttpsPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && s.length() > 5) {
                    binding.etHttpsPort.setText("65535");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The config request is passed on: code 100 goes back with its data, anything else becomes
        // RESULT_OK, and the screen closes either way.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TO_DEVICE_CONFIG) {
            if (resultCode == 100) {
                setResult(100, data);
            } else {
                setResult(RESULT_OK);
            }
            finish();
            return;
        }
        // Any other request returning RESULT_OK with data is read as a scan; writing etSerial then
        // fires the serial watcher, which switches between the auth code and credential fields.
        if (resultCode == RESULT_OK && data != null) {
            DeviceAddInfo info = data.getParcelableExtra("deviceBindQrCodeInfo");
            if (info != null) {
                binding.etSerial.setText(info.getUid());
                binding.deviceEtAuthCode.setText(info.getAuthCode());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // When ClickFilter.filter returns true for this view id, the click is ignored.
        if (ClickFilter.filter(v.getId())) return;
        int i = v.getId();
        if (i == R.id.et_real) {
            // The target field is remembered before the dialog opens, and the current selection is
            // passed 0-based.
            mCurrentStreamTv = binding.etReal;
            showDialog(getString(R.string.key_preview), streamStrArr, selectPreviewStream - 1);
        } else if (i == R.id.et_playback) {
            mCurrentStreamTv = binding.etPlayback;
            showDialog(getString(R.string.taltalia_key_menu_remoteplayback), playbackStreamStrArr, selectPlaybackStream - 1);

        } else if (i == R.id.to_preview) {
            // Closes without setting a result.
            finish();

        }
    }

    @Override
    public void processLogic() {
        // deviceType is read here as well as in dealInitView, with the same default of 6.
        Intent intent = getIntent();
        deviceType = intent.getIntExtra("device_type", 6);

        dealInitView();

        String devName = "";
        String initPwd = "";
        // The application id picks a default password, or for one id a default device name; any
        // other id leaves both empty.
        switch (App.Companion.getInstances().getApplicationId()) {
            case "com.gweye.eyepro":
                initPwd = "888888";
                break;
            case "com.ramona.eyepro":
                initPwd = "123456";
                break;
            case "com.invid.eyepro":
                initPwd = "1234567u";
                break;
            case "com.britoncctv.eyepro":
                initPwd = "111111";
                break;
            case "com.optik.eyepro":
                devName = "Sample Recorder";
                break;
            case "com.taba.tabacctv":
                initPwd = "123456";
                break;
            case "com.teyepro.eyepro":
                initPwd = "123456";
                break;
            case "com.vguard.eyepro":
                initPwd = "vguard";
                break;
            default:
        }
        binding.deviceEtDevName.setText(devName);
        // IP mode hides the serial and auth code rows and shows IP, port and credential rows, with
        // user name "admin" and the default password.
        if (ipAddType) {
            binding.tvSerial.setVisibility(View.GONE);
            binding.flSerial.setVisibility(View.GONE);
            binding.tvIp.setVisibility(View.VISIBLE);
            binding.flIp.setVisibility(View.VISIBLE);
            binding.tvPort.setVisibility(View.VISIBLE);
            binding.flPort.setVisibility(View.VISIBLE);
            binding.tvHttpsPort.setVisibility(View.VISIBLE);
            binding.flHttpsPort.setVisibility(View.VISIBLE);
            binding.deviceTvAuthCode.setVisibility(View.GONE);
            binding.flDeviceEtAuthCode.setVisibility(View.GONE);
            binding.tvUname.setVisibility(View.VISIBLE);
            binding.flUname.setVisibility(View.VISIBLE);
            binding.tvPwd.setVisibility(View.VISIBLE);
            binding.flPwd.setVisibility(View.VISIBLE);
            binding.etUname.setText("admin");
            binding.etPwd.setText(initPwd);
            // Masks the password while still allowing plain text characters.
            binding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The HTTP port row is made visible only when IP_ADD_VSU_MODE is not 1; otherwise it
            // keeps the visibility set in the layout.
            if (AppConfig.IP_ADD_VSU_MODE != 1) {
                binding.tvHttpPort.setVisibility(View.VISIBLE);
                binding.flHttpPort.setVisibility(View.VISIBLE);
            }

            if (ipAddType) {
                // IoT in IP mode shows only the auth code next to IP and name, which matches the
                // fields the IoT path in switchEditMode reads.
                if (deviceType == 0 || (device != null && device.isIotDevice())) {
                    binding.tvHttpPort.setVisibility(View.GONE);
                    binding.flHttpPort.setVisibility(View.GONE);
                    binding.etPort.setVisibility(View.GONE);
                    binding.tvPort.setVisibility(View.GONE);
                    binding.flPort.setVisibility(View.GONE);
                    binding.tvHttpsPort.setVisibility(View.GONE);
                    binding.flHttpsPort.setVisibility(View.GONE);
                    binding.deviceTvAuthCode.setVisibility(View.VISIBLE);
                    binding.flDeviceEtAuthCode.setVisibility(View.VISIBLE);
                    binding.tvUname.setVisibility(View.GONE);
                    binding.flUname.setVisibility(View.GONE);
                    binding.tvPwd.setVisibility(View.GONE);
                    binding.flPwd.setVisibility(View.GONE);
                    binding.etPlayback.setCompoundDrawablesRelative(null, null, null, null);
                    binding.etPlayback.setEnabled(false);
                }
            }
        } else {
            // A prefilled serial starting with "um" gets the credential rows; any other serial, or
            // none, gets the auth code row.
            if (binding.etSerial.getText().toString().trim().startsWith("um")) {
                binding.deviceTvAuthCode.setVisibility(View.GONE);
                binding.flDeviceEtAuthCode.setVisibility(View.GONE);
                binding.tvUname.setVisibility(View.VISIBLE);
                binding.flUname.setVisibility(View.VISIBLE);
                binding.tvPwd.setVisibility(View.VISIBLE);
                binding.flPwd.setVisibility(View.VISIBLE);
                binding.etUname.setText("admin");
                binding.etPwd.setText(initPwd);
                binding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                binding.deviceTvAuthCode.setVisibility(View.VISIBLE);
                binding.flDeviceEtAuthCode.setVisibility(View.VISIBLE);
                binding.tvUname.setVisibility(View.GONE);
                binding.flUname.setVisibility(View.GONE);
                binding.tvPwd.setVisibility(View.GONE);
                binding.flPwd.setVisibility(View.GONE);
                // Masks the auth code like a password.
                binding.deviceEtAuthCode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            // A serial typed or scanned later switches the fields by the same "um" test.
            final String defaultPwd = initPwd;
            binding.etSerial.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    boolean hsDevice = s.toString().trim().startsWith("um");
                    // Returns when the credential rows already match the prefix, so the user name
                    // and password are reset only when the form actually switches. Typing "u" and
                    // then "um" switches and fills "admin"; typing "um1" next changes nothing.
                    if (hsDevice == (binding.flUname.getVisibility() == View.VISIBLE)) return;
                    binding.deviceTvAuthCode.setVisibility(hsDevice ? View.GONE : View.VISIBLE);
                    binding.flDeviceEtAuthCode.setVisibility(hsDevice ? View.GONE : View.VISIBLE);
                    binding.tvUname.setVisibility(hsDevice ? View.VISIBLE : View.GONE);
                    binding.flUname.setVisibility(hsDevice ? View.VISIBLE : View.GONE);
                    binding.tvPwd.setVisibility(hsDevice ? View.VISIBLE : View.GONE);
                    binding.flPwd.setVisibility(hsDevice ? View.VISIBLE : View.GONE);
                    // Text in the hidden fields is kept, so switching back shows what was typed
                    // before.
                    if (hsDevice) {
                        binding.etUname.setText("admin");
                        binding.etPwd.setText(defaultPwd);
                        binding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }
            });
        }
    }

    /**
     * The adapter starts with the current selection. An item click marks it, dismisses the dialog,
     * writes its label, and stores position + 1 into whichever index belongs to mCurrentStreamTv.
     */
    public void setDialogList(ListView mDialogListView, String[] array, int selectPosition) {
        AddDevDialogAdapter adapter = new AddDevDialogAdapter(this, array, selectPosition);
        mDialogListView.setAdapter(adapter);
        mDialogListView.setOnItemClickListener((parent, view, position, id) -> {

            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            // streamSelectDialog is null while this listener is attached, but showDialog assigns
            // it before the dialog is shown, so it is set by the time a click arrives.
            streamSelectDialog.dismiss();
            mCurrentStreamTv.setText(adapter.getItem(position));

            if (mCurrentStreamTv == binding.etReal) {
                // For example, position 0 stores 1, which initView would show as streamStrArr[0].
                selectPreviewStream = position + 1;
            } else if (mCurrentStreamTv == binding.etPlayback) {
                selectPlaybackStream = position + 1;
            }
        });
    }

    //点击只能使编辑框不可编辑
    public void setDisAbled(TextView mEt) {
        // A disabled field takes no clicks, and drawRight with null removes its right icon.
        mEt.setEnabled(false);
        //设置不可编辑后去掉右侧图标
        drawRight(mEt, null);
    }

    //点击只能使编辑框可编辑
    public void setEnable(TextView mEt, int resId) {
        mEt.setEnabled(true);

        // etSerial always gets the code icon, whatever resId is passed.
        if (mEt == binding.etSerial) {
            //设置编辑框编辑状态图标的点击图片
            drawRight(mEt, getRightDrawable(R.drawable.deviceadd_btn_code_n));
        } else {
            //设置编辑框编辑状态图标的点击图片
            drawRight(mEt, getRightDrawable(resId));
        }

    }

    @Override
    public void setListener() {
        // These input filters limit the characters and lengths accepted in the name, auth code,
        // user name and password fields.
        InputCheckHelper.setDeviceNameInputFilter(binding.deviceEtDevName);//设备名称过滤器
        InputCheckHelper.setQvDeviceAuthCodeInputFilter(binding.deviceEtAuthCode);//设备验证码过滤器
        InputCheckHelper.setHsDeviceUsernameInputFilter(binding.etUname); // 设备用户名过滤器
        InputCheckHelper.setHsDevicePasswordInputFilter(binding.etPwd); // 设备密码过滤器

        // Only these three views send clicks to onClick.
        binding.etReal.setOnClickListener(this);
        binding.etPlayback.setOnClickListener(this);
        binding.toPreview.setOnClickListener(this);
    }

    @Override
    public void showAddDeviceSucceedView(@NonNull DeviceCard card) {
        // The list refresh runs without waiting before the screen returns to main.
        updateDeviceList();
        backToMain();
    }

    @Override
    public void showAddUnsupportedDeviceView() {
        // Uses the same result code 300 as leaving through the ignore dialog.
        setResult(300);
        finish();
    }

    public void showDialog(String title, String[] array, int selectPosition) {

        // Inflated with no parent because the dialog becomes its container.
        LinearLayout mDialogLayout = (LinearLayout) getInflater().inflate(R.layout.da_adddev_dialog, null);
        TextView mBtnCancel = mDialogLayout.findViewById(R.id.tv_adddev);
        TextView mDialogTitle = mDialogLayout.findViewById(R.id.tv_dialog_title);
        mDialogTitle.setText(title);
        //事件监听

        mBtnCancel.setOnClickListener(v -> streamSelectDialog.dismiss());
        ListView mListView = mDialogLayout.findViewById(R.id.lv_adddev);
        // The list is wired before the dialog exists; its click handler relies on
        // streamSelectDialog being assigned two lines below.
        setDialogList(mListView, array, selectPosition);

        // A new dialog is built on every open, replacing the one held in the field.
        streamSelectDialog = new Dialog(this, R.style.CustomDialogTheme);
        streamSelectDialog.setContentView(mDialogLayout);

        //获取Dialog所在的窗体
        Window dialogWindow = streamSelectDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Full width and wrapped height together with bottom gravity make the list appear as a
        // bottom sheet.
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

        //将属性设置给窗体
        dialogWindow.setAttributes(lp);

        streamSelectDialog.show();
    }

    /**
     * Rejects an edit whose result would parse above maxValue, and writes "65535" into the field
     * instead. Every caller here passes 65535 as maxValue. For example, dest "6553" plus a typed
     * "6" gives 65536, so the field becomes "65535".
     */
    public class MaxValueInputFilter implements InputFilter {
        private long maxValue;
        private TextView textView;

        public MaxValueInputFilter(long maxValue, TextView textView) {
            this.maxValue = maxValue;
            this.textView = textView;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {

                StringBuilder sb = new StringBuilder(dest);
                // Applying the pending change to a copy of dest covers typing in the middle of the
                // text and deletions, where source is empty.
                sb.replace(dstart, dend, source.subSequence(start, end).toString());

                long input = Long.parseLong(sb.toString());
                if (input > maxValue) {
                    textView.setText("65535");
                    // Returning "" drops the typed characters; the setText above has already
                    // replaced the field's text.
                    return "";
                }
            } catch (NumberFormatException nfe) {
            }
            // null accepts the edit as typed, which includes empty text and anything that does not
            // parse as a long.
            return null;
        }
    }
}
