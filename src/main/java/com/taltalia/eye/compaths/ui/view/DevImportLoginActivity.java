/*
 * Collects an account name and password and hands them to the presenter to log in and fetch that
 * account's importable devices. When the presenter calls jumpToImportDevList, the list is passed
 * to SelectImportDeviceActivity, which is started for a result. An OK result from that screen
 * closes this one too, so the user leaves the import flow in one step. Each field's end icon is
 * shown only while the field holds text.
 */
package com.taltalia.eye.compaths.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.eye.compaths.R;
import com.taltalia.eye.compaths.databinding.DchActivityDevImprtLoginBinding;
import com.taltalia.eye.compaths.ui.contract.DevImportLoginContract;
import com.taltalia.eye.compaths.ui.model.DevImportLoginModel;
import com.taltalia.eye.compaths.ui.presenter.DevImportLoginPresenter;
import com.taltalia.eye.device.add.entity.ImportDeviceInfo;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.InputCheckHelper;

import java.util.ArrayList;

@Route(path = "/deviceCompatHs/importActivity")
public class DevImportLoginActivity extends TitlebarBaseActivity<DchActivityDevImprtLoginBinding, DevImportLoginPresenter>
        implements DevImportLoginContract.View {
    /**
     * Request code that ties onActivityResult to the device selection screen.
     */
    private static final int REQUEST_CODE_IMPORT_DEV_LIST = 1;

    @Override
    public DevImportLoginPresenter createPresenter() {
        return new DevImportLoginPresenter(new DevImportLoginModel(), this);
    }

    @Override
    protected DchActivityDevImprtLoginBinding getViewBinding() {
        return DchActivityDevImprtLoginBinding.inflate(getInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_import));
        binding.deviceEtUsername.setHint(R.string.taltalia_key_username);
        binding.deviceEtPassword.setHint(R.string.key_password);
        // Both inputs get the default filter with a limit of 32 characters.
        InputCheckHelper.setEditTextDefaultInputFilter(binding.deviceEtUsername.getEtInput(), false, 32);
        InputCheckHelper.setEditTextDefaultInputFilter(binding.deviceEtPassword.getEtInput(), false, 32);
    }

    @Override
    public void processLogic() {
    }

    @Override
    public void jumpToImportDevList(String userName, boolean isAbleImport, ArrayList<ImportDeviceInfo> importDevList) {
        Intent intent = new Intent(this, SelectImportDeviceActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("is_able_import", isAbleImport);
        // The list is passed as parcelables, so ImportDeviceInfo must stay Parcelable for this
        // extra to work.
        intent.putParcelableArrayListExtra("import_dev_list", importDevList);
        startActivityForResult(intent, REQUEST_CODE_IMPORT_DEV_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection screen returns OK both after an import and when the user backs out through
        // its bottom button; any other result keeps this screen open for another attempt.
        if (requestCode == REQUEST_CODE_IMPORT_DEV_LIST) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // End icons start hidden and are switched by the input-change listeners below as text
        // appears or is cleared.
        binding.deviceEtUsername.showEndIcon(false);
        binding.deviceEtPassword.showEndIcon(false);
        // Surrounding spaces are trimmed from both values before they reach the presenter.
        binding.deviceBtImport.setOnClickListener(v -> getP().loginAndQueryHsDevList(
                binding.deviceEtUsername.getInputText().trim(),
                binding.deviceEtPassword.getInputText().trim()));
        binding.deviceEtUsername.setOnInputChangeListener(text -> binding.deviceEtUsername.showEndIcon(!TextUtils.isEmpty(text)));
        binding.deviceEtPassword.setOnInputChangeListener(text -> binding.deviceEtPassword.showEndIcon(!TextUtils.isEmpty(text)));
    }
}
