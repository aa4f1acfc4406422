package com.taltalia.eye.publico.base;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.velvelix.mvpart.mvp.IPresenter;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * A fragment whose layout holds the common title bar (id publico_titlebar), with the same title
 * helpers as {@link TitlebarBaseActivity}.
 */
public abstract class TitlebarBaseFragment<T extends ViewBinding, P extends IPresenter> extends BaseFragment<T, P> {

    /**
     * Filled by TitlebarBaseFragment_ViewBinding on ButterKnife fragments, and looked up by id on
     * view-binding fragments (null there when the layout has no title bar).
     */
    protected CommonTitleBar mTitlebar;

    @Override
    public void onLayoutComplete(View rootView) {
        super.onLayoutComplete(rootView);
        if (mTitlebar == null && rootView != null) {
            mTitlebar = rootView.findViewById(R.id.publico_titlebar);
        }
    }

    public CommonTitleBar getTitlebar() {
        return mTitlebar;
    }

    protected void setTitlebar(String title) {
        setTitlebar(title, R.color.public_titlebar_bg, true);
    }

    protected void setTitlebar(String title, int colorId) {
        setTitlebar(title, colorId, true);
    }

    protected void setTitlebar(String title, boolean isShowBack) {
        setTitlebar(title, R.color.public_titlebar_bg, isShowBack);
    }

    /**
     * Title, background colour (a colour resource) and a back button that closes the hosting
     * screen; without the back button its place stays empty (INVISIBLE).
     */
    protected void setTitlebar(String title, int colorId, boolean isShowBack) {
        setTitleName(title);
        setTitlebarBg(colorId);
        if (mTitlebar == null) {
            return;
        }
        if (isShowBack) {
            mTitlebar.getLeftImageButton().setVisibility(View.VISIBLE);
            mTitlebar.getLeftImageButton().setImageResource(R.drawable.publico_selector_btn_back_new);
            mTitlebar.setListener((v, action, extra) -> {
                Activity activity = getActivity();
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON && activity != null) {
                    activity.finish();
                }
            });
        } else {
            mTitlebar.getLeftImageButton().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Title with a left button of its own (e.g. the drawer menu) instead of back.
     */
    protected void setTitlebar(String title, int colorId, int iconResId, View.OnClickListener listener) {
        setTitleName(title);
        setTitlebarBg(colorId);
        setTitlebarLeftBtn(iconResId, listener);
    }

    protected void setTitlebar(String title, int iconResId, View.OnClickListener listener) {
        setTitlebar(title, R.color.public_titlebar_bg, iconResId, listener);
    }

    /**
     * Sets the title text; null or empty leaves the current title.
     */
    public void setTitleName(String name) {
        setTitleName(name, false);
    }

    /**
     * @param middleEllipsize true for names (device names) that are cut in the middle
     */
    public void setTitleName(String name, boolean middleEllipsize) {
        if (mTitlebar == null || TextUtils.isEmpty(name)) {
            return;
        }
        TextView center = mTitlebar.getCenterTextView();
        center.setVisibility(View.VISIBLE);
        center.setSingleLine(true);
        center.setEllipsize(middleEllipsize ? TextUtils.TruncateAt.MIDDLE : TextUtils.TruncateAt.END);
        center.setText(name);
    }

    /**
     * Background of the title bar; the title turns dark on a light colour and white on a dark one.
     */
    public void setTitlebarBg(@ColorRes int resId) {
        if (mTitlebar == null) {
            return;
        }
        int color = getResources().getColor(resId);
        mTitlebar.setBackgroundColor(color);
        mTitlebar.setStatusBarColor(color);
        if (QvSystemUtil.isLightColor(color)) {
            mTitlebar.getCenterTextView().setTextColor(Color.parseColor("#333333"));
            mTitlebar.changeStatusBarMode(0);
        } else {
            mTitlebar.getCenterTextView().setTextColor(Color.WHITE);
            mTitlebar.changeStatusBarMode(1);
        }
    }

    public void setTitlebarLeftBtn(@DrawableRes int resId, View.OnClickListener onClickListener) {
        if (mTitlebar == null) {
            return;
        }
        mTitlebar.getLeftImageButton().setVisibility(View.VISIBLE);
        mTitlebar.getLeftImageButton().setImageResource(resId);
        mTitlebar.getLeftImageButton().setOnClickListener(onClickListener);
    }

    public void setTitlebarRightBtn(@DrawableRes int resId, View.OnClickListener onClickListener) {
        if (mTitlebar == null) {
            return;
        }
        mTitlebar.getRightImageButton().setVisibility(View.VISIBLE);
        mTitlebar.getRightImageButton().setImageResource(resId);
        mTitlebar.getRightImageButton().setOnClickListener(onClickListener);
    }

    /**
     * Changes only the right button's icon, keeping its action.
     */
    public void setTitlebarRightBtnDrawable(@DrawableRes int resId) {
        if (mTitlebar == null) {
            return;
        }
        mTitlebar.getRightImageButton().setImageResource(resId);
    }

    public void setRightImageButtonVisible(boolean isVisible) {
        if (mTitlebar == null) {
            return;
        }
        mTitlebar.getRightImageButton().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
