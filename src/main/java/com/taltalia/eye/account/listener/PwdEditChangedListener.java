package com.taltalia.eye.account.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches a password field that shows the mask of a saved password (fifteen dots). The mask
 * can't be edited into a new password: the first change to it clears the mask and keeps only
 * what was typed, so the field then holds a real password.
 */
public class PwdEditChangedListener implements TextWatcher {
    private static final String MASK = "\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf";

    private final EditText editText;
    private boolean wasMask;

    public PwdEditChangedListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        wasMask = MASK.contentEquals(s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!wasMask || MASK.contentEquals(s)) {
            return;
        }
        // Setting the text below runs this watcher again; wasMask is false then.
        wasMask = false;
        String typed = s.toString().replace("\u25cf", "");
        editText.setText(typed);
        editText.setSelection(typed.length());
    }
}
