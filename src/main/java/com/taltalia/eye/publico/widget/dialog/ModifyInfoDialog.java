package com.taltalia.eye.publico.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.taltalia.core.R;

/**
 * The dialog in which one value (a name, an address, a code) is typed and confirmed: a
 * {@link MyDialog2} whose edit field is always there, with a clear button beside it.
 */
public class ModifyInfoDialog extends MyDialog2 {

    public ModifyInfoDialog(@NonNull Context context) {
        super(context);
        // A hint (even an empty one) makes MyDialog2 show its edit field.
        setEditHintText("");
    }

    /**
     * Shows or hides the clear button next to the field (typically: shown while it has text). Call
     * after show().
     */
    public void setShowHideClear(boolean show) {
        ImageView clear = findViewById(R.id.my_dialog_show_edit);
        if (clear == null) {
            return;
        }
        clear.setVisibility(show ? View.VISIBLE : View.GONE);
        clear.setImageResource(R.drawable.publico_delete);
        clear.setOnClickListener(v -> {
            if (getEditTextView() != null) {
                getEditTextView().setText("");
            }
        });
    }

    /**
     * Puts the cursor into the field and opens the keyboard. Call after show().
     */
    public void setRequestFocus() {
        ProhibitCopyEditText edit = getEditTextView();
        if (edit == null) {
            return;
        }
        edit.requestFocus();
        edit.post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
