/*
 * Binds the mTitlebar of a TitlebarBaseFragment from the given root view and releases it in
 * unbind. Subclasses such as TypeBaseDialog_ViewBinding chain to this class, so the titlebar is
 * bound before their own fields.
 */
package com.taltalia.eye.publico.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class TitlebarBaseFragment_ViewBinding implements Unbinder {
    private TitlebarBaseFragment target;

    @UiThread
    public TitlebarBaseFragment_ViewBinding(TitlebarBaseFragment target, View source) {
        this.target = target;

        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.publico_titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TitlebarBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call fail with IllegalStateException.
        this.target = null;

        target.mTitlebar = null;
    }
}
