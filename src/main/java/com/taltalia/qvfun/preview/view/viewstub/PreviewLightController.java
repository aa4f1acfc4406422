package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

/**
 * The smart light panel: the light button (R.id.iv_light_1) is reported through the click listener.
 */
public class PreviewLightController extends ClickableStubController {

    public PreviewLightController(ViewStub viewStub) {
        super(viewStub);
        if (viewStub != null) viewStub.setLayoutResource(com.taltalia.qvfun.preview.R.layout.preview_vs_light);
    }

    @Override
    public void onInflate(View root) {
    }
}
