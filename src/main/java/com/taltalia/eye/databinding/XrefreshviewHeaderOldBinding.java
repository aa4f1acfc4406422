/*
 * Binds the xrefreshview_header_old layout to typed view references. The inflate methods build the
 * view tree and pass its root to bind, which looks up each required child by id and hands them to
 * the private constructor. The root is itself a RelativeLayout and also serves as the header
 * content view. If any child is missing, binding stops with a NullPointerException that names the
 * missing id.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class XrefreshviewHeaderOldBinding implements ViewBinding {
    /**
     * Same object as xrefreshviewHeaderContent, because bind passes the root for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout leftImages;

    @NonNull
    public final RelativeLayout rightText;

    @NonNull
    public final ImageView xrefreshviewHeaderArrow;

    @NonNull
    public final RelativeLayout xrefreshviewHeaderContent;

    @NonNull
    public final TextView xrefreshviewHeaderHintTextview;

    @NonNull
    public final ProgressBar xrefreshviewHeaderProgressbar;

    @NonNull
    public final RelativeLayout xrefreshviewHeaderText;

    @NonNull
    public final TextView xrefreshviewHeaderTime;

    /**
     * Private, so instances come only from bind, which has already checked that every looked-up
     * child is non-null.
     */
    private XrefreshviewHeaderOldBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout leftImages, @NonNull RelativeLayout rightText,
            @NonNull ImageView xrefreshviewHeaderArrow,
            @NonNull RelativeLayout xrefreshviewHeaderContent,
            @NonNull TextView xrefreshviewHeaderHintTextview,
            @NonNull ProgressBar xrefreshviewHeaderProgressbar,
            @NonNull RelativeLayout xrefreshviewHeaderText, @NonNull TextView xrefreshviewHeaderTime) {
        this.rootView = rootView;
        this.leftImages = leftImages;
        this.rightText = rightText;
        this.xrefreshviewHeaderArrow = xrefreshviewHeaderArrow;
        this.xrefreshviewHeaderContent = xrefreshviewHeaderContent;
        this.xrefreshviewHeaderHintTextview = xrefreshviewHeaderHintTextview;
        this.xrefreshviewHeaderProgressbar = xrefreshviewHeaderProgressbar;
        this.xrefreshviewHeaderText = xrefreshviewHeaderText;
        this.xrefreshviewHeaderTime = xrefreshviewHeaderTime;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XrefreshviewHeaderOldBinding inflate(@NonNull LayoutInflater inflater) {
        // Called without a parent, so the view tree is created detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XrefreshviewHeaderOldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflated root itself comes back rather than
        // the parent. Attaching is done by hand below, so bind always receives that root.
        View root = inflater.inflate(R.layout.xrefreshview_header_old, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XrefreshviewHeaderOldBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup records its id and breaks out of this labeled block to the throw
        // after it. Reaching the end of the block returns the binding instead.
        missingId: {
            RelativeLayout leftImages = rootView.findViewById(R.id.left_images);
            if (leftImages == null) {
                id = R.id.left_images;
                break missingId;
            }

            RelativeLayout rightText = rootView.findViewById(R.id.right_text);
            if (rightText == null) {
                id = R.id.right_text;
                break missingId;
            }

            ImageView xrefreshviewHeaderArrow = rootView.findViewById(R.id.xrefreshview_header_arrow);
            if (xrefreshviewHeaderArrow == null) {
                id = R.id.xrefreshview_header_arrow;
                break missingId;
            }

            // The content view is not looked up; the root itself is used, so this cast throws a
            // ClassCastException if the layout root is not a RelativeLayout.
            RelativeLayout xrefreshviewHeaderContent = (RelativeLayout) rootView;

            TextView xrefreshviewHeaderHintTextview = rootView.findViewById(R.id.xrefreshview_header_hint_textview);
            if (xrefreshviewHeaderHintTextview == null) {
                id = R.id.xrefreshview_header_hint_textview;
                break missingId;
            }

            ProgressBar xrefreshviewHeaderProgressbar = rootView.findViewById(R.id.xrefreshview_header_progressbar);
            if (xrefreshviewHeaderProgressbar == null) {
                id = R.id.xrefreshview_header_progressbar;
                break missingId;
            }

            RelativeLayout xrefreshviewHeaderText = rootView.findViewById(R.id.xrefreshview_header_text);
            if (xrefreshviewHeaderText == null) {
                id = R.id.xrefreshview_header_text;
                break missingId;
            }

            TextView xrefreshviewHeaderTime = rootView.findViewById(R.id.xrefreshview_header_time);
            if (xrefreshviewHeaderTime == null) {
                id = R.id.xrefreshview_header_time;
                break missingId;
            }

            return new XrefreshviewHeaderOldBinding((RelativeLayout) rootView, leftImages, rightText,
                    xrefreshviewHeaderArrow, xrefreshviewHeaderContent, xrefreshviewHeaderHintTextview,
                    xrefreshviewHeaderProgressbar, xrefreshviewHeaderText, xrefreshviewHeaderTime);
        }
        // Turns the numeric id into its resource name for the message, for example the name of
        // R.id.right_text when that child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
