/*
 * Shows a device's SD card status and lets the user format the card. processLogic asks the
 * presenter to query the state. The presenter answers through showTfNormalState, which fills a
 * usage bar and text, or through showTfErrorState, which shows the error text and chooses which
 * format controls are visible. The format button asks for confirmation before calling the
 * presenter's setTfCardFormat, and a failed format is reported by showTfFormatError.
 */
package com.taltalia.eye.device.config.iot.ui.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceTfCardConfigBinding;
import com.taltalia.eye.device.config.iot.ui.contract.DeviceTfCardConfigContract;
import com.taltalia.eye.device.config.iot.ui.model.DeviceTfCardConfigModel;
import com.taltalia.eye.device.config.iot.ui.presenter.DeviceTfCardConfigPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;

public class DeviceTfCardConfigActivity extends BaseDeviceActivity<DciActivityDeviceTfCardConfigBinding, DeviceTfCardConfigContract.Presenter> implements DeviceTfCardConfigContract.View {
    private void showFormatDialog() {
        final MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(getString(R.string.key_device_manager_format_sd_card) + "?");
        // The dialog is dismissed before the format request starts, so it does not stay on screen
        // while the presenter works.
        dialog.setPositiveClickListener(R.string.K8914_Yes, () -> {
            dialog.dismiss();
            getP().setTfCardFormat();
        });
        dialog.setNegativeClickListener(R.string.key_no, dialog::dismiss);
        dialog.show();
    }

    @Override
    public DeviceTfCardConfigContract.Presenter createPresenter() {
        return new DeviceTfCardConfigPresenter(new DeviceTfCardConfigModel(), this);
    }

    @Override
    protected DciActivityDeviceTfCardConfigBinding getViewBinding() {
        return DciActivityDeviceTfCardConfigBinding.inflate(getInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_sd_card));
    }

    @Override
    public void processLogic() {
        getP().queryState();
    }

    @Override
    public void setListener() {
        binding.btFormat.setOnClickListener(view -> {
            showFormatDialog();
        });
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Makes the progress dialog non-cancelable, so the back button can't dismiss it while a
        // query or format is running.
        mProgressDialog.setCancelable(false);
    }

    @Override
    public void showTfErrorState(String errorState) {
        binding.pbUsedState.setVisibility(View.GONE);
        binding.tvUsedState.setGravity(Gravity.START);
        binding.tvUsedState.setText(errorState);
        String formatNoSdCard = getString(R.string.key_no_sd_card);
        String formatSdCardNotFormat = getString(R.string.key_device_manager_format_sd_not_format);
        String formatSdCardError = getString(R.string.key_device_manager_format_sd_card_error);
        // The state is matched against the localized resource strings, so only text from these
        // exact resources selects a case: "no card" shows the format row without the button, "not
        // formatted" or "card error" shows both, and any other text hides the row but keeps the
        // button.
        if (errorState.equals(formatNoSdCard)) {
            binding.llFormat.setVisibility(View.VISIBLE);
            binding.btFormat.setVisibility(View.GONE);
        } else if (errorState.equals(formatSdCardNotFormat) || errorState.equals(formatSdCardError)) {
            binding.llFormat.setVisibility(View.VISIBLE);
            binding.btFormat.setVisibility(View.VISIBLE);
        } else {
            binding.llFormat.setVisibility(View.GONE);
            binding.btFormat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTfFormatError() {
        // The empty callback means confirming the dialog only closes it.
        MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_device_manager_format_sd_card_fail_reset, () -> {

        });
    }

    @Override
    public void showTfNormalState(String freeSpace, String totalSpace) {
        // Strips "GB" and parses each value, then truncates it for the bar; for example "12.5GB"
        // and "64GB" give progress 12 of max 64, with the text "12.5GB/64GB". A value that is not
        // numeric once "GB" is removed throws NumberFormatException.
        Double usedSpaceValue = Double.valueOf(freeSpace.replace("GB", ""));
        Double availableSpaceValue = Double.valueOf(totalSpace.replace("GB", ""));
        binding.pbUsedState.setVisibility(View.VISIBLE);
        binding.pbUsedState.setMax(availableSpaceValue.intValue());
        binding.pbUsedState.setProgress(usedSpaceValue.intValue());
        binding.tvUsedState.setGravity(Gravity.END);
        binding.tvUsedState.setText(freeSpace + "/" + totalSpace);
        binding.llFormat.setVisibility(View.GONE);
        binding.btFormat.setVisibility(View.VISIBLE);
    }
}
