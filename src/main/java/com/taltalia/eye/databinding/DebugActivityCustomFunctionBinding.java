/*
 * Binds the debug_activity_custom_function layout: a ConstraintLayout holding a background
 * LinearLayout, two MyOptionView rows and an included title bar. bind finds each view by id, stops
 * at the first one missing and reports it. It wraps the included title bar in its own
 * PublicoIncludeTitleBinding, so that bar's children are reached through the nested binding.
 * inflate creates the layout and delegates to bind.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class DebugActivityCustomFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final MyOptionView ovSupportSubShare;

  @NonNull
  public final MyOptionView ovUsePersianCalendar;

  /**
   * A nested binding, not a view. The title bar's own views are reached through its fields, and
   * its root is the view found under publico_titlebar.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private DebugActivityCustomFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBackground, @NonNull MyOptionView ovSupportSubShare,
      @NonNull MyOptionView ovUsePersianCalendar,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.ovSupportSubShare = ovSupportSubShare;
    this.ovUsePersianCalendar = ovUsePersianCalendar;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugActivityCustomFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugActivityCustomFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_activity_custom_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugActivityCustomFunctionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, and id is reassigned before each one so it names the view
      // being searched when the block is left.
      id = R.id.ll_background;
      LinearLayout llBackground = (LinearLayout) rootView.findViewById(id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.ov_support_sub_share;
      MyOptionView ovSupportSubShare = (MyOptionView) rootView.findViewById(id);
      if (ovSupportSubShare == null) {
        break missingId;
      }

      id = R.id.ov_use_persian_calendar;
      MyOptionView ovUsePersianCalendar = (MyOptionView) rootView.findViewById(id);
      if (ovUsePersianCalendar == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Looked up as a plain View because the included layout decides the class of its root. The
      // null check here reports a missing include under publico_titlebar before the nested bind
      // runs.
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The ConstraintLayout cast runs only after every lookup succeeds, so a wrong root class
      // shows as ClassCastException, not as a missing id.
      return new DebugActivityCustomFunctionBinding((ConstraintLayout) rootView, llBackground,
          ovSupportSubShare, ovUsePersianCalendar, binding_publicoTitlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
