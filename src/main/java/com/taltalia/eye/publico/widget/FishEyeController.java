/*
 * Builds a horizontal bar made of a detail group and a toggle button. The detail group holds one
 * button per EapilSingleFishPlayerType value, in enum order, and then a mounting button that
 * cycles through three mountings. Clicks call setType or setFixType with notify true; these update
 * the selected look and then tell the listener. setStatus uses the same methods with notify false
 * to reflect a state set elsewhere. The toggle flips mShowDetail, hides or shows the group, and
 * reports the new state.
 */
package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.eye.R;

/**
 * The bar of a fisheye camera's picture: one button per way of showing the picture (original,
 * panorama, cylinder, four views), one for the mounting (ceiling / wall / desk), and one that
 * shows or hides the bar's details. Choices go to the {@link OnTypeChangeListener}.
 */
public class FishEyeController extends LinearLayout {

    public interface OnTypeChangeListener {
        /** @param fixType how the camera is mounted: 0 ceiling, 1 wall, 2 desk */
        void onFishEyeFixTypeChange(int fixType);

        void onFishEyesPlayerTypeChange(EapilSingleFishPlayerType type);

        void onShowOrHideDetail(boolean isShow);
    }

    private static final int FIX_TYPE_COUNT = 3;

    private OnTypeChangeListener mListener;
    private EapilSingleFishPlayerType mType = EapilSingleFishPlayerType.ORIGINAL;
    private int mFixType;
    /**
     * Starts true, matching the detail group being visible when built.
     */
    private boolean mShowDetail = true;
    private final LinearLayout mDetail;
    private final Button mFixButton;

    public FishEyeController(Context context) {
        this(context, null);
    }

    public FishEyeController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mDetail = new LinearLayout(context);
        mDetail.setOrientation(HORIZONTAL);
        for (EapilSingleFishPlayerType type : EapilSingleFishPlayerType.values()) {
            Button b = new Button(context);
            b.setText(typeName(type));
            // Each lambda captures its own enum constant, so the button passes that value to
            // setType.
            b.setOnClickListener(v -> setType(type, true));
            mDetail.addView(b);
        }
        mFixButton = new Button(context);
        // Cycles 0 → 1 → 2 → 0: from 2, (2 + 1) % 3 = 0.
        mFixButton.setOnClickListener(v -> setFixType((mFixType + 1) % FIX_TYPE_COUNT, true));
        mDetail.addView(mFixButton);
        addView(mDetail);
        Button toggle = new Button(context);
        toggle.setText("…");
        toggle.setOnClickListener(v -> {
            mShowDetail = !mShowDetail;
            mDetail.setVisibility(mShowDetail ? VISIBLE : GONE);
            if (mListener != null) {
                mListener.onShowOrHideDetail(mShowDetail);
            }
        });
        addView(toggle);
        // Gives the mounting button its first label (ceiling, since mFixType starts at 0).
        updateFixButton();
    }

    public void setOnTypeChangeListener(OnTypeChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Shows the given way of showing and mounting as chosen (without telling the listener).
     */
    public void setStatus(EapilSingleFishPlayerType type, int fixType) {
        setType(type, false);
        setFixType(fixType, false);
    }

    private void setType(EapilSingleFishPlayerType type, boolean notify) {
        mType = type == null ? EapilSingleFishPlayerType.ORIGINAL : type;
        // Child i of mDetail is taken to be the button for values()[i]. This holds because the
        // constructor adds those buttons first and in that order, and the mounting button comes
        // after them.
        for (int i = 0; i < EapilSingleFishPlayerType.values().length; i++) {
            mDetail.getChildAt(i).setSelected(EapilSingleFishPlayerType.values()[i] == mType);
        }
        if (notify && mListener != null) {
            mListener.onFishEyesPlayerTypeChange(mType);
        }
    }

    private void setFixType(int fixType, boolean notify) {
        // Out-of-range values are clamped, e.g. 5 becomes 2 and -1 becomes 0, so the label and the
        // listener only ever see 0, 1 or 2.
        mFixType = Math.max(0, Math.min(FIX_TYPE_COUNT - 1, fixType));
        updateFixButton();
        if (notify && mListener != null) {
            mListener.onFishEyeFixTypeChange(mFixType);
        }
    }

    private void updateFixButton() {
        mFixButton.setText(mFixType == 0 ? R.string.key_fisheye_ceiling
                : mFixType == 1 ? R.string.key_fisheye_wall : R.string.key_fisheye_desk);
    }

    private static int typeName(EapilSingleFishPlayerType type) {
        switch (type) {
            case PANORAMA:
                return R.string.key_fisheye_panorama;
            case CYLINDER:
                return R.string.key_fisheye_cylinder;
            case QUAD:
                return R.string.key_fisheye_quad;
            default:
                return R.string.key_fisheye_original;
        }
    }

    public boolean isShowButton() {
        return mShowDetail;
    }
}
