/*
 * Binds the item_device_card layout, exposing a RelativeLayout root with an ImageView, an inner
 * LinearLayout and a TextView. Instances come from inflate, which builds the tree, or from bind on
 * a tree built elsewhere. bind checks the three children in order and constructs the holder when
 * all of them exist.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ItemDeviceCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDevIcon;

  @NonNull
  public final LinearLayout layoutDevCard;

  @NonNull
  public final TextView tvDevName;

  private ItemDeviceCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDevIcon,
      @NonNull LinearLayout layoutDevCard, @NonNull TextView tvDevName) {
    this.rootView = rootView;
    this.ivDevIcon = ivDevIcon;
    this.layoutDevCard = layoutDevCard;
    this.tvDevName = tvDevName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take the parent's layout params, while
    // the call still returns the root for bind.
    View root = inflater.inflate(R.layout.item_device_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceCardBinding bind(@NonNull View rootView) {
    int id;
    // A missing iv_dev_icon is reported even if layout_dev_card and tv_dev_name are missing too,
    // because the block exits at the first failed lookup.
    missingId: {
      ImageView ivDevIcon = rootView.findViewById(R.id.iv_dev_icon);
      if (ivDevIcon == null) {
        id = R.id.iv_dev_icon;
        break missingId;
      }

      LinearLayout layoutDevCard = rootView.findViewById(R.id.layout_dev_card);
      if (layoutDevCard == null) {
        id = R.id.layout_dev_card;
        break missingId;
      }

      TextView tvDevName = rootView.findViewById(R.id.tv_dev_name);
      if (tvDevName == null) {
        id = R.id.tv_dev_name;
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so the layout's top element must have
      // that type.
      return new ItemDeviceCardBinding((RelativeLayout) rootView, ivDevIcon, layoutDevCard,
          tvDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
