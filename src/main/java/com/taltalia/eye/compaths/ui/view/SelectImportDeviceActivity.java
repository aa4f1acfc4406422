/*
 * Lists the devices found for the imported account and lets the user select them and start the
 * import. processLogic reads the account name, the can-import flag and the device list from the
 * intent, then gives the list to the presenter. The presenter keeps the selection state and calls
 * back into showImportDevList, showAllSelectState, showLoading and hideLoading, and finally
 * jumpToShowImportResult. Returning from the result screen, or backing out, sets RESULT_OK, which
 * DevImportLoginActivity takes as its cue to close as well.
 */
package com.taltalia.eye.compaths.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.taltalia.eye.compaths.R;
import com.taltalia.eye.compaths.databinding.DchActivitySelectImportDeviceBinding;
import com.taltalia.eye.compaths.ui.adapter.SelectImportDeviceAdapter;
import com.taltalia.eye.compaths.ui.contract.SelectImportDeviceContract;
import com.taltalia.eye.compaths.ui.model.SelectImportDeviceModel;
import com.taltalia.eye.compaths.ui.presenter.SelectImportDevicePresenter;
import com.taltalia.eye.device.add.entity.ImportDeviceInfo;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.util.DialogUtils;
import com.taltalia.qvlib.util.ClickFilter;

import java.util.ArrayList;
import java.util.List;

public class SelectImportDeviceActivity extends TitlebarBaseActivity<DchActivitySelectImportDeviceBinding, SelectImportDevicePresenter>
        implements SelectImportDeviceContract.View {

    /**
     * Request code for the result screen; onActivityResult finishes this screen whatever result it
     * sends back.
     */
    public static final int REQUEST_CODE_SHOW_RESULT = 1;
    private SelectImportDeviceAdapter mAdapter;
    private Dialog mLoadingDialog;

    @Override
    public SelectImportDevicePresenter createPresenter() {
        return new SelectImportDevicePresenter(new SelectImportDeviceModel(), this);
    }

    @Override
    protected DchActivitySelectImportDeviceBinding getViewBinding() {
        return DchActivitySelectImportDeviceBinding.inflate(getInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_import));
        // The title button starts with the selected drawable; showAllSelectState swaps it as the
        // presenter reports the all-selected state.
        setTitlebarRightBtn(R.drawable.device_btn_select_pre, v -> getP().switchAllSelectState());
    }

    @Override
    public void processLogic() {
        if (getIntent() != null) {
            String userName = getIntent().getStringExtra("userName");
            boolean isAbleImport = getIntent().getBooleanExtra("is_able_import", false);
            ArrayList<ImportDeviceInfo> importDevList = getIntent().getParcelableArrayListExtra("import_dev_list");
            showAccountName(userName);
            initBottomButton(isAbleImport);
            getP().setImportDevList(importDevList);
        } else {
            finish();
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void backDevListView() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void hideLoading() {
        DialogUtils.closeDialog(mLoadingDialog);
    }

    @Override
    public void initBottomButton(boolean isAbleImport) {
        // The same button either imports or goes back, chosen once from the is_able_import flag.
        binding.deviceBtImport.setText(isAbleImport ? R.string.key_import : R.string.taltalia_key_back);
        binding.deviceBtImport.setOnClickListener(v -> {
            // A click is dropped when ClickFilter.filter reports true for this view id, so a quick
            // second tap starts no second import.
            if (ClickFilter.filter(v.getId())) {
                return;
            }
            if (isAbleImport) {
                getP().importDevList();
            } else {
                backDevListView();
            }
        });
    }

    @Override
    public void initImportDevAdapter(List<ImportDeviceInfo> devList) {
        // Row select buttons report only a position; the presenter flips that device's state and
        // pushes the list back through showImportDevList.
        mAdapter = new SelectImportDeviceAdapter(devList, this);
        mAdapter.setOnClickSelectStateBtnListener(position -> getP().switchSelectState(position));
        binding.deviceLvImportDevList.setAdapter(mAdapter);
    }

    @Override
    public void jumpToShowImportResult(String importResult) {
        Intent intent = new Intent(this, ImportDeviceResultActivity.class);
        intent.putExtra("import_dev_result", importResult);
        startActivityForResult(intent, REQUEST_CODE_SHOW_RESULT);
    }

    @Override
    public void showAccountName(String accountName) {
        binding.deviceTvAccountName.setText(accountName);
    }

    @Override
    public void showAllSelectState(boolean isAllSelect) {
        setTitlebarRightBtnDrawable(isAllSelect ? R.drawable.device_btn_select_pre : R.drawable.device_btn_select_n);
    }

    @Override
    public void showImportDevList(List<ImportDeviceInfo> devList) {
        // The adapter is built on the first list and refreshed with later ones, so the click
        // listener is attached once.
        if (mAdapter == null) {
            initImportDevAdapter(devList);
        } else {
            mAdapter.refreshData(devList);
        }
    }

    @Override
    public void showLoading() {
        mLoadingDialog = DialogUtils.showWaitDialog(this, getString(R.string.key_device_import_dev_loading_tip), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so leaving the result screen in any way ends this screen
        // with RESULT_OK.
        if (requestCode == REQUEST_CODE_SHOW_RESULT) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
