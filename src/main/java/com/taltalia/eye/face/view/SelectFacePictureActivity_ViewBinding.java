/*
 * Binds the refresh view, grid and confirm button of SelectFacePictureActivity and routes confirm
 * clicks to its onViewClicked through a debouncing listener. unbind nulls the three fields,
 * detaches the click listener and may run only once.
 */
package com.taltalia.eye.face.view;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

public class SelectFacePictureActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private SelectFacePictureActivity target;

  /**
   * Keeps the confirm button so unbind can detach its listener after the activity's fields are
   * cleared.
   */
  private View view7f0902d0;

  public SelectFacePictureActivity_ViewBinding(SelectFacePictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectFacePictureActivity_ViewBinding(final SelectFacePictureActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.outRefreshView = Utils.findRequiredViewAsType(source, R.id.face_xrefreshview, "field 'outRefreshView'", XRefreshView.class);
    target.rvFaceInfo = Utils.findRequiredViewAsType(source, R.id.face_rv_face_info, "field 'rvFaceInfo'", RecyclerView.class);
    View view;
    // One lookup serves both the btnConfirm field and the click binding; castView then checks that
    // the view is a Button.
    view = Utils.findRequiredView(source, R.id.face_btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.face_btn_confirm, "field 'btnConfirm'", Button.class);
    view7f0902d0 = view;
    // The debouncing listener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectFacePictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outRefreshView = null;
    target.rvFaceInfo = null;
    target.btnConfirm = null;

    // Detaching the listener stops the button from holding a reference to the activity after
    // unbinding.
    view7f0902d0.setOnClickListener(null);
    view7f0902d0 = null;

    super.unbind();
  }
}
