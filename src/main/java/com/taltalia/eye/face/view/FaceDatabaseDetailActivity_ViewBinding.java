/*
 * Looks up FaceDatabaseDetailActivity's refresh view and face grid by id and stores them in its
 * fields, on top of the title bar bindings of the base class, and clears them again on unbind.
 */
package com.taltalia.eye.face.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

public class FaceDatabaseDetailActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private FaceDatabaseDetailActivity target;

    /**
     * With no root view given, the views are looked up in the activity window's decor view.
     */
    public FaceDatabaseDetailActivity_ViewBinding(FaceDatabaseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FaceDatabaseDetailActivity_ViewBinding(FaceDatabaseDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.outRefreshView = Utils.findRequiredViewAsType(source, R.id.face_xrefreshview, "field 'outRefreshView'", XRefreshView.class);
        target.rvFaceInfo = Utils.findRequiredViewAsType(source, R.id.face_rv_face_info, "field 'rvFaceInfo'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FaceDatabaseDetailActivity target = this.target;
        // A second unbind finds target already null and throws. The activity's fields are nulled
        // before the base class clears its own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.outRefreshView = null;
        target.rvFaceInfo = null;

        super.unbind();
    }
}
