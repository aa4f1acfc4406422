/*
 * Shows the names of the stored QvDeviceVoiceInfo.File entries in lv_sound_message as a plain text
 * list and reports the tapped file to an OnMessageClickListener. setData keeps its own copy of the
 * list, so later changes to the caller's list do not show until setData runs again.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell's recorded voice messages; tapping one asks for it to be played on the device.
 */
public class PreviewMessageController extends ClickableStubController {

    public interface OnMessageClickListener {
        void onMessageClick(QvDeviceVoiceInfo.File file);
    }

    private ListView listView;
    private List<QvDeviceVoiceInfo.File> data = new ArrayList<>();
    private OnMessageClickListener listener;

    public PreviewMessageController(ViewStub viewStub) {
        super(viewStub);
        if (viewStub != null) viewStub.setLayoutResource(R.layout.preview_vs_sound_message);
    }

    @Override
    public void onInflate(View root) {
        listView = root.findViewById(R.id.lv_sound_message);
        // Set once per inflation; data and listener are read at tap time, so later setData or
        // setListener calls are honoured.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position is checked against data, so a tap never reads past the current list.
            if (listener != null && position < data.size()) {
                listener.onMessageClick(data.get(position));
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Passing the field back through setData builds the adapter once listView exists, copying
        // data into a new list.
        setData(data);
    }

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<QvDeviceVoiceInfo.File> list) {
        // Null becomes an empty list, which gives an empty adapter.
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (listView == null) return;
        List<String> names = new ArrayList<>();
        for (QvDeviceVoiceInfo.File file : data) {
            names.add(file.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, names));
    }
}
