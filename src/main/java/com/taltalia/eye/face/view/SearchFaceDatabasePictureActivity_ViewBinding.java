/*
 * Binds the views and click handling of SearchFaceDatabasePictureActivity. The constructor looks
 * up the refresh view, the grid and the confirm button in the source view and wires the button to
 * onViewClicked, and unbind reverses this. unbind may run only once; a second call throws because
 * target has already been cleared.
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

public class SearchFaceDatabasePictureActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private SearchFaceDatabasePictureActivity target;

    private View view7f0902d0;

    /**
     * Uses the activity window's decor view as the root for every lookup.
     */
    public SearchFaceDatabasePictureActivity_ViewBinding(SearchFaceDatabasePictureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchFaceDatabasePictureActivity_ViewBinding(final SearchFaceDatabasePictureActivity target, View source) {
        super(target, source);
        this.target = target;

        target.outRefreshView = Utils.findRequiredViewAsType(source, R.id.face_xrefreshview, "field 'outRefreshView'", XRefreshView.class);
        target.rvFaceInfo = Utils.findRequiredViewAsType(source, R.id.face_rv_face_info, "field 'rvFaceInfo'", RecyclerView.class);
        View view;
        // The button must exist; if it does not, the lookup fails with the quoted field and method
        // names in its message.
        view = Utils.findRequiredView(source, R.id.face_btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.face_btn_confirm, "field 'btnConfirm'", Button.class);
        view7f0902d0 = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, then forwards the click to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchFaceDatabasePictureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.outRefreshView = null;
        target.rvFaceInfo = null;
        target.btnConfirm = null;

        // Detaching the listener stops later clicks from reaching the released activity.
        view7f0902d0.setOnClickListener(null);
        view7f0902d0 = null;

        super.unbind();
    }
}
