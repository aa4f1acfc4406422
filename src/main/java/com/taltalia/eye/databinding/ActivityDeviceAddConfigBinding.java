/*
 * Builds a typed view holder for the activity_device_add_config layout: a name input with its
 * hints, an icon, a row of buttons, a save button and the nested title bar. Either inflate
 * overload delegates to bind, which resolves the views in field order. Every view except the
 * background is found by id and checked for null. The background is the root itself, so the
 * constructor receives the same object twice. The binding holds only these references and is
 * immutable.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MyClearEditView;

public final class ActivityDeviceAddConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btBed;

  @NonNull
  public final Button btFront;

  @NonNull
  public final Button btGarden;

  @NonNull
  public final Button btLiving;

  @NonNull
  public final Button btOffice;

  @NonNull
  public final Button btSave;

  /**
   * Same object as rootView, because bind assigns the root here instead of searching by id.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final MyClearEditView etName;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvNameHint;

  @NonNull
  public final TextView tvSuggestionHint;

  private ActivityDeviceAddConfigBinding(@NonNull ConstraintLayout rootView, @NonNull Button btBack,
      @NonNull Button btBed, @NonNull Button btFront, @NonNull Button btGarden,
      @NonNull Button btLiving, @NonNull Button btOffice, @NonNull Button btSave,
      @NonNull ConstraintLayout clBackground, @NonNull MyClearEditView etName,
      @NonNull ImageView ivIcon, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvNameHint, @NonNull TextView tvSuggestionHint) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btBed = btBed;
    this.btFront = btFront;
    this.btGarden = btGarden;
    this.btLiving = btLiving;
    this.btOffice = btOffice;
    this.btSave = btSave;
    this.clBackground = clBackground;
    this.etName = etName;
    this.ivIcon = ivIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.tvNameHint = tvNameHint;
    this.tvSuggestionHint = tvSuggestionHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so the returned root is always the layout's own view, which
   * is what bind needs. When attachToParent is true, parent must be non-null for addView.
   */
  @NonNull
  public static ActivityDeviceAddConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_add_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that, on a break, the code after the block can name the
    // view that was not found.
    missingId: {
      id = R.id.bt_back;
      Button btBack = rootView.findViewById(id);
      if (btBack == null) {
        break missingId;
      }

      // The buttons from bt_back to bt_office are checked one at a time. A layout missing both
      // bt_garden and bt_save reports only bt_garden, the first in this order.
      id = R.id.bt_bed;
      Button btBed = rootView.findViewById(id);
      if (btBed == null) {
        break missingId;
      }

      id = R.id.bt_front;
      Button btFront = rootView.findViewById(id);
      if (btFront == null) {
        break missingId;
      }

      id = R.id.bt_garden;
      Button btGarden = rootView.findViewById(id);
      if (btGarden == null) {
        break missingId;
      }

      id = R.id.bt_living;
      Button btLiving = rootView.findViewById(id);
      if (btLiving == null) {
        break missingId;
      }

      id = R.id.bt_office;
      Button btOffice = rootView.findViewById(id);
      if (btOffice == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      // There is no lookup and no null check here. id still holds R.id.bt_save, and if the root is
      // not a ConstraintLayout the cast throws ClassCastException instead of the missing-view
      // message.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.et_name;
      MyClearEditView etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The included title bar gets its own binding from its root view, and any view missing
      // inside it makes that call throw.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_name_hint;
      TextView tvNameHint = rootView.findViewById(id);
      if (tvNameHint == null) {
        break missingId;
      }

      id = R.id.tv_suggestion_hint;
      TextView tvSuggestionHint = rootView.findViewById(id);
      if (tvSuggestionHint == null) {
        break missingId;
      }

      // This cast cannot fail, since the same cast already succeeded when clBackground was set.
      return new ActivityDeviceAddConfigBinding((ConstraintLayout) rootView, btBack, btBed, btFront,
          btGarden, btLiving, btOffice, btSave, clBackground, etName, ivIcon,
          binding_publicoTitlebar, tvNameHint, tvSuggestionHint);
    }
    // Example: a layout without tv_suggestion_hint arrives here with id equal to
    // R.id.tv_suggestion_hint, giving a message ending in package:id/tv_suggestion_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
