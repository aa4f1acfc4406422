/*
 * Wraps the publico_dialog_normal layout, giving typed access to its LinearLayout root, a View
 * named line, two Buttons, an EditText and a TextView. Callers get an instance from either inflate
 * overload or from bind on an already inflated root. All paths converge on bind, which performs
 * five findViewById calls in field order and either builds the binding or throws for the first ID
 * it cannot find. The binding only holds references and sets no text, listeners or visibility.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PublicoDialogNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final Button publicBtnNegative;

  @NonNull
  public final Button publicBtnPositive;

  @NonNull
  public final EditText publicEtDialogEdit;

  @NonNull
  public final TextView publicTvContent;

  /**
   * Private, so bind is the only place that creates instances, and it passes only views it has
   * checked for null.
   */
  private PublicoDialogNormalBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull Button publicBtnNegative, @NonNull Button publicBtnPositive,
      @NonNull EditText publicEtDialogEdit, @NonNull TextView publicTvContent) {
    this.rootView = rootView;
    this.line = line;
    this.publicBtnNegative = publicBtnNegative;
    this.publicBtnPositive = publicBtnPositive;
    this.publicEtDialogEdit = publicEtDialogEdit;
    this.publicTvContent = publicTvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoDialogNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoDialogNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets parent supply layout params. Adding the
    // root happens afterwards only on request, and true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.publico_dialog_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoDialogNormalBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    // With five lookups, a layout missing both public_btn_positive and public_tv_content reports
    // only public_btn_positive, because it is checked first.
    missingId: {
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }
      Button publicBtnNegative = rootView.findViewById(R.id.public_btn_negative);
      if (publicBtnNegative == null) {
        id = R.id.public_btn_negative;
        break missingId;
      }
      Button publicBtnPositive = rootView.findViewById(R.id.public_btn_positive);
      if (publicBtnPositive == null) {
        id = R.id.public_btn_positive;
        break missingId;
      }
      EditText publicEtDialogEdit = rootView.findViewById(R.id.public_et_dialog_edit);
      if (publicEtDialogEdit == null) {
        id = R.id.public_et_dialog_edit;
        break missingId;
      }
      TextView publicTvContent = rootView.findViewById(R.id.public_tv_content);
      if (publicTvContent == null) {
        id = R.id.public_tv_content;
        break missingId;
      }
      // The cast assumes a LinearLayout root.
      return new PublicoDialogNormalBinding((LinearLayout) rootView, line, publicBtnNegative,
          publicBtnPositive, publicEtDialogEdit, publicTvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
