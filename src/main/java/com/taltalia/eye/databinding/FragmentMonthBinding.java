/*
 * Binds the fragment_month layout, whose LinearLayout root holds a RecyclerView and two ImageViews
 * with IDs next and prev. inflate builds the tree and bind resolves the three children once. A
 * binding is returned only when all three exist; otherwise bind throws an exception naming the
 * first absent ID.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class FragmentMonthBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must have a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView monthDays;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView prev;

  private FragmentMonthBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView monthDays,
      @NonNull ImageView next, @NonNull ImageView prev) {
    this.rootView = rootView;
    this.monthDays = monthDays;
    this.next = next;
    this.prev = prev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root is returned detached.
   */
  @NonNull
  public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; addView runs afterwards only for attachToParent true, and
   * then parent must be non-null.
   */
  @NonNull
  public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Order is monthDays, next, prev; if next and prev are both absent, the message names next.
    missingId: {
      id = R.id.monthDays;
      RecyclerView monthDays = rootView.findViewById(id);
      if (monthDays == null) {
        break missingId;
      }

      id = R.id.next;
      // Generic findViewById casts on assignment, so a view with ID next that is not an ImageView
      // throws ClassCastException here.
      ImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageView prev = rootView.findViewById(id);
      if (prev == null) {
        break missingId;
      }

      return new FragmentMonthBinding((LinearLayout) rootView, monthDays, next, prev);
    }
    // Example: monthDays and next found, prev absent, so id holds R.id.prev and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
