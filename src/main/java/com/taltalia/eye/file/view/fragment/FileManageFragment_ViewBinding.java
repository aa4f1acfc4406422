/*
 * Connects the file manager fragment's grid, bottom menu and four action icons to its fields by
 * resource id within the fragment's root view. The all-select, save, share and delete icons each
 * get a debouncing click listener that forwards to the fragment's single onViewClicked handler.
 * The binding keeps the four icon views so that unbind can detach their listeners after the
 * fragment's fields are cleared. Calling unbind a second time throws.
 */
package com.taltalia.eye.file.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseFragment_ViewBinding;
import com.taltalia.eye.publico.widget.stickygridheaders.StickyGridHeadersGridView;

public class FileManageFragment_ViewBinding extends TitlebarBaseFragment_ViewBinding {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    private FileManageFragment target;

    private View allSelectView;
    private View saveLocalView;
    private View shareView;
    private View deleteView;

    public FileManageFragment_ViewBinding(final FileManageFragment target, View source) {
        // The parent binding sets up the title bar first, before this class binds the grid and
        // menu views.
        super(target, source);

        this.target = target;

        // A required lookup fails at once if the grid id is missing from the layout or has another
        // type.
        target.sgvFileGrid = Utils.findRequiredViewAsType(source, R.id.sgv_file_file_grid, "field 'sgvFileGrid'", StickyGridHeadersGridView.class);

        View view;
        // Each icon is looked up as a plain View, cast for the field, and then kept as the same
        // View so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.iv_file_all_select, "field 'ivAllSelect' and method 'onViewClicked'");
        target.ivAllSelect = Utils.castView(view, R.id.iv_file_all_select, "field 'ivAllSelect'", ImageView.class);
        allSelectView = view;
        // Repeated quick taps are debounced here before the fragment's own ClickFilter applies a
        // second check by id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.file_iv_save_local, "field 'ivSave' and method 'onViewClicked'");
        target.ivSave = Utils.castView(view, R.id.file_iv_save_local, "field 'ivSave'", ImageView.class);
        saveLocalView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_file_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_file_share, "field 'ivShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_file_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_file_delete, "field 'ivDelete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The bottom menu has no click handler, only a field, which showPhotoViewMode shows or
        // hides.
        target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_file_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        FileManageFragment target = this.target;
        // A second call fails here rather than touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sgvFileGrid = null;
        target.ivAllSelect = null;
        target.ivSave = null;
        target.ivShare = null;
        target.ivDelete = null;
        target.llBottomMenu = null;

        // With the listeners removed, taps made after unbind can no longer reach the fragment.
        allSelectView.setOnClickListener(null);
        allSelectView = null;
        saveLocalView.setOnClickListener(null);
        saveLocalView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;

        // The parent's title bar bindings are released last.
        super.unbind();
    }
}
