/*
 * Keeps the talk button's touch listener and the images and visibilities of the talking, inner and
 * outer buttons of preview_vs_h_talk. Each setter stores its value and applies it to the ImageView
 * once onInflate has found it. initData reapplies every stored value after the parent's click
 * binding, so the inner and outer buttons get both their addClickId clicks and their stored look.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.taltalia.qvfun.preview.R;

/**
 * The landscape talk bar: the talk button (touch listener) and the inner / outer unit buttons
 * (clicks through addClickId). Its tag tells whether the bar was left open.
 */
public class PreviewHTalkController extends ClickableStubController {
    private ImageView ivTalking;
    private ImageView ivTalkInner;
    private ImageView ivTalkOuter;
    private View.OnTouchListener touchListener;
    /**
     * Integer fields stay null until their setter runs, so initData only touches what the caller
     * set and leaves the layout's values otherwise.
     */
    private Integer talkingRes;
    private Integer innerRes;
    private Integer outerRes;
    private Integer innerVisibility;
    private Integer outerVisibility;

    public PreviewHTalkController(ViewStub viewStub) {
        super(viewStub);
        if (viewStub != null) viewStub.setLayoutResource(R.layout.preview_vs_h_talk);
    }

    @Override
    public void onInflate(View root) {
        ivTalking = root.findViewById(R.id.iv_h_talking);
        ivTalkInner = root.findViewById(R.id.iv_h_talk_inner);
        ivTalkOuter = root.findViewById(R.id.iv_h_talk_outer);
    }

    @Override
    public void initData() {
        super.initData();
        // The talking button gets a touch listener rather than the shared click listener, so it
        // receives the whole gesture, including press and release.
        if (touchListener != null) setOnTouchListener(touchListener);
        if (talkingRes != null) setIvTalkingImageResource(talkingRes);
        if (innerRes != null) setIvTalkInnerImageResource(innerRes);
        if (outerRes != null) setIvTalkOuterImageResource(outerRes);
        // Visibilities are replayed from their own fields; for example, hiding the inner button
        // with View.GONE before inflation leaves it gone once inflated.
        if (innerVisibility != null) setIvTalkInnerVisibility(innerVisibility);
        if (outerVisibility != null) setIvTalkOuterVisibility(outerVisibility);
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
        if (ivTalking != null) ivTalking.setOnTouchListener(listener);
    }

    public void setIvTalkingImageResource(int resId) {
        talkingRes = resId;
        if (ivTalking != null) ivTalking.setImageResource(resId);
    }

    public void setIvTalkInnerImageResource(int resId) {
        innerRes = resId;
        if (ivTalkInner != null) ivTalkInner.setImageResource(resId);
    }

    public void setIvTalkOuterImageResource(int resId) {
        outerRes = resId;
        if (ivTalkOuter != null) ivTalkOuter.setImageResource(resId);
    }

    public void setIvTalkInnerVisibility(int visibility) {
        innerVisibility = visibility;
        if (ivTalkInner != null) ivTalkInner.setVisibility(visibility);
    }

    public void setIvTalkOuterVisibility(int visibility) {
        outerVisibility = visibility;
        if (ivTalkOuter != null) ivTalkOuter.setVisibility(visibility);
    }
}
