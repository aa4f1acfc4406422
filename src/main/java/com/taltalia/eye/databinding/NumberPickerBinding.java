/*
 * Holds direct references to the number_picker layout's decrement and increment image buttons and
 * its CustomEditText input. inflate adds that layout into a caller-supplied parent and passes the
 * parent to bind, so the binding's root is the parent itself. bind finds each child by id and
 * either builds the final-field holder or throws, naming the first absent id.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.picker.NumberPicker.CustomEditText;

import java.util.Objects;

public final class NumberPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton decrement;

  @NonNull
  public final ImageButton increment;

  @NonNull
  public final CustomEditText numberpickerInput;

  private NumberPickerBinding(@NonNull View rootView, @NonNull ImageButton decrement,
      @NonNull ImageButton increment, @NonNull CustomEditText numberpickerInput) {
    this.rootView = rootView;
    this.decrement = decrement;
    this.increment = increment;
    this.numberpickerInput = numberpickerInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because parent becomes both the inflation target and the binding root.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, inflate attaches the views to parent, which is why
    // bind can search from parent.
    inflater.inflate(R.layout.number_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static NumberPickerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.decrement;
      ImageButton decrement = rootView.findViewById(id);
      if (decrement == null) {
        break missingId;
      }

      id = R.id.increment;
      ImageButton increment = rootView.findViewById(id);
      if (increment == null) {
        break missingId;
      }

      id = R.id.numberpicker_input;
      CustomEditText numberpickerInput = rootView.findViewById(id);
      if (numberpickerInput == null) {
        break missingId;
      }

      return new NumberPickerBinding(rootView, decrement, increment, numberpickerInput);
    }
    // id holds the first absent view's id; getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
