/*
 * Gives typed access to the views of the activity_friend_accept_share layout, whose top view is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind, which finds, in order,
 * the accept and refuse buttons, the avatar, a device LinearLayout, the included title bar, three
 * TextViews and a header view. bind constructs the binding only after all nine lookups succeed, so
 * no field is null. On the first failed lookup it throws a NullPointerException naming that id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivityFriendAcceptShareBinding implements ViewBinding {
    /**
     * getRoot returns this as a ConstraintLayout, matching the cast made in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btAccept;

    @NonNull
    public final Button btRefuse;

    @NonNull
    public final ImageView ivAvatar;

    /**
     * Typed as a LinearLayout, so children can be added to or read from it directly.
     */
    @NonNull
    public final LinearLayout llDevice;

    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvDevice;

    @NonNull
    public final TextView tvMemoName;

    /**
     * Declared as a plain View, so any view class with id v_header satisfies the lookup.
     */
    @NonNull
    public final View vHeader;

    private ActivityFriendAcceptShareBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btAccept, @NonNull Button btRefuse, @NonNull ImageView ivAvatar,
            @NonNull LinearLayout llDevice, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
            @NonNull TextView tvAccount, @NonNull TextView tvDevice, @NonNull TextView tvMemoName,
            @NonNull View vHeader) {
        this.rootView = rootView;
        this.btAccept = btAccept;
        this.btRefuse = btRefuse;
        this.ivAvatar = ivAvatar;
        this.llDevice = llDevice;
        this.publicoTitlebar = publicoTitlebar;
        this.tvAccount = tvAccount;
        this.tvDevice = tvDevice;
        this.tvMemoName = tvMemoName;
        this.vHeader = vHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFriendAcceptShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached copy: null parent, nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFriendAcceptShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the inflated root. When attachToParent is
        // true, addView attaches it afterwards, and a null parent then throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_friend_accept_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFriendAcceptShareBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.bt_accept;
            Button btAccept = rootView.findViewById(id);
            if (btAccept == null) {
                break missingId;
            }

            id = R.id.bt_refuse;
            Button btRefuse = rootView.findViewById(id);
            if (btRefuse == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ll_device;
            LinearLayout llDevice = rootView.findViewById(id);
            if (llDevice == null) {
                break missingId;
            }

            id = R.id.publico_titlebar;
            View publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // The include's top view is bound by its own binding class before the remaining four
            // lookups; an exception there ends bind early.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.tv_account;
            TextView tvAccount = rootView.findViewById(id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_device;
            TextView tvDevice = rootView.findViewById(id);
            if (tvDevice == null) {
                break missingId;
            }

            id = R.id.tv_memo_name;
            TextView tvMemoName = rootView.findViewById(id);
            if (tvMemoName == null) {
                break missingId;
            }

            id = R.id.v_header;
            View vHeader = rootView.findViewById(id);
            if (vHeader == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ConstraintLayout, or it throws a
            // ClassCastException after all lookups passed.
            return new ActivityFriendAcceptShareBinding((ConstraintLayout) rootView, btAccept,
                    btRefuse, ivAvatar, llDevice, binding_publicoTitlebar, tvAccount, tvDevice,
                    tvMemoName, vHeader);
        }
        // Reached only by break: with the buttons, avatar and ll_device present but
        // publico_titlebar absent, id is R.id.publico_titlebar and the message carries its
        // package:id/publico_titlebar name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
