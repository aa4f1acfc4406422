/*
 * Binds the activity_device_detail layout: five option rows and a title bar under a
 * ConstraintLayout root. inflate creates the view tree and passes it to bind. bind searches for
 * each view by id in a fixed order and builds the binding only if all are present. Otherwise it
 * throws a NullPointerException carrying the resource name of the first absent id.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class ActivityDeviceDetailBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot and cast to ConstraintLayout in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MyOptionView ovBatter;

    @NonNull
    public final MyOptionView ovDeviceModel;

    @NonNull
    public final MyOptionView ovIpAddress;

    @NonNull
    public final MyOptionView ovUid;

    @NonNull
    public final MyOptionView ovVersion;

    /**
     * Looked up last in bind, after all five option rows, then wrapped in its own binding.
     */
    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    private ActivityDeviceDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull MyOptionView ovBatter, @NonNull MyOptionView ovDeviceModel,
            @NonNull MyOptionView ovIpAddress, @NonNull MyOptionView ovUid,
            @NonNull MyOptionView ovVersion, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
        this.rootView = rootView;
        this.ovBatter = ovBatter;
        this.ovDeviceModel = ovDeviceModel;
        this.ovIpAddress = ovIpAddress;
        this.ovUid = ovUid;
        this.ovVersion = ovVersion;
        this.publicoTitlebar = publicoTitlebar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root is neither given parent layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params suited to
        // that parent. addView then attaches it only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_device_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceDetailBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block is how every missing-view case reaches the shared
        // error path after it, with id naming the view that failed.
        missingId: {
            id = R.id.ov_batter;
            MyOptionView ovBatter = rootView.findViewById(id);
            if (ovBatter == null) {
                break missingId;
            }

            id = R.id.ov_device_model;
            MyOptionView ovDeviceModel = rootView.findViewById(id);
            if (ovDeviceModel == null) {
                break missingId;
            }

            id = R.id.ov_ip_address;
            MyOptionView ovIpAddress = rootView.findViewById(id);
            if (ovIpAddress == null) {
                break missingId;
            }

            id = R.id.ov_uid;
            MyOptionView ovUid = rootView.findViewById(id);
            if (ovUid == null) {
                break missingId;
            }

            id = R.id.ov_version;
            MyOptionView ovVersion = rootView.findViewById(id);
            if (ovVersion == null) {
                break missingId;
            }

            id = R.id.publico_titlebar;
            View publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // Only the found title bar view is passed on. Whatever its nested bind requires is
            // checked inside that call.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            // Reached only when all six lookups succeed. The cast requires the root to be a
            // ConstraintLayout.
            return new ActivityDeviceDetailBinding((ConstraintLayout) rootView, ovBatter,
                    ovDeviceModel, ovIpAddress, ovUid, ovVersion, binding_publicoTitlebar);
        }
        // For example, if ov_uid is missing, ov_batter, ov_device_model and ov_ip_address have
        // been found, id equals R.id.ov_uid, and ov_version and the title bar are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
