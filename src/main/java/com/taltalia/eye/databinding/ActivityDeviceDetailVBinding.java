/*
 * Binds the activity_device_detail_v layout, whose nine option rows sit directly under a
 * ConstraintLayout root with no title bar. inflate produces the view tree and delegates to bind.
 * bind performs nine id lookups in a fixed order and returns a binding only when every one
 * succeeds. On the first failed lookup it throws, naming that id, so an incomplete binding is
 * never returned.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class ActivityDeviceDetailVBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot and cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MyOptionView ovAlarmPort;

    @NonNull
    public final MyOptionView ovAnalogChannel;

    @NonNull
    public final MyOptionView ovAudioPort;

    @NonNull
    public final MyOptionView ovDeviceModel;

    @NonNull
    public final MyOptionView ovDigitalChannel;

    @NonNull
    public final MyOptionView ovMac;

    @NonNull
    public final MyOptionView ovReleaseDate;

    @NonNull
    public final MyOptionView ovVersion;

    @NonNull
    public final MyOptionView ovVideoChannel;

    /**
     * Private, so bind is the only caller, and it calls this only after every lookup has
     * succeeded; no field is stored as null.
     */
    private ActivityDeviceDetailVBinding(@NonNull ConstraintLayout rootView,
            @NonNull MyOptionView ovAlarmPort, @NonNull MyOptionView ovAnalogChannel,
            @NonNull MyOptionView ovAudioPort, @NonNull MyOptionView ovDeviceModel,
            @NonNull MyOptionView ovDigitalChannel, @NonNull MyOptionView ovMac,
            @NonNull MyOptionView ovReleaseDate, @NonNull MyOptionView ovVersion,
            @NonNull MyOptionView ovVideoChannel) {
        this.rootView = rootView;
        this.ovAlarmPort = ovAlarmPort;
        this.ovAnalogChannel = ovAnalogChannel;
        this.ovAudioPort = ovAudioPort;
        this.ovDeviceModel = ovDeviceModel;
        this.ovDigitalChannel = ovDigitalChannel;
        this.ovMac = ovMac;
        this.ovReleaseDate = ovReleaseDate;
        this.ovVersion = ovVersion;
        this.ovVideoChannel = ovVideoChannel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceDetailVBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceDetailVBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params. Attaching is done by addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_device_detail_v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceDetailVBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each search. A break therefore carries out the id of the first
        // missing view, and every lookup after it is skipped.
        missingId: {
            id = R.id.ov_alarm_port;
            MyOptionView ovAlarmPort = rootView.findViewById(id);
            if (ovAlarmPort == null) {
                break missingId;
            }

            id = R.id.ov_analog_channel;
            MyOptionView ovAnalogChannel = rootView.findViewById(id);
            if (ovAnalogChannel == null) {
                break missingId;
            }

            id = R.id.ov_audio_port;
            MyOptionView ovAudioPort = rootView.findViewById(id);
            if (ovAudioPort == null) {
                break missingId;
            }

            id = R.id.ov_device_model;
            MyOptionView ovDeviceModel = rootView.findViewById(id);
            if (ovDeviceModel == null) {
                break missingId;
            }

            id = R.id.ov_digital_channel;
            MyOptionView ovDigitalChannel = rootView.findViewById(id);
            if (ovDigitalChannel == null) {
                break missingId;
            }

            id = R.id.ov_mac;
            MyOptionView ovMac = rootView.findViewById(id);
            if (ovMac == null) {
                break missingId;
            }

            id = R.id.ov_release_date;
            MyOptionView ovReleaseDate = rootView.findViewById(id);
            if (ovReleaseDate == null) {
                break missingId;
            }

            id = R.id.ov_version;
            MyOptionView ovVersion = rootView.findViewById(id);
            if (ovVersion == null) {
                break missingId;
            }

            id = R.id.ov_video_channel;
            MyOptionView ovVideoChannel = rootView.findViewById(id);
            if (ovVideoChannel == null) {
                break missingId;
            }

            // Reached only when all nine lookups found their views. A root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ActivityDeviceDetailVBinding((ConstraintLayout) rootView, ovAlarmPort,
                    ovAnalogChannel, ovAudioPort, ovDeviceModel, ovDigitalChannel, ovMac,
                    ovReleaseDate, ovVersion, ovVideoChannel);
        }
        // For example, if only ov_video_channel, the ninth lookup, is missing, the eight views
        // already found are discarded and the message names ov_video_channel. If ov_alarm_port is
        // missing, nothing else is searched at all.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
