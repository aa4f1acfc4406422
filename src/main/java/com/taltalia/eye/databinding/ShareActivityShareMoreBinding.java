/*
 * Binds the share_activity_share_more layout, whose root is a LinearLayout, to typed fields for a
 * button, an image, two text views and a title bar. bind finds each id under the root. For the
 * title bar, it builds a nested PublicoIncludeTitleBinding from the view it found, so callers
 * reach that bar's children through that object. A missing id ends bind with a
 * NullPointerException naming it.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ShareActivityShareMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btShareLink;

    @NonNull
    public final ImageView ivQrCode;

    /**
     * This field holds a nested binding, not a View; the view found under publico_titlebar is
     * passed to PublicoIncludeTitleBinding.bind to create it.
     */
    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    @NonNull
    public final TextView tvCodeDesc;

    @NonNull
    public final TextView tvShareHint;

    private ShareActivityShareMoreBinding(@NonNull LinearLayout rootView, @NonNull Button btShareLink,
            @NonNull ImageView ivQrCode, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
            @NonNull TextView tvCodeDesc, @NonNull TextView tvShareHint) {
        this.rootView = rootView;
        this.btShareLink = btShareLink;
        this.ivQrCode = ivQrCode;
        this.publicoTitlebar = publicoTitlebar;
        this.tvCodeDesc = tvCodeDesc;
        this.tvShareHint = tvShareHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareActivityShareMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareActivityShareMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.share_activity_share_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareActivityShareMoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bt_share_link;
            Button btShareLink = rootView.findViewById(id);
            if (btShareLink == null) {
                break missingId;
            }

            id = R.id.iv_qr_code;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.publico_titlebar;
            // The view is looked up as a plain View first, so the null check sends a missing title
            // bar to this binding's error path before the nested bind is ever called with it.
            View publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // The nested bind runs in the middle of the sequence, so the title bar is bound before
            // tv_code_desc and tv_share_hint are checked.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.tv_code_desc;
            TextView tvCodeDesc = rootView.findViewById(id);
            if (tvCodeDesc == null) {
                break missingId;
            }

            id = R.id.tv_share_hint;
            TextView tvShareHint = rootView.findViewById(id);
            if (tvShareHint == null) {
                break missingId;
            }

            // The cast to LinearLayout matches getRoot's return type; a top element of any other
            // class throws ClassCastException here.
            return new ShareActivityShareMoreBinding((LinearLayout) rootView, btShareLink, ivQrCode,
                    binding_publicoTitlebar, tvCodeDesc, tvShareHint);
        }
        // Resolves the failed id to its package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
