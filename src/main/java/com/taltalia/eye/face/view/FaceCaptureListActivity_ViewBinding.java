/*
 * Binds the refresh view and the capture grid of FaceCaptureListActivity from its layout and nulls
 * them on unbind, with the superclass binding and releasing the rest.
 */
package com.taltalia.eye.face.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

public class FaceCaptureListActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private FaceCaptureListActivity target;

    public FaceCaptureListActivity_ViewBinding(FaceCaptureListActivity target) {
        // Without an explicit root, lookups run under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FaceCaptureListActivity_ViewBinding(FaceCaptureListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.outRefreshView = Utils.findRequiredViewAsType(source, R.id.face_xrefreshview, "field 'outRefreshView'", XRefreshView.class);
        // The field name is passed along so a missing or wrongly typed view can be reported by
        // name.
        target.rvFaceCaptureInfo = Utils.findRequiredViewAsType(source, R.id.face_rv_face_capture_info, "field 'rvFaceCaptureInfo'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FaceCaptureListActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.outRefreshView = null;
        target.rvFaceCaptureInfo = null;

        super.unbind();
    }
}
