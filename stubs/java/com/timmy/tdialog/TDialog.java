// Stand-in for TDialog (com.timmy.tdialog, not served here): a DialogFragment that shows a layout at a size
// given as a share of the screen and at a gravity; TListDialog builds the list form.
package com.timmy.tdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class TDialog extends DialogFragment {
    protected FragmentManager fragmentManager;
    protected int layoutRes;
    protected int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int gravity;
    protected String tag = "TDialog";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(layoutRes, container, false);
        bindView(view);
        return view;
    }

    /** Fills the inflated layout; the list dialog sets up its RecyclerView here. */
    protected void bindView(View view) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            if (gravity != 0) {
                params.gravity = gravity;
            }
            window.setAttributes(params);
        }
    }

    /** Shows the dialog with the fragment manager given to its builder. */
    public TDialog show() {
        show(fragmentManager, tag);
        return this;
    }
}
