/*
 * Shows the device's memory card state and lets the user format it. processLogic asks the
 * presenter to query the card, and the results come back through the contract's view methods.
 * showTfNormalState and showTfErrorState each set the progress bar, the label alignment, the
 * format hint row and the format button. A format starts only when the user confirms the dialog
 * that the format button opens, and showTfFormatError reports a failed format.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceTfCardConfigContract;
import com.taltalia.eye.device.manage.model.DeviceTfCardConfigModel;
import com.taltalia.eye.device.manage.presenter.DeviceTfCardConfigPresenter;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;

public class DeviceTfCardConfigActivity extends BaseDeviceActivity<ViewBinding, DeviceTfCardConfigContract.Presenter> implements DeviceTfCardConfigContract.View {

    @BindView(R.id.tv_used_state)
    TextView tvUsedState;
    @BindView(R.id.pb_used_state)
    ProgressBar pbUsedState;
    @BindView(R.id.ll_format)
    LinearLayout llFormat;
    @BindView(R.id.iv_sd_error)
    ImageView ivSdError;
    @BindView(R.id.bt_format)
    Button btFormat;

    @OnClick({R.id.bt_format})
    public void onClick(View v) {
        if (v.getId() == R.id.bt_format) {
            showFormatDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_tf_card_config;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_sd_card));
    }

    @Override
    public void setListener() {
    }

    @Override
    public void processLogic() {
        getP().queryState();
    }

    @Override
    public DeviceTfCardConfigContract.Presenter createPresenter() {
        return new DeviceTfCardConfigPresenter(new DeviceTfCardConfigModel(), this);
    }

    @Override
    public void showTfNormalState(String usedSize, String allSize) {//正常状态下才能看到容量
        // Sizes arrive as strings such as "12.5GB"; the GB suffix is removed and the rest is
        // parsed, so any other unit or extra text throws NumberFormatException. For "12.5GB" of
        // "29.7GB", intValue truncates, so the bar gets max 29 and progress 12, while the label
        // shows the raw "12.5GB/29.7GB".
        Double currentUsedSize = Double.valueOf(usedSize.replace("GB", ""));
        Double currentAllSize = Double.valueOf(allSize.replace("GB", ""));
        pbUsedState.setVisibility(View.VISIBLE);
        pbUsedState.setMax(currentAllSize.intValue());
        pbUsedState.setProgress(currentUsedSize.intValue());
        tvUsedState.setGravity(Gravity.END);
        tvUsedState.setText(usedSize + "/" + allSize);
        // In the normal state the hint row is hidden but formatting stays available.
        llFormat.setVisibility(View.GONE);
        btFormat.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTfErrorState(String errorInfo) {//错误状态
        pbUsedState.setVisibility(View.GONE);
        tvUsedState.setGravity(Gravity.START);
        tvUsedState.setText(errorInfo);
        // The error text is compared with these localized strings by equality, so the special
        // cases apply only when the caller passes exactly one of them.
        String noSdCardInfo = getString(R.string.key_no_sd_card);
        String notFormattret = getString(R.string.key_device_manager_format_sd_not_format);
        String formatError = getString(R.string.key_device_manager_format_sd_card_error);

        // No card shows the hint row and hides the button, since there is nothing to format.
        // Unformatted or format-error shows both. Any other message hides the row and keeps the
        // button.
        if (errorInfo.equals(noSdCardInfo)) {
            llFormat.setVisibility(View.VISIBLE);
            btFormat.setVisibility(View.GONE);
        } else if (errorInfo.equals(notFormattret) || errorInfo.equals(formatError)) {
            llFormat.setVisibility(View.VISIBLE);
            btFormat.setVisibility(View.VISIBLE);
        } else {
            llFormat.setVisibility(View.GONE);
            btFormat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTfFormatError() {
        // The empty callback means confirming only closes the dialog.
        MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_device_manager_format_sd_card_fail_reset, () -> {
        });
    }

    private void showFormatDialog() {
        final MyDialog2 myDialog = new MyDialog2(mContext);
        myDialog.setMessage(getString(R.string.key_device_manager_format_sd_card) + "?");
        myDialog.setPositiveClickListener(R.string.key_yes, () -> {
            myDialog.dismiss();
            getP().setTfCardFormat();
        });
        myDialog.setNegativeClickListener(R.string.key_no, myDialog::dismiss);
        myDialog.show();
    }

    @Override
    public void showLoading() {
        // Stops the user from cancelling the inherited progress dialog with the back key. This
        // relies on super.showLoading having created mProgressDialog.
        super.showLoading();
        mProgressDialog.setCancelable(false);
    }
}
