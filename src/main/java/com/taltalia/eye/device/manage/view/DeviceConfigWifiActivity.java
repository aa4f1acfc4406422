/*
 * Lets the user move the device to another Wi-Fi network. The scan list is requested from the
 * presenter when the screen starts and on every pull to refresh, and the presenter answers through
 * showWifiList, showRefresh and showCurrentStatus. Tapping a listed network asks for confirmation,
 * plus a password when the network is encrypted. The manual button asks for an SSID and password.
 * Every path ends in getP().setWifi, and showSetWifiSuccess closes the screen.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.adapter.DeviceWifiListAdapter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceConfigWifiContract;
import com.taltalia.eye.device.manage.model.DeviceConfigWifiModel;
import com.taltalia.eye.device.manage.presenter.DeviceConfigWifiPresenter;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备wifi切换Activity
 */
public class DeviceConfigWifiActivity extends BaseDeviceActivity<ViewBinding, DeviceConfigWifiContract.Presenter>
    implements DeviceConfigWifiContract.View {
  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @BindView(R.id.srl_main)
  SwipeRefreshLayout srlMain;
  @BindView(R.id.ll_current)
  LinearLayout llCurrent;
  @BindView(R.id.iv_lock)
  ImageView ivLock;
  @BindView(R.id.iv_sign)
  ImageView ivSign;
  @BindView(R.id.tv_current)
  TextView tvCurrent;

  /**
   * The adapter holds this same list instance, so showWifiList refills it in place instead of
   * assigning a new list.
   */
  private List<QvDeviceWifiInfo> list = new ArrayList<>();
  private DeviceWifiListAdapter adapter;

  @Override
  public DeviceConfigWifiContract.Presenter createPresenter() {
    return new DeviceConfigWifiPresenter(new DeviceConfigWifiModel(), this);
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setTitlebar(getString(R.string.key_wifi_switch));
    // setListener registers the item click on this adapter, so initView must have run before it.
    adapter = new DeviceWifiListAdapter(mContext, list);
    rvList.setAdapter(adapter);
    rvList.setLayoutManager(new LinearLayoutManager(mContext));
  }

  @Override
  public void setListener() {
    super.setListener();
    // Pull to refresh only re-requests the list; the spinner stops only when the presenter calls
    // showRefresh(false).
    srlMain.setOnRefreshListener(() -> getP().getWifiList());
    adapter.setOnItemClickListener(info -> {
      LogUtil.i("info: " + info.toString());
      showChangeWifi(info);
    });
  }

  @Override
  public void processLogic() {
    super.processLogic();
    getP().getWifiList();
  }

  @Override
  public void showWifiList(List<QvDeviceWifiInfo> infoList) {
    // An empty result empties the list on screen; a null one would make addAll throw.
    list.clear();
    list.addAll(infoList);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showSetWifiSuccess() {
    showMessage(R.string.key_config_success);
    finish();
  }

  @Override
  public void showRefresh(boolean isShow) {
    srlMain.setRefreshing(isShow);
  }

  @Override
  public void showCurrentStatus(String ssid, int signStrength, Boolean isEncrypt) {
    // A null or empty SSID hides the current-network row with INVISIBLE, so the row keeps its
    // space in the layout.
    if (TextUtils.isEmpty(ssid)) {
      llCurrent.setVisibility(View.INVISIBLE);
    } else {
      llCurrent.setVisibility(View.VISIBLE);
      tvCurrent.setText(ssid);
      DeviceHelper.getInstance().showDeviceSign(signStrength, ivSign);
      // The lock is hidden only when encryption is explicitly false; null, meaning not reported,
      // still shows it, so isEncrypt of null or true both give VISIBLE.
      ivLock.setVisibility(isEncrypt != null && !isEncrypt ? View.INVISIBLE : View.VISIBLE);
    }
  }

  private void showChangeWifi(QvDeviceWifiInfo info) {
    String tip = String.format(getString(R.string.key_switch_device_network), info.getSsid());
    // Encrypted networks need a password typed into the dialog, while open ones only need a
    // confirmation.
    if (info.isEncrypt()) {
      MyDialog2 myDialog2 = new MyDialog2(mContext);
      myDialog2.setTitle(tip);
      myDialog2.setEditHintText(R.string.key_enter_password);
      myDialog2.setShowOrHideEdit(true);
      myDialog2.setPositiveClickListener(R.string.general_confirm, () -> {
        // With an empty password the tap is ignored and the dialog stays open, so nothing is sent
        // to the device.
        if (myDialog2.getEditText().length() < 1) return;
        myDialog2.dismiss();
        getP().setWifi(info.getSsid(), myDialog2.getEditText());
      });
      myDialog2.show();
    } else {
      // An open network is set with an empty string as its password.
      MyDialog2.Builder.GenerateCommonDialog(mContext, tip,
          () -> getP().setWifi(info.getSsid(), "")).show();
    }
  }

  /**
   * 弹出对话框，提示用户输入ssid和密码
   */
  private void showInputWifiInfo() {
    // The dialog's content is a vertical layout built in code, holding an SSID field above a
    // password field.
    LinearLayout layout = new LinearLayout(mContext);
    layout.setOrientation(LinearLayout.VERTICAL);
    final EditText etSsid = new EditText(mContext);
    etSsid.setTextColor(getResources().getColor(R.color.public_text));
    etSsid.setHintTextColor(getResources().getColor(R.color.public_text_hint));
    etSsid.setHint(R.string.key_ssid);
    final EditText etPassword = new EditText(mContext);
    etPassword.setTextColor(getResources().getColor(R.color.public_text));
    etPassword.setHintTextColor(getResources().getColor(R.color.public_text_hint));
    etPassword.setHint(R.string.pwd_register);
    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

    layout.addView(etSsid);
    layout.addView(etPassword);

    //设置AlertDialog的布局
    new AlertDialog.Builder(mContext)
        .setView(layout)
        .setPositiveButton(R.string.general_confirm, (dialog, which) -> {
          String ssid = etSsid.getText().toString();
          String password = etPassword.getText().toString();
          // Both fields must be filled, so an open network cannot be joined from this dialog;
          // either way the dialog closes after the tap.
          if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(password)) {
            getP().setWifi(ssid, password);
          } else {
            showMessage(R.string.general_input_empty);
          }
        })
        .setNegativeButton(R.string.cancel, (dialog, which) -> {
        })
        .show();
  }

  @OnClick({R.id.bt_manual})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // This is the only id routed here, from the manual entry button.
      case R.id.bt_manual:
        showInputWifiInfo();
        break;
      default:
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_device_config_wifi;
  }
}
