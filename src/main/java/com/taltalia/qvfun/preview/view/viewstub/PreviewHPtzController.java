/*
 * Forwards the wheel listener, the item listener and the VSU flag to the MyHPtzControllerView of
 * preview_vs_h_ptz. Each is kept in a field so initData can apply those set before the view was
 * found.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.eye.publico.widget.CircleWheelView;
import com.taltalia.eye.publico.widget.MyHPtzControllerView;
import com.taltalia.qvfun.preview.R;

/**
 * The landscape PTZ panel of the single-device live view, on MyHPtzControllerView.
 */
public class PreviewHPtzController extends ClickableStubController {
    private MyHPtzControllerView hpcView;
    private CircleWheelView.CircleClickListener circleClickListener;
    private MyHPtzControllerView.OnItemClickListener itemClickListener;
    /**
     * Boolean rather than boolean, so null means never set and initData leaves the view's own
     * default alone.
     */
    private Boolean showVsuFunction;

    public PreviewHPtzController(ViewStub viewStub) {
        super(viewStub);
        if (viewStub != null) viewStub.setLayoutResource(R.layout.preview_vs_h_ptz);
    }

    @Override
    public void onInflate(View root) {
        hpcView = root.findViewById(R.id.mhpc_view);
    }

    @Override
    public void initData() {
        super.initData();
        if (circleClickListener != null) setCircleClickListener(circleClickListener);
        if (itemClickListener != null) setOnItemClickListener(itemClickListener);
        if (showVsuFunction != null) setShowVsuFunction(showVsuFunction);
    }

    public void setCircleClickListener(CircleWheelView.CircleClickListener listener) {
        circleClickListener = listener;
        // Before the view is found this only stores the listener for initData.
        if (hpcView != null) hpcView.setCircleClickListener(listener);
    }

    public void setOnItemClickListener(MyHPtzControllerView.OnItemClickListener listener) {
        itemClickListener = listener;
        if (hpcView != null) hpcView.setOnItemClickListener(listener);
    }

    public void setShowVsuFunction(boolean isShow) {
        showVsuFunction = isShow;
        if (hpcView != null) hpcView.setShowVsuFunction(isShow);
    }
}
