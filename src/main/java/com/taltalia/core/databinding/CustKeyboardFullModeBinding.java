/*
 * Connects the views of the cust_keyboard_full_mode layout to typed fields, so callers can reach
 * the keypad, numbered unlock rows and password controls without repeated lookups. A caller gets
 * an instance from either inflate overload, which inflates the layout and passes the new root to
 * bind. A caller can also call bind directly on a view tree it has already inflated. bind looks up
 * each required child by id in a fixed order and builds the object only when every lookup
 * succeeds. Otherwise it throws with the resource name of the first id it could not find.
 */
package com.taltalia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.R;

/**
 * ViewBinding implementation for {@code cust_keyboard_full_mode.xml}.
 */
public final class CustKeyboardFullModeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so the layout's top element
   * has to be one or binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clKey;

  @NonNull
  public final ConstraintLayout clUnlock;

  @NonNull
  public final ImageView ivClearPwd;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivShowPwd;

  @NonNull
  public final ImageView ivTemp;

  /**
   * ivUnlock1 to ivUnlock4 are separate fields, each bound from its own id; the same numbering 1
   * to 4 recurs in the llUnlock and tvLockName fields.
   */
  @NonNull
  public final ImageView ivUnlock1;

  @NonNull
  public final ImageView ivUnlock2;

  @NonNull
  public final ImageView ivUnlock3;

  @NonNull
  public final ImageView ivUnlock4;

  @NonNull
  public final LinearLayout llUnlock1;

  @NonNull
  public final LinearLayout llUnlock2;

  @NonNull
  public final LinearLayout llUnlock3;

  @NonNull
  public final LinearLayout llUnlock4;

  @NonNull
  public final LinearLayout llUnlockInput5;

  /**
   * tvKey0 to tvKey9 are ten separate fields, one per id tv_key0 to tv_key9, with no array, so
   * code that handles them as a group must list them itself.
   */
  @NonNull
  public final TextView tvKey0;

  @NonNull
  public final TextView tvKey1;

  @NonNull
  public final TextView tvKey2;

  @NonNull
  public final TextView tvKey3;

  @NonNull
  public final TextView tvKey4;

  @NonNull
  public final TextView tvKey5;

  @NonNull
  public final TextView tvKey6;

  @NonNull
  public final TextView tvKey7;

  @NonNull
  public final TextView tvKey8;

  @NonNull
  public final TextView tvKey9;

  @NonNull
  public final TextView tvLockName1;

  @NonNull
  public final TextView tvLockName2;

  @NonNull
  public final TextView tvLockName3;

  @NonNull
  public final TextView tvLockName4;

  @NonNull
  public final TextView tvShowPwd;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View vCutLine;

  /**
   * Private, so bind is the only way an instance is built, and bind passes a view here only after
   * checking it is non-null; the constructor itself checks nothing and just stores the references.
   */
  private CustKeyboardFullModeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clKey, @NonNull ConstraintLayout clUnlock,
      @NonNull ImageView ivClearPwd, @NonNull ImageView ivIcon, @NonNull ImageView ivShowPwd,
      @NonNull ImageView ivTemp, @NonNull ImageView ivUnlock1, @NonNull ImageView ivUnlock2,
      @NonNull ImageView ivUnlock3, @NonNull ImageView ivUnlock4, @NonNull LinearLayout llUnlock1,
      @NonNull LinearLayout llUnlock2, @NonNull LinearLayout llUnlock3,
      @NonNull LinearLayout llUnlock4, @NonNull LinearLayout llUnlockInput5,
      @NonNull TextView tvKey0, @NonNull TextView tvKey1, @NonNull TextView tvKey2,
      @NonNull TextView tvKey3, @NonNull TextView tvKey4, @NonNull TextView tvKey5,
      @NonNull TextView tvKey6, @NonNull TextView tvKey7, @NonNull TextView tvKey8,
      @NonNull TextView tvKey9, @NonNull TextView tvLockName1, @NonNull TextView tvLockName2,
      @NonNull TextView tvLockName3, @NonNull TextView tvLockName4, @NonNull TextView tvShowPwd,
      @NonNull View vCutLine) {
    this.rootView = rootView;
    this.clKey = clKey;
    this.clUnlock = clUnlock;
    this.ivClearPwd = ivClearPwd;
    this.ivIcon = ivIcon;
    this.ivShowPwd = ivShowPwd;
    this.ivTemp = ivTemp;
    this.ivUnlock1 = ivUnlock1;
    this.ivUnlock2 = ivUnlock2;
    this.ivUnlock3 = ivUnlock3;
    this.ivUnlock4 = ivUnlock4;
    this.llUnlock1 = llUnlock1;
    this.llUnlock2 = llUnlock2;
    this.llUnlock3 = llUnlock3;
    this.llUnlock4 = llUnlock4;
    this.llUnlockInput5 = llUnlockInput5;
    this.tvKey0 = tvKey0;
    this.tvKey1 = tvKey1;
    this.tvKey2 = tvKey2;
    this.tvKey3 = tvKey3;
    this.tvKey4 = tvKey4;
    this.tvKey5 = tvKey5;
    this.tvKey6 = tvKey6;
    this.tvKey7 = tvKey7;
    this.tvKey8 = tvKey8;
    this.tvKey9 = tvKey9;
    this.tvLockName1 = tvLockName1;
    this.tvLockName2 = tvLockName2;
    this.tvLockName3 = tvLockName3;
    this.tvLockName4 = tvLockName4;
    this.tvShowPwd = tvShowPwd;
    this.vCutLine = vCutLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container to resolve the root element's layout_
   * attributes against, so those attributes are not applied to the returned root.
   */
  @NonNull
  public static CustKeyboardFullModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, and parent is passed only so the root
   * gets layout parameters suited to that container. Attaching is then done separately by addView,
   * so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static CustKeyboardFullModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cust_keyboard_full_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated root goes through the same per-id checks as a view handed to bind
    // directly.
    return bind(root);
  }

  @NonNull
  public static CustKeyboardFullModeBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each step stores its id before searching. On a miss, break leaves this labeled block, which
    // skips the return, and control falls through to the throw below with id still naming the view
    // that was not found. For example, if cl_key is found but cl_unlock is not, id holds
    // R.id.cl_unlock and the message shows that id's resource name.
    missingId: {
      id = R.id.cl_key;
      // findChildViewById searches the views below rootView and returns null when no view has this
      // id. The typed local also requires the found view to be of the declared class, or the
      // assignment throws a ClassCastException.
      ConstraintLayout clKey = ViewBindings.findChildViewById(rootView, id);
      if (clKey == null) {
        break missingId;
      }

      id = R.id.cl_unlock;
      ConstraintLayout clUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clUnlock == null) {
        break missingId;
      }

      id = R.id.iv_clear_pwd;
      ImageView ivClearPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPwd == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_show_pwd;
      ImageView ivShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPwd == null) {
        break missingId;
      }

      id = R.id.iv_temp;
      ImageView ivTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivTemp == null) {
        break missingId;
      }

      id = R.id.iv_unlock1;
      ImageView ivUnlock1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock1 == null) {
        break missingId;
      }

      id = R.id.iv_unlock2;
      ImageView ivUnlock2 = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock2 == null) {
        break missingId;
      }

      id = R.id.iv_unlock3;
      ImageView ivUnlock3 = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock3 == null) {
        break missingId;
      }

      id = R.id.iv_unlock4;
      ImageView ivUnlock4 = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock4 == null) {
        break missingId;
      }

      id = R.id.ll_unlock1;
      LinearLayout llUnlock1 = ViewBindings.findChildViewById(rootView, id);
      if (llUnlock1 == null) {
        break missingId;
      }

      id = R.id.ll_unlock2;
      LinearLayout llUnlock2 = ViewBindings.findChildViewById(rootView, id);
      if (llUnlock2 == null) {
        break missingId;
      }

      id = R.id.ll_unlock3;
      LinearLayout llUnlock3 = ViewBindings.findChildViewById(rootView, id);
      if (llUnlock3 == null) {
        break missingId;
      }

      id = R.id.ll_unlock4;
      LinearLayout llUnlock4 = ViewBindings.findChildViewById(rootView, id);
      if (llUnlock4 == null) {
        break missingId;
      }

      // The only unlock entry with a 5; there is no matching image, name or row field with that
      // number.
      id = R.id.ll_unlock_input5;
      LinearLayout llUnlockInput5 = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockInput5 == null) {
        break missingId;
      }

      id = R.id.tv_key0;
      TextView tvKey0 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey0 == null) {
        break missingId;
      }

      id = R.id.tv_key1;
      TextView tvKey1 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey1 == null) {
        break missingId;
      }

      id = R.id.tv_key2;
      TextView tvKey2 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey2 == null) {
        break missingId;
      }

      id = R.id.tv_key3;
      TextView tvKey3 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey3 == null) {
        break missingId;
      }

      id = R.id.tv_key4;
      TextView tvKey4 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey4 == null) {
        break missingId;
      }

      id = R.id.tv_key5;
      TextView tvKey5 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey5 == null) {
        break missingId;
      }

      id = R.id.tv_key6;
      TextView tvKey6 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey6 == null) {
        break missingId;
      }

      id = R.id.tv_key7;
      TextView tvKey7 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey7 == null) {
        break missingId;
      }

      id = R.id.tv_key8;
      TextView tvKey8 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey8 == null) {
        break missingId;
      }

      id = R.id.tv_key9;
      TextView tvKey9 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey9 == null) {
        break missingId;
      }

      id = R.id.tv_lock_name1;
      TextView tvLockName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLockName1 == null) {
        break missingId;
      }

      id = R.id.tv_lock_name2;
      TextView tvLockName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLockName2 == null) {
        break missingId;
      }

      id = R.id.tv_lock_name3;
      TextView tvLockName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLockName3 == null) {
        break missingId;
      }

      id = R.id.tv_lock_name4;
      TextView tvLockName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLockName4 == null) {
        break missingId;
      }

      id = R.id.tv_show_pwd;
      TextView tvShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvShowPwd == null) {
        break missingId;
      }

      // Checked last, so a missing v_cut_line is reported only when all earlier ids were found.
      id = R.id.v_cut_line;
      View vCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vCutLine == null) {
        break missingId;
      }

      // Reached only after all 31 lookups succeed, which means every field of the new binding is
      // non-null.
      return new CustKeyboardFullModeBinding((LinearLayout) rootView, clKey, clUnlock, ivClearPwd,
          ivIcon, ivShowPwd, ivTemp, ivUnlock1, ivUnlock2, ivUnlock3, ivUnlock4, llUnlock1,
          llUnlock2, llUnlock3, llUnlock4, llUnlockInput5, tvKey0, tvKey1, tvKey2, tvKey3, tvKey4,
          tvKey5, tvKey6, tvKey7, tvKey8, tvKey9, tvLockName1, tvLockName2, tvLockName3, tvLockName4,
          tvShowPwd, vCutLine);
    }
    // getResourceName yields the package-qualified package:type/entry form, which reads better in
    // a crash log than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means a caller never receives a binding
    // that has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
