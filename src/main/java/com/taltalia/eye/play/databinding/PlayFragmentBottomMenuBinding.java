/*
 * Ties the bottom menu layout to typed references for each of its child views: inflate builds the
 * view tree from R.layout.play_fragment_bottom_menu and hands the root to bind, which looks up
 * every child by id and only then constructs the holder. The root must be a LinearLayout, and all
 * 29 listed ids must be present under it. If either check fails, bind throws before a holder
 * exists, so a holder never carries a null view. The children are three radio groups for stream,
 * smart light and window count, a horizontal scroller with icon views, and a MyPtzControllerView
 * panel.
 */
package com.taltalia.eye.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.taltalia.eye.play.publico.widget.MyPtzControllerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.play.R;

/**
 * Binding for play_fragment_bottom_menu.
 */
public final class PlayFragmentBottomMenuBinding implements ViewBinding {
  /**
   * The inflated layout root, reachable only through getRoot, so callers add or remove the whole
   * menu as one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set to a found view by bind, so callers can use them
   * without null checks for the lifetime of the holder; all of them point into the one tree under
   * rootView.
   */
  @NonNull
  public final FrameLayout flView;

  /**
   * If the layout element for panel_mpc_view is of another type, the generic lookup in bind fails
   * with a ClassCastException at assignment rather than with the missing-id error.
   */
  @NonNull
  public final MyPtzControllerView panelMpcView;

  /**
   * RadioGroup keeps at most one checked among its direct RadioButton children; bind checks only
   * that each id exists somewhere under the root, not how the views are nested.
   */
  @NonNull
  public final RadioGroup previewRgStreamGroup;

  @NonNull
  public final RadioButton previewRbMainStream;

  @NonNull
  public final RadioButton previewRbSubStream;

  @NonNull
  public final RadioButton previewRbThirdStream;

  @NonNull
  public final RadioGroup previewRgSmartLightGroup;

  @NonNull
  public final RadioButton previewRbAutoLight;

  @NonNull
  public final RadioButton previewRbOpenLight;

  @NonNull
  public final RadioButton previewRbCloseLight;

  @NonNull
  public final LinearLayout windowGroup;

  /**
   * Group for the window-count choice between btOne, btFour, btNine and btSixteen; windowGroup
   * above is a separate lookup, so both ids must exist.
   */
  @NonNull
  public final RadioGroup rgWindow;

  @NonNull
  public final RadioButton btOne;

  @NonNull
  public final RadioButton btFour;

  @NonNull
  public final RadioButton btNine;

  @NonNull
  public final RadioButton btSixteen;

  @NonNull
  public final ImageView btAllPlay;

  @NonNull
  public final ImageView btAllClose;

  /**
   * The icon view fields that follow are looked up by id independently of this scroller.
   */
  @NonNull
  public final HorizontalScrollView hscrollLayout;

  @NonNull
  public final ImageView menuCapture;

  @NonNull
  public final ImageView menuRecord;

  @NonNull
  public final ImageView menuMic;

  @NonNull
  public final ImageView menuSound;

  @NonNull
  public final ImageView menuStream;

  @NonNull
  public final ImageView menuPtz;

  @NonNull
  public final ImageView menuSmartLight;

  @NonNull
  public final ImageView menuAlarmOutput;

  @NonNull
  public final ImageView previewIvMenuCollect;

  @NonNull
  public final ImageView previewBtnMenuJumpPlayback;

  /**
   * Private, so the only way to get a holder is through bind, which has already found every
   * argument; arguments come in the same order as the fields.
   */
  private PlayFragmentBottomMenuBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flView, @NonNull MyPtzControllerView panelMpcView, @NonNull RadioGroup previewRgStreamGroup, @NonNull RadioButton previewRbMainStream, @NonNull RadioButton previewRbSubStream, @NonNull RadioButton previewRbThirdStream, @NonNull RadioGroup previewRgSmartLightGroup, @NonNull RadioButton previewRbAutoLight, @NonNull RadioButton previewRbOpenLight, @NonNull RadioButton previewRbCloseLight, @NonNull LinearLayout windowGroup, @NonNull RadioGroup rgWindow, @NonNull RadioButton btOne, @NonNull RadioButton btFour, @NonNull RadioButton btNine, @NonNull RadioButton btSixteen, @NonNull ImageView btAllPlay, @NonNull ImageView btAllClose, @NonNull HorizontalScrollView hscrollLayout, @NonNull ImageView menuCapture, @NonNull ImageView menuRecord, @NonNull ImageView menuMic, @NonNull ImageView menuSound, @NonNull ImageView menuStream, @NonNull ImageView menuPtz, @NonNull ImageView menuSmartLight, @NonNull ImageView menuAlarmOutput, @NonNull ImageView previewIvMenuCollect, @NonNull ImageView previewBtnMenuJumpPlayback) {
    this.rootView = rootView;
    this.flView = flView;
    this.panelMpcView = panelMpcView;
    this.previewRgStreamGroup = previewRgStreamGroup;
    this.previewRbMainStream = previewRbMainStream;
    this.previewRbSubStream = previewRbSubStream;
    this.previewRbThirdStream = previewRbThirdStream;
    this.previewRgSmartLightGroup = previewRgSmartLightGroup;
    this.previewRbAutoLight = previewRbAutoLight;
    this.previewRbOpenLight = previewRbOpenLight;
    this.previewRbCloseLight = previewRbCloseLight;
    this.windowGroup = windowGroup;
    this.rgWindow = rgWindow;
    this.btOne = btOne;
    this.btFour = btFour;
    this.btNine = btNine;
    this.btSixteen = btSixteen;
    this.btAllPlay = btAllPlay;
    this.btAllClose = btAllClose;
    this.hscrollLayout = hscrollLayout;
    this.menuCapture = menuCapture;
    this.menuRecord = menuRecord;
    this.menuMic = menuMic;
    this.menuSound = menuSound;
    this.menuStream = menuStream;
    this.menuPtz = menuPtz;
    this.menuSmartLight = menuSmartLight;
    this.menuAlarmOutput = menuAlarmOutput;
    this.previewIvMenuCollect = previewIvMenuCollect;
    this.previewBtnMenuJumpPlayback = previewBtnMenuJumpPlayback;
  }

  /**
   * Returns the same LinearLayout that bind received, so this is the view to add to a container or
   * return to the host.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment; without a parent the inflater builds no layout
   * params for the root, so the container that later adds it decides them.
   */
  @NonNull
  public static PlayFragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayFragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true the inflater returns
    // the parent instead of the new root; passing parent still turns the root's layout attributes
    // into LayoutParams of that parent's type.
    View root = inflater.inflate(R.layout.play_fragment_bottom_menu, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated tree, such as the root of an include; rootView must be a
   * LinearLayout, which the cast at the end enforces.
   */
  @NonNull
  public static PlayFragmentBottomMenuBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out while id still holds the id that was not found, so
    // the code after the block can name it; success returns from inside the block and never
    // reaches the throw.
    missingId: {
      // Setting id before each lookup is what makes the error name the right view; lookups run in
      // field order and stop at the first absent one.
      id = R.id.fl_view;
      FrameLayout flView = ViewBindings.findChildViewById(rootView, id);
      if (flView == null) {
        break missingId;
      }

      id = R.id.panel_mpc_view;
      MyPtzControllerView panelMpcView = ViewBindings.findChildViewById(rootView, id);
      if (panelMpcView == null) {
        break missingId;
      }

      id = R.id.preview_rg_stream_group;
      RadioGroup previewRgStreamGroup = ViewBindings.findChildViewById(rootView, id);
      if (previewRgStreamGroup == null) {
        break missingId;
      }

      id = R.id.preview_rb_main_stream;
      RadioButton previewRbMainStream = ViewBindings.findChildViewById(rootView, id);
      if (previewRbMainStream == null) {
        break missingId;
      }

      id = R.id.preview_rb_sub_stream;
      RadioButton previewRbSubStream = ViewBindings.findChildViewById(rootView, id);
      if (previewRbSubStream == null) {
        break missingId;
      }

      id = R.id.preview_rb_third_stream;
      RadioButton previewRbThirdStream = ViewBindings.findChildViewById(rootView, id);
      if (previewRbThirdStream == null) {
        break missingId;
      }

      id = R.id.preview_rg_smart_light_group;
      RadioGroup previewRgSmartLightGroup = ViewBindings.findChildViewById(rootView, id);
      if (previewRgSmartLightGroup == null) {
        break missingId;
      }

      id = R.id.preview_rb_auto_light;
      RadioButton previewRbAutoLight = ViewBindings.findChildViewById(rootView, id);
      if (previewRbAutoLight == null) {
        break missingId;
      }

      id = R.id.preview_rb_open_light;
      RadioButton previewRbOpenLight = ViewBindings.findChildViewById(rootView, id);
      if (previewRbOpenLight == null) {
        break missingId;
      }

      id = R.id.preview_rb_close_light;
      RadioButton previewRbCloseLight = ViewBindings.findChildViewById(rootView, id);
      if (previewRbCloseLight == null) {
        break missingId;
      }

      id = R.id.window_group;
      LinearLayout windowGroup = ViewBindings.findChildViewById(rootView, id);
      if (windowGroup == null) {
        break missingId;
      }

      id = R.id.rg_window;
      RadioGroup rgWindow = ViewBindings.findChildViewById(rootView, id);
      if (rgWindow == null) {
        break missingId;
      }

      id = R.id.bt_one;
      RadioButton btOne = ViewBindings.findChildViewById(rootView, id);
      if (btOne == null) {
        break missingId;
      }

      id = R.id.bt_four;
      RadioButton btFour = ViewBindings.findChildViewById(rootView, id);
      if (btFour == null) {
        break missingId;
      }

      id = R.id.bt_nine;
      RadioButton btNine = ViewBindings.findChildViewById(rootView, id);
      if (btNine == null) {
        break missingId;
      }

      id = R.id.bt_sixteen;
      RadioButton btSixteen = ViewBindings.findChildViewById(rootView, id);
      if (btSixteen == null) {
        break missingId;
      }

      id = R.id.bt_all_play;
      ImageView btAllPlay = ViewBindings.findChildViewById(rootView, id);
      if (btAllPlay == null) {
        break missingId;
      }

      id = R.id.bt_all_close;
      ImageView btAllClose = ViewBindings.findChildViewById(rootView, id);
      if (btAllClose == null) {
        break missingId;
      }

      id = R.id.hscroll_layout;
      HorizontalScrollView hscrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (hscrollLayout == null) {
        break missingId;
      }

      id = R.id.menu_capture;
      ImageView menuCapture = ViewBindings.findChildViewById(rootView, id);
      if (menuCapture == null) {
        break missingId;
      }

      id = R.id.menu_record;
      ImageView menuRecord = ViewBindings.findChildViewById(rootView, id);
      if (menuRecord == null) {
        break missingId;
      }

      id = R.id.menu_mic;
      ImageView menuMic = ViewBindings.findChildViewById(rootView, id);
      if (menuMic == null) {
        break missingId;
      }

      id = R.id.menu_sound;
      ImageView menuSound = ViewBindings.findChildViewById(rootView, id);
      if (menuSound == null) {
        break missingId;
      }

      id = R.id.menu_stream;
      ImageView menuStream = ViewBindings.findChildViewById(rootView, id);
      if (menuStream == null) {
        break missingId;
      }

      id = R.id.menu_ptz;
      ImageView menuPtz = ViewBindings.findChildViewById(rootView, id);
      if (menuPtz == null) {
        break missingId;
      }

      id = R.id.menu_smartLight;
      ImageView menuSmartLight = ViewBindings.findChildViewById(rootView, id);
      if (menuSmartLight == null) {
        break missingId;
      }

      id = R.id.menu_alarmOutput;
      ImageView menuAlarmOutput = ViewBindings.findChildViewById(rootView, id);
      if (menuAlarmOutput == null) {
        break missingId;
      }

      id = R.id.preview_iv_menu_collect;
      ImageView previewIvMenuCollect = ViewBindings.findChildViewById(rootView, id);
      if (previewIvMenuCollect == null) {
        break missingId;
      }

      id = R.id.preview_btn_menu_jump_playback;
      ImageView previewBtnMenuJumpPlayback = ViewBindings.findChildViewById(rootView, id);
      if (previewBtnMenuJumpPlayback == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded; the cast to LinearLayout throws
      // ClassCastException if the root is of another type.
      return new PlayFragmentBottomMenuBinding((LinearLayout) rootView, flView, panelMpcView, previewRgStreamGroup, previewRbMainStream, previewRbSubStream, previewRbThirdStream, previewRgSmartLightGroup, previewRbAutoLight, previewRbOpenLight, previewRbCloseLight, windowGroup, rgWindow, btOne, btFour, btNine, btSixteen, btAllPlay, btAllClose, hscrollLayout, menuCapture, menuRecord, menuMic, menuSound, menuStream, menuPtz, menuSmartLight, menuAlarmOutput, previewIvMenuCollect, previewBtnMenuJumpPlayback);
    }
    // getResourceName gives the full package:type/entry name of the missing id, in a form such as
    // com.taltalia.eye.play:id/fl_view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, so a layout edit that
    // drops or renames an id fails at bind time rather than at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
