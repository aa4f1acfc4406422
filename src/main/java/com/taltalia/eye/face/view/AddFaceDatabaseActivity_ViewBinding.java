/*
 * Binds the name and threshold fields of AddFaceDatabaseActivity from its layout and clears them
 * again on unbind, with the superclass binding and releasing the rest.
 */
package com.taltalia.eye.face.view;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.ClearEditText;

public class AddFaceDatabaseActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private AddFaceDatabaseActivity target;

    public AddFaceDatabaseActivity_ViewBinding(AddFaceDatabaseActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AddFaceDatabaseActivity_ViewBinding(AddFaceDatabaseActivity target, View source) {
        super(target, source);

        this.target = target;

        // The field name is passed along so a missing or wrongly typed view can be reported by
        // name.
        target.etDatabaseName = Utils.findRequiredViewAsType(source, R.id.face_et_database_name, "field 'etDatabaseName'", EditText.class);
        target.etThreshold = Utils.findRequiredViewAsType(source, R.id.face_et_threshold, "field 'etThreshold'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        AddFaceDatabaseActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etDatabaseName = null;
        target.etThreshold = null;

        super.unbind();
    }
}
