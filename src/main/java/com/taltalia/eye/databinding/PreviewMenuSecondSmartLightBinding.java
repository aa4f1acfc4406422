/*
 * Gives typed access to the three radio buttons and their RadioGroup in the
 * preview_menu_second_smart_light layout, whose root LinearLayout doubles as the
 * previewLlMenuSecondSmartLight field. Inflating always goes through bind, which resolves the four
 * children in order. It either returns a filled holder or throws for the first child that is
 * missing.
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

public final class PreviewMenuSecondSmartLightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same LinearLayout as rootView, since bind takes it from the root instead of
     * searching for it.
     */
    @NonNull
    public final LinearLayout previewLlMenuSecondSmartLight;

    @NonNull
    public final RadioButton previewRbAutoLight;

    @NonNull
    public final RadioButton previewRbCloseLight;

    @NonNull
    public final RadioButton previewRbOpenLight;

    @NonNull
    public final RadioGroup previewRgSmartLightGroup;

    /**
     * Private, so a holder exists only after bind has found every child.
     */
    private PreviewMenuSecondSmartLightBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout previewLlMenuSecondSmartLight,
            @NonNull RadioButton previewRbAutoLight, @NonNull RadioButton previewRbCloseLight,
            @NonNull RadioButton previewRbOpenLight, @NonNull RadioGroup previewRgSmartLightGroup) {
        this.rootView = rootView;
        this.previewLlMenuSecondSmartLight = previewLlMenuSecondSmartLight;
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
    public static PreviewMenuSecondSmartLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewMenuSecondSmartLightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so parent only provides layout parameters; attaching happens by
        // hand on the next line.
        View root = inflater.inflate(R.layout.preview_menu_second_smart_light, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewMenuSecondSmartLightBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Taken from the root rather than looked up, so this step cannot fail on a missing id,
            // but it throws ClassCastException if the root is not a LinearLayout.
            LinearLayout previewLlMenuSecondSmartLight = (LinearLayout) rootView;

            // Lookups run auto, close, open, then the group; if every button and the group are
            // absent, only preview_rb_auto_light is named in the error.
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

            return new PreviewMenuSecondSmartLightBinding((LinearLayout) rootView,
                    previewLlMenuSecondSmartLight, previewRbAutoLight, previewRbCloseLight,
                    previewRbOpenLight, previewRgSmartLightGroup);
        }
        // Reached only via a break; id still holds the failed lookup, and getResourceName turns it
        // into the full package:id/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
