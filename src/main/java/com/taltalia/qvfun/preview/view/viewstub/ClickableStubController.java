package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.eye.publico.base.BaseViewStubController;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel of the single-device live view that sits in a ViewStub and reports clicks of some of
 * its views (addClickId) to one listener; what is set before the stub inflates is applied then.
 */
public abstract class ClickableStubController extends BaseViewStubController {
    private final List<Integer> clickIds = new ArrayList<>();
    private View.OnClickListener clickListener;
    private Object tag;

    public ClickableStubController(ViewStub viewStub) {
        super(viewStub);
    }

    public void addClickId(int... ids) {
        for (int id : ids) {
            clickIds.add(id);
        }
        bindClicks();
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
        bindClicks();
    }

    protected void bindClicks() {
        if (mInflatedView == null) return;
        for (int id : clickIds) {
            View v = getClickView(id);
            if (v != null) v.setOnClickListener(clickListener);
        }
    }

    @Override
    public View getClickView(int id) {
        return mInflatedView == null ? null : mInflatedView.findViewById(id);
    }

    @Override
    public void initData() {
        bindClicks();
    }

    /** GONE until the stub has been inflated. */
    public int getVisibility() {
        return mInflatedView == null ? View.GONE : mInflatedView.getVisibility();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void bringToFront() {
        if (mInflatedView != null) mInflatedView.bringToFront();
    }

    /** Inflates the stub if needed, so a panel's views exist before they are set up. */
    protected View inflate() {
        if (mInflatedView == null && mViewStub != null && mViewStub.getParent() != null) {
            mViewStub.inflate();
        }
        return mInflatedView;
    }
}
