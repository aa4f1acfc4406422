/*
 * Binds the debug_activity_debug layout. It is a ConstraintLayout with a scroll view and an info
 * text, a close image, frame and linear background layouts, eight MyOptionView rows and an
 * included title bar. bind looks up fourteen ids in a fixed order, quits at the first absent one
 * and throws with its resource name; otherwise it passes every view to the constructor and wraps
 * the title bar in a nested PublicoIncludeTitleBinding. inflate creates the layout and delegates
 * to bind, and callers then use the public fields.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class DebugActivityDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView debugSvInfo;

  @NonNull
  public final TextView debugTvInfo;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBackground;

  /**
   * This and the seven MyOptionView fields after it must all exist in the layout; bind checks them
   * in the order they are declared here.
   */
  @NonNull
  public final MyOptionView movDebugMode;

  @NonNull
  public final MyOptionView movId;

  @NonNull
  public final MyOptionView movPushMode;

  @NonNull
  public final MyOptionView movPushState;

  @NonNull
  public final MyOptionView movSendAppLog;

  @NonNull
  public final MyOptionView movSendSystemLog;

  @NonNull
  public final MyOptionView movService;

  @NonNull
  public final MyOptionView ovCustomFunction;

  /**
   * A nested binding whose root is the view under publico_titlebar; the title bar's children are
   * reached through its fields, not through this class.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Parameters follow the field order, and bind passes the views in that same order, so adding a
   * view means changing the fields, this signature and the call in bind together.
   */
  private DebugActivityDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView debugSvInfo, @NonNull TextView debugTvInfo,
      @NonNull FrameLayout flBackground, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBackground, @NonNull MyOptionView movDebugMode,
      @NonNull MyOptionView movId, @NonNull MyOptionView movPushMode,
      @NonNull MyOptionView movPushState, @NonNull MyOptionView movSendAppLog,
      @NonNull MyOptionView movSendSystemLog, @NonNull MyOptionView movService,
      @NonNull MyOptionView ovCustomFunction,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.debugSvInfo = debugSvInfo;
    this.debugTvInfo = debugTvInfo;
    this.flBackground = flBackground;
    this.ivClose = ivClose;
    this.llBackground = llBackground;
    this.movDebugMode = movDebugMode;
    this.movId = movId;
    this.movPushMode = movPushMode;
    this.movPushState = movPushState;
    this.movSendAppLog = movSendAppLog;
    this.movSendSystemLog = movSendSystemLog;
    this.movService = movService;
    this.ovCustomFunction = ovCustomFunction;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and nothing attached; the caller must place getRoot in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params, since attachToRoot is false; with attachToParent true,
    // a non-null parent is needed for addView.
    View root = inflater.inflate(R.layout.debug_activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugActivityDebugBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Ids are tried in field order, debug_sv_info first and publico_titlebar last. id is
    // reassigned before each lookup, so when the block is left it always names the view being
    // searched.
    missingId: {
      id = R.id.debug_sv_info;
      ScrollView debugSvInfo = (ScrollView) rootView.findViewById(id);
      if (debugSvInfo == null) {
        break missingId;
      }

      id = R.id.debug_tv_info;
      TextView debugTvInfo = (TextView) rootView.findViewById(id);
      if (debugTvInfo == null) {
        break missingId;
      }

      id = R.id.fl_background;
      FrameLayout flBackground = (FrameLayout) rootView.findViewById(id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = (LinearLayout) rootView.findViewById(id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.mov_debug_mode;
      MyOptionView movDebugMode = (MyOptionView) rootView.findViewById(id);
      if (movDebugMode == null) {
        break missingId;
      }

      id = R.id.mov_id;
      MyOptionView movId = (MyOptionView) rootView.findViewById(id);
      if (movId == null) {
        break missingId;
      }

      id = R.id.mov_push_mode;
      MyOptionView movPushMode = (MyOptionView) rootView.findViewById(id);
      if (movPushMode == null) {
        break missingId;
      }

      id = R.id.mov_push_state;
      MyOptionView movPushState = (MyOptionView) rootView.findViewById(id);
      if (movPushState == null) {
        break missingId;
      }

      id = R.id.mov_send_app_log;
      MyOptionView movSendAppLog = (MyOptionView) rootView.findViewById(id);
      if (movSendAppLog == null) {
        break missingId;
      }

      id = R.id.mov_send_system_log;
      MyOptionView movSendSystemLog = (MyOptionView) rootView.findViewById(id);
      if (movSendSystemLog == null) {
        break missingId;
      }

      id = R.id.mov_service;
      MyOptionView movService = (MyOptionView) rootView.findViewById(id);
      if (movService == null) {
        break missingId;
      }

      id = R.id.ov_custom_function;
      MyOptionView ovCustomFunction = (MyOptionView) rootView.findViewById(id);
      if (ovCustomFunction == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Found as a plain View and null-checked before the nested bind, so a missing include is
      // reported under publico_titlebar here.
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The ConstraintLayout cast happens only after all fourteen lookups succeed, so a wrong root
      // class surfaces as ClassCastException rather than as a missing-view error.
      return new DebugActivityDebugBinding((ConstraintLayout) rootView, debugSvInfo, debugTvInfo,
          flBackground, ivClose, llBackground, movDebugMode, movId, movPushMode, movPushState,
          movSendAppLog, movSendSystemLog, movService, ovCustomFunction, binding_publicoTitlebar);
    }
    // For example, with mov_service missing, the eleven earlier lookups succeed and id is left at
    // R.id.mov_service. The message then ends with its name in "package:id/mov_service" form, and
    // ov_custom_function and the title bar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
