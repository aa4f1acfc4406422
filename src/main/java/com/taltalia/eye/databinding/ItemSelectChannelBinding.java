/*
 * Gives typed access to the views of the item_select_channel layout: the checkbox, the right
 * arrow, the type/status icon and the device label. The inflate methods inflate the layout and
 * pass the root to bind, which the caller can also use on its own with an existing root. bind
 * looks up the four children by id in order and stops at the first missing one with a
 * NullPointerException that names it. The root LinearLayout is exposed both through getRoot and as
 * llMain.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ItemSelectChannelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbItemDevice;

    @NonNull
    public final ImageView deviceIvRightArrow;

    @NonNull
    public final ImageView ivDevTypeStatus;

    /**
     * Holds the same object as rootView, because bind fills it by casting the root instead of by
     * an id lookup.
     */
    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final TextView tvItemDevice;

    private ItemSelectChannelBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbItemDevice, @NonNull ImageView deviceIvRightArrow,
            @NonNull ImageView ivDevTypeStatus, @NonNull LinearLayout llMain,
            @NonNull TextView tvItemDevice) {
        this.rootView = rootView;
        this.cbItemDevice = cbItemDevice;
        this.deviceIvRightArrow = deviceIvRightArrow;
        this.ivDevTypeStatus = ivDevTypeStatus;
        this.llMain = llMain;
        this.tvItemDevice = tvItemDevice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectChannelBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's layout params are not shaped by a container, and the view
        // comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so that layout params are built for it, and attachToRoot stays
        // false. With attachToParent true, a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_select_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectChannelBinding bind(@NonNull View rootView) {
        // Breaking out of the block leaves id set to the first view that was not found.
        int id;
        missingId: {
            id = R.id.cb_item_device;
            // findViewById checks the root and its descendants, so a matching id on the root
            // itself would also satisfy this lookup.
            CheckBox cbItemDevice = rootView.findViewById(id);
            if (cbItemDevice == null) {
                break missingId;
            }

            id = R.id.device_iv_right_arrow;
            ImageView deviceIvRightArrow = rootView.findViewById(id);
            if (deviceIvRightArrow == null) {
                break missingId;
            }

            id = R.id.iv_dev_type_status;
            ImageView ivDevTypeStatus = rootView.findViewById(id);
            if (ivDevTypeStatus == null) {
                break missingId;
            }

            // Casting here rather than looking up means a root of another type throws
            // ClassCastException, not the missing-id exception.
            LinearLayout llMain = (LinearLayout) rootView;

            id = R.id.tv_item_device;
            TextView tvItemDevice = rootView.findViewById(id);
            if (tvItemDevice == null) {
                break missingId;
            }

            return new ItemSelectChannelBinding((LinearLayout) rootView, cbItemDevice,
                    deviceIvRightArrow, ivDevTypeStatus, llMain, tvItemDevice);
        }
        // The reported id is always the first one in lookup order that is absent. Example: if both
        // device_iv_right_arrow and tv_item_device are missing, only device_iv_right_arrow is
        // named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
