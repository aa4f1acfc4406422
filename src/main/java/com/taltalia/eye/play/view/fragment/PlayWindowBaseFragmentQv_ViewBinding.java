/*
 * Binds the fragment's window grid: the constructor lets the parent binding run first, then looks
 * up the required view gv_windows as a PagedDragDropGrid and stores it on the target, while unbind
 * clears that field before handing over to the parent.
 */
package com.taltalia.eye.play.view.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseFragment_ViewBinding;
import com.taltalia.eye.publico.widget.playwindow.PagedDragDropGrid;

public class PlayWindowBaseFragmentQv_ViewBinding extends TitlebarBaseFragment_ViewBinding {
    private PlayWindowBaseFragmentQv target;

    public PlayWindowBaseFragmentQv_ViewBinding(PlayWindowBaseFragmentQv target, View source) {
        super(target, source);

        this.target = target;

        target.mPagedDragDropGrid = Utils.findRequiredViewAsType(source, R.id.gv_windows, "field 'mPagedDragDropGrid'", PagedDragDropGrid.class);
    }

    @Override
    public void unbind() {
        PlayWindowBaseFragmentQv target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind call hits the null check above and throws.
        this.target = null;

        target.mPagedDragDropGrid = null;

        super.unbind();
    }
}
