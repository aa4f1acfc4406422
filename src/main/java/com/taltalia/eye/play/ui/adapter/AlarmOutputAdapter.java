package com.taltalia.eye.play.ui.adapter;

import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.listener.impl.SimpleOperationListener;
import com.taltalia.qvnet.device.entity.QvAlarmOut;

import java.util.List;

/**
 * The alarm outputs of a device in the live preview's alarm-output dialog: each row shows the
 * output's name and its mode (schedule, manual on, stop); picking a mode sends it to the device
 * through the play menu's operation listener.
 */
public class AlarmOutputAdapter extends BaseQuickAdapter<QvAlarmOut, BaseViewHolder> {

    /**
     * Told after the user changed the mode of an output.
     */
    public interface OnMenuConfigListener {
        void onConfig(QvAlarmOut alarmOut);
    }

    private SimpleOperationListener operationListener;
    private OnMenuConfigListener menuConfigListener;

    public AlarmOutputAdapter(int layoutResId, List<QvAlarmOut> data) {
        super(layoutResId, data);
    }

    public void setOperationListener(SimpleOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setMenuConfigListener(OnMenuConfigListener menuConfigListener) {
        this.menuConfigListener = menuConfigListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, QvAlarmOut item) {
        helper.setText(R.id.tv_alarm_device_name, item.getName() == null ? String.valueOf(item.getId()) : item.getName());
        RadioGroup group = helper.getView(R.id.rg_alarm_out_mode);
        group.setOnCheckedChangeListener(null);
        if ("schedule".equals(item.getType())) {
            group.check(R.id.btn_alarm_out_schedule);
        } else if ("manual".equals(item.getType())) {
            group.check(R.id.btn_alarm_out_manual);
        } else {
            group.check(R.id.btn_alarm_out_stop);
        }
        group.setOnCheckedChangeListener((g, checkedId) -> {
            String type = checkedId == R.id.btn_alarm_out_schedule ? "schedule"
                    : checkedId == R.id.btn_alarm_out_manual ? "manual" : "stop";
            if (type.equals(item.getType())) return;
            item.setType(type);
            if (operationListener != null) operationListener.operateSetAlarmOutMode(item);
            if (menuConfigListener != null) menuConfigListener.onConfig(item);
        });
    }
}
