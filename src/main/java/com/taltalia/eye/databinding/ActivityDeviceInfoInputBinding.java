/*
 * Binds the activity_device_info_input layout: a confirm button, an icon, two text labels, a title
 * background, a title bar and three input fields for IP, UID and password, under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks up ten views
 * by id in a fixed order and fills the background field from the root itself rather than by id. It
 * throws a NullPointerException naming the first id not found.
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
import com.taltalia.eye.publico.widget.MyClearEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;
import com.taltalia.eye.publico.widget.MyTitleBackground;

public final class ActivityDeviceInfoInputBinding implements ViewBinding {
    /**
     * Root of the layout, the same object that bind also stores as clBackground.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btConfirm;

    /**
     * Never searched by id, so it can never be the cause of the missing-view exception.
     */
    @NonNull
    public final ConstraintLayout clBackground;

    @NonNull
    public final TextView deviceTvIpAdd;

    @NonNull
    public final MyClearEditView etIp;

    @NonNull
    public final MyPasswordEditView etPassword;

    @NonNull
    public final MyClearEditView etUid;

    @NonNull
    public final ImageView ivIcon;

    /**
     * Nested binding of the included title bar, built in bind once that view is found.
     */
    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    @NonNull
    public final MyTitleBackground tbMain;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvInfo;

    /**
     * Receives the root twice, once as rootView and once as clBackground.
     */
    private ActivityDeviceInfoInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btConfirm, @NonNull ConstraintLayout clBackground,
            @NonNull TextView deviceTvIpAdd, @NonNull MyClearEditView etIp,
            @NonNull MyPasswordEditView etPassword, @NonNull MyClearEditView etUid,
            @NonNull ImageView ivIcon, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
            @NonNull MyTitleBackground tbMain, @NonNull TextView tvHint, @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.btConfirm = btConfirm;
        this.clBackground = clBackground;
        this.deviceTvIpAdd = deviceTvIpAdd;
        this.etIp = etIp;
        this.etPassword = etPassword;
        this.etUid = etUid;
        this.ivIcon = ivIcon;
        this.publicoTitlebar = publicoTitlebar;
        this.tbMain = tbMain;
        this.tvHint = tvHint;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceInfoInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceInfoInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root matching layout params.
        // addView then attaches it, so attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_device_info_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceInfoInputBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null breaks out with id holding that view's id, and every later
        // lookup is skipped.
        missingId: {
            // bt_confirm is the only lookup before the root is cast for clBackground. A root that
            // is not a ConstraintLayout therefore fails with ClassCastException once bt_confirm is
            // found, before any later id is checked.
            id = R.id.bt_confirm;
            Button btConfirm = rootView.findViewById(id);
            if (btConfirm == null) {
                break missingId;
            }

            // The root layout itself is the background view.
            ConstraintLayout clBackground = (ConstraintLayout) rootView;

            id = R.id.device_tv_ip_add;
            TextView deviceTvIpAdd = rootView.findViewById(id);
            if (deviceTvIpAdd == null) {
                break missingId;
            }

            id = R.id.et_ip;
            MyClearEditView etIp = rootView.findViewById(id);
            if (etIp == null) {
                break missingId;
            }

            id = R.id.et_password;
            MyPasswordEditView etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.et_uid;
            MyClearEditView etUid = rootView.findViewById(id);
            if (etUid == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.publico_titlebar;
            View publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // The title bar is wrapped right after it is found, before tb_main, tv_hint and
            // tv_info are searched.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.tb_main;
            MyTitleBackground tbMain = rootView.findViewById(id);
            if (tbMain == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_info;
            TextView tvInfo = rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The root passed here is the same object
            // already held as clBackground.
            return new ActivityDeviceInfoInputBinding((ConstraintLayout) rootView, btConfirm,
                    clBackground, deviceTvIpAdd, etIp, etPassword, etUid, ivIcon,
                    binding_publicoTitlebar, tbMain, tvHint, tvInfo);
        }
        // For example, if bt_confirm, device_tv_ip_add and et_ip are found but et_password is not,
        // id equals R.id.et_password. et_uid and the views after it are never searched, and the
        // message names et_password.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
