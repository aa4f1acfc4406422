/*
 * Lists the devices that can be imported from another account, as handed in through intent extras,
 * and lets the user toggle each item or all of them. The presenter owns the list and its selection
 * state. It pushes changes back through showImportDevList and showAllSelectState. The bottom
 * button either asks the presenter to import or simply returns. When the result screen closes,
 * this screen also finishes with RESULT_OK.
 */
package com.taltalia.eye.device.add.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.adapter.SelectImportDeviceAdapter;
import com.taltalia.eye.device.add.contract.SelectImportDeviceContract;
import com.taltalia.eye.device.add.entity.ImportDeviceInfo;
import com.taltalia.eye.device.add.model.SelectImportDeviceModel;
import com.taltalia.eye.device.add.presenter.SelectImportDevicePresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.util.DialogUtils;
import com.taltalia.qvlib.util.ClickFilter;

import java.util.List;

public class SelectImportDeviceActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, SelectImportDevicePresenter> implements SelectImportDeviceContract.View {

    public static final int REQUEST_CODE_SHOW_RESULT = 0x01;

    @BindView(R.id.device_tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.device_lv_import_dev_list)
    ListView lvImportDevList;
    @BindView(R.id.device_bt_import)
    Button btImport;


    private SelectImportDeviceAdapter mAdapter;
    private Dialog mLoadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.device_activity_select_import_device;
    }

    @Override
    public SelectImportDevicePresenter createPresenter() {
        return new SelectImportDevicePresenter(new SelectImportDeviceModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.device_import));
        // The right button starts with the "selected" drawable; each tap lets the presenter flip
        // all items, and it reports the new state through showAllSelectState.
        setTitlebarRightBtn(R.drawable.device_btn_select_pre, v -> getP().switchAllSelectState());
    }

    @Override
    public void setListener() {
    }

    @Override
    public void processLogic() {
        if (getIntent() == null) {
            finish();
            return;
        }
        // 获取展示所需的内容
        String userName = getIntent().getStringExtra("userName");
        boolean isAbleImport = getIntent().getBooleanExtra("is_able_import", false);
        // The list may be null if the extra is missing; it goes to the presenter unchanged.
        List<ImportDeviceInfo> importDevList = getIntent().getParcelableArrayListExtra("import_dev_list");

        showAccountName(userName);
        initBottomButton(isAbleImport);
        getP().setImportDevList(importDevList);
    }

    @Override
    public void showLoading() {
        // The dialog is kept in a field so hideLoading closes this same instance; a second call
        // replaces the reference.
        mLoadingDialog = DialogUtils.showWaitDialog(this, getString(R.string.device_import_dev_loading_tip), true);
    }

    @Override
    public void hideLoading() {
        DialogUtils.closeDialog(mLoadingDialog);
    }

    @Override
    public void showAccountName(String userName) {
        tvAccountName.setText(userName);
    }

    @Override
    public void initBottomButton(boolean isAbleImport) {
        btImport.setText(isAbleImport ? R.string.device_import : R.string.BACK);
        btImport.setOnClickListener(v -> {
            // ClickFilter.filter returning true drops a rapid repeat click on this button.
            if (ClickFilter.filter(v.getId())) return;

            // isAbleImport is captured when the listener is set, so the button's text and action
            // always match.
            if (isAbleImport) {
                getP().importDevList();
            } else {
                backDevListView();
            }
        });
    }

    @Override
    public void backDevListView() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void initImportDevAdapter(List<ImportDeviceInfo> importDevList) {
        mAdapter = new SelectImportDeviceAdapter(importDevList, this);
        mAdapter.setOnClickSelectStateBtnListener(position -> getP().switchSelectState(position));

        lvImportDevList.setAdapter(mAdapter);
    }

    @Override
    public void showImportDevList(List<ImportDeviceInfo> importDevList) {
        // The adapter is created on the first list push; later pushes reuse it through
        // refreshData.
        if (mAdapter == null) {
            initImportDevAdapter(importDevList);
        } else {
            mAdapter.refreshData(importDevList);
        }
    }

    @Override
    public void showAllSelectState(boolean isAllSelect) {
        setTitlebarRightBtnDrawable(isAllSelect ? R.drawable.device_btn_select_pre : R.drawable.device_btn_select_n);
    }

    @Override
    public void jumpToShowImportResult(String importResult) {
        Intent intent = new Intent(this, ImportDeviceResultActivity.class);
        intent.putExtra("import_dev_result", importResult);
        startActivityForResult(intent, REQUEST_CODE_SHOW_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SHOW_RESULT:
                // Finishes with RESULT_OK whatever code the result screen returned, so the caller
                // always sees the import flow as done.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
