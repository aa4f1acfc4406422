/*
 * Binds the preview_view_window_menu layout, whose root is a WindowMenuLayout holding a PTZ
 * ImageView. The root is exposed both through getRoot and through previewLlWindowMenu. Both
 * inflate overloads end in bind, which requires preview_iv_ptz and throws with its resource name
 * if that view is absent.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.preview.widget.WindowMenuLayout;

public final class PreviewViewWindowMenuBinding implements ViewBinding {
    @NonNull
    private final WindowMenuLayout rootView;

    @NonNull
    public final ImageView previewIvPtz;

    /**
     * Same object as rootView; bind takes it from the root rather than searching for it.
     */
    @NonNull
    public final WindowMenuLayout previewLlWindowMenu;

    private PreviewViewWindowMenuBinding(@NonNull WindowMenuLayout rootView,
            @NonNull ImageView previewIvPtz, @NonNull WindowMenuLayout previewLlWindowMenu) {
        this.rootView = rootView;
        this.previewIvPtz = previewIvPtz;
        this.previewLlWindowMenu = previewLlWindowMenu;
    }

    @Override
    @NonNull
    public WindowMenuLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewViewWindowMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewViewWindowMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so parent only supplies layout parameters; the manual addView below
        // attaches when asked, and throws a NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.preview_view_window_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewViewWindowMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only id that can be missing, so the error message below can name nothing
            // but preview_iv_ptz.
            id = R.id.preview_iv_ptz;
            ImageView previewIvPtz = rootView.findViewById(id);
            if (previewIvPtz == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a WindowMenuLayout; it runs
            // only after the PTZ image has been found.
            WindowMenuLayout previewLlWindowMenu = (WindowMenuLayout) rootView;

            return new PreviewViewWindowMenuBinding((WindowMenuLayout) rootView, previewIvPtz,
                    previewLlWindowMenu);
        }
        // Only reachable via the break above; getResourceName gives the full
        // package:id/preview_iv_ptz name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
