/*
 * Gives typed access to the activity_device_cry_detection layout: a title bar, a
 * MotionDetectionSensitivitySeekbar and two text views under a LinearLayout root. Callers go
 * through inflate, or call bind directly on a view they already have. bind resolves the views in
 * declaration order and wraps the title bar in its nested binding as soon as it is found. It
 * throws a NullPointerException naming the first id it could not find.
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
import com.taltalia.eye.publico.widget.MotionDetectionSensitivitySeekbar;

public final class ActivityDeviceCryDetectionBinding implements ViewBinding {
    /**
     * A LinearLayout root, unlike the ConstraintLayout roots of the device control and detail
     * screens.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Wraps the included title bar, so callers use its nested binding instead of searching inside
     * it.
     */
    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    @NonNull
    public final MotionDetectionSensitivitySeekbar sbSensitivity;

    @NonNull
    public final TextView tvCryDetection;

    @NonNull
    public final TextView tvCryDetectionSensitivity;

    private ActivityDeviceCryDetectionBinding(@NonNull LinearLayout rootView,
            @NonNull PublicoIncludeTitleBinding publicoTitlebar,
            @NonNull MotionDetectionSensitivitySeekbar sbSensitivity,
            @NonNull TextView tvCryDetection, @NonNull TextView tvCryDetectionSensitivity) {
        this.rootView = rootView;
        this.publicoTitlebar = publicoTitlebar;
        this.sbSensitivity = sbSensitivity;
        this.tvCryDetection = tvCryDetection;
        this.tvCryDetectionSensitivity = tvCryDetectionSensitivity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceCryDetectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceCryDetectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and attachment is done by addView below.
        // attachToParent must be paired with a non-null parent.
        View root = inflater.inflate(R.layout.activity_device_cry_detection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceCryDetectionBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. The first null result breaks out with id still set to that
        // view's id.
        missingId: {
            id = R.id.publico_titlebar;
            View publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // The title bar is bound before sb_sensitivity is searched, so this nested bind runs
            // even when a later view turns out to be missing.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.sb_sensitivity;
            MotionDetectionSensitivitySeekbar sbSensitivity = rootView.findViewById(id);
            if (sbSensitivity == null) {
                break missingId;
            }

            id = R.id.tv_cry_detection;
            TextView tvCryDetection = rootView.findViewById(id);
            if (tvCryDetection == null) {
                break missingId;
            }

            id = R.id.tv_cry_detection_sensitivity;
            TextView tvCryDetectionSensitivity = rootView.findViewById(id);
            if (tvCryDetectionSensitivity == null) {
                break missingId;
            }

            // Casting to LinearLayout fails with ClassCastException if the layout root has another
            // type.
            return new ActivityDeviceCryDetectionBinding((LinearLayout) rootView,
                    binding_publicoTitlebar, sbSensitivity, tvCryDetection, tvCryDetectionSensitivity);
        }
        // For example, when tv_cry_detection_sensitivity is the only view missing, the first three
        // lookups succeed and id ends as R.id.tv_cry_detection_sensitivity. Its resource name is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
