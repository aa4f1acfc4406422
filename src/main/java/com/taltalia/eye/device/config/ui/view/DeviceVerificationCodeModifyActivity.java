/*
 * Lets the user change a device's verification code or password. processLogic reads the modify
 * type and share flag from the launching intent, sets field hints and input checks, and passes the
 * type to the presenter. Two flags, one set by the old-field check and one by the new/confirm
 * check, decide whether the confirm button is enabled; showOrHideOldPassword controls whether the
 * old field counts. Device-change events for this device are passed to a listener the presenter
 * registers, and an event that arrived before registration is replayed when the listener is set.
 */
package com.taltalia.eye.device.config.ui.view;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.databinding.DcActivityDevVerificationCodeModifyBinding;
import com.taltalia.eye.device.config.ui.contract.DeviceVerificationCodeModifyContract;
import com.taltalia.eye.device.config.ui.contract.DeviceVerificationCodeModifyContract.DeviceStateChangeListener;
import com.taltalia.eye.device.config.ui.model.DeviceVerifyCodeModifyModel;
import com.taltalia.eye.device.config.ui.presenter.DeviceVerifyCodeModifyPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.util.LanguageUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvSoftKeyBoardListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/deviceConfig/passwordModifyActivity")
public class DeviceVerificationCodeModifyActivity extends BaseDeviceActivity<DcActivityDevVerificationCodeModifyBinding, DeviceVerificationCodeModifyContract.Presenter> implements DeviceVerificationCodeModifyContract.View {
    /**
     * Intent extra keys and modify-type values; a missing type extra falls back to TYPE_DEVICE,
     * and only TYPE_INIT gets its own branch in processLogic.
     */
    public static final String INTENT_MODIFY_TYPE = "intent_modify_type";
    public static final String INTENT_IS_SHARE_DEVICE ="intent_is_share_device";
    public static final int TYPE_DEVICE = 0;
    public static final int TYPE_UNLOCK = 1;
    public static final int TYPE_INIT = 3;

    int modifyType;
    /**
     * Validity of the old field; it is forced to true when that field is hidden, so it never
     * blocks the button then.
     */
    private boolean statusOld;
    /**
     * Combined validity of the new and confirm fields, written by the shared check listener built
     * in processLogic.
     */
    private boolean statusNew;
    private boolean isInit;
    private boolean isShareDevice;
    private DeviceStateChangeListener deviceStateChangeListener;

    /**
     * Remembers that a matching device-change event arrived, so setDeviceStateChangeListener can
     * replay it; each confirm tap clears it.
     */
    private boolean isDeviceChangeMessage;

    @Override
    protected DcActivityDevVerificationCodeModifyBinding getViewBinding() {
        return DcActivityDevVerificationCodeModifyBinding.inflate(getInflater());
    }

    @Override
    public DeviceVerificationCodeModifyContract.Presenter createPresenter() {
        return new DeviceVerifyCodeModifyPresenter(new DeviceVerifyCodeModifyModel(), this);
    }

    private void checkStatus() {
        // Both checks must pass: for example, a valid old field with a mismatched confirm field
        // keeps the button disabled.
        binding.btConfirm.setEnabled(statusOld && statusNew);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Starts disabled because no check has reported a result yet.
        binding.btConfirm.setEnabled(false);
        if (LanguageUtil.isRussian()) {
            binding.cevConfirm.setEtHintTextSize(10);
        }
    }

    @Override
    public void onBackPressed() {
        // In the initial-password flow, back leaves for the main screen instead of returning to
        // the previous screen.
        if (isInit) {
            backToMain();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChangeMessage(MessageDeviceChangeEvent event) {
        LogUtil.i("onDeviceChangeMessage");
        // Only events whose uid matches this device's cid set the flag; events for other devices
        // are ignored.
        if (device.getCid().equals(event.getUid())) {
            isDeviceChangeMessage = true;
            if (deviceStateChangeListener != null) {
                deviceStateChangeListener.onChange();
            }
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        modifyType = getIntent().getIntExtra(INTENT_MODIFY_TYPE, TYPE_DEVICE);
        isShareDevice = getIntent().getBooleanExtra(INTENT_IS_SHARE_DEVICE, false);
        getP().setDevice(modifyType);

        // One listener is shared by the new and confirm fields, so a single result drives
        // statusNew.
        InputCheckHelper.OnCheckListener onCheckListener = (checkResult -> {
            this.statusNew = checkResult;
            checkStatus();
        });

        // VDP and IoT devices show password wording on all three fields instead of the default
        // hints.
        if (device.isVdpDevice() || device.isIotDevice()) {
            binding.cevOld.setHint(R.string.taltalia_key_oldpassword);
            binding.cevNew.setHint(R.string.K0944_New_Passwd);
            binding.cevConfirm.setHint(R.string.K9160_ChangePassword);
        }

        // Both branches install the same new/confirm check; init differs only in the visible hint
        // text and the title bar handling below.
        if (modifyType == TYPE_INIT) {
            isInit = true;
            InputCheckHelper.setDeviceVerificationCodeCheck(device, binding.cevNew, binding.cevConfirm, onCheckListener);
            binding.tvHint.setText(R.string.key_check_code_init_pwd_hint);
        } else {
            InputCheckHelper.setDeviceVerificationCodeCheck(device, binding.cevNew, binding.cevConfirm, onCheckListener);
            if (!device.isVdpDevice() && !device.isIotDevice()) {
                binding.tvHint.setText(R.string.key_modify_check_code);
                binding.tvHint.setVisibility(View.GONE);
                setTitlebar(getString(R.string.key_modify_check_code));
            } else {
                binding.tvHint.setText(R.string.key_modify_check_code);
                binding.tvHint.setVisibility(View.GONE);
                setTitlebar(getString(R.string.K9158_ChangePassword));
            }
        }

        // The title bar is transparent only outside the init flow, and only init adds the
        // right-side back button.
        setTransparentTitleBar(!isInit);
        if (isInit) {
            setRightBackBtn();
        }
    }

    @Override
    public void setDeviceStateChangeListener(DeviceStateChangeListener listener) {
        this.deviceStateChangeListener = listener;
        // Replays an event that came in before the presenter registered, so it is not lost.
        if (isDeviceChangeMessage) {
            listener.onChange();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        QvSoftKeyBoardListener.SetListener(this, (isShow, keyBoardHeight) -> {
            if (isShow) {
                // Scrolls by the view's own height to reach the bottom when the keyboard opens,
                // then back to the top when it closes.
                binding.svWindow.smoothScrollTo(0, binding.svWindow.getHeight());
            } else {
                binding.svWindow.smoothScrollTo(0, 0);
            }
        });
        binding.btConfirm.setOnClickListener(view -> {
            // Cleared before submitting, so only events after this tap can be replayed to a
            // listener set later.
            isDeviceChangeMessage = false;
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                // The overlay stays up until a retry finds a connection.
                binding.clNetworkUnavailable.getRoot().setVisibility(View.VISIBLE);
                return;
            }

            // The old field's text is sent even when that field is hidden.
            getP().modify(binding.cevOld.getInputText(), binding.cevNew.getInputText());
        });
        binding.llBackground.setOnClickListener(view -> hideSoftInput());
        // The network-unavailable overlay swallows touches so views beneath it stay inactive
        binding.clNetworkUnavailable.getRoot().setOnTouchListener((v, event) -> true);
        binding.clNetworkUnavailable.btRetry1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable);
                    binding.clNetworkUnavailable.getRoot().setVisibility(View.VISIBLE);
                } else {
                    binding.clNetworkUnavailable.getRoot().setVisibility(View.GONE);
                    // On a restored connection the overlay hides and the same inputs are
                    // resubmitted, as the confirm button would.
                    getP().modify(binding.cevOld.getInputText(), binding.cevNew.getInputText());
                }
            }
        });
    }

    @Override
    public void showModifySuccess() {
        showMessage(R.string.key_modify_success);
        // A shared device just closes without setting a result; otherwise init goes to main and
        // the normal flow returns RESULT_OK.
        if(isShareDevice){
            finish();
        } else{
            if (isInit) {
                backToMain();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void showOrHideOldPassword(boolean show) {
        binding.cevOld.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            InputCheckHelper.setNotEmptyCheck(binding.cevOld, (result) -> {
                this.statusOld = result;
                checkStatus();
            });
        } else {
            // A hidden old field counts as valid, so the button then depends only on the new and
            // confirm fields.
            statusOld = true;
        }
    }

    @Override
    public boolean useEventBus() {
        // Returns true to mark this screen as using EventBus, which onDeviceChangeMessage depends
        // on for its events.
        return true;
    }
}
