/*
 * Holds typed references to the views of the device_activity_video_plan_v layout: a
 * ConstraintLayout root with copy, reset and save buttons, an arrow image, a MyScaleView, an
 * included title bar, three radio buttons and their RadioGroup, a channel row, a RecyclerView and
 * a channel name text. inflate builds the tree and hands it to bind, and bind can also be called
 * on a tree built elsewhere. bind resolves all thirteen children by id in a fixed order and throws
 * at the first one absent, so an instance exists only when every field is non-null.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.customView.MyScaleView;

public final class DeviceActivityVideoPlanVBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCopy;

  @NonNull
  public final Button btReset;

  @NonNull
  public final Button btSave;

  @NonNull
  public final ImageView ivRightArrow;

  /**
   * Typed as MyScaleView, so the view at msv_scale_view must be that class or a subclass,
   * otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyScaleView msvScaleView;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * The three radio buttons are stored apart from rgType. bind looks each one up from the root
   * rather than from inside the group, so each is found wherever it sits in the tree.
   */
  @NonNull
  public final RadioButton rbClose;

  @NonNull
  public final RadioButton rbConfig;

  @NonNull
  public final RadioButton rbManual;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final RelativeLayout rlChannel;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView tvChannelName;

  private DeviceActivityVideoPlanVBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCopy,
      @NonNull Button btReset, @NonNull Button btSave, @NonNull ImageView ivRightArrow,
      @NonNull MyScaleView msvScaleView, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RadioButton rbClose, @NonNull RadioButton rbConfig, @NonNull RadioButton rbManual,
      @NonNull RadioGroup rgType, @NonNull RelativeLayout rlChannel, @NonNull RecyclerView rvMain,
      @NonNull TextView tvChannelName) {
    this.rootView = rootView;
    this.btCopy = btCopy;
    this.btReset = btReset;
    this.btSave = btSave;
    this.ivRightArrow = ivRightArrow;
    this.msvScaleView = msvScaleView;
    this.publicoTitlebar = publicoTitlebar;
    this.rbClose = rbClose;
    this.rbConfig = rbConfig;
    this.rbManual = rbManual;
    this.rgType = rgType;
    this.rlChannel = rlChannel;
    this.rvMain = rvMain;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityVideoPlanVBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityVideoPlanVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attaching is done by hand below; attachToParent
    // set to true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.device_activity_video_plan_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityVideoPlanVBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on break it holds the id that failed. With
    // everything up to rb_config present and rb_manual missing, the thrown message carries
    // rb_manual's resource name.
    missingId: {
      id = R.id.bt_copy;
      Button btCopy = rootView.findViewById(id);
      if (btCopy == null) {
        break missingId;
      }

      id = R.id.bt_reset;
      Button btReset = rootView.findViewById(id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = rootView.findViewById(id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.msv_scale_view;
      MyScaleView msvScaleView = rootView.findViewById(id);
      if (msvScaleView == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include root is handed to PublicoIncludeTitleBinding.bind, and that binding, not the
      // raw view, becomes the publicoTitlebar field.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rb_close;
      RadioButton rbClose = rootView.findViewById(id);
      if (rbClose == null) {
        break missingId;
      }

      id = R.id.rb_config;
      RadioButton rbConfig = rootView.findViewById(id);
      if (rbConfig == null) {
        break missingId;
      }

      id = R.id.rb_manual;
      RadioButton rbManual = rootView.findViewById(id);
      if (rbManual == null) {
        break missingId;
      }

      id = R.id.rg_type;
      RadioGroup rgType = rootView.findViewById(id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.rl_channel;
      RelativeLayout rlChannel = rootView.findViewById(id);
      if (rlChannel == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = rootView.findViewById(id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = rootView.findViewById(id);
      if (tvChannelName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; another root type throws
      // ClassCastException after all lookups succeed.
      return new DeviceActivityVideoPlanVBinding((ConstraintLayout) rootView, btCopy, btReset,
          btSave, ivRightArrow, msvScaleView, binding_publicoTitlebar, rbClose, rbConfig, rbManual,
          rgType, rlChannel, rvMain, tvChannelName);
    }
    // Only reached through a break; the numeric id that failed is turned into its readable
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
