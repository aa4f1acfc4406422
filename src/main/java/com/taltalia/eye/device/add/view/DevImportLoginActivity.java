/*
 * Collects account credentials and passes them, trimmed, to the presenter, which logs in and
 * queries a device list for import. jumpToImportDevList is the view callback that opens
 * SelectImportDeviceActivity with the account name, the import-allowed flag and the device list.
 * When that screen returns RESULT_OK, this screen closes as well.
 */
package com.taltalia.eye.device.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.contract.DevImportLoginContract;
import com.taltalia.eye.device.add.entity.ImportDeviceInfo;
import com.taltalia.eye.device.add.model.DevImportLoginModel;
import com.taltalia.eye.device.add.presenter.DevImportLoginPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.widget.MyCheckEditView;
import com.taltalia.eye.publico.widget.MyClearEditView;

import java.util.ArrayList;

public class DevImportLoginActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, DevImportLoginPresenter> implements DevImportLoginContract.View {

    /**
     * The only request code this activity launches with.
     */
    private static final int REQUEST_CODE_IMPORT_DEV_LIST = 1;

    @BindView(R.id.device_et_username)
    MyClearEditView etUsername;
    @BindView(R.id.device_et_password)
    MyCheckEditView etPassword;

    private boolean pwdStatus = false;

    @Override
    public DevImportLoginPresenter createPresenter() {
        return new DevImportLoginPresenter(new DevImportLoginModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.device_import));
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_activity_dev_imprt_login;
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void jumpToImportDevList(String accountName, boolean isAbleImport, ArrayList<ImportDeviceInfo> importDevList) {
        Intent intent = new Intent(this, SelectImportDeviceActivity.class);
        // These extras are read back by key on the receiving screen, so the key strings must match
        // there.
        intent.putExtra("userName", accountName);
        intent.putExtra("is_able_import", isAbleImport);
        intent.putParcelableArrayListExtra("import_dev_list", importDevList);
        startActivityForResult(intent, REQUEST_CODE_IMPORT_DEV_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_IMPORT_DEV_LIST:
                // Any result other than RESULT_OK leaves the form open so the user can try again.
                if (resultCode == RESULT_OK) {
                    finish();
                }
        }
    }

    @OnClick(R.id.device_bt_import)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.device_bt_import:
                // No check is made here; both values are trimmed and passed on even when empty, so
                // the presenter decides what is valid.
                getP().loginAndQueryHsDevList(etUsername.getInputText().trim(), etPassword.getInputText().trim());
                break;
            default:
                break;
        }
    }
}
