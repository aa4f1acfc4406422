/*
 * Android screen for choosing the Wi‑Fi network a device should join, driven through a presenter
 * built with a model and this view. initView wires the activity-owned list into the RecyclerView
 * adapter, and processLogic then asks the presenter for scanned networks, which come back through
 * showWifiList, showCurrentStatus and showRefresh. Tapping a listed network opens a password or
 * confirm dialog, and the manual button opens an SSID/password dialog. Both paths end in
 * getP().setWifi(ssid, password), and showSetWifiSuccess closes the screen.
 */
package com.taltalia.eye.device.config.iot.ui.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceConfigWifiBinding;
import com.taltalia.eye.device.manage.adapter.DeviceWifiListAdapter;
import com.taltalia.eye.device.config.iot.ui.contract.DeviceConfigWifiContract;
import com.taltalia.eye.device.config.iot.ui.model.DeviceConfigWifiModel;
import com.taltalia.eye.device.config.iot.ui.presenter.DeviceConfigWifiPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.widget.dialog.ModifyUserAndPwdDialog;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigWifiActivity extends BaseDeviceActivity<DciActivityDeviceConfigWifiBinding, DeviceConfigWifiContract.Presenter>
        implements DeviceConfigWifiContract.View {
    /**
     * The same instance is handed to the adapter in initView, and showWifiList refills it in place
     * rather than reassigning it.
     */
    private List<QvDeviceWifiInfo> list = new ArrayList<>();

    private DeviceWifiListAdapter adapter;

    @Override
    public DeviceConfigWifiContract.Presenter createPresenter() {
        return new DeviceConfigWifiPresenter(new DeviceConfigWifiModel(), this);
    }

    @Override
    protected DciActivityDeviceConfigWifiBinding getViewBinding() {
        return DciActivityDeviceConfigWifiBinding.inflate(getInflater());
    }

    /**
     * Caps the dialog's edit field at 28 UTF-8 bytes rather than 28 characters.
     */
    private void addWatcher(MyDialog2 myDialog2) {
        myDialog2.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Measured in encoded bytes, so nine 3-byte characters (27 bytes) are accepted,
                // but a tenth makes 30 > 28 and is removed. Deleting from the Editable re-enters
                // this callback, so an oversized paste is trimmed one trailing character at a time
                // until it fits.
                if (s.toString().getBytes(StandardCharsets.UTF_8).length > 28) {
                    int index = s.toString().length();
                    s.delete(index - 1, index);
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_me_wifi));
        adapter = new DeviceWifiListAdapter(mContext, list);
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Initial fetch; the adapter must already exist from initView, because results arrive
        // through showWifiList.
        getP().getWifiList();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.srlMain.setOnRefreshListener(() -> {
            // When offline, the spinner is stopped here, since no request is made and the
            // presenter never reports back to clear it.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                showRefresh(false);
                return;
            }
            getP().getWifiList();
        });
        // The adapter hands back the tapped network, whose encrypt flag decides which dialog
        // showChangeWifi opens.
        adapter.setOnItemClickListener((info) -> {
            LogUtil.i("info: " + info.toString());
            showChangeWifi(info);
        });
        binding.btManual.setOnClickListener((v) -> {
            showInputWifiInfo();
        });
        binding.llCurrentLineList.setOnClickListener((v) -> {
            // Handled entirely by the presenter; this view only reacts to later status updates.
            getP().setNetWorkMode();

        });
    }

    /**
     * Encrypted networks need a password of at least 8 characters, and open networks only need a
     * confirmation and send an empty password.
     */
    private void showChangeWifi(QvDeviceWifiInfo info) {
        String title = String.format(getString(R.string.key_switch_device_network), info.getSsid());
        if (info.isEncrypt()) {
            MyDialog2 myDialog2 = new MyDialog2(mContext);
            myDialog2.setTitle(title);
            myDialog2.setEditHintText(R.string.key_enter_password);
            myDialog2.setShowOrHideEdit(true);
            myDialog2.setPositiveClickListener(R.string.key_confirm, () -> {
                // An empty field ignores the tap silently and leaves the dialog open, so the
                // too-short message only appears for 1 to 7 characters.
                if (myDialog2.getEditText().length() < 1) return;
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable);
                    return;
                }
                if (!TextUtils.isEmpty(myDialog2.getEditText())) {
                    if (myDialog2.getEditText().length() < 8) {
                        showMessage(R.string.key_password_too_short_hint);
                        return;
                    }
                }
                // The dialog is dismissed before the request starts, so the password is read from
                // a dismissed dialog; the result shows up only through showSetWifiSuccess or
                // presenter messages.
                myDialog2.dismiss();
                getP().setWifi(info.getSsid(), myDialog2.getEditText());
            });
            myDialog2.setNegativeClickListener(R.string.key_cancel, myDialog2::dismiss);
            myDialog2.show();
            addWatcher(myDialog2);
        } else {
            // The confirm action passes "" as the password for networks without encryption.
            MyDialog2 myDialog2 = MyDialog2.Builder.GenerateCommonDialog(mContext, title, () -> getP().setWifi(info.getSsid(), ""));
            myDialog2.show();
            addWatcher(myDialog2);
        }
    }

    /**
     * The manual dialog requires a non-empty SSID, but the password may be empty; if given, it
     * must be at least 8 characters.
     */
    private void showInputWifiInfo() {
        ModifyUserAndPwdDialog modifyUserAndPwdDialog = new ModifyUserAndPwdDialog(this);
        modifyUserAndPwdDialog.setNegativeClickListener(modifyUserAndPwdDialog::dismiss);
        modifyUserAndPwdDialog.setPositiveClickListener(() -> {
            String username = modifyUserAndPwdDialog.getEditUserNameText();
            if (TextUtils.isEmpty(username)) {
                showMessage(R.string.key_input_empty);
                return;
            }
            String pwd = modifyUserAndPwdDialog.getEditPasswordText();
            if (!TextUtils.isEmpty(pwd)) {
                if (pwd.length() < 8) {
                    showMessage(R.string.key_password_too_short_hint);
                    return;
                }
            }
            getP().setWifi(username, pwd);
            modifyUserAndPwdDialog.dismiss();
        });
        // Back press and outside taps are disabled, so only the two buttons close this dialog.
        modifyUserAndPwdDialog.setCancelable(false);
        modifyUserAndPwdDialog.setCanceledOnTouchOutside(false);
        modifyUserAndPwdDialog.show();
        // Hints and watchers are attached after show(), using the same views the positive button
        // reads.
        modifyUserAndPwdDialog.getEditUserNameView().setHint(R.string.key_ssid);
        modifyUserAndPwdDialog.getEditPwdView().setHint(R.string.key_password);
        modifyUserAndPwdDialog.getEditUserNameView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The SSID limit is 32 UTF-8 bytes, for example 32 ASCII letters or ten 3-byte
                // characters (30 bytes), with an eleventh rejected at 33.
                if (s.toString().getBytes(StandardCharsets.UTF_8).length > 32) {
                    int index = s.toString().length();
                    s.delete(index - 1, index);
                }
            }
        });
        modifyUserAndPwdDialog.getEditPwdView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same 28-byte cap as addWatcher applies to the password field.
                if (s.toString().getBytes(StandardCharsets.UTF_8).length > 28) {
                    int index = s.toString().length();
                    s.delete(index - 1, index);
                }
            }
        });
    }

    @Override
    public void showCurrentStatus(String currentSsid, int signIntensity, Boolean signIsOpen) {
        // When the current mode is "1", only llCurrentLine is shown and the Wi‑Fi status, network
        // list card and switch row are all hidden.
        if (device.getNetworkmode() != null && device.getNetworkmode().getCurrentmode() != null && device.getNetworkmode().getCurrentmode().equals("1")) {
            binding.llCurrent.setVisibility(View.GONE);
            binding.llCurrentLine.setVisibility(View.VISIBLE);
            binding.llCurrentLineList.setVisibility(View.GONE);
            binding.cvLlWifi.setVisibility(View.GONE);
        } else {
            binding.llCurrentLine.setVisibility(View.GONE);
            // Otherwise the switch row llCurrentLineList is shown only when the supported modes
            // contain "1". It is never hidden again in this branch, so it keeps whatever
            // visibility it already had.
            if (device.getNetworkmode() != null) {
                if (device.getNetworkmode().getSupportmode().contains("1")) {
                    binding.llCurrentLineList.setVisibility(View.VISIBLE);
                }
            }
            binding.llCurrent.setVisibility(View.VISIBLE);
            binding.cvLlWifi.setVisibility(View.VISIBLE);
            binding.tvCurrent.setText(currentSsid);
        }
        // The signal icon and lock are updated in both branches, even when the Wi‑Fi section is
        // hidden.
        DeviceHelper.getInstance().showDeviceSign(signIntensity, binding.ivSign);
        // A null signIsOpen is treated like true, so the lock icon is shown when the value is
        // unknown.
        binding.ivLock.setVisibility(signIsOpen == null || signIsOpen ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showRefresh(boolean refresh) {
        binding.srlMain.setRefreshing(refresh);
    }

    @Override
    public void showSetWifiSuccess() {
        showMessage(R.string.key_config_success);
        // Finishing here ends the flow, and any open dialogs have already been dismissed by their
        // confirm handlers.
        finish();
    }

    @Override
    public void showWifiList(List<QvDeviceWifiInfo> wifiInfos) {
        // Clearing and refilling keeps the adapter bound to the same list object, and the full
        // notify redraws every row.
        this.list.clear();
        list.addAll(wifiInfos);
        adapter.notifyDataSetChanged();
    }
}
