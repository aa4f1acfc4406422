/*
 * Wraps an inflated main_fragment_menu layout, whose root must be a RelativeLayout, and keeps
 * direct references to five views inside it so callers need no repeated lookups. Either inflate
 * overload builds the view tree and passes it to bind. bind finds each child by id, throws on the
 * first one that is absent, and only then calls the private constructor, so a binding never exists
 * with an unset field.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class MainFragmentMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBottomLogo;

  @NonNull
  public final ImageView ivMenuTopLogo;

  @NonNull
  public final ListView lvMenuList;

  @NonNull
  public final LinearLayout mainMenuLlBottomLogo;

  @NonNull
  public final TextView tvLoginStatus;

  /**
   * Called only from bind, after every lookup has returned a non-null view; that is what backs the
   * NonNull marks on the public fields.
   */
  private MainFragmentMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBottomLogo, @NonNull ImageView ivMenuTopLogo,
      @NonNull ListView lvMenuList, @NonNull LinearLayout mainMenuLlBottomLogo,
      @NonNull TextView tvLoginStatus) {
    this.rootView = rootView;
    this.ivBottomLogo = ivBottomLogo;
    this.ivMenuTopLogo = ivMenuTopLogo;
    this.lvMenuList = lvMenuList;
    this.mainMenuLlBottomLogo = mainMenuLlBottomLogo;
    this.tvLoginStatus = tvLoginStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so whoever adds it
    // somewhere later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that bind runs on the new root and not on the parent; the
    // parent, when given, only supplies layout params. With attachToParent true the parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.main_fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if iv_bottom_logo is found but iv_menu_top_logo is not, id still holds
    // R.id.iv_menu_top_logo at the break, so that name goes into the error and the later ids are
    // never checked.
    missingId: {
      id = R.id.iv_bottom_logo;
      ImageView ivBottomLogo = rootView.findViewById(id);
      if (ivBottomLogo == null) {
        break missingId;
      }

      id = R.id.iv_menu_top_logo;
      ImageView ivMenuTopLogo = rootView.findViewById(id);
      if (ivMenuTopLogo == null) {
        break missingId;
      }

      id = R.id.lv_menu_list;
      ListView lvMenuList = rootView.findViewById(id);
      if (lvMenuList == null) {
        break missingId;
      }

      id = R.id.main_menu_ll_bottom_logo;
      LinearLayout mainMenuLlBottomLogo = rootView.findViewById(id);
      if (mainMenuLlBottomLogo == null) {
        break missingId;
      }

      id = R.id.tv_login_status;
      TextView tvLoginStatus = rootView.findViewById(id);
      if (tvLoginStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout; this runs only after
      // all five child lookups have succeeded.
      return new MainFragmentMenuBinding((RelativeLayout) rootView, ivBottomLogo, ivMenuTopLogo,
          lvMenuList, mainMenuLlBottomLogo, tvLoginStatus);
    }
    // Turns the numeric id into its full resource name, such as one ending in id/tv_login_status,
    // so the failure names the view as it appears in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
