/*
 * Lets the user edit one device share: which permissions are granted, up to three daily time
 * periods and the weekdays they apply to, either for the whole device or for channels picked from
 * a shared channel group. processLogic runs first. It reads the intent extras and the group held
 * in AppVariate into fields, picks the title, the channel text and a starting ShareConfigParam,
 * and passes the param to the presenter through setInfo. showShareInfo later fills the controls
 * from a param, and onClick toggles them. On save, generateCurrentShareConfigParam reads the
 * widgets back into a param, and dealSaveShareConfig routes it by editMode and shareMode: to the
 * presenter, to the search activity, or back to the caller as a result.
 */
package com.taltalia.eye.device.manage.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import com.taltalia.common.helper.RouterCenter;
import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.databinding.DmActivityDeviceShareConfigBinding;
import com.taltalia.eye.device.manage.ui.contract.DeviceShareConfigContract;
import com.taltalia.eye.device.manage.ui.model.DeviceShareConfigModel;
import com.taltalia.eye.device.manage.ui.presenter.DeviceShareConfigPresenter;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.AppInfo;
import com.taltalia.eye.publico.entity.DevicePermissionInfo;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.helper.UserHelper;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.item.MyOptionView;
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam;
import com.taltalia.publico.entity.QvDevicePermission;
import com.taltalia.qvlib.util.LogUtil;

import java.util.Locale;

/**
 * View half of the share-config contract: the presenter calls back through the show* methods, and
 * every click is routed through onClick.
 */
public class DeviceShareConfigActivity extends BaseDeviceActivity<DmActivityDeviceShareConfigBinding, DeviceShareConfigContract.Presenter> implements DeviceShareConfigContract.View, View.OnClickListener {

    /**
     * Request code for FriendsDeviceShareSearchActivity; onActivityResult matches it to close this
     * screen once the share is finished there.
     */
    private final static int REQUEST_CODE_SEARCH_SHARED_USER = 1;
    /**
     * Only DEVICE_TYPE_VDP is ever assigned in this class; VSU is the starting value of
     * deviceType.
     */
    public static final int DEVICE_TYPE_VSU = 1;
    public static final int DEVICE_TYPE_VDP = 2;
    public static final int DEVICE_TYPE_IOT = 3;

    /**
     * Read from the "editMode" extra, 0 when absent. The code branches on 0 (adding a share) and 2
     * (modifying one); other values fall through to default titles and make saving do nothing.
     */
    private int editMode;
    /**
     * From the "ISDSC" extra; when true the screen edits the locally stored default config, not a
     * real share, and the user and channel rows are hidden.
     */
    private boolean isSetDefaultShareConfig;
    /**
     * From the "selectType" extra, -1 when absent. 0 means all channels, 1 the checked channels of
     * the group, and 2 the single channel at position.
     */
    private int channelSelectType;
    /**
     * Text shown at the end of the channel row; it stays null when none of the cases in
     * processLogic set it.
     */
    private String channelNosStr;
    /**
     * “whole”: 代表整机分享，其他值按通道分享
     */
    private String shareMode;
    /**
     * Channel group taken from AppVariate when processLogic runs; position indexes its children.
     */
    private Group mShareChannelGroup;
    /**
     * Child index into mShareChannelGroup, -1 when the extra is missing. Every lookup checks
     * position >= 0 before reading a child.
     */
    private int position;
    /**
     * Last user given to showShareUserInfo; the modify-success callbacks return it to the caller
     * under "user".
     */
    private User modifyUser;
    /**
     * The four time fields are working values of the open time picker. showTimePickView resets
     * them from the period text each time it opens, and the picker listeners update them.
     */
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;
    /**
     * Switched to DEVICE_TYPE_VDP by generateCurrentShareConfigParam for VDP devices and never
     * switched back.
     */
    public int deviceType = DEVICE_TYPE_VSU;
    /**
     * Held so showGoogleVerityDialog can skip building a second MFA dialog while one is still
     * showing.
     */
    MyDialog2 googleVerity;

    private boolean isAddMode = true;

    @Override
    public DeviceShareConfigPresenter createPresenter() {
        // Presenter gets its own model and this activity as its view.
        return new DeviceShareConfigPresenter(new DeviceShareConfigModel(), this);
    }

    @Override
    protected DmActivityDeviceShareConfigBinding getViewBinding() {
        return DmActivityDeviceShareConfigBinding.inflate(getInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the search screen is acted on. This screen then closes with
        // RESULT_OK, so success passes up to its own caller; any other result leaves it open.
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    case REQUEST_CODE_SEARCH_SHARED_USER: {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Toggles go through setPermission or setPeriodEnable so the selected state and the icon
        // change together. The period-time clicks pass the current "HH:mm" text to the picker,
        // which parses it back into numbers.
        int id = view.getId();
        if (id == R.id.iv_edit) {
            showNameModify();
        } else if (id == R.id.ov_preview) {
            // 预览权限不可修改
        } else if (id == R.id.ov_playback) {
            setPermission(binding.ovPlayback, !binding.ovPlayback.isSelected());
        } else if (id == R.id.ov_alarm) {
            setPermission(binding.ovAlarm, !binding.ovAlarm.isSelected());
        } else if (id == R.id.ov_remote_config) {
            setPermission(binding.ovRemoteConfig, !binding.ovRemoteConfig.isSelected());
        } else if (id == R.id.ov_ptz) {
            setPermission(binding.ovPtz, !binding.ovPtz.isSelected());
        } else if (id == R.id.iv_period1) {
            // 时间段1始终启用
        } else if (id == R.id.tv_period_start1 || id == R.id.tv_period_end1) {
            String start = binding.tvPeriodStart1.getText().toString();
            String end = binding.tvPeriodEnd1.getText().toString();
            showTimePickView(1, start, end);
        } else if (id == R.id.iv_period2) {
            setPeriodEnable(2, !binding.ivPeriod2.isSelected());
        } else if (id == R.id.tv_period_start2 || id == R.id.tv_period_end2) {
            String start = binding.tvPeriodStart2.getText().toString();
            String end = binding.tvPeriodEnd2.getText().toString();
            showTimePickView(2, start, end);
        } else if (id == R.id.iv_period3) {
            setPeriodEnable(3, !binding.ivPeriod3.isSelected());
        } else if (id == R.id.tv_period_start3 || id == R.id.tv_period_end3) {
            String start = binding.tvPeriodStart3.getText().toString();
            String end = binding.tvPeriodEnd3.getText().toString();
            showTimePickView(3, start, end);
        } else if (id == R.id.bt_monday) {
            // Weekday buttons only keep their selected state; generateCurrentShareConfigParam
            // reads them when saving.
            binding.btMonday.setSelected(!binding.btMonday.isSelected());
        } else if (id == R.id.bt_tuesday) {
            binding.btTuesday.setSelected(!binding.btTuesday.isSelected());
        } else if (id == R.id.bt_wednesday) {
            binding.btWednesday.setSelected(!binding.btWednesday.isSelected());
        } else if (id == R.id.bt_thursday) {
            binding.btThursday.setSelected(!binding.btThursday.isSelected());
        } else if (id == R.id.bt_friday) {
            binding.btFriday.setSelected(!binding.btFriday.isSelected());
        } else if (id == R.id.bt_saturday) {
            binding.btSaturday.setSelected(!binding.btSaturday.isSelected());
        } else if (id == R.id.bt_sunday) {
            binding.btSunday.setSelected(!binding.btSunday.isSelected());
        } else if (id == R.id.share_bt_ok) {
            dealSaveShareConfig();
        } else if (id == R.id.share_bt_cancel_share) {
            dealRemoveShare();
        } else if (id == R.id.ov_two_way_audio) {
            setPermission(binding.ovTwoWayAudio, !binding.ovTwoWayAudio.isSelected());
        }else if (id == R.id.ov_open_door) {
            setPermission(binding.ovOpenDoor, !binding.ovOpenDoor.isSelected());
        }
    }

    @Override
    public void processLogic() {
        // All extras are read before the device check, so the fields are set even on the path that
        // finishes early.
        Intent intent = getIntent();
        User user = (User) intent.getSerializableExtra("user");
        editMode = intent.getIntExtra("editMode", 0);
        shareMode = intent.getStringExtra("shareMode");
        channelSelectType = intent.getIntExtra("selectType", -1);
        mShareChannelGroup = AppVariate.getShareChannelGroup();
        position = intent.getIntExtra("position", -1);
        isSetDefaultShareConfig = intent.getBooleanExtra("ISDSC", false);
        // Without a device nothing below can be decided, so an error result is shown and the
        // screen closes.
        if (device == null) {
            showResult(-4);
            finish();
            return;
        }

        // Only VDP devices that are not IoT show the two-way audio and open-door rows here.
        if (device.isVdpDevice() && !device.isIotDevice()) {
            binding.ovTwoWayAudio.setVisibility(View.VISIBLE);
            binding.ovOpenDoor.setVisibility(View.VISIBLE);
        }

        // Priority: the default-config title wins. Otherwise only a per-channel modify (editMode
        // 2, not "whole") replaces the generic title; type 2 with a valid position shows that
        // channel's own name.
        String title = this.getString(R.string.taltalia_key_share_permission_set);
        if (isSetDefaultShareConfig) {
            title = this.getString(R.string.taltalia_key_share_permission_default);
        } else if (editMode == 2 && !"whole".equals(shareMode)) {
            switch (channelSelectType) {
                case 0: {
                    title = this.getString(R.string.device_modify_all_channels);
                }
                break;
                case 1: {
                    title = this.getString(R.string.key_device_modify_all_shared_channels);
                }
                break;
                case 2: {
                    if (position >= 0) {
                        title = mShareChannelGroup.getChildItem(position).getSubChannel().getName();
                    }
                }
                break;
                default:
                    break;
            }
        }
        setTitlebar(title);

        // && binds tighter than ||, so a multi-IoT-category device always gets a channel string,
        // even in "whole" mode or when editing the default config. Otherwise it needs a
        // per-channel share on a multi-channel device outside default-config editing.
        if (!isSetDefaultShareConfig && !"whole".equals(shareMode) && !this.device.isSingleChannelDevice() || this.device.isMultiIotForCategory()) {
            if (editMode == 0) {
                // When adding, the channel number comes straight from the intent, default 1,
                // turned into text such as "1".
                channelNosStr = Integer.toString(intent.getIntExtra("intent_device_channel_num", 1));
            } else if (editMode == 2) {
                switch (channelSelectType) {
                    case 0: {
                        channelNosStr = this.getString(R.string.device_all_channel);
                    }
                    break;
                    case 2: {
                        if (position >= 0) {
                            channelNosStr = Integer.toString(mShareChannelGroup.getChildItem(position).getSubChannel().getId());
                        }
                    }
                    break;
                    case 1: {
                        // For type 1 the presenter builds the text from the channels checked in
                        // the group.
                        channelNosStr = getP().getCheckedChannelNosStr(mShareChannelGroup);
                    }
                    break;
                    default:
                        break;
                }
            }
        }
        // Starting param. The default config and whole or single-channel adds start from the local
        // default. A per-channel add uses the param the caller put in the intent. A whole-device
        // modify is built from the user, a group modify from its first checked channel, and a
        // single-channel modify from that channel.
        ShareConfigParam param = null;
        if (isSetDefaultShareConfig) {
            param = getP().getLocalDefaultShareConfigParam();
        } else {
            switch (editMode) {
                case 0: {
                    if ("whole".equals(shareMode) || this.device.isSingleChannelDevice()) {
                        param = getP().getLocalDefaultShareConfigParam();
                    } else {
                        param = intent.getParcelableExtra("shareConfigParam");
                    }
                }
                break;
                case 2: {
                    if ("whole".equals(shareMode)) {
                        param = new ShareConfigParam(user);
                    } else {
                        switch (channelSelectType) {
                            case 0:
                            case 1: {
                                param = getP().getFirstCheckedConfigParam(mShareChannelGroup);
                            }
                            break;
                            case 2: {
                                if (position >= 0) {
                                    SubChannel subChannel = mShareChannelGroup.getChildItem(position).getSubChannel();
                                    param = new ShareConfigParam(subChannel);
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
        }
        // Any path that found nothing (position -1, an unknown editMode, a missing intent param)
        // falls back to an empty param, so the presenter never receives null.
        if (param == null) {
            param = new ShareConfigParam();
        }
        getP().setInfo(user, param);
    }

    public void setDialogWidth(Dialog alertDialog) {
        // Stretches the dialog window to the full display width; showTimePickView calls this after
        // dialog.show().
        Display display1 = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = display1.getWidth();
        alertDialog.getWindow().setAttributes(params);
    }

    @Override
    public void setListener() {
        // Every control handled in onClick is registered here; the channel row is not, so it only
        // displays text.
        binding.ivEdit.setOnClickListener(this);
        binding.ovPreview.setOnClickListener(this);
        binding.ovPlayback.setOnClickListener(this);
        binding.ovAlarm.setOnClickListener(this);
        binding.ovPtz.setOnClickListener(this);
        binding.ivPeriod1.setOnClickListener(this);
        binding.tvPeriodStart1.setOnClickListener(this);
        binding.tvPeriodEnd1.setOnClickListener(this);
        binding.ivPeriod2.setOnClickListener(this);
        binding.tvPeriodStart2.setOnClickListener(this);
        binding.tvPeriodEnd2.setOnClickListener(this);
        binding.ivPeriod3.setOnClickListener(this);
        binding.tvPeriodStart3.setOnClickListener(this);
        binding.tvPeriodEnd3.setOnClickListener(this);
        binding.btMonday.setOnClickListener(this);
        binding.btTuesday.setOnClickListener(this);
        binding.btWednesday.setOnClickListener(this);
        binding.btThursday.setOnClickListener(this);
        binding.btFriday.setOnClickListener(this);
        binding.btSaturday.setOnClickListener(this);
        binding.btSunday.setOnClickListener(this);
        binding.shareBtCancelShare.setOnClickListener(this);
        binding.shareBtOk.setOnClickListener(this);
        binding.ovTwoWayAudio.setOnClickListener(this);
        binding.ovRemoteConfig.setOnClickListener(this);
        binding.ovOpenDoor.setOnClickListener(this);
    }

    @Override
    public void showAddShareSuccess() {
        showMessage(R.string.taltalia_key_savesuccessfully);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCancelShareSuccess() {
        showMessage(R.string.taltalia_key_savesuccessfully);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMFADialog() {
        showGoogleVerityDialog();
    }

    /**
     * Unlike the other success callbacks this one does not finish. The result, carrying modifyUser
     * as it stands, is set now and reaches the caller when the screen later closes.
     */
    @Override
    public void showModifyAliasSuccess() {
        showMessage(R.string.key_modify_success);
        Intent data = new Intent();
        data.putExtra("user", modifyUser);
        setResult(RESULT_OK, data);
    }

    @Override
    public void showModifyShareSuccess() {
        showMessage(R.string.taltalia_key_savesuccessfully);
        Intent data = new Intent();
        // A null modifyUser gives a plain OK result with no "user" extra.
        if (modifyUser != null) {
            data.putExtra("user", modifyUser);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void showSetLocalDefaultShareConfigParamCompleteView() {
        showMessage(R.string.taltalia_key_savesuccessfully);
        finish();
    }

    @Override
    public void showShareInfo(User user, ShareConfigParam param) {
        showShareUserInfo(user);
        // Single-channel devices count as whole-device shares for layout, the button text and the
        // remote-config rule below.
        boolean isWholeShareMode = "whole".equals(shareMode) || device.isSingleChannelDevice();
        boolean isSelectChannel = false;
        // The channel row is shown when not editing the default config and either the new add
        // process is used for a per-channel share on a device that is not HsCloud,
        // IPC/IoT/fish-eye-without-attach or VDP, or the device is multi-IoT by category; the last
        // case alone is enough by operator precedence.
        if (!isSetDefaultShareConfig && (!AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS && !isWholeShareMode && !device.isHsCloudDevice() && !device.isIpcOrIotOrFishEyeNoAttachDevice() && !device.isVdpDevice() || device.isMultiIotForCategory())) {
            isSelectChannel = true;
        }
        binding.ovSelectChannels.setVisibility(isSelectChannel ? View.VISIBLE : View.GONE);
        if (isSelectChannel) {
            binding.ovSelectChannels.setNameEnd(channelNosStr);
            // Long channel lists such as "1,2,3,…" wrap to at most three lines.
            binding.ovSelectChannels.getTvEnd().setMaxLines(3);
        }
        String str_powers = param.getPowers();
        String str_periods = param.getPeriods();
        String str_weekdays = param.getWeekdays();
        // DevicePermissionInfo parses the powers string, and each row is set from its allow*
        // answer.
        DevicePermissionInfo permissionInfo = new DevicePermissionInfo(str_powers);
        setPermission(binding.ovPreview, permissionInfo.allowPreview());
        setPermission(binding.ovPlayback, permissionInfo.allowPlayback());
        setPermission(binding.ovAlarm, permissionInfo.allowAlarm());
        setPermission(binding.ovPtz, permissionInfo.allowPtz());
        setPermission(binding.ovTwoWayAudio, permissionInfo.allowTalk());
        setPermission(binding.ovOpenDoor, permissionInfo.allowUnlock());
        setPermission(binding.ovRemoteConfig, permissionInfo.allowRemoteConfig());
        // Periods are comma-separated "start-end" entries. For example,
        // "08:00:00-12:00:59,14:00:00-18:00:59" fills periods 1 and 2 (shown as 08:00–12:00 and
        // 14:00–18:00) and enables them, while period 3, having no entry, is reset to the full day
        // and disabled. An entry without "-" becomes an enabled full day. An exception is logged
        // and keeps the periods already applied.
        if (!TextUtils.isEmpty(str_periods)) {
            try {
                String[] periodArr = str_periods.split(",");
                for (int i = 1; i <= 3; i++) {
                    setPeriodEnable(i, true);
                    if (i <= periodArr.length) {
                        String period = periodArr[i - 1];
                        String[] bounds = period.split("-");
                        if (bounds.length >= 2) {
                            setPeriod(i, bounds[0], bounds[1]);
                        } else {
                            setDefaultPeriod(i, true);
                        }
                    } else {
                        setDefaultPeriod(i, false);
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        } else {
            // With no stored periods, period 1 covers the whole day and the other two are off.
            setDefaultPeriod(1, true);
            setDefaultPeriod(2, false);
            setDefaultPeriod(3, false);
        }
        // An empty weekday string selects all seven days.
        if (TextUtils.isEmpty(str_weekdays)) {
            binding.btMonday.setSelected(true);
            binding.btTuesday.setSelected(true);
            binding.btWednesday.setSelected(true);
            binding.btThursday.setSelected(true);
            binding.btFriday.setSelected(true);
            binding.btSaturday.setSelected(true);
            binding.btSunday.setSelected(true);
        } else {
            // Digits are matched by substring, 0 for Sunday up to 6 for Saturday, the same coding
            // generateCurrentShareConfigParam writes; "1,3,5" selects Monday, Wednesday and
            // Friday.
            binding.btMonday.setSelected(str_weekdays.contains("1"));
            binding.btTuesday.setSelected(str_weekdays.contains("2"));
            binding.btWednesday.setSelected(str_weekdays.contains("3"));
            binding.btThursday.setSelected(str_weekdays.contains("4"));
            binding.btFriday.setSelected(str_weekdays.contains("5"));
            binding.btSaturday.setSelected(str_weekdays.contains("6"));
            binding.btSunday.setSelected(str_weekdays.contains("0"));
        }
        // Removing a share makes no sense while adding one or editing the default config, so the
        // button is hidden there.
        binding.shareBtCancelShare.setVisibility(isSetDefaultShareConfig || editMode == 0 ? View.GONE : View.VISIBLE);
        int tipId;
        if (isSetDefaultShareConfig) {
            tipId = R.string.key_confirm;
        } else if (editMode == 0) {
            // "Next" matches the add path in dealSaveShareConfig that opens the search screen: the
            // new process, whole-device mode, and not HsCloud or IPC/IoT/fish-eye-without-attach.
            // Otherwise saving finishes here, so the button says confirm.
            tipId = !AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS && isWholeShareMode && !device.isHsCloudDevice() && !device.isIpcOrIotOrFishEyeNoAttachDevice() ? R.string.K8720_Next : R.string.key_confirm;
        } else if (editMode == 2) {
            // Modifying one channel that is not yet checked in the group turns the action into a
            // new share. The button says confirm share and removal is hidden. Without a position
            // (-1) no child is read and the button says save.
            if (!isWholeShareMode && channelSelectType == 2 && position >= 0 && !mShareChannelGroup.getChildItem(position).isChecked()) {
                tipId = R.string.device_confirm_share;
                binding.shareBtCancelShare.setVisibility(View.GONE);
            } else {
                tipId = R.string.key_save;
            }
        } else {
            tipId = R.string.key_ok;
        }
        binding.shareBtOk.setText(tipId);
        // Remote config is hidden for a per-channel share on a multi-channel device when one
        // channel or no type (-1) is chosen. The hidden row keeps the selection set above, and
        // generateCurrentShareConfigParam still reads it.
        if (!isSetDefaultShareConfig && !"whole".equals(shareMode) && (channelSelectType == 2 || channelSelectType == -1) && !device.isSingleChannelDevice()) {
            binding.ovRemoteConfig.setVisibility(View.GONE);
        }

    }

    @Override
    public void showShareUserInfo(User user) {
        // The user block is never shown for the default config. Otherwise it appears in the old
        // add process, when modifying, or for HsCloud and IPC/IoT/fish-eye-without-attach devices.
        boolean showUserInfo = isSetDefaultShareConfig ? false : (AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS || editMode == 2 || device.isHsCloudDevice() || device.isIpcOrIotOrFishEyeNoAttachDevice());
        binding.clUserInfo.setVisibility(showUserInfo ? View.VISIBLE : View.GONE);
        if (showUserInfo && user != null) {
            binding.tvAccount.setText(user.getAccount());
            StringBuilder builder = new StringBuilder();
            builder.append(getString(R.string.share_remark_name));
            builder.append(": ");
            builder.append(user.getMemoName());
            binding.tvRemark.setText(builder.toString());
        }
        // Stored even when the block is hidden or user is null, so the modify callbacks always
        // return the latest value.
        modifyUser = user;
    }

    private void addDeviceShare() {
        User user = getP().getSharedUser();
        // The check must come first: generateCurrentUser calls newInstance on the shared user and
        // would fail on null.
        if (user != null) {
            getP().addShare(generateCurrentUser());
        } else {
            LogUtil.e("user is null");
        }
    }

    private void appendInfo(StringBuilder sb, String info, boolean enable) {
        // Joins only the enabled items with commas; with Sunday and Monday selected the result is
        // "0,1".
        if (!enable) {
            return;
        }
        if (sb.length() == 0) {
            sb.append(info);
        } else {
            sb.append(",");
            sb.append(info);
        }
    }

    private void dealRemoveShare() {
        // A whole-device share is removed as one; otherwise the presenter gets the selection type,
        // position and group to decide which channels lose the share.
        if ("whole".equals(shareMode)) {
            getP().removeDeviceShare();
        } else {
            getP().removeSubDeviceShare(channelSelectType, position, mShareChannelGroup);
        }
    }

    private void dealSaveShareConfig() {
        ShareConfigParam param = generateCurrentShareConfigParam();
        // The presenter validates the param first; an invalid param stops the save before anything
        // is sent or returned.
        if (!getP().checkShareConfigParamValid(param)) {
            return;
        }
        if (isSetDefaultShareConfig) {
            getP().setLocalDefaultShareConfigParam(param);
        } else {
            switch (editMode) {
                case 0: {
                    if ("whole".equals(shareMode)) {
                        // Old process, HsCloud and IPC/IoT/fish-eye-without-attach devices share
                        // at once with the known user. Other whole-device adds open the search
                        // screen with the param, and its OK result closes this screen through
                        // onActivityResult.
                        if (AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS || device.isHsCloudDevice()) {
                            addDeviceShare();
                        } else if (device.isIpcOrIotOrFishEyeNoAttachDevice()) {
                            addDeviceShare();
                        } else {
                            startActivityForResult(FriendsDeviceShareSearchActivity.class, REQUEST_CODE_SEARCH_SHARED_USER, intent -> {
                                intent.putExtra("shareMode", "whole");
                                intent.putExtra("shareConfigParam", param);
                            });
                        }
                    } else if (device.isSingleChannelDevice()) {
                        //单通道
                        Group group = getP().initSingleChannelGroup(param);
                        // For a single channel the param goes into a one-channel group stored in
                        // the global AppVariate, not as an extra, so the search screen must read
                        // it from there.
                        AppVariate.setShareChannelGroup(group);
                        startActivityForResult(FriendsDeviceShareSearchActivity.class, REQUEST_CODE_SEARCH_SHARED_USER, intent -> {
                            intent.putExtra("shareMode", shareMode);
                        });
                    } else {
                        // A per-channel add only returns the param to the caller under
                        // "shareConfigParam"; nothing is sent from here.
                        Intent data = new Intent();
                        data.putExtra("shareConfigParam", param);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
                break;
                case 2: {
                    // Both modify paths need the shared user; without it the save is only logged.
                    User user = getP().getSharedUser();
                    if (user != null) {
                        if ("whole".equals(shareMode)) {
                            getP().modifyDeviceShare(generateCurrentUser());
                        } else {
                            getP().modifySubDevicesShare(channelSelectType, position, mShareChannelGroup, param);
                        }
                    } else {
                        LogUtil.e("user is null");
                    }

                }
                break;
            }
        }
    }

    private ShareConfigParam generateCurrentShareConfigParam() {
        // Starts from a fixed base permission string, then sets each code from the selected state
        // of the widget it is paired with here. The VDP-only codes are set just for VDP devices,
        // and they also switch deviceType.
        QvDevicePermission permission = new QvDevicePermission("0,1,2,3,4,5");
        if (device.isVdpDevice()) {
            deviceType = DEVICE_TYPE_VDP;
            permission.setPermission("5", binding.ovTwoWayAudio.isSelected(), deviceType);
            permission.setPermission("1001", binding.ovOpenDoor.isSelected(), deviceType);
        }
        permission.setPermission("15", binding.ovRemoteConfig.isSelected(), -1);
        permission.setPermission("3", binding.ovPlayback.isSelected());
        permission.setPermission("2", binding.ovPtz.isSelected());
        permission.setPermission("4", binding.ovAlarm.isSelected());
        StringBuilder sb = new StringBuilder();
        // Period 1 is always written. Each period becomes "HH:mm:00-HH:mm:59", so 08:00 to 12:30
        // gives "08:00:00-12:30:59"; periods 2 and 3 are added with commas only when enabled.
        sb.append(binding.tvPeriodStart1.getText().toString()).append(":00").append("-").append(binding.tvPeriodEnd1.getText().toString()).append(":59");
        if (binding.ivPeriod2.isSelected()) {
            sb.append(",").append(binding.tvPeriodStart2.getText().toString()).append(":00").append("-").append(binding.tvPeriodEnd2.getText().toString()).append(":59");
        }
        if (binding.ivPeriod3.isSelected()) {
            sb.append(",").append(binding.tvPeriodStart3.getText().toString()).append(":00").append("-").append(binding.tvPeriodEnd3.getText().toString()).append(":59");
        }
        StringBuilder weekdaySb = new StringBuilder();
        // Sunday is written first as 0, matching the digits showShareInfo looks for.
        appendInfo(weekdaySb, "0", binding.btSunday.isSelected());
        appendInfo(weekdaySb, "1", binding.btMonday.isSelected());
        appendInfo(weekdaySb, "2", binding.btTuesday.isSelected());
        appendInfo(weekdaySb, "3", binding.btWednesday.isSelected());
        appendInfo(weekdaySb, "4", binding.btThursday.isSelected());
        appendInfo(weekdaySb, "5", binding.btFriday.isSelected());
        appendInfo(weekdaySb, "6", binding.btSaturday.isSelected());
        return new ShareConfigParam(permission.getPermissionInfo(), sb.toString(), weekdaySb.toString());
    }

    private User generateCurrentUser() {
        User originUser = getP().getSharedUser();
        // Works on a copy from newInstance and fills it with the current powers, periods and
        // weekdays; callers must have checked that the shared user is not null.
        User user = originUser.newInstance();
        ShareConfigParam param = generateCurrentShareConfigParam();
        user.setPowers(param.getPowers());
        user.setPeriods(param.getPeriods());
        user.setWeekdays(param.getWeekdays());
        return user;
    }

    private void setDefaultPeriod(int index, boolean enable) {
        // Seconds are included here; setPeriod trims them, so the field shows "00:00" to "23:59".
        String start = "00:00:00";
        String end = "23:59:59";
        setPeriod(index, start, end);
        setPeriodEnable(index, enable);
    }

    private void setPeriod(int index, String start, String end) {
        LogUtil.i("setPeriod: " + index + " ,start: " + start + " ,end: " + end);
        // Strings with seconds are cut to hours and minutes, e.g. "08:00:00" becomes "08:00";
        // "08:00" is left as it is. Indices other than 1 to 3 are ignored.
        String[] startParts = start.split(":");
        if (startParts.length > 2) {
            start = startParts[0] + ":" + startParts[1];
        }
        String[] endParts = end.split(":");
        if (endParts.length > 2) {
            end = endParts[0] + ":" + endParts[1];
        }
        switch (index) {
            case 1: {
                binding.tvPeriodStart1.setText(start);
                binding.tvPeriodEnd1.setText(end);
            }
            break;
            case 2: {
                binding.tvPeriodStart2.setText(start);
                binding.tvPeriodEnd2.setText(end);
            }
            break;
            case 3: {
                binding.tvPeriodStart3.setText(start);
                binding.tvPeriodEnd3.setText(end);
            }
            break;
        }
    }

    private void setPeriodEnable(int index, boolean enable) {
        switch (index) {
            // Period 1 uses the "no change" checkbox icon, as it cannot be switched off; periods 2
            // and 3 use the normal checked icon. Disabled periods get grey, non-clickable time
            // text.
            case 1: {
                binding.ivPeriod1.setSelected(enable);
                binding.ivPeriod1.setImageResource(enable ? R.drawable.btn_checkbox_nochange : R.drawable.btn_checkbox_n);
                binding.tvPeriodStart1.setClickable(enable);
                binding.tvPeriodStart1.setTextColor(getResources().getColor(enable ? R.color.public_text : R.color.public_text_ash));
                binding.tvPeriodEnd1.setClickable(enable);
                binding.tvPeriodEnd1.setTextColor(getResources().getColor(enable ? R.color.public_text : R.color.public_text_ash));
            }
            break;
            case 2: {
                binding.ivPeriod2.setSelected(enable);
                binding.ivPeriod2.setImageResource(enable ? R.drawable.btn_checkbox_pre : R.drawable.btn_checkbox_n);
                binding.tvPeriodStart2.setClickable(enable);
                binding.tvPeriodStart2.setTextColor(getResources().getColor(enable ? R.color.public_text : R.color.public_text_ash));
                binding.tvPeriodEnd2.setClickable(enable);
                binding.tvPeriodEnd2.setTextColor(getResources().getColor(enable ? R.color.public_text : R.color.public_text_ash));
            }
            break;
            case 3: {
                binding.ivPeriod3.setSelected(enable);
                binding.ivPeriod3.setImageResource(enable ? R.drawable.btn_checkbox_pre : R.drawable.btn_checkbox_n);
                binding.tvPeriodStart3.setClickable(enable);
                binding.tvPeriodStart3.setTextColor(getResources().getColor(enable ? R.color.public_text : R.color.public_text_ash));
                binding.tvPeriodEnd3.setClickable(enable);
                binding.tvPeriodEnd3.setTextColor(getResources().getColor(enable ? R.color.public_text : R.color.public_text_ash));
            }
            break;
        }
    }

    private void setPermission(MyOptionView ov, boolean enable) {
        // Preview shows the "no change" icon because onClick never toggles it; the other rows show
        // the normal checked icon.
        ov.setSelected(enable);
        if (ov == binding.ovPreview) {
            ov.setEndIcon(enable ? R.drawable.btn_checkbox_nochange : R.drawable.btn_checkbox_n);
        } else {
            ov.setEndIcon(enable ? R.drawable.btn_checkbox_pre : R.drawable.btn_checkbox_n);
        }
    }

    private void setZeroPeriod(int index, boolean enable) {
        // Used by the picker's clear button: it resets the period to the full day and enables it.
        String start = "00:00";
        String end = "23:59";
        setPeriod(index, start, end);
        setPeriodEnable(index, enable);
    }

    private void showGoogleVerityDialog() {
        // The dialog cannot be cancelled or dismissed by touching outside, so the user must either
        // verify or log out. OK opens the verify screen with the stored account; Exit logs out
        // and, on code 0, returns to the main screen. A nonzero code is shown as a result.
        if (googleVerity != null && googleVerity.isShowing())
            return;
        googleVerity = new MyDialog2(mContext);
        googleVerity.setMessage(getString(R.string.K9473_MFA_GoogleVerifytip));
        googleVerity.setPositiveClickListener(R.string.key_ok, () -> {
            RouterCenter.INSTANCE.navigationGoogleVerityActivity(this, "/account/googleVerity",
                    AppInfo.getInstance().getAccount(),
                    AppInfo.getInstance().getPassword(),
                    AppConfig.IS_SUPPORT_VISITOR_UPGRADE_ACCOUNT ? 2 : 0,
                    3);
            googleVerity.dismiss();
        });
        googleVerity.setNegativeClickListener(R.string.K9474_MFA_Exit, () -> {
            showLoading();
            if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
                AppVariate.IS_SUPPORT_LOGIN_AGAIN = true;
            }
            UserHelper.getInstance().logout(code -> {
                hideLoading();
                if (code != 0) {
                    showResult(code);
                } else {
                    backToMain();
                    // In merged visitor mode, after logout the app is set up again in the
                    // not-logged-in state, and IS_SUPPORT_LOGIN_AGAIN was set before logging out.
                    if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
                        UserHelper.getInstance().noLoginInit(false, code1 -> {

                        });
                    }
                }
            });
            googleVerity.dismiss();
        });

        googleVerity.setCancelable(false);
        googleVerity.setCanceledOnTouchOutside(false);
        googleVerity.show();
    }

    private void showNameModify() {
        User user = getP().getSharedUser();
        // Edits the shared user's remark. Input is limited to 60 bytes, filtered with "[<>]" and
        // stripped of emoji, and a blank entry after trimming is refused with a message.
        if (user != null) {
            MyDialog2 dialog = new MyDialog2(mContext);
            dialog.setLimitEmoji(true);
            dialog.setTitle(R.string.share_modify_remark_name);
            dialog.setEditHintText(R.string.share_remark_name);
            dialog.setEtMessage(getP().getSharedUser().getMemoName());
            dialog.setEtInputMaxBytes(60);
            dialog.setEtInputFilterRegex("[<>]");
            dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                String alias = dialog.getEditText().trim();
                if (TextUtils.isEmpty(alias)) {
                    showMessage(R.string.key_input_empty);
                    return;
                }
                dialog.dismiss();
                getP().setAlias(dialog.getEditText());
            });

            dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);

            dialog.show();
        } else {
            LogUtil.e("user is null");
        }
    }

    private void showTimePickView(final int index, String start, String end) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_video_program, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);

        dialog.setContentView(relativeLayout);
        // The period text must be numeric "H:M" or parseInt throws. The parsed values set both
        // pickers, and their listeners keep the four fields current.
        startHour = Integer.parseInt(start.split(":")[0]);
        startMinute = Integer.parseInt(start.split(":")[1]);
        endHour = Integer.parseInt(end.split(":")[0]);
        endMinute = Integer.parseInt(end.split(":")[1]);
        // The platform's own "divider" id is looked up so each picker's separator can be
        // recoloured to the app text colour.
        int divierResId = Resources.getSystem().getIdentifier("divider", "id", "android");
        TimePicker timePickerStart = relativeLayout.findViewById(R.id.tp_start);
        timePickerStart.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePickerStart.setCurrentHour(startHour);
        timePickerStart.setCurrentMinute(startMinute);
        timePickerStart.setIs24HourView(true);
        timePickerStart.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            startHour = hourOfDay;
            startMinute = minute;
        });
        TextView divider = timePickerStart.findViewById(divierResId);
        divider.setTextColor(getResources().getColor(R.color.public_text));

        TimePicker timePickerEnd = relativeLayout.findViewById(R.id.tp_end);
        timePickerEnd.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePickerEnd.setCurrentHour(endHour);
        timePickerEnd.setCurrentMinute(endMinute);
        timePickerEnd.setIs24HourView(true);
        timePickerEnd.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            endHour = hourOfDay;
            endMinute = minute;
        });
        final TextView divider2 = timePickerEnd.findViewById(divierResId);
        divider2.setTextColor(getResources().getColor(R.color.public_text));

        TextView tv1 = relativeLayout.findViewById(R.id.tv_clear);
        TextView tv2 = relativeLayout.findViewById(R.id.tv_confirm);
        tv1.setOnClickListener(view -> {
            setZeroPeriod(index, true);
            dialog.dismiss();
        });
        tv2.setOnClickListener(view -> {
            // The end must be strictly later than the start on the same day. 08:00 to 08:00 is
            // refused, and so is 23:00 to 01:00, as no period wraps past midnight.
            if (endHour < startHour || (endHour == startHour && endMinute <= startMinute)) {
                showMessage(R.string.key_video_schedule_time_tip);
                return;
            }
            // Locale.ENGLISH keeps the zero-padded digits ASCII, e.g. 8 and 5 become "08:05", so
            // the text parses again when the picker reopens.
            setPeriod(index, String.format(Locale.ENGLISH, "%02d", startHour) + ":" + String.format(Locale.ENGLISH, "%02d", startMinute),
                    String.format(Locale.ENGLISH, "%02d", endHour) + ":" + String.format(Locale.ENGLISH, "%02d", endMinute));
            dialog.dismiss();
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        // The width is applied after show(), once the dialog's window is in use.
        setDialogWidth(dialog);
    }

}
