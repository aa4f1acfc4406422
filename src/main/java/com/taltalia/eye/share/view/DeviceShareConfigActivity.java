/*
 * Edits the permissions for sharing a device or some of its channels with another user: preview,
 * playback and alarm options, up to three daily time periods, and weekdays. processLogic reads the
 * launch extras and builds a starting ShareConfigParam, then hands it to the presenter; the show*
 * methods are the view side of the contract and fill or close the screen. On confirm, the current
 * view state is turned back into a ShareConfigParam or User and routed by editMode and shareMode.
 * The routes are a direct add, a user search screen, returning the param to the caller, or a
 * presenter modify call. The channel group is shared with other screens through AppVariate.
 */
package com.taltalia.eye.share.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.DevicePermissionInfo;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.item.MyOptionView;
import com.taltalia.eye.share.contract.DeviceShareConfigContract;
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam;
import com.taltalia.eye.share.model.DeviceShareConfigModel;
import com.taltalia.eye.share.presenter.DeviceShareConfigPresenter;
import com.taltalia.publico.entity.QvDevicePermission;
import com.taltalia.publico.utils.LogUtil;

import java.util.Locale;

public class DeviceShareConfigActivity extends BaseDeviceActivity<androidx.viewbinding.ViewBinding, DeviceShareConfigContract.Presenter> implements DeviceShareConfigContract.View {
    /**
     * Request code for the user search screen; only a RESULT_OK coming back under this code closes
     * this screen too.
     */
    private static final int REQUEST_CODE_SEARCH_SHARED_USER = 1;
    private boolean isAddMode = true;
    @BindView(R.id.ov_select_channels)
    MyOptionView ovSelectChannels;
    @BindView(R.id.ov_preview)
    MyOptionView ovPreview;
    @BindView(R.id.ov_playback)
    MyOptionView ovPlayback;
    @BindView(R.id.ov_alarm)
    MyOptionView ovAlarm;
    @BindView(R.id.iv_period_1)
    ImageView ivPeriod1;
    @BindView(R.id.iv_period_2)
    ImageView ivPeriod2;
    @BindView(R.id.iv_period_3)
    ImageView ivPeriod3;
    TextView tvPeriod1;
    TextView tvPeriod2;
    TextView tvPeriod3;
    @BindView(R.id.tv_period_start_1)
    TextView tvPeriodStart1;
    @BindView(R.id.tv_period_end_1)
    TextView tvPeriodEnd1;
    @BindView(R.id.tv_period_start_2)
    TextView tvPeriodStart2;
    @BindView(R.id.tv_period_end_2)
    TextView tvPeriodEnd2;
    @BindView(R.id.tv_period_start_3)
    TextView tvPeriodStart3;
    @BindView(R.id.tv_period_end_3)
    TextView tvPeriodEnd3;
    @BindView(R.id.bt_monday)
    Button btMonday;
    @BindView(R.id.bt_tuesday)
    Button btTuesday;
    @BindView(R.id.bt_wednesday)
    Button btWednesday;
    @BindView(R.id.bt_thursday)
    Button btThursday;
    @BindView(R.id.bt_friday)
    Button btFriday;
    @BindView(R.id.bt_saturday)
    Button btSaturday;
    @BindView(R.id.bt_sunday)
    Button btSunday;
    @BindView(R.id.share_bt_cancel_share)
    Button btRemove;
    @BindView(R.id.share_bt_ok)
    Button btOk;
    @BindView(R.id.cl_user_info)
    ConstraintLayout clUserInfo;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    /**
     * Launch mode read from the extras: 0 hides the remove button and leads to adding, 2 shows the
     * user row and leads to modify or remove calls, and any other value only changes the button
     * text to ok.
     */
    private int editMode;
    /**
     * Compared only against "whole"; any other value, including null, takes the per-channel paths.
     */
    private String shareMode;
    /**
     * How channels were chosen on the previous screen: 0 all, 1 the checked ones, 2 the single
     * item at position; -1 when the extra is absent.
     */
    private int channelSelectType;
    /**
     * Channel group held in AppVariate, read once at start; the per-channel param, label and
     * presenter calls all read from it.
     */
    private Group mShareChannelGroup;
    /**
     * Index into the channel group for selection type 2; -1 means no item, and then the
     * position-based branches are skipped.
     */
    private int position;
    /**
     * Scratch time for the picker dialog, reloaded from the period texts each time the dialog
     * opens and updated by the picker listeners.
     */
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;
    /**
     * Channel label shown at the end of the channel selector row; stays null for whole-device or
     * single-channel shares.
     */
    private String channelNosStr;

    @Override
    public DeviceShareConfigPresenter createPresenter() {
        return new DeviceShareConfigPresenter(new DeviceShareConfigModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.share_share_permission_config));
    }

    @Override
    public void processLogic() {
        // 获取传入参数
        Intent intent = getIntent();
        User sharedUser = (User) intent.getSerializableExtra("user");
        editMode = intent.getIntExtra("editMode", 0);
        shareMode = intent.getStringExtra("shareMode");
        channelSelectType = intent.getIntExtra("selectType", -1);
        mShareChannelGroup = AppVariate.getShareChannelGroup();
        // All extras are read before the device check so the fields are set even when the screen
        // closes right away.
        position = intent.getIntExtra("position", -1);

        // Every later branch calls device methods, so a missing device ends the screen here.
        if (device == null) {
            showResult(-4);
            finish();
            return;
        }

        // The channel label is only needed when the channel selector row can be shown, that is,
        // for a multi-channel device outside whole mode.
        if (!"whole".equals(shareMode) && !device.isSingleChannelDevice()) {
            if (editMode == 0) {
                // Adding defaults to channel 1 when the caller passes no channel number.
                channelNosStr = Integer.toString(intent.getIntExtra("intent_device_channel_num", 1));
            } else if (editMode == 2) {
                switch (channelSelectType) {
                    case 0:
                        channelNosStr = getString(R.string.device_all_channel);
                        break;
                    case 1:
                        channelNosStr = getP().getCheckedChannelNosStr(mShareChannelGroup);
                        break;
                    case 2:
                        if (position >= 0) {
                            channelNosStr = Integer.toString(mShareChannelGroup.getChildItem(position).getSubChannel().getId());
                        }
                        break;
                }
            }
        }

        // Picks the starting permissions: a blank param for a new whole or single-channel share,
        // the caller's param for a new channel share, the user's current values for a whole edit,
        // and channel values for a channel edit.
        ShareConfigParam newParam = null;
        if (editMode == 0) {
            if ("whole".equals(shareMode) || device.isSingleChannelDevice()) {
                newParam = new ShareConfigParam();
            } else {
                newParam = intent.getParcelableExtra("shareConfigParam");
            }
        } else if (editMode == 2) {
            if ("whole".equals(shareMode)) {
                newParam = new ShareConfigParam(sharedUser);
            } else {
                switch (channelSelectType) {
                    case 0:
                    case 1:
                        // For all or checked channels, the first checked channel's settings stand
                        // in for the whole selection.
                        newParam = getP().getFirstCheckedConfigParam(mShareChannelGroup);
                        break;
                    case 2:
                        if (position >= 0) {
                            SubChannel channel = mShareChannelGroup.getChildItem(position).getSubChannel();
                            newParam = new ShareConfigParam(channel);
                        }
                        break;
                }
            }
        }

        // Any branch that left this null (unknown type, position -1, missing extra) falls back to
        // a blank param, so setInfo never gets null.
        if (newParam == null) newParam = new ShareConfigParam();

        // 初始化界面
        getP().setInfo(sharedUser, newParam);
    }

    /**
     * Keeps the selected state and the end icon in step; the preview row uses a different checked
     * icon from the other two.
     */
    private void setPermission(MyOptionView type, boolean enable) {
        type.setSelected(enable);
        type.setEndIcon(type == ovPreview ?
                (enable ? R.drawable.btn_checkbox_nochange : R.drawable.btn_checkbox_n) :
                (enable ? R.drawable.btn_checkbox_pre : R.drawable.btn_checkbox_n));
    }

    /**
     * Period 1 uses the same checked icon as preview; periods 2 and 3 use the regular one.
     * Disabling greys the time texts and makes them not clickable, so the picker cannot open for
     * them.
     */
    private void setPeriodEnable(int period, boolean enable) {
        switch (period) {
            case 1:
                ivPeriod1.setSelected(enable);
                ivPeriod1.setImageResource(enable ? R.drawable.btn_checkbox_nochange : R.drawable.btn_checkbox_n);
                tvPeriodStart1.setClickable(enable);
                tvPeriodStart1.setTextColor(getResources().getColor(enable ? R.color.public_text : R.color.public_text_ash));
                tvPeriodEnd1.setClickable(enable);
                tvPeriodEnd1.setTextColor(getResources().getColor(enable ? R.color.public_text : R.color.public_text_ash));
                break;
            case 2:
                ivPeriod2.setSelected(enable);
                ivPeriod2.setImageResource(enable ? R.drawable.btn_checkbox_pre : R.drawable.btn_checkbox_n);
                tvPeriodStart2.setClickable(enable);
                tvPeriodStart2.setTextColor(getResources().getColor(enable ? R.color.public_text : R.color.public_text_ash));
                tvPeriodEnd2.setClickable(enable);
                tvPeriodEnd2.setTextColor(getResources().getColor(enable ? R.color.public_text : R.color.public_text_ash));
                break;
            case 3:
                ivPeriod3.setSelected(enable);
                ivPeriod3.setImageResource(enable ? R.drawable.btn_checkbox_pre : R.drawable.btn_checkbox_n);
                tvPeriodStart3.setClickable(enable);
                tvPeriodStart3.setTextColor(getResources().getColor(enable ? R.color.public_text : R.color.public_text_ash));
                tvPeriodEnd3.setClickable(enable);
                tvPeriodEnd3.setTextColor(getResources().getColor(enable ? R.color.public_text : R.color.public_text_ash));
                break;
        }
    }

    @Override
    public void showShareInfo(User user, ShareConfigParam configParam) {
        showShareUserInfo(user);
        // A single-channel device is treated like a whole-device share: no channel selector is
        // shown, and the button text follows the no-selection rule.
        boolean isWhole = "whole".equals(shareMode);
        boolean isWholeDevice = isWhole;
        if (!isWholeDevice) isWholeDevice = device.isSingleChannelDevice();
        boolean hasChannelSelect = !isWholeDevice;

        boolean isOldProcess = AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS;
        // Net rule: the selector row shows only when the new share process is in use and the share
        // has a channel choice.
        boolean showSelectChannels = false;
        if (isOldProcess) showSelectChannels = false;
        else showSelectChannels = hasChannelSelect;
        ovSelectChannels.setVisibility(showSelectChannels ? View.VISIBLE : View.GONE);
        if (showSelectChannels) {
            ovSelectChannels.setNameEnd(channelNosStr);
        }

        String powers = configParam.getPowers();
        String periods = configParam.getPeriods();
        String weekdays = configParam.getWeekdays();

        // The permission string is parsed once into allow flags for the three option rows.
        DevicePermissionInfo devicePermissionInfo = new DevicePermissionInfo(powers);
        setPermission(ovPreview, devicePermissionInfo.allowPreview());
        setPermission(ovPlayback, devicePermissionInfo.allowPlayback());
        setPermission(ovAlarm, devicePermissionInfo.allowAlarm());

        // 时段
        if (!TextUtils.isEmpty(periods)) {
            // Example: "08:00:00-18:00:59,20:00:00-22:00:59" fills periods 1 and 2 as 08:00–18:00
            // and 20:00–22:00 and resets period 3 to 00:00–23:59 unchecked. A part without a dash
            // gets the full day but stays checked.
            try {
                String[] periodsArr = periods.split(",");
                for (int i = 1; i <= 3; i++) {
                    // Every period is first enabled; only periods beyond the stored list are
                    // switched off again by setDefaultPeriod.
                    setPeriodEnable(i, true);
                    if (i <= periodsArr.length) {
                        String[] times = periodsArr[i - 1].split("-");
                        if (times.length >= 2) {
                            setPeriod(i, times[0], times[1]);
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
            // With no stored periods only period 1 is on, covering the whole day.
            setDefaultPeriod(1, true);
            setDefaultPeriod(2, false);
            setDefaultPeriod(3, false);
        }

        // An empty weekday string means every day. Otherwise each button checks for its digit, 0
        // for Sunday through 6 for Saturday, so "1,3,0" selects Monday, Wednesday and Sunday.
        if (TextUtils.isEmpty(weekdays)) {
            btMonday.setSelected(true);
            btTuesday.setSelected(true);
            btWednesday.setSelected(true);
            btThursday.setSelected(true);
            btFriday.setSelected(true);
            btSaturday.setSelected(true);
            btSunday.setSelected(true);
        } else {
            btMonday.setSelected(weekdays.contains("1"));
            btTuesday.setSelected(weekdays.contains("2"));
            btWednesday.setSelected(weekdays.contains("3"));
            btThursday.setSelected(weekdays.contains("4"));
            btFriday.setSelected(weekdays.contains("5"));
            btSaturday.setSelected(weekdays.contains("6"));
            btSunday.setSelected(weekdays.contains("0"));
        }

        btRemove.setVisibility(editMode == 0 ? View.GONE : View.VISIBLE);
        int textId;

        // In add mode the text is "next" only when the new process is used and there is no channel
        // choice; otherwise it is "confirm".
        if (editMode == 0) {
            boolean isNoChannelSelect = !isOldProcess;
            if (isNoChannelSelect) isNoChannelSelect = !hasChannelSelect;
            textId = isNoChannelSelect ? R.string.general_next : R.string.general_confirm;
        } else if (editMode == 2) {
            boolean useAddShare = false;
            if (hasChannelSelect) {
                // Opening a single unchecked channel in edit mode means it is not yet shared, so
                // the button says confirm share and removing is hidden.
                useAddShare = (channelSelectType == 2) && position >= 0 && !mShareChannelGroup.getChildItem(position).isChecked();
            }
            if (useAddShare) {
                textId = R.string.device_confirm_share;
                btRemove.setVisibility(View.GONE);
            } else {
                textId = R.string.key_save;
            }
        } else {
            textId = R.string.ok;
        }

        btOk.setText(textId);
    }

    @Override
    public void showShareUserInfo(User user) {
        // The user row shows only in edit mode under the new process; with a null user it is shown
        // but left unfilled.
        boolean isOldProcess = AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS;
        boolean showUserInfo = false;
        if (isOldProcess) showUserInfo = false;
        else showUserInfo = editMode == 2;
        clUserInfo.setVisibility(showUserInfo ? View.VISIBLE : View.GONE);
        if (showUserInfo && user != null) {
            tvAccount.setText(user.getAccount());
            // The remark label is prefixed with the localized "remark name" text and a colon, e.g.
            // "Remark name: Alice".
            String showName = getString(R.string.share_remark_name) + ": " + user.getMemoName();
            tvRemark.setText(showName);
        }
    }

    @Override
    public void showAddShareSuccess() {
        showMessage(R.string.operation_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCancelShareSuccess() {
        showMessage(R.string.sdk_ret_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showModifyShareSuccess() {
        showMessage(R.string.operation_success);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Unlike the other success callbacks this keeps the screen open after marking the result OK,
     * so the user can go on editing.
     */
    @Override
    public void showModifyAliasSuccess() {
        showMessage(R.string.general_modify_success);
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        // The search screen finishes the share, so this screen closes too and passes RESULT_OK
        // back to its own caller.
        if (requestCode == REQUEST_CODE_SEARCH_SHARED_USER) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.ov_preview, R.id.ov_playback, R.id.ov_alarm, R.id.bt_monday, R.id.bt_tuesday,
            R.id.bt_wednesday, R.id.bt_thursday, R.id.bt_friday, R.id.bt_saturday, R.id.bt_sunday,
            R.id.share_bt_ok, R.id.share_bt_cancel_share, R.id.tv_period_start_1,
            R.id.tv_period_end_1, R.id.tv_period_start_2, R.id.tv_period_end_2, R.id.tv_period_start_3,
            R.id.tv_period_end_3, R.id.iv_period_1, R.id.iv_period_2, R.id.iv_period_3, R.id.iv_edit})
    public void onViewClicked(View view) {
        // Option rows flip their state through setPermission so the icon follows. Day buttons only
        // flip selected, which generateCurrentShareConfigParam reads later.
        switch (view.getId()) {
            case R.id.ov_playback:
            case R.id.ov_alarm:
                setPermission((MyOptionView) view, !view.isSelected());
                break;
            case R.id.bt_monday:
                btMonday.setSelected(!btMonday.isSelected());
                break;
            case R.id.bt_tuesday:
                btTuesday.setSelected(!btTuesday.isSelected());
                break;
            case R.id.bt_wednesday:
                btWednesday.setSelected(!btWednesday.isSelected());
                break;
            case R.id.bt_thursday:
                btThursday.setSelected(!btThursday.isSelected());
                break;
            case R.id.bt_friday:
                btFriday.setSelected(!btFriday.isSelected());
                break;
            case R.id.bt_saturday:
                btSaturday.setSelected(!btSaturday.isSelected());
                break;
            case R.id.bt_sunday:
                btSunday.setSelected(!btSunday.isSelected());
                break;
            case R.id.share_bt_ok:
                dealSaveShareConfig();
                break;
            case R.id.share_bt_cancel_share:
                dealRemoveShare();
                break;
            case R.id.tv_period_start_1:
            case R.id.tv_period_end_1:
                // Both the start and the end text of a period open the same dialog, seeded with
                // that period's current times.
                showTimePickView(1, tvPeriodStart1.getText().toString(), tvPeriodEnd1.getText().toString());
                break;
            case R.id.tv_period_start_2:
            case R.id.tv_period_end_2:
                showTimePickView(2, tvPeriodStart2.getText().toString(), tvPeriodEnd2.getText().toString());
                break;
            case R.id.tv_period_start_3:
            case R.id.tv_period_end_3:
                showTimePickView(3, tvPeriodStart3.getText().toString(), tvPeriodEnd3.getText().toString());
                break;
            // Periods 2 and 3 can be switched on and off here; the selected state decides whether
            // they are written into the period string.
            case R.id.iv_period_2:
                setPeriodEnable(2, !ivPeriod2.isSelected());
                break;
            case R.id.iv_period_3:
                setPeriodEnable(3, !ivPeriod3.isSelected());
                break;
            case R.id.iv_edit:
                showNameModify();
                break;
        }
    }

    private void showNameModify() {
        User sharedUser = getP().getSharedUser();
        if (sharedUser == null) {
            LogUtil.e("user is null");
            return;
        }
        // The dialog is prefilled with the current remark, capped at 60 bytes, with a filter
        // pattern that matches angle brackets.
        final MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(R.string.share_modify_remark_name);
        dialog.setEditHintText(R.string.share_remark_name);
        dialog.setEtMessage(sharedUser.getMemoName());
        dialog.setEtInputMaxBytes(60);
        dialog.setEtInputFilterRegex("[<>]");
        dialog.setPositiveClickListener(R.string.general_confirm, () -> {
            // Whitespace-only input shows a message and keeps the dialog open; accepted text is
            // passed on untrimmed.
            if (TextUtils.isEmpty(dialog.getEditText().trim())) {
                showMessage(R.string.general_input_empty);
                return;
            }

            dialog.dismiss();
            getP().setAlias(dialog.getEditText());
        });
        dialog.setNegativeClickListener(R.string.cancel, dialog::dismiss);

        dialog.show();
    }

    private void addDeviceShare(){
        // The user is needed because generateCurrentUser copies it; without one nothing is sent.
        User sharedUser = getP().getSharedUser();
        if (sharedUser == null) {
            LogUtil.e("user is null");
            return;
        }

        // 生成权限
        User currentUser = generateCurrentUser();

        // 开始分享
        getP().addShare(currentUser);
    }

    /**
     * The current view state is checked by the presenter first; invalid settings stop here before
     * any routing.
     */
    private void dealSaveShareConfig() {
        ShareConfigParam currentParam = generateCurrentShareConfigParam();
        if (!getP().checkShareConfigParamValid(currentParam)) return;

        if (editMode == 0) {
            if ("whole".equals(shareMode)) {
                // The old process adds the share directly with the loaded user; the new process
                // passes the settings to the user search screen, which finishes the share.
                if(AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS){
                    addDeviceShare();
                }else{
                    // 选择账号
                    startActivityForResult(FriendsDeviceShareSearchActivity.class, REQUEST_CODE_SEARCH_SHARED_USER, intent -> {
                        intent.putExtra("shareMode", "whole");
                        intent.putExtra("shareConfigParam", currentParam);
                    });
                }
            } else {
                // 添加分享通道(单个或分享多个通道)
                if (device.isSingleChannelDevice()) {
                    // A single-channel device is wrapped into a one-channel group and stored in
                    // AppVariate so the search screen can read it; only the mode travels in the
                    // intent.
                    Group singleChannelGroup = getP().initSingleChannelGroup(currentParam);
                    AppVariate.setShareChannelGroup(singleChannelGroup);
                    // 选择账号
                    startActivityForResult(FriendsDeviceShareSearchActivity.class, REQUEST_CODE_SEARCH_SHARED_USER, intent -> intent.putExtra("shareMode", shareMode));
                } else {
                    // For a multi-channel add the settings go back to the calling screen as a
                    // result, to be applied to the chosen channels there.
                    Intent intent = new Intent();
                    intent.putExtra("shareConfigParam", currentParam);
                    setResult(RESULT_OK, intent);// 取子设备权限
                    finish();
                }

            }
        } else if (editMode == 2) {
            // Editing needs the shared user even for channel edits, so a missing user stops both
            // paths.
            User sharedUser = getP().getSharedUser();
            if (sharedUser == null) {
                LogUtil.e("user is null");
                return;
            }

            if ("whole".equals(shareMode)) {
                User newUser = generateCurrentUser();
                getP().modifyDeviceShare(newUser);// 修改整机权限
            } else {
                getP().modifySubDevicesShare(channelSelectType, position, mShareChannelGroup, currentParam);// 修改单个或批量设置的权限
            }
        }
    }

    /**
     * Requires a non-null shared user; callers check this first. Calls newInstance on the shared
     * user, then overwrites powers, periods and weekdays with values rebuilt from the views.
     */
    private User generateCurrentUser() {
        User newUser = getP().getSharedUser().newInstance();
        ShareConfigParam configParam = generateCurrentShareConfigParam();
        newUser.setPowers(configParam.getPowers());
        newUser.setPeriods(configParam.getPeriods());
        newUser.setWeekdays(configParam.getWeekdays());
        return newUser;
    }

    /**
     * Builds the param from view state only. Powers start from a fixed default list where only
     * keys 3 and 4 follow the playback and alarm rows.
     */
    private ShareConfigParam generateCurrentShareConfigParam() {
        // 生成权限排除单个通道回放/接收报警无效权限
        String defPowers = "0,1,2,3,4,5,9999";
        QvDevicePermission qvPermission = new QvDevicePermission(defPowers);
        qvPermission.setPermission("3", ovPlayback.isSelected());
        qvPermission.setPermission("4", ovAlarm.isSelected());

        // 生成时段
        StringBuilder periodStrSb = new StringBuilder();
        // Period 1 is always written, with seconds added, e.g. 08:00 to 18:30 becomes
        // "08:00:00-18:30:59"; checked periods 2 and 3 follow, separated by commas.
        periodStrSb.append(tvPeriodStart1.getText().toString()).append(":").append("00").append("-").append(tvPeriodEnd1.getText().toString()).append(":").append("59");
        if (ivPeriod2.isSelected()) {
            periodStrSb.append(",").append(tvPeriodStart2.getText().toString()).append(":").append("00").append("-").append(tvPeriodEnd2.getText().toString()).append(":").append("59");
        }
        if (ivPeriod3.isSelected()) {
            periodStrSb.append(",").append(tvPeriodStart3.getText().toString()).append(":").append("00").append("-").append(tvPeriodEnd3.getText().toString()).append(":").append("59");
        }

        // 生成星期
        StringBuilder weeks = new StringBuilder();
        // Days are written Sunday first as digits 0–6, so Sunday and Monday selected gives "0,1";
        // no selection gives an empty string.
        appendInfo(weeks, "0", btSunday.isSelected());
        appendInfo(weeks, "1", btMonday.isSelected());
        appendInfo(weeks, "2", btTuesday.isSelected());
        appendInfo(weeks, "3", btWednesday.isSelected());
        appendInfo(weeks, "4", btThursday.isSelected());
        appendInfo(weeks, "5", btFriday.isSelected());
        appendInfo(weeks, "6", btSaturday.isSelected());

        ShareConfigParam currentParams = new ShareConfigParam(qvPermission.getPermissionInfo(), periodStrSb.toString(), weeks.toString());
        return currentParams;
    }

    /**
     * Joins values with commas, leaving no leading comma: "0" then "1" gives "0,1".
     */
    private void appendInfo(StringBuilder builder, String info, boolean isAppend) {
        if (!isAppend) {
            return;
        }

        if (builder.length() == 0) {
            builder.append(info);
        } else {
            builder.append(",").append(info);
        }
    }

    private void dealRemoveShare() {
        // Same split as saving: whole mode removes the device share, otherwise the presenter
        // removes by the selection type, position and group.
        if ("whole".equals(shareMode)) {
            getP().removeDeviceShare();// 删除整机分享
        } else {
            getP().removeSubDeviceShare(channelSelectType, position, mShareChannelGroup);// 删除单个或批量分享
        }
    }

    /**
     * Start and end text must be in "H:M" form, as setPeriod writes them, or the parsing throws.
     */
    private void showTimePickView(int type, String startTime, String endTime) {
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_video_program, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(inflate);

        // Reloading the shared fields here keeps values from a dialog closed earlier from leaking
        // into this one.
        startHour = Integer.parseInt(startTime.split(":")[0]);
        startMinute = Integer.parseInt(startTime.split(":")[1]);
        endHour = Integer.parseInt(endTime.split(":")[0]);
        endMinute = Integer.parseInt(endTime.split(":")[1]);

        TimePicker startTimePicker = inflate.findViewById(R.id.tp_start);
        startTimePicker.setCurrentHour(startHour);
        startTimePicker.setCurrentMinute(startMinute);
        startTimePicker.setIs24HourView(true);
        // Picker changes only update the fields; nothing reaches the views until confirm.
        startTimePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            startHour = hourOfDay;
            startMinute = minute;

        });

        TimePicker endTimePicker = inflate.findViewById(R.id.tp_end);
        endTimePicker.setCurrentHour(endHour);
        endTimePicker.setCurrentMinute(endMinute);
        endTimePicker.setIs24HourView(true);
        endTimePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            endHour = hourOfDay;
            endMinute = minute;

        });

        // Clearing sets the period to 00:00–00:00 and leaves it enabled.
        inflate.findViewById(R.id.tv_clear).setOnClickListener(view -> {// 清除
            setZeroPeriod(type, true);
            dialog.dismiss();
        });

        inflate.findViewById(R.id.tv_confirm).setOnClickListener(view -> {// 确认
            // The end may not come before the start on the same day: 18:00 to 08:00 is rejected,
            // while equal times pass.
            if (endHour < startHour || (endHour == startHour && endMinute < startMinute)) {
                showMessage(R.string.key_video_schedule_time_tip);
            } else {
                // 设置时段
                setPeriod(type, String.format(Locale.ENGLISH, "%02d", startHour) + ":" + String.format(Locale.ENGLISH, "%02d", startMinute),
                        String.format(Locale.ENGLISH, "%02d", endHour) + ":" + String.format(Locale.ENGLISH, "%02d", endMinute));
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        setDialogWidth(dialog);
    }

    /**
     * Stretches the dialog window to the full display width.
     */
    public void setDialogWidth(Dialog dialog) {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 清除时间段
     */
    private void setZeroPeriod(int type, boolean enable) {
        setPeriod(type, "00:00", "00:00");
        setPeriodEnable(type, enable);
    }

    /**
     * Full-day period 00:00–23:59, used for defaults and for stored parts that cannot be split.
     */
    private void setDefaultPeriod(int type, boolean enable) {
        setPeriod(type, "00:00", "23:59");
        setPeriodEnable(type, enable);
    }

    /**
     * Accepts "HH:MM" or "HH:MM:SS" and shows only hours and minutes, e.g. "18:00:59" becomes
     * "18:00"; type values other than 1–3 change nothing.
     */
    private void setPeriod(int type, String start, String end) {
        LogUtil.i("setPeriod: " + type + " ,start: " + start + " ,end: " + end);
        String[] startTimes = start.split(":");
        if (startTimes.length > 2) {
            start = startTimes[0] + ":" + startTimes[1];
        }

        String[] endTimes = end.split(":");
        if (endTimes.length > 2) {
            end = endTimes[0] + ":" + endTimes[1];
        }
        switch (type) {
            case 1:
                tvPeriodStart1.setText(start);
                tvPeriodEnd1.setText(end);
                break;
            case 2:
                tvPeriodStart2.setText(start);
                tvPeriodEnd2.setText(end);
                break;
            case 3:
                tvPeriodStart3.setText(start);
                tvPeriodEnd3.setText(end);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_activity_device_share_config;
    }

    @Override
    public void setListener() {

    }


}
