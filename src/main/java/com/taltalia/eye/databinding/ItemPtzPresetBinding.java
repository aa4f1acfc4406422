/*
 * Gives typed access to the views of the item_ptz_preset layout: the image card, the image, the
 * selection icon and the name label. Both inflate methods end in bind, and bind can also be called
 * on a root that was inflated elsewhere. bind looks up each child by id in a fixed order and
 * throws at the first one that is missing, naming that id. The root view is not looked up but
 * cast, and it serves as both rootView and rlBackground.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MyImageView;

public final class ItemPtzPresetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvImage;

    @NonNull
    public final MyImageView image;

    @NonNull
    public final ImageView ivItemSelect;

    /**
     * Holds the same object as rootView, because bind assigns the cast root to it rather than
     * searching for a child.
     */
    @NonNull
    public final ConstraintLayout rlBackground;

    @NonNull
    public final TextView tvName;

    private ItemPtzPresetBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvImage,
            @NonNull MyImageView image, @NonNull ImageView ivItemSelect,
            @NonNull ConstraintLayout rlBackground, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.cvImage = cvImage;
        this.image = image;
        this.ivItemSelect = ivItemSelect;
        this.rlBackground = rlBackground;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPtzPresetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPtzPresetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater build layout params that
        // suit the parent, while attaching is left to the addView below. When attachToParent is
        // true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.item_ptz_preset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPtzPresetBinding bind(@NonNull View rootView) {
        // Breaking out of the block leaves id set to the first view that was not found.
        int id;
        missingId: {
            id = R.id.cv_image;
            CardView cvImage = rootView.findViewById(id);
            if (cvImage == null) {
                break missingId;
            }

            id = R.id.image;
            MyImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.iv_item_select;
            ImageView ivItemSelect = rootView.findViewById(id);
            if (ivItemSelect == null) {
                break missingId;
            }

            // This is a cast, not a lookup, so it throws ClassCastException if the layout's root
            // is not a ConstraintLayout.
            ConstraintLayout rlBackground = (ConstraintLayout) rootView;

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemPtzPresetBinding((ConstraintLayout) rootView, cvImage, image,
                    ivItemSelect, rlBackground, tvName);
        }
        // Example: if cv_image and image are present but iv_item_select is missing, id still holds
        // R.id.iv_item_select here, so the exception message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
