package com.taltalia.eye.publico.tdialog.base;

import android.view.View;

/**
 * A row of a {@link TBaseAdapter} list dialog, with quick access to its views by id.
 */
public class BindViewHolder extends com.timmy.tdialog.base.BindViewHolder {

    public BindViewHolder(View view) {
        super(view);
    }

    @Override
    public BindViewHolder setText(int viewId, CharSequence value) {
        super.setText(viewId, value);
        return this;
    }

    @Override
    public BindViewHolder setVisibility(int viewId, int visibility) {
        super.setVisibility(viewId, visibility);
        return this;
    }
}
