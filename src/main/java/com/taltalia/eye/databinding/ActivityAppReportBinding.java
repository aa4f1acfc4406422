/*
 * Builds a typed view holder for the activity_app_report layout, either by inflating it or by
 * wrapping a tree that is already inflated. Both inflate overloads end in bind. bind looks up
 * every required view by id and calls the constructor only when all of them are found. A caller
 * therefore gets either a binding with every final field set or an exception naming the first
 * missing id. Nothing changes after construction.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivityAppReportBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot. bind casts whatever view it receives to ConstraintLayout,
   * so a root of another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final CheckBox cbSendLog;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final EditText etMain;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final FrameLayout flDevice;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final Spinner spDevice;

  private ActivityAppReportBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSubmit,
      @NonNull CheckBox cbSendLog, @NonNull ConstraintLayout clBackground,
      @NonNull EditText etMain, @NonNull EditText etTitle, @NonNull FrameLayout flDevice,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull Spinner spDevice) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.cbSendLog = cbSendLog;
    this.clBackground = clBackground;
    this.etMain = etMain;
    this.etTitle = etTitle;
    this.flDevice = flDevice;
    this.publicoTitlebar = publicoTitlebar;
    this.spDevice = spDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attach set to false, so it still takes layout parameters from
   * parent, and it is added by hand when attachToParent is true. Passing true with a null parent
   * throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityAppReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // below. id keeps the last id tried, which is therefore the missing one.
    missingId: {
      id = R.id.bt_submit;
      Button btSubmit = rootView.findViewById(id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.cb_send_log;
      CheckBox cbSendLog = rootView.findViewById(id);
      if (cbSendLog == null) {
        break missingId;
      }

      id = R.id.cl_background;
      ConstraintLayout clBackground = rootView.findViewById(id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.et_main;
      EditText etMain = rootView.findViewById(id);
      if (etMain == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.fl_device;
      FrameLayout flDevice = rootView.findViewById(id);
      if (flDevice == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is an included layout, so its root is found here and wrapped in its own
      // binding, which may throw for a view missing inside it.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sp_device;
      Spinner spDevice = rootView.findViewById(id);
      if (spDevice == null) {
        break missingId;
      }

      return new ActivityAppReportBinding((ConstraintLayout) rootView, btSubmit, cbSendLog,
          clBackground, etMain, etTitle, flDevice, binding_publicoTitlebar, spDevice);
    }
    // Example: if cb_send_log is absent, id still holds R.id.cb_send_log and the message ends with
    // a name of the form package:id/cb_send_log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
