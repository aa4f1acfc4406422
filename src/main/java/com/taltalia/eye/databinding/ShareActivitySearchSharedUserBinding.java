/*
 * Wraps the share_activity_search_shared_user layout, giving final, typed references to fifteen of
 * its child views plus the ConstraintLayout root. Callers get an instance from inflate, which
 * inflates the layout and can attach it, or from bind on a root they already have. Construction
 * happens only inside bind, after all fifteen lookups have returned non-null. A missing id ends
 * bind with a NullPointerException carrying that id's resource name, and a view of the wrong type
 * fails with ClassCastException at its lookup.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MyCheckEditView;

public final class ShareActivitySearchSharedUserBinding implements ViewBinding {
    /**
     * Kept private; getRoot returns it typed as ConstraintLayout, a type that bind enforces by
     * casting.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btInvite;

    @NonNull
    public final MyCheckEditView cevAccount;

    /**
     * Each of the three ConstraintLayout fields is resolved from its own id. findViewById searches
     * the root's whole subtree, so the binding records no parent-child relation between these
     * fields.
     */
    @NonNull
    public final ConstraintLayout clBackground;

    @NonNull
    public final ConstraintLayout clUserInfo;

    @NonNull
    public final ConstraintLayout clUserNotFind;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView shareIvShare;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvMoreShare;

    @NonNull
    public final TextView tvNotFindHint;

    @NonNull
    public final TextView tvRemark;

    @NonNull
    public final TextView tvShareHint;

    @NonNull
    public final TextView tvUserFind;

    /**
     * Both cut-line fields are plain Views, so v_cut_line and v_cut_line2 may name any widget
     * class.
     */
    @NonNull
    public final View vCutLine;

    @NonNull
    public final View vCutLine2;

    private ShareActivitySearchSharedUserBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btInvite, @NonNull MyCheckEditView cevAccount,
            @NonNull ConstraintLayout clBackground, @NonNull ConstraintLayout clUserInfo,
            @NonNull ConstraintLayout clUserNotFind, @NonNull ImageView ivAvatar,
            @NonNull ImageView shareIvShare, @NonNull TextView tvAccount,
            @NonNull TextView tvMoreShare, @NonNull TextView tvNotFindHint,
            @NonNull TextView tvRemark, @NonNull TextView tvShareHint, @NonNull TextView tvUserFind,
            @NonNull View vCutLine, @NonNull View vCutLine2) {
        this.rootView = rootView;
        this.btInvite = btInvite;
        this.cevAccount = cevAccount;
        this.clBackground = clBackground;
        this.clUserInfo = clUserInfo;
        this.clUserNotFind = clUserNotFind;
        this.ivAvatar = ivAvatar;
        this.shareIvShare = shareIvShare;
        this.tvAccount = tvAccount;
        this.tvMoreShare = tvMoreShare;
        this.tvNotFindHint = tvNotFindHint;
        this.tvRemark = tvRemark;
        this.tvShareHint = tvShareHint;
        this.tvUserFind = tvUserFind;
        this.vCutLine = vCutLine;
        this.vCutLine2 = vCutLine2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareActivitySearchSharedUserBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root element's layout_* attributes are not turned into
        // LayoutParams, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareActivitySearchSharedUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so LayoutInflater returns the layout root rather than parent;
        // when attaching is requested, addView does it below.
        View root = inflater.inflate(R.layout.share_activity_search_shared_user, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareActivitySearchSharedUserBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the failing id. For
        // example, if cl_user_not_find is absent, id equals R.id.cl_user_not_find and the lookups
        // after it never run.
        missingId: {
            id = R.id.bt_invite;
            Button btInvite = rootView.findViewById(id);
            if (btInvite == null) {
                break missingId;
            }

            id = R.id.cev_account;
            // The view under cev_account must be a MyCheckEditView; any other class under that id
            // throws ClassCastException on this assignment.
            MyCheckEditView cevAccount = rootView.findViewById(id);
            if (cevAccount == null) {
                break missingId;
            }

            id = R.id.cl_background;
            ConstraintLayout clBackground = rootView.findViewById(id);
            if (clBackground == null) {
                break missingId;
            }

            id = R.id.cl_user_info;
            ConstraintLayout clUserInfo = rootView.findViewById(id);
            if (clUserInfo == null) {
                break missingId;
            }

            id = R.id.cl_user_not_find;
            ConstraintLayout clUserNotFind = rootView.findViewById(id);
            if (clUserNotFind == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.share_iv_share;
            ImageView shareIvShare = rootView.findViewById(id);
            if (shareIvShare == null) {
                break missingId;
            }

            id = R.id.tv_account;
            TextView tvAccount = rootView.findViewById(id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_more_share;
            TextView tvMoreShare = rootView.findViewById(id);
            if (tvMoreShare == null) {
                break missingId;
            }

            id = R.id.tv_not_find_hint;
            TextView tvNotFindHint = rootView.findViewById(id);
            if (tvNotFindHint == null) {
                break missingId;
            }

            id = R.id.tv_remark;
            TextView tvRemark = rootView.findViewById(id);
            if (tvRemark == null) {
                break missingId;
            }

            id = R.id.tv_share_hint;
            TextView tvShareHint = rootView.findViewById(id);
            if (tvShareHint == null) {
                break missingId;
            }

            id = R.id.tv_user_find;
            TextView tvUserFind = rootView.findViewById(id);
            if (tvUserFind == null) {
                break missingId;
            }

            id = R.id.v_cut_line;
            View vCutLine = rootView.findViewById(id);
            if (vCutLine == null) {
                break missingId;
            }

            id = R.id.v_cut_line2;
            View vCutLine2 = rootView.findViewById(id);
            if (vCutLine2 == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so this throws ClassCastException if the
            // layout's top element is not a ConstraintLayout.
            return new ShareActivitySearchSharedUserBinding((ConstraintLayout) rootView, btInvite,
                    cevAccount, clBackground, clUserInfo, clUserNotFind, ivAvatar, shareIvShare,
                    tvAccount, tvMoreShare, tvNotFindHint, tvRemark, tvShareHint, tvUserFind, vCutLine,
                    vCutLine2);
        }
        // Looks up the full text name of the failed id so the message shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
