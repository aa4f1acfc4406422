/*
 * Gives typed access to the two right-side icons of the layout_title_custom_right layout under a
 * RelativeLayout root. Both inflate methods produce the root and pass it to bind, which also works
 * on an existing root. bind looks up the first icon and then the second by id, throws naming the
 * first one that is absent, and otherwise casts the root and builds the binding.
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

public final class LayoutTitleCustomRightBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView titlebarIvRightFirst;

    @NonNull
    public final ImageView titlebarIvRightSecond;

    private LayoutTitleCustomRightBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView titlebarIvRightFirst, @NonNull ImageView titlebarIvRightSecond) {
        this.rootView = rootView;
        this.titlebarIvRightFirst = titlebarIvRightFirst;
        this.titlebarIvRightSecond = titlebarIvRightSecond;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleCustomRightBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTitleCustomRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only drives the layout params, and attaching is done by
        // the addView below when requested. That addView needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_title_custom_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTitleCustomRightBinding bind(@NonNull View rootView) {
        // Breaking out of the block leaves id set to the first view that was not found.
        int id;
        // The first icon is checked before the second, so if both are absent,
        // titlebar_iv_right_first is the id reported.
        missingId: {
            id = R.id.titlebar_iv_right_first;
            ImageView titlebarIvRightFirst = rootView.findViewById(id);
            if (titlebarIvRightFirst == null) {
                break missingId;
            }

            id = R.id.titlebar_iv_right_second;
            ImageView titlebarIvRightSecond = rootView.findViewById(id);
            if (titlebarIvRightSecond == null) {
                break missingId;
            }

            // The root must be a RelativeLayout. Otherwise this cast throws ClassCastException
            // once both icons have been found.
            return new LayoutTitleCustomRightBinding((RelativeLayout) rootView,
                    titlebarIvRightFirst, titlebarIvRightSecond);
        }
        // Example: if only titlebar_iv_right_second is missing, id still holds that value from the
        // second lookup, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
