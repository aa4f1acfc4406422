/*
 * Shows one pending device transfer passed in the launching intent, lists its devices, and lets
 * the user accept, reject or cancel it through a presenter. setListener reads the "transfer_type"
 * flag and the "transfer_info" record from the extras, wires the buttons and creates the list
 * adapter. processLogic then asks the presenter for each device's online state and fills the list.
 * Each button first checks the network, then asks for confirmation in a dialog before calling the
 * presenter, whose callbacks report the outcome or a refreshed device row.
 */
package com.taltalia.eye.setting.ui.view.deviceTransfer;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.setting.R;
import com.taltalia.eye.setting.databinding.ActivitySelectTrandferDetailsBinding;
import com.taltalia.eye.setting.ui.view.deviceTransfer.adapter.DeviceTransferSelectAdapter;
import com.taltalia.eye.setting.ui.view.deviceTransfer.contract.SelectDeviceToTransferContract;
import com.taltalia.eye.setting.ui.view.deviceTransfer.model.SelectDeviceToTransferModel;
import com.taltalia.eye.setting.ui.view.deviceTransfer.presenter.SelectDeviceToTransferPresenter;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp;

public class SelectTransferDetailsActivity extends TitlebarBaseActivity<ActivitySelectTrandferDetailsBinding, SelectDeviceToTransferContract.Presenter> implements SelectDeviceToTransferContract.View {

    /**
     * Transfer record read from the "transfer_info" extra; it stays null when the intent has no
     * extras, and then every confirmed button action sends nothing and just closes the dialog.
     */
    private TransferenceListBeanResp.ContentBean.TransferenceList qvTransferInfo;
    private DeviceTransferSelectAdapter selectChannelAdapter;

    /**
     * Holds the most recently created confirmation dialog; each button click replaces it, and the
     * dialog's own OK and Cancel listeners dismiss it through this field.
     */
    private MyDialog2 myDialog2;
    /**
     * Read from the "transfer_type" extra, so it is false when the key is absent; true hides the
     * sender row and shows the cancel button, false shows the sender row and hides the cancel
     * button.
     */
    boolean isTransferTo;

    @Override
    public SelectDeviceToTransferContract.Presenter createPresenter() {
        return new SelectDeviceToTransferPresenter(new SelectDeviceToTransferModel(),this);
    }

    @Override
    protected ActivitySelectTrandferDetailsBinding getViewBinding() {
        return ActivitySelectTrandferDetailsBinding.inflate(getInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.K8714_DeviceTransfer));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Reads the record and the adapter that setListener sets, so it expects setListener to
        // have run first; with no record or no device list, no online query is made and the list
        // stays empty.
        if ((null != qvTransferInfo) && (null != qvTransferInfo.devInfoArray)){
            getP().queryDevOnlineState(qvTransferInfo.devInfoArray);
            selectChannelAdapter.setNewData(qvTransferInfo.devInfoArray);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            isTransferTo = extras.getBoolean("transfer_type");
            qvTransferInfo = (TransferenceListBeanResp.ContentBean.TransferenceList) extras.getSerializable("transfer_info");
        }
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));

        if (null != qvTransferInfo && null != qvTransferInfo.userInfo){
            binding.tvUserName.setText(qvTransferInfo.userInfo.friendMemo);
        }

        binding.btAccept.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                showMessage(R.string.key_general_network_unavailable);
                return;
            }
            myDialog2 = new MyDialog2(mContext);
            myDialog2.setMessage(R.string.K8730_AcceptConfirm);
            myDialog2.setPositiveClickListener(R.string.key_ok,() -> {
                if (null != qvTransferInfo){
                  // The request is sent only when both the record's code and the sender's user
                  // info are present; otherwise confirming just closes the dialog.
                  if (null != qvTransferInfo.userInfo && null != qvTransferInfo.code){
                      getP().auditTransferenceDevice("accept", qvTransferInfo.code, qvTransferInfo.userInfo.friendUuid);
                  }
                }
                myDialog2.dismiss();
            });
            myDialog2.setNegativeClickListener(R.string.key_cancel, () -> myDialog2.dismiss());
            myDialog2.show();
        });

        binding.btReject.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                showMessage(R.string.key_general_network_unavailable);
                return;
            }
            myDialog2 = new MyDialog2(mContext);
            myDialog2.setMessage(R.string.K8729_RejectConfirm);
            myDialog2.setPositiveClickListener(R.string.key_ok,() -> {
                if (null != qvTransferInfo){
                    if (null != qvTransferInfo.userInfo && null != qvTransferInfo.code){
                      getP().auditTransferenceDevice("reject", qvTransferInfo.code, qvTransferInfo.userInfo.friendUuid);
                    }
                }
                myDialog2.dismiss();
            });
            myDialog2.setNegativeClickListener(R.string.key_cancel, () -> myDialog2.dismiss());
            myDialog2.show();
        });

        binding.btCancelTransfer.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                showMessage(R.string.key_general_network_unavailable);
                return;
            }
            myDialog2 = new MyDialog2(mContext);
            myDialog2.setMessage(R.string.K8724_TransferConfirm);
            myDialog2.setPositiveClickListener(R.string.key_ok,() -> {
                if (null != qvTransferInfo){
                    if (null != qvTransferInfo.userInfo && null != qvTransferInfo.code){
                        // Cancelling passes the uuid first and the code second, the reverse of the
                        // argument order used for accept and reject.
                        getP().cancelTransferenceDevice(qvTransferInfo.userInfo.friendUuid, qvTransferInfo.code);
                    }
                }
                myDialog2.dismiss();
            });
            myDialog2.setNegativeClickListener(R.string.key_cancel, () -> myDialog2.dismiss());
            myDialog2.show();
        });
        if (isTransferTo){
            binding.rlDeviceTransferFrom.setVisibility(View.GONE);
            binding.btCancelTransfer.setVisibility(View.VISIBLE);
        } else {
            binding.rlDeviceTransferFrom.setVisibility(View.VISIBLE);
            binding.btCancelTransfer.setVisibility(View.GONE);
        }
        // The adapter is created only once, so a repeated call to setListener keeps the existing
        // adapter and the data already in it.
        if (selectChannelAdapter == null){
            DeviceTransferSelectAdapter selectChannelAdapter = new DeviceTransferSelectAdapter();
            this.selectChannelAdapter = selectChannelAdapter;
            binding.rvList.setAdapter(selectChannelAdapter);
        }
    }

    @Override
    public void showTransferenceResult(int result) {
        // A result of 0 means success: the screen returns RESULT_OK to its caller and closes; any
        // other value shows a failure message and leaves the screen open.
        if (result == 0) {
            showMessage(R.string.key_ret_success);
            setResult(RESULT_OK);
            finish();
        } else {
            showMessage(R.string.key_ret_fail);
        }
    }

    @Override
    public void updateDevOnline(TransferenceListBeanResp.ContentBean.TransferenceList.DevInfoArray devInfoArray) {
        if ((null != qvTransferInfo.devInfoArray) && (!qvTransferInfo.devInfoArray.isEmpty())){
            // indexOf matches by equals against the same list handed to the adapter in
            // processLogic, so only that one row is redrawn rather than the whole list.
            int index = qvTransferInfo.devInfoArray.indexOf(devInfoArray);
            selectChannelAdapter.notifyItemChanged(index);
        }
    }
}
