/*
 * Binds the titlebar view of a TitlebarBaseActivity into its mTitlebar field and clears that field
 * on unbind. The one-argument constructor searches the window's decor view, so the content layout
 * must already be set. A missing or wrongly typed publico_titlebar view makes
 * findRequiredViewAsType throw.
 */
package com.taltalia.eye.publico.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class TitlebarBaseActivity_ViewBinding implements Unbinder {
    private TitlebarBaseActivity target;

    @UiThread
    public TitlebarBaseActivity_ViewBinding(TitlebarBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TitlebarBaseActivity_ViewBinding(TitlebarBaseActivity target, View source) {
        this.target = target;

        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.publico_titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TitlebarBaseActivity target = this.target;
        // Because the first unbind nulls target, a second call throws here instead of clearing the
        // field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
    }
}
