/*
 * Presents a device's advanced settings and passes the user's choices to a presenter built from
 * DeviceAdvanceConfigPresenter and DeviceAdvanceConfigModel. initView builds the talk-mode bottom
 * dialog and its two labels, setListener wires the dialog's selection to the presenter, and
 * processLogic asks the presenter for the current state. The presenter drives the screen through
 * showOrHideView, showTalkMode and showWifiConfig. Row taps reach onViewClicked, which opens
 * another screen, shows the dialog or asks the presenter to sync time.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.view.DeviceAddResetActivity;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceAdvanceConfigContract;
import com.taltalia.eye.device.manage.model.DeviceAdvanceConfigModel;
import com.taltalia.eye.device.manage.presenter.DeviceAdvanceConfigPresenter;
import com.taltalia.eye.publico.widget.MyBottomDialog;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public class DeviceAdvanceConfigActivity extends BaseDeviceActivity<ViewBinding, DeviceAdvanceConfigContract.Presenter>
        implements DeviceAdvanceConfigContract.View {

    @BindView(R.id.ov_modify_password)
    MyOptionView ovModifyPassword;
    @BindView(R.id.ov_unlock_settings)
    MyOptionView ovUnlockSettings;
    @BindView(R.id.ov_wifi_config)
    MyOptionView ovWifiConfig;
    @BindView(R.id.bt_time_sync)
    Button btTimeSync;
    @BindView(R.id.ov_select_voice_model)
    MyOptionView ovSelectVoiceModel;
    @BindView(R.id.ov_select_shortcut)
    MyOptionView ovSelectShortcut;
    @BindView(R.id.ov_select_thumb)
    MyOptionView ovSelectThumb;
    /**
     * Built in initView and dereferenced by setListener, showTalkMode and onViewClicked, so those
     * only work after initView has run.
     */
    private MyBottomDialog bottomDialogTalkMode;
    /**
     * Labels indexed by talk-mode code: index 0 is the key_hold_talk string and index 1 the
     * key_full_duplex_speech string; the dialog positions and showTalkMode both rely on this
     * order.
     */
    private String[] talkModeRes;

    @Override
    public DeviceAdvanceConfigContract.Presenter createPresenter() {
        return new DeviceAdvanceConfigPresenter(new DeviceAdvanceConfigModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_advanced_settings));
        bottomDialogTalkMode = new MyBottomDialog(this);
        bottomDialogTalkMode.setTitleInfo(getString(R.string.key_intercom_way));
        talkModeRes = new String[] {
                getString(R.string.key_hold_talk),
                getString(R.string.key_full_duplex_speech)
        };
    }

    @Override
    public void setListener() {
        super.setListener();
        // Dialog positions map straight to talk-mode codes; because default shares case 0, any
        // position other than 1 (for example 2) sends setTalkMode(0).
        bottomDialogTalkMode.setListener(position -> {
            switch (position) {
                default:
                case 0:
                    getP().setTalkMode(0);
                    break;
                case 1:
                    getP().setTalkMode(1);
                    break;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_advance_config;
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The presenter query runs after super.processLogic, so the base class's own setup comes
        // first.
        getP().queryCurrentState();
    }

    @Override
    public void showOrHideView(int type, boolean isShow) {
        int value = isShow ? android.view.View.VISIBLE : android.view.View.GONE;
        switch (type) {
            case 0:
                ovModifyPassword.setVisibility(value);
                break;
            case 1:
                ovUnlockSettings.setVisibility(value);
                break;
            case 2:
                ovWifiConfig.setVisibility(value);
                break;
            case 3:
                ovSelectVoiceModel.setVisibility(value);
                break;
            case 4:
                btTimeSync.setVisibility(value);
                break;
            case 5:
                ovSelectShortcut.setVisibility(value);
                break;
            case 6:
                ovSelectThumb.setVisibility(value);
                break;
        }
    }

    @Override
    public void showTalkMode(int talkMode) {
        switch (talkMode) {
            default:
            case 0:
                ovSelectVoiceModel.setNameEnd(talkModeRes[0]);
                bottomDialogTalkMode.setData(talkModeRes,0);
                break;
            case 1:
                ovSelectVoiceModel.setNameEnd(talkModeRes[1]);
                bottomDialogTalkMode.setData(talkModeRes,1);
                break;
        }
    }

    @Override
    public void showWifiConfig(DeviceAddInfo deviceAddInfo) {
        // Hands the DeviceAddInfo to DeviceAddResetActivity under the extra key device_add_info,
        // which the receiving screen must read with the same key.
        startActivity(DeviceAddResetActivity.class, intent -> {
            intent.putExtra("device_add_info", deviceAddInfo);
        });
    }

    @OnClick({R.id.ov_modify_password, R.id.ov_unlock_settings,
            R.id.ov_wifi_config,
            R.id.ov_select_voice_model,
            R.id.bt_time_sync,
            R.id.ov_select_shortcut,
            R.id.ov_select_thumb})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.ov_modify_password:
                startActivity(DeviceVerificationCodeModifyActivity.class, intent -> {
                    intent.putExtra("intent_modify_type", 0);
                });
                break;
            case R.id.ov_wifi_config:
                startActivity(DeviceConfigWifiActivity.class);
                break;
            case R.id.ov_select_voice_model:
                // Shows the dialog prepared in initView; the choice returns through the listener
                // set in setListener.
                bottomDialogTalkMode.show();
                break;
            case R.id.bt_time_sync:
                // The view only triggers the sync; the work is left to the presenter.
                getP().timeSync();
                break;
        }
    }
}
