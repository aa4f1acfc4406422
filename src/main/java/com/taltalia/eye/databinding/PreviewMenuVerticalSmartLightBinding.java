/*
 * Gives typed access to the auto, close and open radio buttons and their RadioGroup in the
 * preview_menu_vertical_smart_light layout, with the root LinearLayout also exposed as
 * previewLlMenuVerticalSmartLight. Each inflate overload inflates the layout and passes the root
 * to bind. bind looks up the four children in order and returns a holder only when all of them
 * exist; otherwise it throws, naming the first one that is missing.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PreviewMenuVerticalSmartLightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Points to the same LinearLayout as rootView, because bind takes it directly from the root.
     */
    @NonNull
    public final LinearLayout previewLlMenuVerticalSmartLight;

    @NonNull
    public final RadioButton previewRbAutoLight;

    @NonNull
    public final RadioButton previewRbCloseLight;

    @NonNull
    public final RadioButton previewRbOpenLight;

    @NonNull
    public final RadioGroup previewRgSmartLightGroup;

    /**
     * Private, so construction goes through bind, which has already checked every child.
     */
    private PreviewMenuVerticalSmartLightBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout previewLlMenuVerticalSmartLight,
            @NonNull RadioButton previewRbAutoLight, @NonNull RadioButton previewRbCloseLight,
            @NonNull RadioButton previewRbOpenLight, @NonNull RadioGroup previewRgSmartLightGroup) {
        this.rootView = rootView;
        this.previewLlMenuVerticalSmartLight = previewLlMenuVerticalSmartLight;
        this.previewRbAutoLight = previewRbAutoLight;
        this.previewRbCloseLight = previewRbCloseLight;
        this.previewRbOpenLight = previewRbOpenLight;
        this.previewRgSmartLightGroup = previewRgSmartLightGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewMenuVerticalSmartLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewMenuVerticalSmartLightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false so parent gives only layout parameters; the optional addView
        // below does the attaching.
        View root = inflater.inflate(R.layout.preview_menu_vertical_smart_light, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent throws a NullPointerException at
            // this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewMenuVerticalSmartLightBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Obtained by casting the root, not by lookup, so a root that is not a LinearLayout
            // fails with ClassCastException before any id is checked.
            LinearLayout previewLlMenuVerticalSmartLight = (LinearLayout) rootView;

            // Lookups go auto, close, open, then the group; a break at any step skips the
            // remaining lookups.
            id = R.id.preview_rb_auto_light;
            RadioButton previewRbAutoLight = rootView.findViewById(id);
            if (previewRbAutoLight == null) {
                break missingId;
            }

            id = R.id.preview_rb_close_light;
            RadioButton previewRbCloseLight = rootView.findViewById(id);
            if (previewRbCloseLight == null) {
                break missingId;
            }

            id = R.id.preview_rb_open_light;
            RadioButton previewRbOpenLight = rootView.findViewById(id);
            if (previewRbOpenLight == null) {
                break missingId;
            }

            id = R.id.preview_rg_smart_light_group;
            RadioGroup previewRgSmartLightGroup = rootView.findViewById(id);
            if (previewRgSmartLightGroup == null) {
                break missingId;
            }

            return new PreviewMenuVerticalSmartLightBinding((LinearLayout) rootView,
                    previewLlMenuVerticalSmartLight, previewRbAutoLight, previewRbCloseLight,
                    previewRbOpenLight, previewRgSmartLightGroup);
        }
        // Runs only after a break; id holds the failed lookup, and getResourceName expands it to
        // package:id/name, for example ending in id/preview_rb_open_light when that button is
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
