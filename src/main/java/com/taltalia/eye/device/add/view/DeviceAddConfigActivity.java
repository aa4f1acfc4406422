/*
 * Lets the user name a device, by typing or by tapping a preset label, and save that name through
 * the presenter's modifyDeviceName. Save stays disabled while the name field is empty. The
 * presenter answers through showConfigCompleted, which returns to main, or showConfigPassword,
 * which only finishes this screen. The back key and the title-bar cancel button both call
 * backToMain instead of returning to the previous screen.
 */
package com.taltalia.eye.device.add.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.contract.DeviceAddConfigContract;
import com.taltalia.eye.device.add.model.DeviceAddConfigModel;
import com.taltalia.eye.device.add.presenter.DeviceAddConfigPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.widget.MyClearEditView;

public class DeviceAddConfigActivity extends BaseDeviceActivity<androidx.viewbinding.ViewBinding, DeviceAddConfigContract.Presenter> implements DeviceAddConfigContract.View {

    @BindView(R.id.et_name)
    MyClearEditView etName;

    @BindView(R.id.bt_save)
    Button btSave;

    @Override
    protected boolean isInitNeedChannel() {
        return false;
    }

    @Override
    public DeviceAddConfigContract.Presenter createPresenter() {
        return new DeviceAddConfigPresenter(new DeviceAddConfigModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar(false);
        setRightBtn(R.drawable.publico_selector_btn_cancel, v -> backToMain());
        // Save starts disabled because the field starts empty. The input listener set in
        // setListener enables it.
        btSave.setEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_config;
    }

    @Override
    public void setListener() {
        // Every edit re-evaluates the button. For example, "a" enables save, and deleting back to
        // "" disables it again.
        etName.setOnInputChangeListener(s -> btSave.setEnabled(s.length() > 0));
        InputCheckHelper.setDeviceNameInputFilter(etName.getEtInput());
    }

    @Override
    public void showConfigCompleted() {
        backToMain();
    }

    @Override
    public void showConfigPassword() {
        finish();
    }

    @Override
    public void onBackPressed() {
        backToMain();
    }

    @OnClick({R.id.bt_save, R.id.bt_living, R.id.bt_bed, R.id.bt_front, R.id.bt_garden, R.id.bt_office, R.id.bt_back, R.id.cl_background})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_background:
                // Tapping the background dismisses the soft keyboard.
                hideSoftInput();
                break;
            case R.id.bt_save:
                // The name is trimmed before it is sent to the presenter.
                getP().modifyDeviceName(etName.getInputText().trim());
                break;
            case R.id.bt_living:
            case R.id.bt_bed:
            case R.id.bt_front:
            case R.id.bt_garden:
            case R.id.bt_office:
            case R.id.bt_back:
                // Each preset button copies its own label text into the name field, so the presets
                // follow whatever text the layout gives them.
                etName.setEditText(((Button) view).getText().toString());
                break;
            default:
                break;
        }
    }
}
