/*
 * Fills the ll_channel_list container of preview_vs_channel with one button per channel of the
 * stored device and forwards taps to a ChannelCustomViewListener. setCllChannelInfo only stores
 * the device. Buttons appear when cllUpdate runs, which initData also calls after the parent binds
 * clicks.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.qvfun.preview.R;

/**
 * The channel panel: one button per channel of the device of the selected window; tapping one
 * switches the window to that channel.
 */
public class PreviewChannelController extends ClickableStubController {

    public interface ChannelCustomViewListener {
        void onChannelClick(Channel channel);
    }

    private LinearLayout llChannelList;
    private Device device;
    private ChannelCustomViewListener listener;

    public PreviewChannelController(ViewStub viewStub) {
        super(viewStub);
        if (viewStub != null) viewStub.setLayoutResource(R.layout.preview_vs_channel);
    }

    @Override
    public void onInflate(View root) {
        llChannelList = root.findViewById(R.id.ll_channel_list);
    }

    @Override
    public void initData() {
        super.initData();
        cllUpdate();
    }

    public void setChannelCustomViewListener(ChannelCustomViewListener listener) {
        this.listener = listener;
    }

    /** The device whose channels are offered. */
    public void setCllChannelInfo(Device device) {
        // Does not rebuild the buttons; cllUpdate must run afterwards for the change to show.
        this.device = device;
    }

    /** Rebuilds the channel buttons. */
    public void cllUpdate() {
        if (llChannelList == null) return;
        // Clearing first keeps repeated updates from stacking duplicate buttons; with no device or
        // channel list the panel is left empty.
        llChannelList.removeAllViews();
        if (device == null || device.getChannelList() == null) return;
        for (Channel channel : device.getChannelList()) {
            Button button = new Button(llChannelList.getContext());
            String name = channel.getChanName();
            // A channel with a null or empty name shows its number instead; for example, channel 3
            // named "" gets the label "3".
            button.setText(name == null || name.isEmpty() ? String.valueOf(channel.getChannelNo()) : name);
            // Keeps the channel name in its own letter case rather than the button style's
            // capitals.
            button.setAllCaps(false);
            button.setOnClickListener(v -> {
                // The listener field is read at tap time, so a listener set after the buttons were
                // built is still used.
                if (listener != null) listener.onChannelClick(channel);
            });
            llChannelList.addView(button);
        }
    }
}
