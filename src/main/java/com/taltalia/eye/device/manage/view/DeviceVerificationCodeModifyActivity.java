/*
 * Lets the user set or change a device's verification code, with a separate initialization mode.
 * processLogic reads the mode and share flag from the intent, passes the mode to the presenter and
 * installs input checks. The check results, together with the old-code state, enable the confirm
 * button. Confirm sends the old and new text to the presenter, and showModifySuccess decides where
 * to go next. Device-change events from the event bus reach a listener registered through
 * setDeviceStateChangeListener, including events that arrived before it registered.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceVerificationCodeModifyContract;
import com.taltalia.eye.device.manage.model.DeviceVerifyCodeModifyModel;
import com.taltalia.eye.device.manage.presenter.DeviceVerifyCodeModifyPresenter;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.util.LanguageUtil;
import com.taltalia.eye.publico.widget.MyCheckEditView;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvSoftKeyBoardListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceVerificationCodeModifyActivity extends BaseDeviceActivity<ViewBinding, DeviceVerificationCodeModifyContract.Presenter> implements DeviceVerificationCodeModifyContract.View {

    /**
     * These are intent extras read in processLogic. A missing mode falls back to TYPE_DEVICE and a
     * missing share flag to false.
     */
    public static final String INTENT_MODIFY_TYPE = "intent_modify_type";
    public static final String INTENT_IS_SHARE_DEVICE = "intent_is_share_device";
    /**
     * 0-设备，1-APP 锁；3-设备初始化
     */
    public static final int TYPE_DEVICE = 0;
    public static final int TYPE_UNLOCK = 1;
    public static final int TYPE_INIT = 3;

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.cev_old)
    MyCheckEditView cevOld;
    @BindView(R.id.cev_new)
    MyCheckEditView cevNew;
    @BindView(R.id.cev_confirm)
    MyCheckEditView cevConfirm;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.sv_window)
    ScrollView svWindow;

    int modifyType;
    private boolean isInit;
    private boolean isShareDevice;

    /**
     * Set when an event for this device arrives and cleared on each confirm tap. A listener
     * registered while it is set is notified at once.
     */
    private boolean isDeviceChangeMessage;
    /**
     * Both flags must be true to enable confirm. statusOld becomes true outright when the old-code
     * field is hidden.
     */
    private boolean statusOld;
    private boolean statusNew;//等于确认密码的状态

    private DeviceVerificationCodeModifyContract.DeviceStateChangeListener deviceStateChangeListener;

    @OnClick({R.id.bt_confirm, R.id.ll_background})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                // The flag is cleared before the request, so only events after this tap are
                // replayed to a listener registered afterwards.
                isDeviceChangeMessage = false;
                getP().modify(cevOld.getInputText(), cevNew.getInputText());
                break;
            case R.id.ll_background:
                hideSoftInput();
                break;
            default:
                //do nothing
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_verification_code_modify;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Confirm stays disabled until checkStatus sees both checks pass.
        btConfirm.setEnabled(false);
        if (LanguageUtil.isRussian()) {
            cevConfirm.setEtHintTextSize(10);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        QvSoftKeyBoardListener.SetListener(this, (isShowing, keyboardHeight) -> {
            if (isShowing) {
                // Scrolls toward the bottom while the keyboard is showing and back to the top when
                // it hides.
                svWindow.smoothScrollTo(0, svWindow.getHeight());
            } else {
                svWindow.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void processLogic() {
        super.processLogic();
        modifyType = getIntent().getIntExtra(INTENT_MODIFY_TYPE, TYPE_DEVICE);
        isShareDevice = getIntent().getBooleanExtra(INTENT_IS_SHARE_DEVICE, false);
        getP().setDevice(modifyType);

        InputCheckHelper.OnCheckListener onCheckListener = isOK -> {
            statusNew = isOK;
            checkStatus();
        };

        // Both branches install the same check. Init mode differs only in its hint text, the
        // isInit flag, passing false to setTransparentTitleBar, and the right-side back button.
        if (modifyType == TYPE_INIT) {
            isInit = true;
            InputCheckHelper.setDeviceVerificationCodeCheck(device, cevNew, cevConfirm, onCheckListener);
            tvHint.setText(R.string.key_check_code_init_pwd_hint);
        } else {
            InputCheckHelper.setDeviceVerificationCodeCheck(device, cevNew, cevConfirm, onCheckListener);
            tvHint.setText(R.string.key_modify_check_code);
        }

        setTransparentTitleBar(!isInit);
        if (isInit) {
            setRightBackBtn();
        }
    }

    @Override
    public DeviceVerificationCodeModifyContract.Presenter createPresenter() {
        return new DeviceVerifyCodeModifyPresenter(new DeviceVerifyCodeModifyModel(), this);
    }

    @Override
    public void showModifySuccess() {
        showMessage(R.string.general_modify_success);
        // A shared device just closes the screen. Init mode returns to the main screen. Otherwise
        // RESULT_OK tells the caller the change succeeded.
        if (isShareDevice) {
            finish();
            return;
        }
        if (isInit) {
            backToMain();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void setDeviceStateChangeListener(DeviceVerificationCodeModifyContract.DeviceStateChangeListener listener) {
        deviceStateChangeListener = listener;
        // Replays a change that arrived before registration so it is not lost.
        if (isDeviceChangeMessage) {
            listener.onChange();
        }
    }

    @Override
    public void showOrHideOldPassword(boolean isReset) {
        cevOld.setVisibility(isReset ? View.VISIBLE : View.GONE);
        if (isReset) {
            // When the old-code field is shown, it must be non-empty before confirm can be
            // enabled.
            InputCheckHelper.setNotEmptyCheck(cevOld, isOK -> {
                statusOld = isOK;
                checkStatus();
            });
        } else {
            statusOld = true;
        }
    }

    // 收到当前设备的变化消息时，通知已注册的监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChangeMessage(MessageDeviceChangeEvent event) {
        LogUtil.i("onDeviceChangeMessage");
        // Only events whose uid equals this device's cid count; all others are ignored.
        if (device.getCid().equals(event.getUid()) ) {
            isDeviceChangeMessage = true;
            if (deviceStateChangeListener != null) deviceStateChangeListener.onChange();
        }
    }

    private void checkStatus() {
        btConfirm.setEnabled(statusOld && statusNew);
    }

    @Override
    public void onBackPressed() {
        // In init mode, back goes to the main screen instead of the previous one.
        if (isInit) {
            backToMain();
        } else {
            super.onBackPressed();
        }
    }
}
