/*
 * Gives typed access to the activity_public_choose layout: a ConstraintLayout root holding the
 * included title bar and a RecyclerView. inflate builds the tree and hands the root to bind, which
 * finds the title bar, binds it, then finds the list. An instance is built only when both exist;
 * otherwise a NullPointerException names the missing id.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivityPublicChooseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    @NonNull
    public final RecyclerView rvList;

    private ActivityPublicChooseBinding(@NonNull ConstraintLayout rootView,
            @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.publicoTitlebar = publicoTitlebar;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPublicChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPublicChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root comes back for bind. A true attachToParent
        // attaches it with addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_public_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPublicChooseBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.publico_titlebar;
            View publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            // Requires the layout's top view to be a ConstraintLayout, or this cast throws a
            // ClassCastException.
            return new ActivityPublicChooseBinding((ConstraintLayout) rootView,
                    binding_publicoTitlebar, rvList);
        }
        // With the title bar found but rv_list absent, id still holds R.id.rv_list and its
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
