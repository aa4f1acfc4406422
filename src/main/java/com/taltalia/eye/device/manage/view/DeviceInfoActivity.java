/*
 * Shows and edits the settings of one stored device, picked by the "dev_uId" intent extra and
 * looked up through DeviceManager. The result is held in the shared device field, which every
 * later method reads. Clicks go through onViewClicked to MyDialog2 input dialogs; their values go
 * to DeviceInfoPresenter, which reports back through the showModify…Succeed callbacks, and those
 * redraw rows from device. Stream choices skip the presenter: they are written to the Device and
 * to DeviceManager directly from the bottom list dialog. initView must load the stream label
 * arrays before the rows are filled, because the rows index into them.
 */
package com.taltalia.eye.device.manage.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.adapter.AddDevDialogAdapter;
import com.taltalia.eye.device.manage.contract.DeviceInfoContract;
import com.taltalia.eye.device.manage.model.DeviceInfoModel;
import com.taltalia.eye.device.manage.presenter.DeviceInfoPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.QvToastUtil;

public class DeviceInfoActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, DeviceInfoPresenter> implements DeviceInfoContract.View {

    @BindView(R.id.device_bt_jump_to_preview)
    Button   btJumpToPreview;
    @BindView(R.id.device_tv_uid)
    TextView              tvUid;
    @BindView(R.id.device_ll_uid)
    LinearLayout          llDeviceUid;
    @BindView(R.id.device_tv_dev_name)
    TextView              tvDevName;
    @BindView(R.id.device_ll_dev_name)
    RelativeLayout        llDevName;
    @BindView(R.id.device_tv_channel_name)
    TextView              tvChannelNum;
    @BindView(R.id.device_tv_preview_stream)
    TextView              tvPreviewStream;
    @BindView(R.id.device_ll_preview_stream)
    LinearLayout          llPreviewStream;
    @BindView(R.id.device_tv_playback_stream)
    TextView              tvPlaybackStream;
    @BindView(R.id.device_ll_playback_stream)
    LinearLayout          llPlaybackStream;
    @BindView(R.id.device_ll_user_and_pwd)
    LinearLayout          llUserAndPwd;
    @BindView(R.id.device_tv_username)
    TextView              tvUsername;
    @BindView(R.id.device_tv_password)
    TextView              tvPassword;
    @BindView(R.id.device_ll_password)
    LinearLayout          llDevPassword;
    @BindView(R.id.device_tv_auth_code)
    TextView              tvAuthCode;
    @BindView(R.id.device_ll_auth_code)
    LinearLayout          llAuthCode;
    @BindView(R.id.ll_ip_device)
    LinearLayout          llIpDevice;
    @BindView(R.id.tv_device_ip)
    TextView              tvDeviceIp;
    @BindView(R.id.tv_device_port)
    TextView              tvDevicePort;
    @BindView(R.id.tv_device_http_port)
    TextView              tvDeviceHttpPort;
    @BindView(R.id.tv_device_https_port)
    TextView              tvDeviceHttpsPort;
    @BindView(R.id.ll_device_port)
    LinearLayout          llMediaPort;
    @BindView(R.id.ll_device_http_port)
    LinearLayout          llHttpPort;
    @BindView(R.id.ll_device_https_port)
    LinearLayout          llHttpsPort;
    /**
     * The stream label that the open stream dialog will update. onViewClicked sets it just before
     * showDialog, and the item click listener compares it by reference with tvPreviewStream or
     * tvPlaybackStream to choose which setting to save.
     */
    private TextView mCurrentStreamTv;
    /**
     * Labels for the preview stream, indexed by the stored 1-based stream value minus one.
     */
    private String[] streamStrArr;
    private String[] playbackStreamStrArr;
    /**
     * Assigned by getIntentDevice and used as the subject of every dialog, presenter call and
     * refresh afterwards.
     */
    private Device device;
    /**
     * Holds the most recent stream dialog so that the OK text and the list item listener, both
     * created before this field is assigned, can dismiss it when they later run.
     */
    private Dialog streamSelectDialog;
    /**
     * Request code compared in onActivityResult; no startActivityForResult call in this class uses
     * it.
     */
    private static final int REQUEST_MODIFY_DEVICE_NAME = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public DeviceInfoPresenter createPresenter() {
        // The presenter receives this activity as its view, so the success callbacks below arrive
        // here.
        return new DeviceInfoPresenter(new DeviceInfoModel(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_activity_device_info;
    }

    @Override
    public void processLogic() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.device_info));
        // The right titlebar button is the only entry to the delete confirmation.
        setTitlebarRightBtn(R.drawable.selector_file_del, v -> showDeleteDeviceDialog());
        // Must run first: showDeviceInfoView indexes streamStrArr and playbackStreamStrArr, and
        // they are still null until initParam fills them.
        initParam();
        initDeviceInfoView();
    }

    private void initParam() {
        streamStrArr = getResources().getStringArray(R.array.maliu);
        playbackStreamStrArr = getResources().getStringArray(R.array.maliu_playback);
    }

    private void initDeviceInfoView() {
        // A missing intent or an id that DeviceManager cannot resolve gives null. The screen then
        // shows a toast and closes, so no row method runs with a null device.
        if (getIntentDevice() != null) {
            showDeviceInfoView();
        } else {
            QvToastUtil.showS(R.string.sdk_device_no_exist);
            finish();
        }
    }

    private Device getIntentDevice() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        // The same key is written back by jumpToPreview, so the caller gets the id in the form it
        // sent.
        String cID = intent.getStringExtra("dev_uId");
        // Side effect: this fills the device field, not just the return value.
        device = DeviceManager.getDevice(cID);
        return device;
    }

    @Override
    public void showDeviceInfoView() {
        tvUid.setText(device.getCid());
        tvDevName.setText(device.getDeviceName());
        tvChannelNum.setText(String.valueOf(device.getChannelNum()));
        // Stored stream values are 1-based. Preview stream 1 selects streamStrArr[0], and 2
        // selects [1]. A value of 0 or above the array length throws here.
        tvPreviewStream.setText(streamStrArr[device.getPreviewStream() - 1]);
        tvPlaybackStream.setText(playbackStreamStrArr[device.getPlaybackStream() - 1]);
        // Credentials are shown for cloud devices that are not shared, and for every IP-added
        // device. The cloud-type branch below can hide them again.
        if ((device.isHsCloudDevice() && !device.isShareDevice()) || device.isIpAdd()) {
            llUserAndPwd.setVisibility(View.VISIBLE);
            tvUsername.setText(device.getDevUserName());
            tvPassword.setText(device.getDevPassword());
        } else {
            llUserAndPwd.setVisibility(View.GONE);
        }
        if (device.isIpAdd()) {
            llIpDevice.setVisibility(View.VISIBLE);
            // For IP-added devices the cid is shown as the IP address. It is the value that
            // checkInputIpValid compares against and that showModifyDeviceIpSucceed redisplays.
            tvDeviceIp.setText(device.getCid());
            tvDevicePort.setText(String.valueOf(device.getStreamPort()));
            tvDeviceHttpPort.setText(String.valueOf(device.getHttpPort()));
            tvDeviceHttpsPort.setText(String.valueOf(device.getHttpsPort()));
            // IP devices show the address block in place of the UID row; the else branch restores
            // the UID row and hides the block.
            llDeviceUid.setVisibility(View.GONE);
            // Cloud type 1 devices use an auth code instead of ports and password
            boolean isDdns = (device.getCloudType() == 1);
            llMediaPort.setVisibility(isDdns ? View.GONE : View.VISIBLE);
            llHttpPort.setVisibility(isDdns ? View.GONE : View.VISIBLE);
            llHttpsPort.setVisibility(isDdns ? View.GONE : View.VISIBLE);
            llDevPassword.setVisibility(isDdns ? View.GONE : View.VISIBLE);
            // Example: an IP-added device with cloud type 1 first gets the credentials block made
            // visible at the top. This branch then hides it again and shows the auth code row, so
            // only the IP and auth code remain.
            if (isDdns) {
                llAuthCode.setVisibility(View.VISIBLE);
                tvAuthCode.setText(device.getAuthCode());
                llUserAndPwd.setVisibility(View.GONE);
            } else {
                llAuthCode.setVisibility(View.GONE);
            }
        } else {
            llIpDevice.setVisibility(View.GONE);
            llDeviceUid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDeleteDeviceDialog() {
        MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(R.string.resure_delete);
        myDialog2.setPositiveClickListener(R.string.general_confirm, new MyDialog2.onPositiveClickListener() {
            @Override
            public void onClick() {
                // The dialog closes before the request, and the screen stays open until the
                // presenter calls showDeleteDeviceSuccessView.
                myDialog2.dismiss();
                getP().deleteDevice(device);
            }
        });
        myDialog2.setNegativeClickListener(R.string.cancel, new MyDialog2.onNegativeClickListener() {
            @Override
            public void onClick() {
                myDialog2.dismiss();
            }
        });
        myDialog2.show();
    }

    @Override
    public void showDeleteDeviceSuccessView() {
        // Closes the screen once the presenter reports the deletion, so the deleted device's rows
        // are never shown again.
        finish();
    }

    @Override
    public void showModifyDeviceNameDialog() {
        final MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(R.string.device_modify_dev_name);
        dialog.setEditHintText(R.string.devices_alias);
        // Prefilled from the row text, not from device, so an earlier name change shown in the row
        // is what the user edits.
        dialog.setEtMessage(tvDevName.getText().toString());
        dialog.setEtInputMaxBytes(60);
        dialog.setEtInputFilterRegex("[<>]");
        dialog.setPositiveClickListener(R.string.general_confirm, () -> {
            // The name is trimmed before the checks. Input of only spaces counts as empty and
            // keeps the dialog open through the early return, which skips dismiss.
            String name = dialog.getEditText().trim();
            if (TextUtils.isEmpty(name)) {
                showMessage(R.string.input_device_name);
                return;
            } else if (name.equals(device.getDeviceName())) {
                showMessage(R.string.device_modify_dev_name_success);
            } else {
                getP().modifyDeviceName(name, device);
            }
            dialog.dismiss();
        });
        dialog.setNegativeClickListener(R.string.cancel, dialog::dismiss);
        dialog.show();
    }

    @Override
    public void showModifyDevUsernameDialog() {
        MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(R.string.device_modify_dev_username);
        myDialog2.setEditHintText(R.string.username);
        myDialog2.setEtMessage(tvUsername.getText().toString().trim());
        myDialog2.setEtInputMaxBytes(60);
        myDialog2.setEtInputFilterRegex("[<>]");
        myDialog2.setPositiveClickListener(R.string.general_confirm, new MyDialog2.onPositiveClickListener() {
            @Override
            public void onClick() {
                myDialog2.dismiss();
                // The entered value goes to the presenter as typed, untrimmed and with no empty
                // check, along with the device cid.
                String userName = myDialog2.getEditText();
                getP().modifyDevUsername(device.getCid(), userName);
            }
        });
        myDialog2.setNegativeClickListener(R.string.cancel, new MyDialog2.onNegativeClickListener() {
            @Override
            public void onClick() {
                myDialog2.dismiss();
            }
        });
        myDialog2.show();
    }

    @Override
    public void showModifyDevPasswordDialog() {
        MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(R.string.device_modify_dev_password);
        myDialog2.setEditHintText(R.string.pwd_register);
        // Prefilled with the current password from the row, unlike the auth code dialog, which
        // starts empty.
        myDialog2.setEtMessage(tvPassword.getText().toString());
        myDialog2.setEtInputMaxBytes(60);
        myDialog2.setEtInputFilterRegex("[<>]");
        myDialog2.setEditPwd(true);
        myDialog2.setShowOrHideEdit(true);
        myDialog2.setPositiveClickListener(R.string.general_confirm, new MyDialog2.onPositiveClickListener() {
            @Override
            public void onClick() {
                myDialog2.dismiss();
                String password = myDialog2.getEditText();
                // Keyed by cid like the username change; the presenter answers through
                // showModifyHsDevPasswordSucceed.
                getP().modifyDevPassword(device.getCid(), password);
            }
        });
        myDialog2.setNegativeClickListener(R.string.cancel, myDialog2::dismiss);
        myDialog2.show();
    }

    public void showModifyDevAuthDialog() {
        final MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(R.string.key_modify_check_code);
        dialog.setEditHintText(R.string.account_verify_code);
        dialog.setEtInputMaxBytes(60);
        dialog.setEtInputFilterRegex("[<>]");
        dialog.setEditPwd(true);
        dialog.setShowOrHideEdit(true);
        // No prefill and no empty check: whatever is entered, including an empty string, is passed
        // with the whole Device to modifyDevAuthCode.
        dialog.setPositiveClickListener(R.string.general_confirm, () -> {
            dialog.dismiss();
            String password = dialog.getEditText();
            getP().modifyDevAuthCode(device, password);
        });
        dialog.setNegativeClickListener(R.string.cancel, dialog::dismiss);
        dialog.show();
    }

    private void showModifyDeviceIpDialog() {
        final MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(R.string.key_modify_device_ip);
        dialog.setEditHintText(R.string.key_ip_address);
        dialog.setEtMessage(tvDeviceIp.getText().toString());
        dialog.setEditTrim(true);
        dialog.setPositiveClickListener(R.string.general_confirm, () -> {
            String ip = dialog.getEditText();
            // Invalid input leaves the dialog open so the user can correct it; only a value that
            // passes every check dismisses the dialog and reaches the presenter.
            if (!checkInputIpValid(ip)) return;
            dialog.dismiss();
            getP().modifyDeviceIP(device, ip);
        });
        dialog.setNegativeClickListener(R.string.cancel, dialog::dismiss);
        dialog.show();
    }

    /**
     * Checks in order: empty, then format through InputCheckHelper, then uniqueness, and shows a
     * message for the first failure. The loop compares against every stored device, this one
     * included, so entering the device's current IP also shows the device-exists message.
     */
    private boolean checkInputIpValid(String ip) {
        if (TextUtils.isEmpty(ip)) {
            showMessage(R.string.key_ip_cannot_empty);
            return false;
        }
        if (!InputCheckHelper.checkIPFormat(ip)) {
            showMessage(R.string.key_ip_format_error);
            return false;
        }
        for (Device dev : DeviceManager.getDeviceList()) {
            if (ip.equals(dev.getCid())) {
                showMessage(R.string.device_exist);
                return false;
            }
        }
        return true;
    }

    private void showModifyDevicePortDialog() {
        final MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(R.string.key_modify_device_port);
        dialog.setEditHintText(R.string.key_media_port);
        dialog.setEtMessage(tvDevicePort.getText().toString());
        dialog.setEditTrim(true);
        dialog.setEditNum(true);
        dialog.setPositiveClickListener(R.string.general_confirm, () -> {
            // Only emptiness is checked here; the port goes to the presenter as a string, with no
            // range check in this class.
            final String port = dialog.getEditText();
            if (TextUtils.isEmpty(port)) {
                showMessage(R.string.key_media_port_empty);
            } else {
                dialog.dismiss();
                getP().modifyDevicePort(device, port);
            }
        });
        dialog.setNegativeClickListener(R.string.cancel, dialog::dismiss);
        dialog.show();
    }

    /**
     * One dialog serves both web ports. The flag picks the hint, the prefill source and the port
     * the presenter changes; for example, false edits the HTTP port prefilled from
     * tvDeviceHttpPort.
     */
    private void showModifyDeviceCgiPortDialog(boolean https) {
        final MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(R.string.key_modify_http_s_port);
        dialog.setEditHintText(https ? R.string.key_https_port : R.string.key_http_port);
        dialog.setEtMessage((https ? tvDeviceHttpsPort : tvDeviceHttpPort).getText().toString());
        dialog.setEditTrim(true);
        dialog.setEditNum(true);
        dialog.setPositiveClickListener(R.string.general_confirm, () -> {
            final String port = dialog.getEditText();
            if (TextUtils.isEmpty(port)) {
                showMessage(R.string.key_http_s_port_empty);
            } else {
                dialog.dismiss();
                getP().modifyDeviceCgiPort(device, https, port);
            }
        });
        dialog.setNegativeClickListener(R.string.cancel, dialog::dismiss);
        dialog.show();
    }

    @Override
    public void showModifyDevUsernameSucceed(String userName) {
        tvUsername.setText(userName);
        // The channel count is redrawn from device after this change, as in the other credential,
        // IP and port callbacks.
        tvChannelNum.setText(String.valueOf(device.getChannelNum()));
    }

    @Override
    public void showModifyHsDevPasswordSucceed(String password) {
        tvPassword.setText(password);
        tvChannelNum.setText(String.valueOf(device.getChannelNum()));
    }

    @Override
    public void showModifyDeviceNameSucceed() {
        // Reads the name back from device instead of taking a parameter, so the row matches
        // whatever the presenter stored.
        tvDevName.setText(device.getDeviceName());
    }

    @Override
    public void showModifyDeviceIpSucceed() {
        // Redraws from device.getCid(), the same field the IP is displayed from, so the row shows
        // the address as stored after the change.
        tvDeviceIp.setText(device.getCid());
        tvChannelNum.setText(String.valueOf(device.getChannelNum()));
    }

    @Override
    public void showModifyDevicePortSucceed() {
        tvDevicePort.setText(String.valueOf(device.getStreamPort()));
        tvChannelNum.setText(String.valueOf(device.getChannelNum()));
    }

    @Override
    public void showModifyDeviceCgiPortSucceed() {
        // Both web ports are redrawn whichever one was edited, because the same dialog and
        // callback handle both.
        tvDeviceHttpPort.setText(String.valueOf(device.getHttpPort()));
        tvDeviceHttpsPort.setText(String.valueOf(device.getHttpsPort()));
        tvChannelNum.setText(String.valueOf(device.getChannelNum()));
    }

    @Override
    public void showModifyAuthCodeSucceed(String password) {
        // Shows the code passed in by the presenter, not a value read from device.
        tvAuthCode.setText(password);
    }

    @OnClick({R.id.device_bt_jump_to_preview, R.id.device_ll_password, R.id.device_ll_username, R.id.device_ll_dev_name,
            R.id.device_tv_preview_stream,R.id.device_tv_playback_stream,R.id.device_ll_auth_code,
            R.id.ll_device_https_port,R.id.ll_device_http_port,R.id.ll_device_port,R.id.ll_device_ip})
    public void onViewClicked(View view) {
        // When ClickFilter.filter returns true for this view id the click is dropped, before any
        // dialog or navigation starts.
        if (ClickFilter.filter(view.getId())) return;
        switch (view.getId()) {
            case R.id.device_bt_jump_to_preview:
                jumpToPreview();
                break;
            case R.id.device_ll_password:
                showModifyDevPasswordDialog();
                break;
            case R.id.device_ll_username:
                showModifyDevUsernameDialog();
                break;
            case R.id.device_ll_auth_code:
                showModifyDevAuthDialog();
                break;
            case R.id.device_ll_dev_name:
                showModifyDeviceNameDialog();
                break;
            case R.id.device_tv_preview_stream:
                // Must be set before showDialog, because the list's item listener reads it to know
                // which stream to save.
                mCurrentStreamTv = tvPreviewStream;
                // The stored 1-based stream becomes the 0-based list position to highlight; stream
                // 2 highlights row 1.
                showDialog(getString(R.string.real_preview_menu), streamStrArr, device.getPreviewStream() - 1);
                break;
            case R.id.device_tv_playback_stream:
                mCurrentStreamTv = tvPlaybackStream;
                showDialog(getString(R.string.playback_menu), playbackStreamStrArr, device.getPlaybackStream() - 1);
                break;
            case R.id.ll_device_ip:
                showModifyDeviceIpDialog();
                break;
            case R.id.ll_device_port:
                showModifyDevicePortDialog();
                break;
            case R.id.ll_device_http_port:
                showModifyDeviceCgiPortDialog(false);
                break;
            case R.id.ll_device_https_port:
                showModifyDeviceCgiPortDialog(true);
                break;
            default:
                break;
        }
    }

    public void showDialog(String title, final String[] strs, int index) {
        // Inflated with no parent, then given to the Dialog as its whole content.
        LinearLayout ll = (LinearLayout) getInflater().inflate(R.layout.adddev_dialog, null);
        TextView tvOK = (TextView) ll.findViewById(R.id.tv_adddev);
        TextView tvTitle = (TextView) ll.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                streamSelectDialog.dismiss();
            }
        });

        ListView lv = (ListView) ll.findViewById(R.id.lv_adddev);
        // The list is filled before streamSelectDialog is assigned. Its listeners only read that
        // field on later clicks, after the assignment below.
        setDialogList(lv, strs, index);

        streamSelectDialog = new Dialog(this, R.style.CustomDialogTheme);
        streamSelectDialog.setContentView(ll);
        Window window = streamSelectDialog.getWindow();
        // Anchored to the bottom at full width and content height, so it appears as a sheet across
        // the screen.
        window.setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        streamSelectDialog.show();
    }

    public void setDialogList(ListView lv, final String[] list, int position) {
        // Position is the preselected row that the adapter starts with.
        final AddDevDialogAdapter adapter = new AddDevDialogAdapter(this, list, position);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int tempPosition, long id) {
                // Moves the adapter's selection to the tapped row and redraws before closing, so
                // the list shows the chosen row at the moment it is dismissed.
                adapter.selectedPosition = tempPosition;
                adapter.notifyDataSetChanged();
                streamSelectDialog.dismiss();
                mCurrentStreamTv.setText(adapter.getItem(tempPosition));

                // Reference comparison against the two bound views picks the setting. If
                // mCurrentStreamTv were neither view, the label would change and nothing would be
                // saved.
                if (mCurrentStreamTv == tvPreviewStream) {
                    // Converts back to the 1-based stored value; tapping the third row saves
                    // stream 3. The change goes to device and to DeviceManager by cid, without the
                    // presenter.
                    device.setPreviewStream(tempPosition + 1);
                    DeviceManager.modifyDevPreviewStream(device.getCid(), device.getPreviewStream());
                } else if (mCurrentStreamTv == tvPlaybackStream) {
                    device.setPlaybackStream(tempPosition + 1);
                    DeviceManager.modifyDevPlaybackStream(device.getCid(), device.getPlaybackStream());
                }
            }
        });
    }

    private void jumpToPreview() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("dev_uId", device.getCid());
        // Result code 100 with the device id tells the caller to open the preview for this device;
        // the screen then closes.
        setResult(100, resultIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled; a cancel or a null intent leaves
        // the name unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == DeviceInfoActivity.REQUEST_MODIFY_DEVICE_NAME) {
                String deviceName = data.getStringExtra("deviceNameModify");
                tvDevName.setText(deviceName);
                // Updates only the in-memory Device and the row; this method does not write the
                // name back through DeviceManager.
                device.setDeviceName(deviceName);
            }
        }
    }
}
