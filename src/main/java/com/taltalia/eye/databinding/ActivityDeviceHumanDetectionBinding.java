/*
 * Binds the activity_device_human_detection layout: a title bar and two text views under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind finds the title bar first
 * and wraps it in its nested binding, then finds the two text views. It throws a
 * NullPointerException naming the first id not found.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivityDeviceHumanDetectionBinding implements ViewBinding {
    /**
     * LinearLayout root of the inflated tree, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding for the included title bar, built in bind before the text views are checked.
     */
    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    @NonNull
    public final TextView tvHumanDetection;

    @NonNull
    public final TextView tvHumanTrace;

    private ActivityDeviceHumanDetectionBinding(@NonNull LinearLayout rootView,
            @NonNull PublicoIncludeTitleBinding publicoTitlebar,
            @NonNull TextView tvHumanDetection, @NonNull TextView tvHumanTrace) {
        this.rootView = rootView;
        this.publicoTitlebar = publicoTitlebar;
        this.tvHumanDetection = tvHumanDetection;
        this.tvHumanTrace = tvHumanTrace;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceHumanDetectionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceHumanDetectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. addView attaches the root when attachToParent is
        // true, which requires that parent to be non-null.
        View root = inflater.inflate(R.layout.activity_device_human_detection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceHumanDetectionBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup breaks out of this block with id left at the missing view's id.
        missingId: {
            id = R.id.publico_titlebar;
            View publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // Binding the title bar first means it runs even if tv_human_detection or
            // tv_human_trace is missing afterwards.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.tv_human_detection;
            TextView tvHumanDetection = rootView.findViewById(id);
            if (tvHumanDetection == null) {
                break missingId;
            }

            id = R.id.tv_human_trace;
            TextView tvHumanTrace = rootView.findViewById(id);
            if (tvHumanTrace == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ActivityDeviceHumanDetectionBinding((LinearLayout) rootView,
                    binding_publicoTitlebar, tvHumanDetection, tvHumanTrace);
        }
        // For example, with the title bar and tv_human_detection found but tv_human_trace absent,
        // id is R.id.tv_human_trace and its resource name is put into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
