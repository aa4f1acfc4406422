/*
 * Gives typed access to the main_activity_start layout, whose only bound view is its LinearLayout
 * root. The inflate methods inflate the layout and pass the root to bind. bind checks the root for
 * null and casts it, with no child lookups, so getRoot and mainLlLayout return the same object.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class MainActivityStartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the same object as rootView, because bind fills it by casting the root.
     */
    @NonNull
    public final LinearLayout mainLlLayout;

    private MainActivityStartBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mainLlLayout) {
        this.rootView = rootView;
        this.mainLlLayout = mainLlLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container-derived layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes layout params only, because attachToRoot is false. A true
        // attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.main_activity_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityStartBinding bind(@NonNull View rootView) {
        // There are no child lookups, so this explicit check is the only guard. A null root throws
        // NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than LinearLayout throws ClassCastException here.
        LinearLayout mainLlLayout = (LinearLayout) rootView;

        return new MainActivityStartBinding((LinearLayout) rootView, mainLlLayout);
    }
}
