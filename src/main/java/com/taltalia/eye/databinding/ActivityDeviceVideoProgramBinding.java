/*
 * Gives typed access to the views of the activity_device_video_program layout. Both inflate
 * methods build the tree from that layout and pass its top view to bind, which looks up the save
 * button, three MyOptionView rows, the included title bar and the RecyclerView in that order. An
 * instance exists only after every lookup succeeded, so each field is set once and is never null.
 * The first absent view ends bind with a NullPointerException that names it.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class ActivityDeviceVideoProgramBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btSave;

    @NonNull
    public final MyOptionView ovAlarm;

    @NonNull
    public final MyOptionView ovAllDay;

    @NonNull
    public final MyOptionView ovTiming;

    /**
     * Nested binding for the included title bar; its child views are reached through it, not
     * through fields here.
     */
    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    @NonNull
    public final RecyclerView rvList;

    private ActivityDeviceVideoProgramBinding(@NonNull LinearLayout rootView, @NonNull Button btSave,
            @NonNull MyOptionView ovAlarm, @NonNull MyOptionView ovAllDay,
            @NonNull MyOptionView ovTiming, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
            @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.btSave = btSave;
        this.ovAlarm = ovAlarm;
        this.ovAllDay = ovAllDay;
        this.ovTiming = ovTiming;
        this.publicoTitlebar = publicoTitlebar;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceVideoProgramBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceVideoProgramBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the inflated root itself comes back for bind.
        // Attaching is done by hand below, and a true flag with a null parent throws in addView.
        View root = inflater.inflate(R.layout.activity_device_video_program, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceVideoProgramBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.bt_save;
            Button btSave = rootView.findViewById(id);
            if (btSave == null) {
                break missingId;
            }

            id = R.id.ov_alarm;
            MyOptionView ovAlarm = rootView.findViewById(id);
            if (ovAlarm == null) {
                break missingId;
            }

            id = R.id.ov_all_day;
            MyOptionView ovAllDay = rootView.findViewById(id);
            if (ovAllDay == null) {
                break missingId;
            }

            id = R.id.ov_timing;
            MyOptionView ovTiming = rootView.findViewById(id);
            if (ovTiming == null) {
                break missingId;
            }

            id = R.id.publico_titlebar;
            View publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // The include's top view is bound by its own class; an exception from that call ends
            // bind before rv_list is searched.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            return new ActivityDeviceVideoProgramBinding((LinearLayout) rootView, btSave, ovAlarm,
                    ovAllDay, ovTiming, binding_publicoTitlebar, rvList);
        }
        // Reached only through a break, so id holds the first lookup that failed: with bt_save
        // present and ov_alarm absent, id is R.id.ov_alarm and the message ends with a name of the
        // form package:id/ov_alarm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
