/*
 * List adapter that shows each alarm output as a name and a button labelled with its current mode,
 * and lets the user change that mode from a popup. The raw modes "schedule", "manual" and "stop"
 * map to entries 0, 1 and 2 of a string array resource. That mapping drives both the row label and
 * the popup's three choices, where the current choice is shaded grey. Picking a choice writes the
 * new mode into the QvAlarmOut held in the list, refreshes the rows, closes the popup and then
 * passes the item to the operation listener.
 */
package com.taltalia.eye.preview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.listener.impl.SimpleOperationListener;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvnet.device.entity.QvAlarmOut;

import java.util.List;

public class AlarmOutputAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<QvAlarmOut> alarmList;
    private Context context;
    private SimpleOperationListener operationListener;
    /**
     * Index order is fixed by getTypeStr and the popup: 0 schedule, 1 manual, 2 stop; the array
     * needs at least three entries.
     */
    private String[] setSelects;
    /**
     * Shared by every getView call and overwritten each time, so it only refers to the row
     * currently being bound.
     */
    private ViewHolder mHolder;

    public AlarmOutputAdapter(List<QvAlarmOut> alarmList, Context context, SimpleOperationListener listOperationListener) {
        this.alarmList = alarmList;
        this.context = context;
        this.operationListener = listOperationListener;
        mInflater = LayoutInflater.from(context);
        setSelects = this.context.getResources().getStringArray(R.array.alarm_output_Set);
    }

    @Override
    public int getCount() {
        return alarmList.size();
    }

    @Override
    public Object getItem(int position) {
        return alarmList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mHolder = null;
        final QvAlarmOut out = alarmList.get(position);
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // as its tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_alarmoutput, parent, false);
            mHolder = new ViewHolder();
            mHolder.name = (TextView) convertView.findViewById(R.id.tv_alarm_device_name);
            mHolder.btnSettings = (Button) convertView.findViewById(R.id.btn_alarm_out_settings);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.name.setText(out.getName());
        // The focus request is posted to run after the current pass, so each bound row queues one
        // and the one that runs last decides which button ends up focused.
        mHolder.btnSettings.post(mHolder.btnSettings::requestFocus);
        mHolder.btnSettings.setText(getTypeStr(out.getType()));
        // Keeps the button text readable against the title bar colour: dark grey when that colour
        // is light, white otherwise.
        if (QvSystemUtil.isLightColor(context.getResources().getColor(R.color.public_titlebar_bg))) {
            mHolder.btnSettings.setTextColor(Color.parseColor("#333333"));
        } else {
            mHolder.btnSettings.setTextColor(Color.WHITE);
        }
        // Set again on every bind so a recycled row's button captures the item and position it
        // shows now.
        mHolder.btnSettings.setOnClickListener(view -> showPopupWindow(view, out, position));
        return convertView;
    }

    /**
     * Any other value returns an empty string, which matches none of the popup checks, so no
     * choice is shaded. A null type throws, because switching on a null String throws a
     * NullPointerException.
     */
    private String getTypeStr(String type){
        String result ="";
        switch (type) {
            case "manual":
                result = setSelects[1];
                break;
            case "schedule":
                result = setSelects[0];
                break;
            case "stop":
                result = setSelects[2];
                break;
        }
        return result;
    }

    private void showPopupWindow(final View view, final QvAlarmOut info, int position) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.alarm_out_popwindows, null);

        final Button btnSchedule = (Button) contentView.findViewById(R.id.btn_alarm_out_schedule);
        final Button btnManual = (Button) contentView.findViewById(R.id.btn_alarm_out_manual);
        final Button btnStop = (Button) contentView.findViewById(R.id.btn_alarm_out_stop);
        btnSchedule.setText(setSelects[0]);
        btnManual.setText(setSelects[1]);
        btnStop.setText(setSelects[2]);

        // The choice is found by comparing display labels rather than the raw type strings.
        if (getTypeStr(info.getType()).equals(setSelects[0])) {
            Log.d("hghg", "1");
            btnSchedule.setBackgroundColor(Color.parseColor("#C9C9C9"));
            btnManual.setBackgroundColor(Color.parseColor("#FFFFFF"));
            btnStop.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else if (getTypeStr(info.getType()).equals(setSelects[1])) {
            Log.d("hghg", "2");
            btnSchedule.setBackgroundColor(Color.parseColor("#FFFFFF"));
            btnManual.setBackgroundColor(Color.parseColor("#C9C9C9"));
            btnStop.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else if (getTypeStr(info.getType()).equals(setSelects[2])) {
            Log.d("hghg", "3");
            btnSchedule.setBackgroundColor(Color.parseColor("#FFFFFF"));
            btnManual.setBackgroundColor(Color.parseColor("#FFFFFF"));
            btnStop.setBackgroundColor(Color.parseColor("#C9C9C9"));
        }

        // A focusable popup sized to its content, created fresh on each button click.
        final PopupWindow popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_shape_out));

        // showAsDropDown places the popup below the button; the negative offset lifts it by row
        // heights. With a 40 px button, position 0 gives -40, position 1 gives -80, and position 3
        // or later is capped at -120.
        if (position < 3) {
            popupWindow.showAsDropDown(view, 0, -view.getHeight() * (position + 1));
        } else {
            popupWindow.showAsDropDown(view, 0, -view.getHeight() * 3);
        }

        btnSchedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The mode is changed on the shared item before the listener runs, so the row
                // shows the new label whether or not the device applies it.
                info.setType("schedule");
                notifyDataSetChanged();
                popupWindow.dismiss();
                operationListener.operateSetAlarmOutMode(info);
            }
        });

        btnManual.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                info.setType("manual");
                notifyDataSetChanged();
                popupWindow.dismiss();
                operationListener.operateSetAlarmOutMode(info);
            }
        });

        btnStop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                info.setType("stop");
                notifyDataSetChanged();
                popupWindow.dismiss();
                operationListener.operateSetAlarmOutMode(info);
            }
        });
    }

    private class ViewHolder {
        private TextView name;
        private Button btnSettings;
    }
}
