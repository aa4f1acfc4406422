/*
 * Extends the fragment titlebar binding so that it also binds rvTypeList of TypeBaseDialog. The
 * constructor calls super first so that mTitlebar is found, then locates the RecyclerView. unbind
 * clears its own field before delegating, so the parent's already-cleared check runs last.
 */
package com.taltalia.eye.publico.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseFragment_ViewBinding;

public class TypeBaseDialog_ViewBinding extends TitlebarBaseFragment_ViewBinding {
    private TypeBaseDialog target;

    @UiThread
    public TypeBaseDialog_ViewBinding(TypeBaseDialog target, View source) {
        super(target, source);

        // Keeps its own typed reference because the parent's target field is private.
        this.target = target;

        target.rvTypeList = Utils.findRequiredViewAsType(source, R.id.publico_rv_type_list, "field 'rvTypeList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TypeBaseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTypeList = null;

        // super.unbind clears mTitlebar, and it throws if the parent binding was already unbound
        // on its own.
        super.unbind();
    }
}
