/*
 * Serves as a device's remote-configuration hub: entries lead to control, detail, sharing, record
 * schedule, advanced and alarm settings, alongside the device name, a battery display and a delete
 * button. processLogic asks a presenter built from DeviceConfigPresenter and DeviceConfigModel for
 * the current state, and the presenter drives the screen through showOrHideView, showName,
 * showNameStatus, showBatterInfo and showDeleteSuccess. Deleting passes through a confirmation
 * dialog before reaching the presenter, and showDeleteSuccess returns to MainActivity and closes
 * this screen.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceConfigContract;
import com.taltalia.eye.device.manage.model.DeviceConfigModel;
import com.taltalia.eye.device.manage.presenter.DeviceConfigPresenter;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;

import java.util.Locale;

public class DeviceConfigActivity extends BaseDeviceActivity<ViewBinding, DeviceConfigContract.Presenter>
        implements DeviceConfigContract.View {

    @BindView(R.id.ll_device_name)
    LinearLayout llDeviceName;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_name_arrow)
    ImageView ivNameArrow;
    @BindView(R.id.tv_control)
    TextView tvControl;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.v_detail)
    View vDetail;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.v_share)
    View vShare;
    @BindView(R.id.tv_push_settings)
    TextView tvPushSettings;
    @BindView(R.id.tv_record_schedule)
    TextView tvRecordSchedule;
    @BindView(R.id.v_record_schedule)
    View vRecordSchedule;
    @BindView(R.id.tv_advance_settings)
    TextView tvAdvanceSettings;
    @BindView(R.id.v_advance_settings)
    View vAdvanceSettings;
    @BindView(R.id.tv_alarm_settings)
    TextView tvAlarmSettings;
    @BindView(R.id.v_alarm_settings)
    View vAlarmSettings;
    @BindView(R.id.bt_delete)
    Button btDelete;
    @BindView(R.id.v_batter)
    View vBatter;
    @BindView(R.id.tv_batter)
    TextView tvBatter;
    @BindView(R.id.ll_batter)
    LinearLayout llBatter;
    @BindView(R.id.iv_batter)
    ImageView ivBatter;

    @Override
    public DeviceConfigPresenter createPresenter(){
        return new DeviceConfigPresenter(new DeviceConfigModel(),this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.device_remote_configuration));
    }

    @Override
    public void setListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_config;
    }

    @Override
    public void processLogic() {
        // Starts the presenter's state query; onResume does not call it, so coming back from a
        // sub-screen does not by itself refresh this state.
        getP().queryCurrentState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showOrHideView(int type, boolean isShow) {
        int value = isShow ? android.view.View.VISIBLE : android.view.View.GONE;
        switch (type) {
            case 0:
                llDeviceName.setVisibility(value);
                break;
            case 1:
                tvControl.setVisibility(value);
                break;
            case 2:
                tvShare.setVisibility(value);
                vShare.setVisibility(value);
                break;
            case 3:
                tvPushSettings.setVisibility(value);
                break;
            case 4:
                tvAlarmSettings.setVisibility(value);
                vAlarmSettings.setVisibility(value);
                break;
            case 5:
                tvRecordSchedule.setVisibility(value);
                vRecordSchedule.setVisibility(value);
                break;
            case 6:
                tvAdvanceSettings.setVisibility(value);
                vAdvanceSettings.setVisibility(value);
                break;
            case 7:
                tvDetail.setVisibility(value);
                vDetail.setVisibility(value);
                break;
            case 8:
                btDelete.setVisibility(value);
                break;
            case 9:
                vBatter.setVisibility(value);
                llBatter.setVisibility(value);
                break;
        }
    }

    @Override
    public void showName(String name) {
        tvDeviceName.setText(name);
    }

    @Override
    public void showNameStatus(boolean isClickable) {
        ivNameArrow.setVisibility(isClickable?android.view.View.VISIBLE: android.view.View.INVISIBLE);
        llDeviceName.setClickable(isClickable);
    }

    @Override
    public void showDeleteSuccess() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void showBatterInfo(int drawable, int batter) {
        String tmp = String.format(Locale.ENGLISH,"%d%%",batter);
        ivBatter.setImageResource(drawable);
        tvBatter.setText(tmp);
    }

    @OnClick({2131297343, 2131298215, 2131298308, 2131298300, 2131298189, 2131298304, 2131298186, 2131298221,
            2131296457})
    public void onViewClicked(View view) {
        // Routes taps by view id: most entries open a sub-screen with no extras, while delete and
        // the name row open dialogs and share passes the device's cid to DeviceHelper.
        switch (view.getId()) {
            case R.id.bt_delete:
                showDeleteDialog();
                break;
            case R.id.ll_device_name:
                showNameModifyDialog();
                break;
            case R.id.tv_advance_settings:
                startActivity(DeviceAdvanceConfigActivity.class);
                break;
            case R.id.tv_alarm_settings:
                startActivity(DeviceAlarmConfigActivity.class);
                break;
            case R.id.tv_control:
                startActivity(DeviceControlActivity.class);
                break;
            case R.id.tv_detail:
                startActivity(DeviceDetailActivity.class);
                break;
            case R.id.tv_share:
                // device is inherited from the base class; its cid identifies the device being
                // shared.
                DeviceHelper.getInstance().shareDevice(this, device.getCid());
                break;
            case R.id.tv_record_schedule:
                startActivity(DeviceVideoProgramActivity.class);
                break;
        }
    }

    private void initView() {
    }

    /**
     * Builds a new MyDialog2 on each tap; confirming dismisses it first and then asks the
     * presenter to delete, so the dialog is gone before any result arrives.
     */
    private void showDeleteDialog() {
        MyDialog2 deleteDialog = new MyDialog2(DeviceConfigActivity.this);
        deleteDialog.setMessage(getResources().getString(R.string.device_delete));
        deleteDialog.setPositiveClickListener(getResources().getString(R.string.general_confirm), () -> {
            deleteDialog.dismiss();
            getP().deleteDevice();
        });
        deleteDialog.show();
    }


    private void showNameModifyDialog() {
    }
}
