package com.taltalia.eye.publico.base;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.util.SnackBarUtil;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.velvelix.mvpart.mvp.IPresenter;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * An activity whose layout holds the common title bar (id publico_titlebar), with the helpers the
 * screens use to set its title, colours and buttons.
 */
public abstract class TitlebarBaseActivity<T extends ViewBinding, P extends IPresenter> extends BaseActivity<T, P> {

    /**
     * Filled by TitlebarBaseActivity_ViewBinding on ButterKnife screens, and looked up by id on
     * view-binding screens (null there when the layout has no title bar).
     */
    protected CommonTitleBar mTitlebar;

    private ViewTreeObserver.OnGlobalLayoutListener mTopMoveListener;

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
     * Title, background colour (a colour resource) and a back button that closes the screen;
     * without the back button its place stays empty (INVISIBLE).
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
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            });
        } else {
            mTitlebar.getLeftImageButton().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Title with a left button of its own (icon and action) instead of back.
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
     * A see-through title bar that shows only the back button (if asked).
     */
    protected void setTransparentTitleBar(boolean isShowBack) {
        setTitlebar("", R.color.transparent, isShowBack);
    }

    /**
     * A see-through title bar with the back button.
     */
    protected void setTransparentTitleBar() {
        setTransparentTitleBar(true);
    }

    /**
     * The title text shown ("" without a title bar).
     */
    public String getTitleName() {
        return mTitlebar == null ? "" : mTitlebar.getCenterTextView().getText().toString();
    }

    /**
     * Sets the title text; null or empty leaves the current title.
     */
    public void setTitleName(String name) {
        setTitleName(name, false);
    }

    /**
     * @param middleEllipsize true for names (device names) that are cut in the middle, so that
     *                        their start and end both stay readable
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
     * Background of the title bar and the status bar; the title turns dark on a light colour and
     * white on a dark one.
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
     * Changes only the right button's icon (e.g. edit / save), keeping its action.
     */
    public void setTitlebarRightBtnDrawable(@DrawableRes int resId) {
        if (mTitlebar == null) {
            return;
        }
        mTitlebar.getRightImageButton().setImageResource(resId);
    }

    public void setRightBtn(@DrawableRes int resId, View.OnClickListener listener) {
        setTitlebarRightBtn(resId, listener);
    }

    public void setRightBtnDrawable(@DrawableRes int resId) {
        setTitlebarRightBtnDrawable(resId);
    }

    public void setRightBtnVisibility(boolean isVisible) {
        if (mTitlebar == null) {
            return;
        }
        mTitlebar.getRightImageButton().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setRightImageButtonVisible(boolean isVisible) {
        setRightBtnVisibility(isVisible);
    }

    /**
     * A right-hand close button that leaves the whole flow for the main screen.
     */
    public void setRightBackBtn() {
        setTitlebarRightBtn(R.drawable.publico_selector_btn_cancel, v -> backToMain());
    }

    public void showSnackBar(String msg) {
        SnackBarUtil.Show(mTitlebar != null ? mTitlebar : getWindow().getDecorView(), msg);
    }

    public void showSnackBar(int resId) {
        showSnackBar(getString(resId));
    }

    /**
     * While the soft keyboard is up, the whole screen is moved up by the height of topView (the
     * big title background), so that the inputs below it stay in sight; it moves back when the
     * keyboard goes.
     */
    protected void setTopMoveView(View topView) {
        if (topView == null) {
            return;
        }
        final View content = findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (mTopMoveListener != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(mTopMoveListener);
        }
        mTopMoveListener = () -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            int screenHeight = content.getRootView().getHeight();
            int keyboardHeight = screenHeight - visible.bottom;
            // Below a sixth of the screen the difference is the navigation bar, not a keyboard.
            boolean keyboardShown = keyboardHeight > screenHeight / 6;
            float target = keyboardShown ? -topView.getHeight() : 0f;
            if (content.getTranslationY() != target) {
                content.setTranslationY(target);
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(mTopMoveListener);
    }

    @Override
    protected void onDestroy() {
        View content = findViewById(android.R.id.content);
        if (content != null && mTopMoveListener != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(mTopMoveListener);
        }
        mTopMoveListener = null;
        super.onDestroy();
    }
}
