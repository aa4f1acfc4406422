/*
 * Wraps the FishEyeController found in the inflated preview_vs_fish_eye layout, keeping the last
 * type listener, view mode, fix type and margins in fields. Each setter stores its value and
 * forwards it when the controller exists. initData replays the stored values after the parent
 * binds clicks. setStatus also inflates the stub itself, so setting a mode is enough to create the
 * bar.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.eye.publico.widget.FishEyeController;
import com.taltalia.qvfun.preview.R;

/**
 * The fish-eye view mode bar over the single window of a fish-eye camera, on FishEyeController.
 */
public class FishEyeStubController extends ClickableStubController {
    private FishEyeController controller;
    private FishEyeController.OnTypeChangeListener typeChangeListener;
    /**
     * Null until setStatus runs, so initData skips the status replay until then; fixType is only
     * replayed together with it.
     */
    private EapilSingleFishPlayerType type;
    private int fixType;
    /**
     * Stored in the order left, top, right, bottom, the order initData passes them back.
     */
    private int[] margins;

    public FishEyeStubController(ViewStub viewStub) {
        super(viewStub);
        if (viewStub != null) viewStub.setLayoutResource(R.layout.preview_vs_fish_eye);
    }

    @Override
    public void onInflate(View root) {
        controller = root.findViewById(R.id.fish_eye_controller);
    }

    @Override
    public void initData() {
        super.initData();
        if (typeChangeListener != null) setOnTypeChangeListener(typeChangeListener);
        if (type != null) setStatus(type, fixType);
        if (margins != null) setMargins(margins[0], margins[1], margins[2], margins[3]);
    }

    public void setOnTypeChangeListener(FishEyeController.OnTypeChangeListener listener) {
        typeChangeListener = listener;
        if (controller != null) controller.setOnTypeChangeListener(listener);
    }

    /** The view mode and the mounting (fix) type now in use. */
    public void setStatus(EapilSingleFishPlayerType type, int fixType) {
        this.type = type;
        this.fixType = fixType;
        // Inflating first gives the controller a chance to exist before the status is forwarded to
        // it.
        inflate();
        if (controller != null) controller.setStatus(type, fixType);
    }

    /** Whether the mode buttons are open (then the window takes the touches). */
    public boolean isShowButton() {
        return controller != null && controller.isShowButton();
    }

    public void setMargins(int left, int top, int right, int bottom) {
        margins = new int[]{left, top, right, bottom};
        // Before inflation only the array is kept. After it, margins are applied only when the
        // root's layout params support them; otherwise the view is left unchanged.
        if (mInflatedView != null && mInflatedView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mInflatedView.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            // Setting the params again makes the parent lay the view out with the changed margins.
            mInflatedView.setLayoutParams(params);
        }
    }
}
