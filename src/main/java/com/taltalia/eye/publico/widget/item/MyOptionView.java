package com.taltalia.eye.publico.widget.item;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.eye.databinding.MyOptionBinding;

/**
 * One row of a settings list (layout my_option): an optional icon, the name with an optional
 * second line (sub name), a value at the end (name end), and at the far end either an arrow (the
 * row opens something), an on/off switch, or an icon of the caller's choice.
 * <p>
 * In a layout the row can be given its texts with the res-auto attributes name, subName,
 * nameEnd, icon, showArrow, showSwitch and showBottomLine.
 */
public class MyOptionView extends FrameLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private static final long SINGLE_CLICK_INTERVAL_MS = 800;

    private final MyOptionBinding mBinding;
    private boolean mSwitchStatus;
    private long mLastClickTime;
    private boolean mNoClick;

    public MyOptionView(Context context) {
        this(context, null);
    }

    public MyOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = MyOptionBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.ivIcon.setVisibility(GONE);
        mBinding.ivSwitch.setVisibility(GONE);
        mBinding.tvSubName.setVisibility(GONE);
        mBinding.ivArrow.setImageResource(R.drawable.icon_arrowlistright);
        if (attrs != null) {
            setName(text(attrs, "name"));
            setSubName(text(attrs, "subName"));
            setNameEnd(text(attrs, "nameEnd"));
            int icon = attrs.getAttributeResourceValue(NS, "icon", 0);
            if (icon != 0) {
                setIcon(icon);
            }
            setShowArrow(attrs.getAttributeBooleanValue(NS, "showArrow", true));
            if (attrs.getAttributeBooleanValue(NS, "showSwitch", false)) {
                setSwitchStatus(false);
            }
            mBinding.vBottomLine.setVisibility(attrs.getAttributeBooleanValue(NS, "showBottomLine", true) ? VISIBLE : GONE);
        }
    }

    private String text(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        return res != 0 ? getContext().getString(res) : attrs.getAttributeValue(NS, name);
    }

    public void setName(String name) {
        mBinding.tvName.setText(name);
    }

    public void setName(int nameResId) {
        setName(getContext().getString(nameResId));
    }

    public String getName() {
        return mBinding.tvName.getText().toString();
    }

    /**
     * The text of the second line; an empty text hides the line.
     */
    public void setSubName(String subName) {
        mBinding.tvSubName.setText(subName);
        mBinding.tvSubName.setVisibility(TextUtils.isEmpty(subName) ? GONE : VISIBLE);
    }

    public void setSubName(int subNameResId) {
        setSubName(getContext().getString(subNameResId));
    }

    public String getSubName() {
        return mBinding.tvSubName.getText().toString();
    }

    /**
     * The value shown at the end of the row.
     */
    public void setNameEnd(String nameEnd) {
        mBinding.tvNameEnd.setText(nameEnd);
    }

    public void setNameEnd(int nameEndResId) {
        mBinding.tvNameEnd.setText(nameEndResId);
    }

    public String getNameEnd() {
        return mBinding.tvNameEnd.getText().toString();
    }

    public TextView getTvEnd() {
        return mBinding.tvNameEnd;
    }

    /**
     * @param colorRes a colour resource
     */
    public void setNameColor(int colorRes) {
        mBinding.tvName.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * @param colorRes a colour resource
     */
    public void setEndNameColor(int colorRes) {
        mBinding.tvNameEnd.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * The icon before the name; 0 hides it.
     */
    public void setIcon(int resId) {
        if (resId == 0) {
            mBinding.ivIcon.setVisibility(GONE);
        } else {
            mBinding.ivIcon.setImageResource(resId);
            mBinding.ivIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * An icon of the caller's choice at the far end (e.g. a check box), in place of the arrow.
     */
    public void setEndIcon(int resId) {
        mBinding.ivSwitch.setVisibility(GONE);
        mBinding.ivArrow.setImageResource(resId);
        mBinding.ivArrow.setVisibility(VISIBLE);
    }

    /** As setEndIcon(int) with a drawable; null hides the end icon. */
    public void setEndIcon(android.graphics.drawable.Drawable drawable) {
        mBinding.ivSwitch.setVisibility(GONE);
        mBinding.ivArrow.setImageDrawable(drawable);
        mBinding.ivArrow.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setShowArrow(boolean show) {
        mBinding.ivArrow.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Turns the row into an on/off switch row showing status.
     */
    public void setSwitchStatus(boolean status) {
        mSwitchStatus = status;
        mBinding.ivArrow.setVisibility(GONE);
        mBinding.ivSwitch.setVisibility(VISIBLE);
        mBinding.ivSwitch.setImageResource(status ? R.drawable.publico_btn_switch_on : R.drawable.publico_btn_switch_off);
    }

    public boolean getSwitchStatus() {
        return mSwitchStatus;
    }

    /**
     * How a row that is one choice of several shows: not chosen (normal) or chosen (half).
     */
    public enum CheckState { normal, half }

    /**
     * Turns the row into a choice row ticked or not.
     */
    public void setCheckStatus(CheckState state) {
        mBinding.ivSwitch.setVisibility(GONE);
        mBinding.ivArrow.setVisibility(VISIBLE);
        mBinding.ivArrow.setImageResource(state == CheckState.half ? R.drawable.btn_checkbox_pre : R.drawable.btn_checkbox_n);
    }

    /**
     * Shows the switch as one that cannot be changed here (dimmed, taps on it ignored).
     */
    public void setNoClickStatus() {
        mBinding.ivSwitch.setAlpha(0.5f);
        mNoClick = true;
        // A switch given a listener by setClickListener stays clickable, so that taps on it are
        // consumed here and do not reach the row; a switch without one passes taps to the row.
        mBinding.ivSwitch.setClickable(mBinding.ivSwitch.hasOnClickListeners());
    }

    /**
     * A tap on the row or on its switch.
     */
    public void setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
        mBinding.ivSwitch.setOnClickListener(listener == null ? null : v -> {
            if (!mNoClick) {
                listener.onClick(this);
            }
        });
    }

    /**
     * Like {@link #setClickListener}, but a second tap within a short time is ignored.
     */
    public void setSingleClickListener(OnClickListener listener) {
        setClickListener(listener == null ? null : v -> {
            long now = SystemClock.elapsedRealtime();
            // 0: no tap yet, so the first one always passes (even right after boot).
            if (mLastClickTime != 0 && now - mLastClickTime < SINGLE_CLICK_INTERVAL_MS) {
                return;
            }
            mLastClickTime = now;
            listener.onClick(v);
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mBinding.ivSwitch.setEnabled(enabled);
        mBinding.tvName.setEnabled(enabled);
        mBinding.tvNameEnd.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
