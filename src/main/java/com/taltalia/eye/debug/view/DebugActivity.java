/*
 * Builds a debug screen that shows push, server, ID and debug-mode details and lets the user
 * change server settings, run a server test, send logs and restart the app. The activity only
 * renders and routes input: click handlers and dialogs call into the DebugContract presenter
 * created in createPresenter, and the presenter calls back through show* methods, restartApp and
 * sendLog. processLogic starts the flow by requesting the debug info. During a server test the
 * flBackground overlay stays visible and test output builds up in stringBuilderServiceInfo, until
 * stopTest, the back key or onDestroy ends it.
 */
package com.taltalia.eye.debug.view;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.debug.contract.DebugContract;
import com.taltalia.eye.debug.ktx.ui.CustomFunctionActivity;
import com.taltalia.eye.debug.model.DebugModel;
import com.taltalia.eye.debug.presenter.DebugPresenter;
import com.taltalia.eye.main.view.StartActivity;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow;
import com.taltalia.eye.publico.dialog.item.BottomItemPopupWindow;
import com.taltalia.eye.publico.dialog.item.PopItemAction;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.item.MyOptionView;
import com.taltalia.qvlib.util.ClickFilter;

public class DebugActivity extends TitlebarBaseActivity<ViewBinding, DebugContract.Presenter> implements DebugContract.View {
    public static final int REQUEST_MAIL = 4;

    @BindView(R.id.ov_custom_function)
    MyOptionView ovCustomFunction;

    @BindView(R.id.mov_push_mode)
    MyOptionView movPushMode;

    @BindView(R.id.mov_push_state)
    MyOptionView movPushState;

    @BindView(R.id.mov_service)
    MyOptionView movService;

    @BindView(R.id.mov_id)
    MyOptionView movId;

    @BindView(R.id.mov_debug_mode)
    MyOptionView movDebugMode;

    /**
     * scInfo wraps tvInfo, so showServiceTestInfo scrolls scInfo by tvInfo's height to reach the
     * newest line.
     */
    @BindView(R.id.debug_sv_info)
    ScrollView scInfo;
    @BindView(R.id.debug_tv_info)
    TextView tvInfo;

    @BindView(R.id.mov_send_app_log)
    MyOptionView movSendAppLog;

    /**
     * Made visible when a server test starts and hidden by stopTest, so onBackPressed reads its
     * visibility as "a test is running".
     */
    @BindView(R.id.fl_background)
    FrameLayout flBackground;

    /**
     * Holds every test line shown so far; each call to showServiceTestInfo appends to it and
     * resets tvInfo to its full contents.
     */
    private StringBuilder stringBuilderServiceInfo = new StringBuilder();

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.debug));
    }

    @Override
    public void processLogic() {
        getP().getDebugInfo();
        ovCustomFunction.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
    }

    @Override
    public DebugContract.Presenter createPresenter() {
        return new DebugPresenter(new DebugModel(), this);
    }

    @Override
    public void showDebugModeSwitchView(boolean enable) {
        movDebugMode.setSwitchStatus(enable);
    }

    @Override
    public void showServerAddressView(String serverAddress) {
        movService.setNameEnd(serverAddress);
    }

    @Override
    public void showServerOperateOptionDialog() {
        BottomItemPopupWindow window = new BottomItemPopupWindow(mContext);
        // Switching the server is offered only while checkLoginState passes, which means no user
        // is logged in.
        window.addItemAction(new PopItemAction(R.string.debug_switch, () -> {
            if (checkLoginState()) showSwitchServerDialog();
        })).addItemAction(new PopItemAction(R.string.debug_test, () -> {
            // The overlay goes up before the test starts, so back or the close icon can stop the
            // test.
            flBackground.setVisibility(View.VISIBLE);
            getP().serverTest(true);
        }));
        window.show();
    }

    /**
     * Returns true only when no login has succeeded; if one has, it shows the switch-service hint
     * and returns false, blocking server and ID changes.
     */
    private boolean checkLoginState() {
        if (AppVariate.isLoginSuccess()) {
            showMessage(R.string.key_switch_service_hint);
            return false;
        }
        return true;
    }

    @Override
    public void showSwitchServerDialog() {
        LinearLayout dialogView = (LinearLayout) getInflater().inflate(R.layout.alertdialog2, null);
        EditText etAddress = dialogView.findViewById(R.id.et_address_alert2);
        EditText etHsAddress = dialogView.findViewById(R.id.et_hs_address);
        // Both address fields get the same debug-page input filter before they are filled from
        // SpUtil, so the saved values show as the starting text.
        InputCheckHelper.setDebugPageInputFilter(etAddress);
        InputCheckHelper.setDebugPageInputFilter(etHsAddress);

        Button btnAlertOk = dialogView.findViewById(R.id.bt_ok_alert2);
        Button btnAlertCancel = dialogView.findViewById(R.id.bt_cancel_alert2);

        etAddress.setText(SpUtil.getInstance().getAppServiceIp());
        etHsAddress.setText(SpUtil.getInstance().getHsServerAddress());

        BaseBottomPopupWindow popupWindow = new BaseBottomPopupWindow(mContext) {
            @Override
            public View onCreateContentView() {
                return dialogView;
            }
        };

        btnAlertCancel.setOnClickListener(view -> popupWindow.dismiss());
        // Both addresses are trimmed before they go to the presenter; empty text is passed on as
        // an empty string and never rejected here.
        btnAlertOk.setOnClickListener(view -> {
            String appAddress = etAddress.getText().toString().trim();
            String hsAddress = etHsAddress.getText().toString().trim();
            getP().switchServerAndRestart(appAddress, hsAddress);
            popupWindow.dismiss();
        });
        popupWindow.show();
    }

    @Override
    public void restartApp() {
        hideSoftInput();
        // NEW_TASK with CLEAR_TASK drops the current back stack and opens StartActivity as the
        // root of a new task.
        startActivity(new Intent(this, StartActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
        // The short pause lets the new activity be queued before the process is killed, so
        // StartActivity comes up in a fresh process and nothing held in this one's memory carries
        // over.
        SystemClock.sleep(500);
        Process.killProcess(Process.myPid());
    }

    @Override
    public void showServiceTestInfo(String info, boolean needClear) {
        // With needClear the buffer is emptied first; e.g. "a" with true gives "a\n", then "b"
        // with false gives "a\nb\n".
        if (needClear) stringBuilderServiceInfo.delete(0, stringBuilderServiceInfo.length());
        stringBuilderServiceInfo.append(info).append("\n");
        tvInfo.setText(stringBuilderServiceInfo.toString());
        // Posted so the scroll runs after tvInfo has laid out the new text and its height includes
        // the appended line.
        tvInfo.post(() -> {
            if (scInfo != null) {
                scInfo.smoothScrollTo(0, tvInfo.getHeight());
            }
        });
    }

    @Override
    public void showPushMode(int mode) {
        // Maps 0 to "GT" and 1 to "FCM"; any other value, such as 2 or -1, shows "unknown".
        String pushMode = mode == 0 ? "GT" : mode == 1 ? "FCM" : "unknown";
        movPushMode.setNameEnd(pushMode);
    }

    @Override
    public void showPushState(String token) {
        // Only reports whether a token exists: null or empty shows "null", and any other value
        // shows "available" without the token itself.
        movPushState.setNameEnd(TextUtils.isEmpty(token) ? "null" : "available");
    }

    @Override
    public void sendLog(Intent intent) {
        startActivity(Intent.createChooser(intent, "Send log"));
    }

    @Override
    public void showId(String id, boolean modifyEnable) {
        movId.setNameEnd(id);
        // When modifyEnable is false the ID row neither takes clicks nor shows its arrow, so the
        // switch dialog cannot be reached.
        movId.setClickable(modifyEnable);
        movId.setShowArrow(modifyEnable);
    }

    @Override
    protected void onDestroy() {
        // Stops any running server test before the activity goes away, so the test does not
        // outlive the screen.
        getP().serverTest(false);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.debug_activity_debug;
    }

    @OnClick({R.id.mov_service, R.id.mov_id, R.id.mov_debug_mode, R.id.mov_send_system_log, R.id.mov_send_app_log, R.id.iv_close, R.id.ov_custom_function})
    public void onViewClicked(View view) {
        // Clicks that ClickFilter.filter flags for this view id are dropped before any action
        // runs.
        if (ClickFilter.filter(view.getId())) return;
        switch (view.getId()) {
            case R.id.mov_service:
                showServerOperateOptionDialog();
                break;
            case R.id.mov_id:
                if (checkLoginState()) showIdSwitch();
                break;
            case R.id.mov_debug_mode:
                getP().debugModeSwitch();
                break;
            case R.id.mov_send_system_log:
                getP().sendSystemLog();
                break;
            case R.id.mov_send_app_log:
                getP().sendAppLog();
                break;
            case R.id.iv_close:
                stopTest();
                break;
            case R.id.ov_custom_function:
                startActivity(CustomFunctionActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the test overlay is up, back stops the test and stays on the screen instead of
        // closing it.
        if (flBackground.getVisibility() == View.VISIBLE) {
            stopTest();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the overlay and stops the test; both the close icon and the back key use this path.
     */
    private void stopTest() {
        flBackground.setVisibility(View.GONE);
        getP().serverTest(false);
    }

    private void showIdSwitch() {
        MyDialog2 idSwitchDialog = new MyDialog2(mContext);
        idSwitchDialog.setEditHintText(getString(R.string.debug_id));
        // The dialog opens with the stored service ID, and its edited text is passed to the
        // presenter unchanged on confirm.
        idSwitchDialog.setEtMessage(SpUtil.getInstance().getServiceId());
        idSwitchDialog.setPositiveClickListener(R.string.general_confirm, () -> {
            idSwitchDialog.dismiss();
            getP().switchServerId(idSwitchDialog.getEditText());
        });
        idSwitchDialog.show();
    }
}
