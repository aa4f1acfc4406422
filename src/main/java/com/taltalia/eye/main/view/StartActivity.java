/*
 * Launch screen that claims the task, measures the screen, obtains storage permission and then
 * lets StartPresenter decide where to go. onPreStart finishes duplicate launches and creates the
 * presenter. initView, onStart and taps on the background all run checkPermission, whose success
 * callback marks permission as granted and starts the presenter. The presenter reaches back
 * through the StartContract.View methods, either to open the next screen or to ask for a password.
 * AppVariate.isInStart is set while this screen lives and cleared in onDestroy.
 */
package com.taltalia.eye.main.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBinding;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.main.contract.StartContract;
import com.taltalia.eye.main.model.StartModel;
import com.taltalia.eye.main.presenter.StartPresenter;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.event.MessageLoginChangeEvent;
import com.taltalia.eye.publico.manager.AppStatusManager;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartActivity extends BaseActivity<ViewBinding, StartPresenter> implements StartContract.View {
    private AlertDialog dialogPermission;
    private StartPresenter loadingPresenter = null;
    private AlarmMessageInfo alarmMessageInfo = null;
    private MyDialog2 dialogPwd;

    @BindView(R.id.main_ll_layout)
    LinearLayout llBackground;

    @Override
    protected boolean onPreStart() {
        super.onPreStart();
        AppVariate.isInStart = true;
        mPresenter = createPresenter();
        // A launch that is not the task root, or that only brought an existing task to the front,
        // finishes at once instead of starting over the screens already in that task.
        if (!isTaskRoot() || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return false;
        } else {
            AppStatusManager.getInstance().setAppStatus(0);
        }
        return true;
    }

    @Override
    public StartPresenter createPresenter() {
        // Creates the presenter on first call and returns that same instance afterwards, so every
        // caller shares one presenter.
        if (loadingPresenter == null) {
            loadingPresenter = new StartPresenter(new StartModel(), this);
        }
        return loadingPresenter;
    }
    
    @OnClick(R.id.main_ll_layout)
    public void onViewClicked() {
        checkPermission();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        checkPermission();
    }

    @Override
    public void showLoadingComplete(Class<?> cls) {
        // A screen that no longer roots its task closes without opening the target, so no second
        // copy of that screen is pushed.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        startActivity(new Intent(StartActivity.this,cls));
        finish();
    }

    @Override
    public void showPwdProtectDialog() {
        // Posted to the background view's queue, so the dialog is built on the UI thread after
        // layout.
        llBackground.post(()->{
            // Replaces any dialog still showing, so repeated requests leave only one on screen.
            if (dialogPwd != null && dialogPwd.isShowing()) {
                dialogPwd.dismiss();
            }
            dialogPwd = new MyDialog2(mContext);
            dialogPwd.setMessage(R.string.enter_pass);
            dialogPwd.setEditHintText(R.string.pwd_register);
            dialogPwd.setEtInputMaxBytes(60);
            dialogPwd.setEtInputFilterRegex("[<>]");
            dialogPwd.setEditPwd(true);
            // Not cancelable: only the two buttons below can close it.
            dialogPwd.setCancelable(false);
            dialogPwd.setPositiveClickListener(R.string.general_confirm, () -> {
                String password = dialogPwd.getEditText().trim();
                // A wrong password keeps the dialog open and shows an error; only a match
                // dismisses it.
                if (!getP().checkPwd(password)) {
                    showMessage(R.string.PASS_ERROR);
                } else {
                    dialogPwd.dismiss();
                }
            });
            dialogPwd.setNegativeClickListener(R.string.cancel, () -> {
                // Cancelling abandons startup by closing this screen as well.
                dialogPwd.dismiss();
                finish();
            });
            dialogPwd.show();
        });
    }

    private void checkPermission() {
        // Screen size is measured again on every permission attempt, not only the first.
        checkPhoneScreenSize();
        QvPermissionUtils.externalStorage(this, new QvPermissionUtils.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                getP().setGetStoragePermission(true);
                getP().start();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                // The null check keeps repeated failures from stacking settings dialogs; the
                // dialog's callback retries the whole check.
                if (dialogPermission == null) {
                    dialogPermission = QvPermissionUtils.showSettingDialog2(mContext, () -> checkPermission());
                }
            }

            @Override
            public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
                if (dialogPermission == null) {
                    dialogPermission = QvPermissionUtils.showSettingDialog2(mContext, () -> checkPermission());
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("onStop");
        // Clearing the reference lets the next onStart or retry show a fresh settings dialog
        // instead of being blocked by the null checks.
        if (dialogPermission != null) {
            dialogPermission.dismiss();
            dialogPermission = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("onStart");
        if (alarmMessageInfo != null) {
            return;
        }
        checkPermission();
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_start;
    }

    @Override
    public void setListener() {
    }

    @Override
    public void processLogic() {
    }

    @Override
    protected void onDestroy() {
        hideNavigationBar(null);
        super.onDestroy();
        // Cleared after the base teardown, pairing with the flag set in onPreStart.
        AppVariate.isInStart = false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageLoginChangeEvent messageLoginState) {
        LogUtil.i("onMessageReceive");
        // Forwards the current login state, read fresh from AppVariate rather than from the event.
        getP().onLoginStateChange(AppVariate.isLoginSuccess());
    }

    private void checkPhoneScreenSize() {
        // Posted so measuring waits until the layout is attached, and the frame is read only
        // inside the callback hideNavigationBar runs.
        llBackground.post(() -> {
            hideNavigationBar(() -> {
                Rect rect = new Rect();
                llBackground.getWindowVisibleDisplayFrame(rect);
                LogUtil.i("high = " + rect.bottom + " width = " + rect.right);
                // The frame's bottom and right edges stand for height and width; a 1080 by 2340
                // frame stores 2340 as the long side and 1080 as the short side, in either
                // orientation.
                int longSideLength = Math.max(rect.bottom, rect.right);
                int shortSideLength = Math.min(rect.bottom, rect.right);
                // Zero readings are skipped so a frame that is not yet sized does not overwrite
                // stored values.
                if (longSideLength > 0) {
                    SpUtil.getInstance().setScreenLongSideLength(longSideLength);
                }
                if (shortSideLength >0) {
                    SpUtil.getInstance().setScreenShortSideLength(shortSideLength);
                }
            });
        });
    }
}
