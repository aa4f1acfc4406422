/*
 * Binds the views of one row of the item_onlinesearchactivity_devlist layout: an icon, three text
 * views and the ConstraintLayout that is both the root and the rlMain field. The inflate overloads
 * create the row and call bind, which finds the icon and text views by ID. No lookup is done for
 * rlMain; it is the root cast to ConstraintLayout, so getRoot() and rlMain return the same object.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ItemOnlinesearchactivityDevlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout rlMain;

  @NonNull
  public final TextView tvAddStatus;

  @NonNull
  public final TextView tvIpaddress;

  @NonNull
  public final TextView tvUid;

  /**
   * bind passes the root in as both rootView and rlMain.
   */
  private ItemOnlinesearchactivityDevlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ConstraintLayout rlMain, @NonNull TextView tvAddStatus,
      @NonNull TextView tvIpaddress, @NonNull TextView tvUid) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlMain = rlMain;
    this.tvAddStatus = tvAddStatus;
    this.tvIpaddress = tvIpaddress;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlinesearchactivityDevlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and false leaves the row detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlinesearchactivityDevlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters. Attaching happens through addView below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_onlinesearchactivity_devlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlinesearchactivityDevlistBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root itself is used as rlMain, so id is not updated for it. A later failed lookup
      // still resets id to its own value before breaking, so the reported ID stays correct.
      ConstraintLayout rlMain = (ConstraintLayout) rootView;

      id = R.id.tv_add_status;
      TextView tvAddStatus = rootView.findViewById(id);
      if (tvAddStatus == null) {
        break missingId;
      }

      id = R.id.tv_ipaddress;
      TextView tvIpaddress = rootView.findViewById(id);
      if (tvIpaddress == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = rootView.findViewById(id);
      if (tvUid == null) {
        break missingId;
      }

      // Both this cast and the one for rlMain need the layout root to be a ConstraintLayout.
      // Otherwise the earlier cast throws ClassCastException first.
      return new ItemOnlinesearchactivityDevlistBinding((ConstraintLayout) rootView, ivIcon, rlMain,
          tvAddStatus, tvIpaddress, tvUid);
    }
    // For instance, a row missing tv_ipaddress passes iv_icon and tv_add_status, then breaks, and
    // the message names the tv_ipaddress entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
