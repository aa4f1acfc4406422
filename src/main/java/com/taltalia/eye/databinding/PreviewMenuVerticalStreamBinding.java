/*
 * Gives typed access to the main, sub and third stream radio buttons and their RadioGroup in the
 * preview_menu_vertical_stream layout; the root LinearLayout doubles as
 * previewLlMenuVerticalStream. Inflation always ends in bind. bind finds the four children in a
 * set order and either returns the holder or throws for the first child that is missing.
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

public final class PreviewMenuVerticalStreamBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same LinearLayout as rootView; bind assigns it from the root without any lookup.
     */
    @NonNull
    public final LinearLayout previewLlMenuVerticalStream;

    @NonNull
    public final RadioButton previewRbMainStream;

    @NonNull
    public final RadioButton previewRbSubStream;

    @NonNull
    public final RadioButton previewRbThirdStream;

    @NonNull
    public final RadioGroup previewRgStreamGroup;

    /**
     * Private, so holders are made only by bind once all views are found.
     */
    private PreviewMenuVerticalStreamBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout previewLlMenuVerticalStream,
            @NonNull RadioButton previewRbMainStream, @NonNull RadioButton previewRbSubStream,
            @NonNull RadioButton previewRbThirdStream, @NonNull RadioGroup previewRgStreamGroup) {
        this.rootView = rootView;
        this.previewLlMenuVerticalStream = previewLlMenuVerticalStream;
        this.previewRbMainStream = previewRbMainStream;
        this.previewRbSubStream = previewRbSubStream;
        this.previewRbThirdStream = previewRbThirdStream;
        this.previewRgStreamGroup = previewRgStreamGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewMenuVerticalStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewMenuVerticalStreamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent only shapes the layout parameters;
        // attaching is a separate step below.
        View root = inflater.inflate(R.layout.preview_menu_vertical_stream, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewMenuVerticalStreamBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting the root throws ClassCastException if it is not a LinearLayout; this field
            // needs no id check.
            LinearLayout previewLlMenuVerticalStream = (LinearLayout) rootView;

            // The order is main, sub, third, then the group; the first null result breaks out and
            // leaves its id for the error message.
            id = R.id.preview_rb_main_stream;
            RadioButton previewRbMainStream = rootView.findViewById(id);
            if (previewRbMainStream == null) {
                break missingId;
            }

            id = R.id.preview_rb_sub_stream;
            RadioButton previewRbSubStream = rootView.findViewById(id);
            if (previewRbSubStream == null) {
                break missingId;
            }

            id = R.id.preview_rb_third_stream;
            RadioButton previewRbThirdStream = rootView.findViewById(id);
            if (previewRbThirdStream == null) {
                break missingId;
            }

            id = R.id.preview_rg_stream_group;
            RadioGroup previewRgStreamGroup = rootView.findViewById(id);
            if (previewRgStreamGroup == null) {
                break missingId;
            }

            return new PreviewMenuVerticalStreamBinding((LinearLayout) rootView,
                    previewLlMenuVerticalStream, previewRbMainStream, previewRbSubStream,
                    previewRbThirdStream, previewRgStreamGroup);
        }
        // Reached only through a break, and it reports the first missing id in the package:id/name
        // form that getResourceName returns.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
