/*
 * Gives typed access to the views of the item_wifi_info layout: a signal icon, an SSID label and a
 * signal label. The inflate methods inflate the layout and delegate to bind, which also accepts a
 * root inflated elsewhere. bind looks up the three children by id in order and throws at the first
 * missing one, naming its resource. The root LinearLayout is exposed only through getRoot.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ItemWifiInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView lvSign;

    @NonNull
    public final TextView tvSSID;

    @NonNull
    public final TextView tvSign;

    private ItemWifiInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView lvSign,
            @NonNull TextView tvSSID, @NonNull TextView tvSign) {
        this.rootView = rootView;
        this.lvSign = lvSign;
        this.tvSSID = tvSSID;
        this.tvSign = tvSign;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container-specific layout params, and the returned root is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only shapes the layout params, and the
        // optional addView does the attaching. A null parent with attachToParent true fails at
        // that addView.
        View root = inflater.inflate(R.layout.item_wifi_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWifiInfoBinding bind(@NonNull View rootView) {
        // Breaking out of the block leaves id set to the first view that was not found.
        int id;
        // Lookups run in the order lvSign, tvSSID, tvSign. If several are missing, the error names
        // only the first of them.
        missingId: {
            id = R.id.lvSign;
            ImageView lvSign = rootView.findViewById(id);
            if (lvSign == null) {
                break missingId;
            }

            id = R.id.tvSSID;
            TextView tvSSID = rootView.findViewById(id);
            if (tvSSID == null) {
                break missingId;
            }

            id = R.id.tvSign;
            TextView tvSign = rootView.findViewById(id);
            if (tvSign == null) {
                break missingId;
            }

            // The root cast comes after the three lookups, so a non-LinearLayout root throws
            // ClassCastException only once every child has been found.
            return new ItemWifiInfoBinding((LinearLayout) rootView, lvSign, tvSSID, tvSign);
        }
        // Example: if lvSign is found but tvSSID is missing, id still holds R.id.tvSSID, and its
        // resource name is added to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
