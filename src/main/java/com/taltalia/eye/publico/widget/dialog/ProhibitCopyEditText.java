/*
 * Blocks copy, cut, paste and select-all in a text field in two layers. The constructor turns off
 * long-press and text selection and stops the floating text toolbars from opening.
 * onTextContextMenuItem then drops those commands if they arrive anyway.
 */
package com.taltalia.eye.publico.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field (used for passwords and codes) whose content cannot be copied, cut, pasted or
 * selected through the text menu.
 */
public class ProhibitCopyEditText extends AppCompatEditText {

    public ProhibitCopyEditText(Context context) {
        this(context, null);
    }

    public ProhibitCopyEditText(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle so the field keeps the usual EditText look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ProhibitCopyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLongClickable(false);
        setTextIsSelectable(false);
        ActionMode.Callback noMenu = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here cancels the action mode, so the selection and insertion
                // toolbars never appear.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        setCustomSelectionActionModeCallback(noMenu);
        setCustomInsertionActionModeCallback(noMenu);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.copy || id == android.R.id.cut || id == android.R.id.paste
                || id == android.R.id.pasteAsPlainText || id == android.R.id.selectAll) {
            // Returning true reports the command as handled without calling super, so nothing is
            // copied, cut, pasted or selected. Other ids go through normally.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
