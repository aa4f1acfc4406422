/*
 * Holds typed references to the views of the login screen layout, so screen code can reach its
 * fields and buttons without repeated lookups. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or hands an already inflated tree to bind
 * directly. bind resolves each required view by id in a fixed order and fails fast on the first id
 * it cannot find. On success it passes all references into the private constructor, and the final
 * fields then stay fixed for the life of the binding. The root is a ConstraintLayout and is also
 * exposed as clBackground.
 */
package com.taltalia.eye.account.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.databinding.PublicoIncludeTitleBinding;
import com.taltalia.eye.account.R;
import com.taltalia.eye.publico.widget.MyClearEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;
import com.taltalia.eye.publico.widget.MyTitleBackground;

public final class AccountActivityLoginBinding implements ViewBinding {
  /**
   * Outermost view of the tree, returned by getRoot; the same object is also stored in
   * clBackground.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountIvBottomAbout;

  @NonNull
  public final ImageView accountIvLogo;

  @NonNull
  public final TextView accountTvAppName;

  @NonNull
  public final Button btLossPassword;

  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final Button btVisitor;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final MyClearEditView etAccount;

  @NonNull
  public final MyPasswordEditView etPassword;

  @NonNull
  public final ImageView imgAccount;

  /**
   * Binding of the included title bar layout rather than a raw view, so that layout's own child
   * views are reached through this object.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MyTitleBackground tbMain;

  @NonNull
  public final TextView tvCountryNumber;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, after checking every argument for null, so each public field is set once
   * construction succeeds.
   */
  private AccountActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accountIvBottomAbout, @NonNull ImageView accountIvLogo,
      @NonNull TextView accountTvAppName, @NonNull Button btLossPassword, @NonNull Button btNext,
      @NonNull Button btRegister, @NonNull Button btVisitor,
      @NonNull ConstraintLayout clBackground, @NonNull ConstraintLayout clView,
      @NonNull MyClearEditView etAccount, @NonNull MyPasswordEditView etPassword,
      @NonNull ImageView imgAccount, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull MyTitleBackground tbMain, @NonNull TextView tvCountryNumber,
      @NonNull TextView tvEmail, @NonNull TextView tvNumber, @NonNull View viewLine) {
    this.rootView = rootView;
    this.accountIvBottomAbout = accountIvBottomAbout;
    this.accountIvLogo = accountIvLogo;
    this.accountTvAppName = accountTvAppName;
    this.btLossPassword = btLossPassword;
    this.btNext = btNext;
    this.btRegister = btRegister;
    this.btVisitor = btVisitor;
    this.clBackground = clBackground;
    this.clView = clView;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.imgAccount = imgAccount;
    this.publicoTitlebar = publicoTitlebar;
    this.tbMain = tbMain;
    this.tvCountryNumber = tvCountryNumber;
    this.tvEmail = tvEmail;
    this.tvNumber = tvNumber;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters are not resolved against any
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static AccountActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root's layout parameters are resolved
    // against it; attaching is always left to the next step.
    View root = inflater.inflate(R.layout.account_activity_login, parent, false);
    // Attaches by hand only when asked; passing true with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityLoginBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Labelled block: a full pass returns from inside it, so reaching the code after it means some
    // lookup returned null and id still names that view. For example, if the layout lacks
    // et_password, the lookups before it succeed, id is left as R.id.et_password, and the
    // exception names that resource.
    missingId: {
      id = R.id.account_iv_bottom_about;
      ImageView accountIvBottomAbout = ViewBindings.findChildViewById(rootView, id);
      if (accountIvBottomAbout == null) {
        break missingId;
      }

      id = R.id.account_iv_logo;
      ImageView accountIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (accountIvLogo == null) {
        break missingId;
      }

      id = R.id.account_tv_app_name;
      TextView accountTvAppName = ViewBindings.findChildViewById(rootView, id);
      if (accountTvAppName == null) {
        break missingId;
      }

      id = R.id.bt_loss_password;
      Button btLossPassword = ViewBindings.findChildViewById(rootView, id);
      if (btLossPassword == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_register;
      Button btRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.bt_visitor;
      Button btVisitor = ViewBindings.findChildViewById(rootView, id);
      if (btVisitor == null) {
        break missingId;
      }

      // The background layout is the root itself, so it needs no lookup and cannot be reported
      // missing; the cast throws ClassCastException if the root is not a ConstraintLayout, before
      // the remaining lookups run.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.cl_view;
      ConstraintLayout clView = ViewBindings.findChildViewById(rootView, id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.et_account;
      MyClearEditView etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      MyPasswordEditView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.img_account;
      ImageView imgAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgAccount == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Looked up as a plain View because the include's root type comes from the other layout; it
      // is wrapped in that layout's binding before the next lookup.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tb_main;
      MyTitleBackground tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }

      id = R.id.tv_country_number;
      TextView tvCountryNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryNumber == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new AccountActivityLoginBinding((ConstraintLayout) rootView, accountIvBottomAbout,
          accountIvLogo, accountTvAppName, btLossPassword, btNext, btRegister, btVisitor,
          clBackground, clView, etAccount, etPassword, imgAccount, binding_publicoTitlebar, tbMain,
          tvCountryNumber, tvEmail, tvNumber, viewLine);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable;
    // this point is reached only by a break, so id always holds the id of a real failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
