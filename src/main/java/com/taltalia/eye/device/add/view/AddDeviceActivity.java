/*
 * Form screen for adding one device, either by IP address or by serial number, which builds a
 * DeviceCard from the inputs and hands it to AddDevicePresenter. processLogic first calls
 * dealInitView, which reads the launch Intent to choose IP mode and prefill fields from a
 * discovered device, a QR payload or a passed serial. It then shows the field set for that mode.
 * In serial mode, a text watcher switches between the auth-code field and the username/password
 * fields depending on whether the serial starts with "um". The title bar's right button validates
 * and submits through switchEditMode, and the back button asks before discarding. Two bottom
 * dialogs pick the preview and playback streams, and child-screen results return through
 * onActivityResult.
 */
package com.taltalia.eye.device.add.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.adapter.AddDevDialogAdapter;
import com.taltalia.eye.device.add.common.DeviceAddHelper;
import com.taltalia.eye.device.add.contract.AddDeviceContract;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.model.AddDeviceModel;
import com.taltalia.eye.device.add.model.DeviceAddVariate;
import com.taltalia.eye.device.add.presenter.AddDevicePresenter;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.ClickFilter;

public class AddDeviceActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, AddDevicePresenter> implements View.OnClickListener, AddDeviceContract.View {
    /**
     * Results carrying this request code are forwarded to this screen's caller in
     * onActivityResult, and the screen then closes.
     */
    public static final int REQUEST_CODE_TO_DEVICE_CONFIG = 201;

    @BindView(R.id.device_tv_auth_code)
    TextView tvAuthCode;
    @BindView(R.id.et_serial)
    EditText etUId;
    @BindView(R.id.tv_serial)
    TextView mTvSerial;
    @BindView(R.id.device_et_auth_code)
    EditText etDevAuthCode;
    @BindView(R.id.device_et_dev_name)
    EditText etDevName;
    @BindView(R.id.fl_serial)
    FrameLayout flUid;
    @BindView(R.id.fl_device_et_auth_code)
    FrameLayout flDevAuthCode;
    @BindView(R.id.tv_uname)
    TextView tvUsername;
    @BindView(R.id.et_uname)
    EditText etUsername;
    @BindView(R.id.fl_uname)
    FrameLayout flUsername;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.et_pwd)
    EditText etPassword;
    @BindView(R.id.fl_pwd)
    FrameLayout flPassword;
    @BindView(R.id.tv_port)
    TextView tvPort;
    @BindView(R.id.et_port)
    EditText etPort;
    @BindView(R.id.fl_port)
    FrameLayout flPort;
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.et_ip)
    EditText etIp;
    @BindView(R.id.fl_ip)
    FrameLayout flIp;
    @BindView(R.id.et_real)
    TextView mTvReal;
    @BindView(R.id.et_playback)
    TextView mTvPlayback;
    @BindView(R.id.to_preview)
    Button btnJumpToPreview;
    @BindView(R.id.tv_http_port)
    TextView tvHttpPort;
    @BindView(R.id.et_http_port)
    EditText etHttpPort;
    @BindView(R.id.fl_http_port)
    FrameLayout flHttpPort;
    @BindView(R.id.tv_https_port)
    TextView tvHttpsPort;
    @BindView(R.id.et_https_port)
    EditText etHttpsPort;
    @BindView(R.id.fl_https_port)
    FrameLayout flHttpsPort;

    private String lastDevName;
    /**
     * Set from the launch Intent in dealInitView. It chooses IP mode, which hides the serial row,
     * shows the IP and port rows, and builds a credential-based card with the ports attached.
     */
    private boolean ipAddType;

    /**
     * Labels for the stream dialogs; label index i stands for stream value i + 1.
     */
    private String[] streamStrArr;
    private String[] playbackStreamStrArr;

    /**
     * Which of the two stream TextViews the open dialog writes back to; onClick sets it before
     * showing the dialog.
     */
    private TextView mCurrentStreamTv;
    private Dialog streamSelectDialog;
    private int selectedType = 0;
    /**
     * Preview stream as a 1-based position in streamStrArr; the default 2 shows label index 1.
     */
    private int selectPreviewStream = 2;
    /**
     * Playback stream as a 1-based position in playbackStreamStrArr; the default 1 shows label
     * index 0.
     */
    private int selectPlaybackStream = 1;
    private EditText mEtChanelNum;

    @Override
    public int getLayoutId() {
        return R.layout.device_activity_add_device;
    }

    @Override
    public AddDevicePresenter createPresenter() {
        return new AddDevicePresenter(new AddDeviceModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A restored instance closes itself instead of rebuilding the form, so the form is only
        // built from a fresh launch.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setTitlebar(getString(R.string.add_dev), R.drawable.publico_selector_btn_back, v -> showIgnoreSaveDevDialog());
        setTitlebarRightBtn(R.drawable.selector_devadd_save, v -> switchEditMode());
        mTvSerial.setText(R.string.serial_number);
        streamStrArr = getResources().getStringArray(R.array.maliu);
        playbackStreamStrArr = getResources().getStringArray(R.array.maliu_playback);
        // Subtract 1 because the selections are 1-based and the label arrays are 0-based.
        mTvReal.setText(streamStrArr[selectPreviewStream - 1]);
        mTvPlayback.setText(playbackStreamStrArr[selectPlaybackStream - 1]);
    }

    /**
     * Validates and submits the form. In IP mode the address must be non-empty and well formed,
     * and DeviceAddHelper then decides whether the address may be added at all. Trimmed values are
     * written back into their fields before the card is built.
     */
    private void switchEditMode() {
        String devName = this.etDevName.getText().toString().trim();
        String devAddress;
        if (ipAddType) {
            devAddress = etIp.getText().toString().trim();
            if (TextUtils.isEmpty(devAddress)) {
                showMessage(R.string.key_ip_cannot_empty);
                return;
            }
            if (!InputCheckHelper.checkIPFormat(devAddress)) {
                showMessage(R.string.key_ip_format_error);
                return;
            }
        } else {
            devAddress = etUId.getText().toString().trim();
        }

        if (!DeviceAddHelper.getInstance().checkDeviceAddAble(this, devAddress)) {
            return;
        }

        etDevName.setText(devName);
        if (ipAddType) {
            etIp.setText(devAddress);
        } else {
            etUId.setText(devAddress);
        }

        // A serial starting with "um", or any IP add, builds a username/password card whose
        // category comes from the "device_type" extra (default 6). Other serials build an
        // auth-code card.
        boolean hsDeviceAdd = devAddress.startsWith("um");
        boolean qvDeviceAdd = ipAddType || hsDeviceAdd;
        DeviceCard deviceCard;
        if (qvDeviceAdd) {
            String username = etUsername.getText().toString().trim();
            // The password is not trimmed, so surrounding spaces are kept.
            String password = etPassword.getText().toString();
            etUsername.setText(username);
            etPassword.setText(password);
            deviceCard = new DeviceCard(devName, devAddress, username, password, selectPreviewStream, selectPlaybackStream);
            deviceCard.setDeviceCategory(getIntent().getIntExtra("device_type", 6));
        } else {
            String authCode = etDevAuthCode.getText().toString().trim();
            etDevAuthCode.setText(authCode);
            deviceCard = new DeviceCard(devName, devAddress, authCode, selectPreviewStream, selectPlaybackStream);
        }
        // The port checks run after the card is built, and an empty port field returns before
        // addDevice is called. The IP card then gets its three ports, add type 5 and one channel.
        if (ipAddType) {
            if (TextUtils.isEmpty(etPort.getText().toString())) {
                showMessage(R.string.key_media_port_empty);
                return;
            }
            if (TextUtils.isEmpty(etHttpPort.getText().toString()) || TextUtils.isEmpty(etHttpsPort.getText().toString())) {
                showMessage(R.string.key_http_s_port_empty);
                return;
            }
            deviceCard.setStreamPort(Integer.parseInt(etPort.getText().toString()));
            deviceCard.setHttpPort(Integer.parseInt(etHttpPort.getText().toString()));
            deviceCard.setHttpsPort(Integer.parseInt(etHttpsPort.getText().toString()));
            deviceCard.setAddType(5);
            deviceCard.setChannelNum(1);
        }
        getP().addDevice(deviceCard);
    }

    @Override
    public void setListener() {
        // Each field gets an input filter. Outside IP mode, the serial watcher re-evaluates the
        // "um" prefix after every edit and toggles the credential rows.
        InputCheckHelper.setDeviceNameInputFilter(etDevName);
        InputCheckHelper.setQvDeviceAuthCodeInputFilter(etDevAuthCode);
        InputCheckHelper.setHsDeviceUsernameInputFilter(etUsername);
        InputCheckHelper.setHsDevicePasswordInputFilter(etPassword);

        mTvReal.setOnClickListener(this);
        mTvPlayback.setOnClickListener(this);
        btnJumpToPreview.setOnClickListener(this);
        etUId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!ipAddType) {
                    showCredentialFields(s.toString().trim().startsWith("um"));
                }
            }
        });
    }

    /**
     * Shows the username/password rows for serials starting with "um" and the auth-code row
     * otherwise. Default credentials are filled only when those rows go from hidden to shown, so
     * typing further characters of a "um" serial keeps what the user has already entered.
     */
    private void showCredentialFields(boolean hsDevice) {
        boolean wasShown = flUsername.getVisibility() == View.VISIBLE;
        int credVisibility = hsDevice ? View.VISIBLE : View.GONE;
        int authVisibility = hsDevice ? View.GONE : View.VISIBLE;
        tvAuthCode.setVisibility(authVisibility);
        flDevAuthCode.setVisibility(authVisibility);
        tvUsername.setVisibility(credVisibility);
        flUsername.setVisibility(credVisibility);
        tvPwd.setVisibility(credVisibility);
        flPassword.setVisibility(credVisibility);
        if (hsDevice && !wasShown) {
            etUsername.setText("admin");
            etPassword.setText("111111");
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }


    @Override
    public void processLogic() {
        // dealInitView must run first, because it sets ipAddType and may prefill the serial, and
        // the branch below reads both.
        dealInitView();
        etDevName.setText("");
        if (ipAddType) {
            mTvSerial.setVisibility(View.GONE);
            flUid.setVisibility(View.GONE);
            tvIp.setVisibility(View.VISIBLE);
            flIp.setVisibility(View.VISIBLE);
            tvPort.setVisibility(View.VISIBLE);
            flPort.setVisibility(View.VISIBLE);
            tvHttpPort.setVisibility(View.VISIBLE);
            tvHttpsPort.setVisibility(View.VISIBLE);
            flHttpPort.setVisibility(View.VISIBLE);
            flHttpsPort.setVisibility(View.VISIBLE);
            tvAuthCode.setVisibility(View.GONE);
            flDevAuthCode.setVisibility(View.GONE);
            tvUsername.setVisibility(View.VISIBLE);
            flUsername.setVisibility(View.VISIBLE);
            tvPwd.setVisibility(View.VISIBLE);
            flPassword.setVisibility(View.VISIBLE);
            etUsername.setText("admin");
            etPassword.setText("111111");
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            // The prefilled serial decides the initial layout, the same rule the text watcher
            // applies later.
            String uid = etUId.getText().toString().trim();
            if (uid.startsWith("um")) {
                tvAuthCode.setVisibility(View.GONE);
                flDevAuthCode.setVisibility(View.GONE);
                tvUsername.setVisibility(View.VISIBLE);
                flUsername.setVisibility(View.VISIBLE);
                tvPwd.setVisibility(View.VISIBLE);
                flPassword.setVisibility(View.VISIBLE);
                etUsername.setText("admin");
                etPassword.setText("111111");
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                tvAuthCode.setVisibility(View.VISIBLE);
                flDevAuthCode.setVisibility(View.VISIBLE);
                tvUsername.setVisibility(View.GONE);
                flUsername.setVisibility(View.GONE);
                tvPwd.setVisibility(View.GONE);
                flPassword.setVisibility(View.GONE);
                etDevAuthCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }

    /**
     * In IP mode, the three port fields get their defaults and the IP is filled only when
     * DeviceAddVariate holds a device. In serial mode the order is: that device's cid first; else
     * the uid from a "deviceBindQrCodeInfo" parcelable, plus its auth code unless isHsDevice; else
     * a "dev_uId" string extra.
     */
    private void dealInitView() {
        Intent intent = getIntent();
        if (intent != null) {
            ipAddType = intent.getBooleanExtra("device_add_type_ip", false);
            if (ipAddType) {
                // ip 配置
                Device device = DeviceAddVariate.getDevice();
                etHttpPort.setText(String.valueOf(80));
                etHttpsPort.setText(String.valueOf(443));
                etPort.setText(String.valueOf(AppConfig.IP_DEVICE_DEFAULT_STREAM_PORT));
                if (device == null) return;
                etIp.setText(device.getIp());
            } else {
                // 非ip添加
                Device device = DeviceAddVariate.getDevice();
                if (device != null) {
                    // 局域网
                    etUId.setText(device.getCid());
                } else {
                    DeviceAddInfo deviceQrCodeInfo = intent.getParcelableExtra("deviceBindQrCodeInfo");
                    if (deviceQrCodeInfo != null) {
                        etUId.setText(deviceQrCodeInfo.getUid());
                        if (!deviceQrCodeInfo.isHsDevice()) {
                            // 非HS设备直接填入授权码
                            etDevAuthCode.setText(deviceQrCodeInfo.getAuthCode());
                        }
                    } else {
                        String uid = intent.getStringExtra("dev_uId");
                        if (!TextUtils.isEmpty(uid)) {
                            etUId.setText(uid);
                        }
                    }
                }
            }
        } else {
            // Without a launch Intent the screen closes.
            finish();
        }
    }

    @Override
    public void showAddDeviceSucceedView(DeviceCard deviceCard) {
        backToMain();
    }

    @Override
    public void showAddUnsupportedDeviceView() {
        // Result code 300 is also what the discard dialog sets when the user confirms leaving.
        setResult(300);
        finish();
    }

    public void setDisAbled(TextView textView) {
        textView.setEnabled(false);
        drawRight(textView, null);
    }

    public void setEnable(TextView textView, int drawableId) {
        textView.setEnabled(true);
        // The serial field always gets the fixed code icon, and drawableId is ignored for it.
        if (textView == etUId) {
            drawRight(textView, getRightDrawable(R.drawable.deviceadd_btn_code_n));
        } else {
            drawRight(textView, getRightDrawable(drawableId));
        }
    }

    public void drawRight(TextView textView, Drawable drawable) {
        // Keeps the left, top and bottom compound drawables and replaces only the right one;
        // passing null removes it.
        textView.setCompoundDrawables(textView.getCompoundDrawables()[0],
                textView.getCompoundDrawables()[1],
                drawable,
                textView.getCompoundDrawables()[3]);
    }

    public Drawable getRightDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // intrinsic width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    private void showIgnoreSaveDevDialog() {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(R.string.dev_ignore_save_prompt);
        dialog.setPositiveClickListener(R.string.general_confirm, () -> {
            dialog.dismiss();
            setResult(300);
            finish();
        });
        dialog.setNegativeClickListener(R.string.cancel, dialog::dismiss);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // When ClickFilter.filter returns true for this view id, the click is dropped.
        if (ClickFilter.filter(v.getId())) return;
        switch (v.getId()) {
            case R.id.to_preview:
                this.finish();
                break;

            case R.id.et_real:
                mCurrentStreamTv = mTvReal;
                // The current selection minus 1 is the row highlighted in the dialog.
                showDialog(getString(R.string.real_preview_menu), streamStrArr, selectPreviewStream - 1);
                break;

            case R.id.et_playback:
                mCurrentStreamTv = mTvPlayback;
                showDialog(getString(R.string.playback_menu), playbackStreamStrArr, selectPlaybackStream - 1);
                break;
        }
    }

    public void showDialog(String title, String[] strings, int position) {
        // A new dialog is built on each open and stored in streamSelectDialog, which both the
        // cancel button and a row tap dismiss.
        LinearLayout layout = (LinearLayout) getInflater().inflate(R.layout.adddev_dialog, null);
        TextView tvAddDevCancel = (TextView) layout.findViewById(R.id.tv_adddev);
        TextView tvdialogtitle = layout.findViewById(R.id.tv_dialog_title);
        tvdialogtitle.setText(title);
        tvAddDevCancel.setOnClickListener(v -> streamSelectDialog.dismiss());
        ListView lvDialog = (ListView) layout.findViewById(R.id.lv_adddev);
        setDialogList(lvDialog, strings, position);
        streamSelectDialog = new Dialog(this, R.style.CustomDialogTheme);
        streamSelectDialog.setContentView(layout);

        Window win = streamSelectDialog.getWindow();
        // Shown as a sheet anchored to the bottom, full width and as tall as its content.
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = win.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(wlp);
        streamSelectDialog.show();
    }

    public void setDialogList(ListView listView, final String[] streamStrs, int position) {
        AddDevDialogAdapter adapter = new AddDevDialogAdapter(this, streamStrs, position);
        listView.setAdapter(adapter);
        // A tap marks the row, closes the dialog, copies the row label to whichever TextView
        // opened it, and stores position + 1. For example, tapping row 0 in the preview dialog
        // sets selectPreviewStream to 1.
        listView.setOnItemClickListener((parent, view, position1, id) -> {
            adapter.selectedPosition = position1;
            adapter.notifyDataSetChanged();
            streamSelectDialog.dismiss();
            mCurrentStreamTv.setText(adapter.getItem(position1));

            if (mCurrentStreamTv == mTvReal) {
                selectPreviewStream = position1 + 1;
            } else if (mCurrentStreamTv == mTvPlayback) {
                selectPlaybackStream = position1 + 1;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the config screen, result 100 is passed on with its data and any other result
        // becomes RESULT_OK; in both cases this screen closes.
        if (requestCode == REQUEST_CODE_TO_DEVICE_CONFIG) {
            if (resultCode == 100) {
                setResult(100, data);
            } else {
                setResult(Activity.RESULT_OK);
            }
            finish();
        } else {
            // Any other successful result carrying "deviceBindQrCodeInfo" refills the serial and
            // auth-code fields, including for HS devices.
            if (resultCode == Activity.RESULT_OK && data != null) {
                DeviceAddInfo deviceQrCodeInfo = data.getParcelableExtra("deviceBindQrCodeInfo");
                if (deviceQrCodeInfo != null) {
                    etUId.setText(deviceQrCodeInfo.getUid());
                    etDevAuthCode.setText(deviceQrCodeInfo.getAuthCode());
                }
            }
        }
    }

}
