/*
 * Binds the three required views of activity_device_control_v: a reboot button and two option rows
 * under a ConstraintLayout root. inflate builds the layout and hands it to bind. bind looks the
 * views up in order and throws on the first missing id. Unlike ActivityDeviceControlBinding, it
 * holds no title bar binding.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class ActivityDeviceControlVBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; its type fixes the cast made in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btReboot;

    @NonNull
    public final MyOptionView ovIpAddress;

    @NonNull
    public final MyOptionView ovTimeConfig;

    private ActivityDeviceControlVBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btReboot, @NonNull MyOptionView ovIpAddress,
            @NonNull MyOptionView ovTimeConfig) {
        this.rootView = rootView;
        this.btReboot = btReboot;
        this.ovIpAddress = ovIpAddress;
        this.ovTimeConfig = ovTimeConfig;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceControlVBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceControlVBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. addView below needs it to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_device_control_v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceControlVBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id currently being searched, so the code after this block can name
        // the view that was not found.
        missingId: {
            id = R.id.bt_reboot;
            Button btReboot = rootView.findViewById(id);
            if (btReboot == null) {
                break missingId;
            }

            id = R.id.ov_ip_address;
            MyOptionView ovIpAddress = rootView.findViewById(id);
            if (ovIpAddress == null) {
                break missingId;
            }

            id = R.id.ov_time_config;
            MyOptionView ovTimeConfig = rootView.findViewById(id);
            if (ovTimeConfig == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. The cast throws ClassCastException
            // for a root that is not a ConstraintLayout.
            return new ActivityDeviceControlVBinding((ConstraintLayout) rootView, btReboot,
                    ovIpAddress, ovTimeConfig);
        }
        // For example, if ov_ip_address is absent, the block is left with id = R.id.ov_ip_address
        // and ov_time_config is never searched. The resource name of ov_ip_address goes into the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
