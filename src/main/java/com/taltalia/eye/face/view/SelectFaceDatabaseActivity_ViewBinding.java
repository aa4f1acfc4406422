/*
 * Looks up the two views of SelectFaceDatabaseActivity by resource id and stores them in its
 * fields when constructed, and nulls them in unbind. The one-argument constructor searches the
 * activity window's decor view.
 */
package com.taltalia.eye.face.view;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

public class SelectFaceDatabaseActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private SelectFaceDatabaseActivity target;

  public SelectFaceDatabaseActivity_ViewBinding(SelectFaceDatabaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectFaceDatabaseActivity_ViewBinding(SelectFaceDatabaseActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.outRefreshView = Utils.findRequiredViewAsType(source, R.id.face_xrefresh_view, "field 'outRefreshView'", XRefreshView.class);
    target.lvFaceDatabase = Utils.findRequiredViewAsType(source, R.id.face_lv_face_database, "field 'lvFaceDatabase'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectFaceDatabaseActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outRefreshView = null;
    target.lvFaceDatabase = null;

    super.unbind();
  }
}
