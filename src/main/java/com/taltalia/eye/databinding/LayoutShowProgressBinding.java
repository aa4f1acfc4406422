/*
 * Gives typed access to the views of the layout_show_progress layout: a progress bar and a message
 * label under a LinearLayout root. The inflate methods inflate the layout and hand the root to
 * bind. bind finds the two children by id, the progress bar first, and throws naming the first one
 * that is missing. Only after both are found is the root cast and the binding built.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class LayoutShowProgressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar pb;

    @NonNull
    public final TextView tvMessage;

    private LayoutShowProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pb,
            @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.pb = pb;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShowProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is returned detached and without container-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShowProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives layout params that match the parent without
        // adding the view. attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.layout_show_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShowProgressBinding bind(@NonNull View rootView) {
        // Breaking out of the block leaves id set to the first view that was not found.
        int id;
        missingId: {
            id = R.id.pb;
            ProgressBar pb = rootView.findViewById(id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both
            // children were found.
            return new LayoutShowProgressBinding((LinearLayout) rootView, pb, tvMessage);
        }
        // Example: a layout that has pb but lacks tv_message reaches this point with id set to
        // R.id.tv_message, and that name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
