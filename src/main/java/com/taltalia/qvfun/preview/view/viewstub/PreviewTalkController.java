/*
 * Stores and forwards the touch listener, images and visibilities of the talk, inner and outer
 * buttons, plus the hint's text resource and visibility, in preview_vs_talk. The setters write a
 * field and, once onInflate has found it, the view. initData replays every set field after the
 * parent's click binding. The inner and outer buttons take clicks through addClickId, while the
 * talk button only gets the touch listener here.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.preview.R;

/**
 * The talk panel: the talk button (touch listener: push or click to talk), its hint, and the
 * inner / outer unit buttons of doorbells (clicks through addClickId).
 */
public class PreviewTalkController extends ClickableStubController {
    private ImageView ivTalking;
    private ImageView ivTalkInner;
    private ImageView ivTalkOuter;
    private TextView tvTalkHint;
    private View.OnTouchListener talkingListener;
    /**
     * Integer fields stay null until set, so initData skips them and the layout's own values
     * stand.
     */
    private Integer talkingRes;
    private Integer innerRes;
    private Integer outerRes;
    private Integer innerVisibility;
    private Integer outerVisibility;
    /**
     * A string resource id, not text, applied through setText(int).
     */
    private Integer hintText;
    private Integer hintVisibility;

    public PreviewTalkController(ViewStub viewStub) {
        super(viewStub);
        if (viewStub != null) viewStub.setLayoutResource(R.layout.preview_vs_talk);
    }

    @Override
    public void onInflate(View root) {
        ivTalking = root.findViewById(R.id.iv_talking);
        ivTalkInner = root.findViewById(R.id.iv_talk_inner);
        ivTalkOuter = root.findViewById(R.id.iv_talk_outer);
        tvTalkHint = root.findViewById(R.id.tv_talk_hint);
    }

    @Override
    public void initData() {
        super.initData();
        // The touch listener sees each press and release on the talk button, which lets the caller
        // tell holding from tapping.
        if (talkingListener != null) setTalkingListener(talkingListener);
        if (talkingRes != null) setIvTalkingImageResource(talkingRes);
        if (innerRes != null) setIvTalkInnerImageResource(innerRes);
        if (outerRes != null) setIvTalkOuterImageResource(outerRes);
        if (innerVisibility != null) setIvTalkInnerVisibility(innerVisibility);
        if (outerVisibility != null) setIvTalkOuterVisibility(outerVisibility);
        if (hintText != null) setTvTalkHintText(hintText);
        if (hintVisibility != null) setTvTalkHintVisibility(hintVisibility);
    }

    public void setTalkingListener(View.OnTouchListener listener) {
        talkingListener = listener;
        // Before inflation only the field changes; initData attaches the listener later.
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

    public void setTvTalkHintText(int resId) {
        hintText = resId;
        if (tvTalkHint != null) tvTalkHint.setText(resId);
    }

    public void setTvTalkHintVisibility(int visibility) {
        hintVisibility = visibility;
        // Stored even before inflation, so a hint hidden early stays hidden once the panel is
        // built.
        if (tvTalkHint != null) tvTalkHint.setVisibility(visibility);
    }
}
