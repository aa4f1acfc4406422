/*
 * Wraps the dialog_select_playback_search_param layout, whose root is itself the RecyclerView.
 * bind does no child lookups: it checks the root for null and casts it, so rootView and
 * recyclerView refer to the same object.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

import java.util.Objects;

public final class DialogSelectPlaybackSearchParamBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private DialogSelectPlaybackSearchParamBinding(@NonNull RecyclerView rootView,
                                                   @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectPlaybackSearchParamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectPlaybackSearchParamBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so root is the RecyclerView itself. attachToParent true
        // adds it to parent, which must then be non-null.
        View root = inflater.inflate(R.layout.dialog_select_playback_search_param, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectPlaybackSearchParamBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView here, before any cast.
        Objects.requireNonNull(rootView, "rootView");

        // The cast throws ClassCastException if the root is not a RecyclerView. There is no
        // missing-id case, since no lookup is done.
        RecyclerView recyclerView = (RecyclerView) rootView;

        return new DialogSelectPlaybackSearchParamBinding((RecyclerView) rootView, recyclerView);
    }
}
