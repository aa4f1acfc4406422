/*
 * Wraps the preview_circle_wheel_view layout so callers reach its root RelativeLayout and the
 * iv_wheel ImageView as typed fields instead of repeated lookups. Both inflate overloads create
 * the views and hand the root to bind, which resolves the child once and builds the holder; bind
 * can also be called directly on a view that already exists.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PreviewCircleWheelViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivWheel;

    private PreviewCircleWheelViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivWheel) {
        this.rootView = rootView;
        this.ivWheel = ivWheel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewCircleWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewCircleWheelViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout parameters and
        // attaching is done by hand below; with attachToParent true and a null parent, addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.preview_circle_wheel_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewCircleWheelViewBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.iv_wheel;
        ImageView ivWheel = rootView.findViewById(id);
        if (ivWheel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The cast throws ClassCastException if the passed root is not a RelativeLayout.
        return new PreviewCircleWheelViewBinding((RelativeLayout) rootView, ivWheel);
    }
}
