/*
 * Looks up the face database screen's refresh container and list view in a view hierarchy and
 * stores them in a FaceDatabaseManageActivity's fields. The parent title-bar binding handles the
 * shared views. unbind releases both fields again.
 */
package com.taltalia.eye.face.view;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

public class FaceDatabaseManageActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private FaceDatabaseManageActivity target;

  public FaceDatabaseManageActivity_ViewBinding(FaceDatabaseManageActivity target) {
    // With no explicit source, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FaceDatabaseManageActivity_ViewBinding(FaceDatabaseManageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.outRefreshView = Utils.findRequiredViewAsType(source, R.id.face_xrefresh_view, "field 'outRefreshView'", XRefreshView.class);
    target.lvFaceDatabase = Utils.findRequiredViewAsType(source, R.id.face_lv_face_database, "field 'lvFaceDatabase'", ListView.class);
  }

  @Override
  public void unbind() {
    FaceDatabaseManageActivity target = this.target;
    // unbind works only once, because target is cleared before the fields are nulled and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outRefreshView = null;
    target.lvFaceDatabase = null;

    super.unbind();
  }
}
