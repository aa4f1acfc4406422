/*
 * Gives typed access to the main, sub and third stream radio buttons and their RadioGroup in the
 * preview_menu_second_stream layout; the root LinearLayout is also exposed as
 * previewLlMenuSecondStream. Both inflate overloads delegate to bind. bind resolves the four
 * children in a fixed order and either builds the holder or throws for the first child it cannot
 * find.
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

public final class PreviewMenuSecondStreamBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind assigns it from the root instead of looking it up.
     */
    @NonNull
    public final LinearLayout previewLlMenuSecondStream;

    @NonNull
    public final RadioButton previewRbMainStream;

    @NonNull
    public final RadioButton previewRbSubStream;

    @NonNull
    public final RadioButton previewRbThirdStream;

    @NonNull
    public final RadioGroup previewRgStreamGroup;

    /**
     * Private, so only bind creates instances, and only after all lookups have succeeded.
     */
    private PreviewMenuSecondStreamBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout previewLlMenuSecondStream,
            @NonNull RadioButton previewRbMainStream, @NonNull RadioButton previewRbSubStream,
            @NonNull RadioButton previewRbThirdStream, @NonNull RadioGroup previewRgStreamGroup) {
        this.rootView = rootView;
        this.previewLlMenuSecondStream = previewLlMenuSecondStream;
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
    public static PreviewMenuSecondStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewMenuSecondStreamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so parent serves only for layout parameters and attaching
        // is handled below.
        View root = inflater.inflate(R.layout.preview_menu_second_stream, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewMenuSecondStreamBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast from the root, which throws ClassCastException when the root is not a
            // LinearLayout; no id check is needed for this field.
            LinearLayout previewLlMenuSecondStream = (LinearLayout) rootView;

            // Each lookup sets id first so a break leaves the missing one in id; the order is
            // main, sub, third, then the group.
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

            return new PreviewMenuSecondStreamBinding((LinearLayout) rootView,
                    previewLlMenuSecondStream, previewRbMainStream, previewRbSubStream,
                    previewRbThirdStream, previewRgStreamGroup);
        }
        // Only reached after a break, and it reports just the first missing id, in the full
        // package:id/name form from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
