/*
 * Holds typed references to the views of the activity_device_control layout, so callers reach them
 * without their own lookups. Both inflate overloads end in bind, which finds each required child
 * by id in a fixed order and stops at the first one missing. A binding is therefore only built
 * when every field can be filled. The root must be a ConstraintLayout, and the title bar is
 * exposed through its own nested binding rather than as a plain View.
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

public final class ActivityDeviceControlBinding implements ViewBinding {
    /**
     * The inflated layout root, handed out by getRoot so the caller can place the whole layout at
     * once.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btReboot;

    @NonNull
    public final MyOptionView ovInfraredLight;

    @NonNull
    public final MyOptionView ovLedControl;

    @NonNull
    public final MyOptionView ovSdCard;

    @NonNull
    public final MyOptionView ovSmartSwitch;

    @NonNull
    public final MyOptionView ovVideo;

    @NonNull
    public final MyOptionView ovVideoFlip;

    /**
     * Nested binding built from the included title bar view, so its contents are reached through
     * that object.
     */
    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    private ActivityDeviceControlBinding(@NonNull ConstraintLayout rootView, @NonNull Button btReboot,
            @NonNull MyOptionView ovInfraredLight, @NonNull MyOptionView ovLedControl,
            @NonNull MyOptionView ovSdCard, @NonNull MyOptionView ovSmartSwitch,
            @NonNull MyOptionView ovVideo, @NonNull MyOptionView ovVideoFlip,
            @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
        this.rootView = rootView;
        this.btReboot = btReboot;
        this.ovInfraredLight = ovInfraredLight;
        this.ovLedControl = ovLedControl;
        this.ovSdCard = ovSdCard;
        this.ovSmartSwitch = ovSmartSwitch;
        this.ovVideo = ovVideo;
        this.ovVideoFlip = ovVideoFlip;
        this.publicoTitlebar = publicoTitlebar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root gets no layout params derived from a parent and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attachment
        // happens separately through addView, so a non-null parent is required whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_device_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceControlBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before searching. Breaking out of the block therefore
        // leaves id set to the first view not found, and the remaining lookups are skipped.
        missingId: {
            id = R.id.bt_reboot;
            Button btReboot = rootView.findViewById(id);
            if (btReboot == null) {
                break missingId;
            }

            id = R.id.ov_infrared_light;
            MyOptionView ovInfraredLight = rootView.findViewById(id);
            if (ovInfraredLight == null) {
                break missingId;
            }

            id = R.id.ov_led_control;
            MyOptionView ovLedControl = rootView.findViewById(id);
            if (ovLedControl == null) {
                break missingId;
            }

            id = R.id.ov_sd_card;
            MyOptionView ovSdCard = rootView.findViewById(id);
            if (ovSdCard == null) {
                break missingId;
            }

            id = R.id.ov_smart_switch;
            MyOptionView ovSmartSwitch = rootView.findViewById(id);
            if (ovSmartSwitch == null) {
                break missingId;
            }

            id = R.id.ov_video;
            MyOptionView ovVideo = rootView.findViewById(id);
            if (ovVideo == null) {
                break missingId;
            }

            id = R.id.ov_video_flip;
            MyOptionView ovVideoFlip = rootView.findViewById(id);
            if (ovVideoFlip == null) {
                break missingId;
            }

            id = R.id.publico_titlebar;
            View publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // The title bar view is looked up last, so it is only wrapped once all seven other
            // views have been found.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityDeviceControlBinding((ConstraintLayout) rootView, btReboot,
                    ovInfraredLight, ovLedControl, ovSdCard, ovSmartSwitch, ovVideo, ovVideoFlip,
                    binding_publicoTitlebar);
        }
        // For example, if bt_reboot, ov_infrared_light and ov_led_control are found but ov_sd_card
        // is not, id holds R.id.ov_sd_card. The message then ends with that id's full resource
        // name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
