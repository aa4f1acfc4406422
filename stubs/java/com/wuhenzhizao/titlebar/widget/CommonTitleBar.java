// Stand-in for wuhenzhizao CommonTitleBar (com.wuhenzhizao:titlebar, not served here): a title bar (a
// RelativeLayout of two children: a status-bar strip, then the bar) with a left image button, a centre title
// (or, with the layout attribute app:centerType="2", a search field), a right image button and an optional right
// custom view (layout attribute app:rightCustomView="@layout/...", or setRightView). Taps go to the
// OnTitleBarListener with an ACTION_ code. The two layout attributes are looked up by name in the app's res,
// which must declare them to use them: <attr name="centerType" format="integer"/>,
// <attr name="rightCustomView" format="reference"/>.
package com.wuhenzhizao.titlebar.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.utils.ScreenUtils;

public class CommonTitleBar extends RelativeLayout {
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_BUTTON = 4;
    public static final int ACTION_SEARCH_SUBMIT = 6;
    public static final int ACTION_CENTER_TEXT = 9;

    public interface OnTitleBarListener {
        /** extra: the search text for ACTION_SEARCH_SUBMIT, else null. */
        void onClicked(View v, int action, String extra);
    }

    private final View statusBar;
    private final RelativeLayout mainBar;
    private final ImageButton leftImageButton;
    private final ImageButton rightImageButton;
    private final TextView centerTextView;
    private EditText centerSearchEditText;
    private View rightCustomView;
    private OnTitleBarListener listener;
    private final int buttonWidth;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int barHeight = ScreenUtils.dp2PxInt(context, 48);
        buttonWidth = ScreenUtils.dp2PxInt(context, 48);

        statusBar = new View(context);
        statusBar.setId(View.generateViewId());
        LayoutParams statusParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        statusParams.addRule(ALIGN_PARENT_TOP);
        addView(statusBar, statusParams);

        mainBar = new RelativeLayout(context);
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        mainParams.addRule(BELOW, statusBar.getId());
        addView(mainBar, mainParams);

        leftImageButton = new ImageButton(context);
        leftImageButton.setBackgroundColor(Color.TRANSPARENT);
        leftImageButton.setOnClickListener(v -> onAction(v, ACTION_LEFT_BUTTON, null));
        LayoutParams leftParams = new LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        mainBar.addView(leftImageButton, leftParams);

        rightImageButton = new ImageButton(context);
        rightImageButton.setBackgroundColor(Color.TRANSPARENT);
        rightImageButton.setOnClickListener(v -> onAction(v, ACTION_RIGHT_BUTTON, null));
        LayoutParams rightParams = new LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        mainBar.addView(rightImageButton, rightParams);

        centerTextView = new TextView(context);
        centerTextView.setSingleLine(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerTextView.setOnClickListener(v -> onAction(v, ACTION_CENTER_TEXT, null));
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        centerParams.leftMargin = buttonWidth;
        centerParams.rightMargin = buttonWidth;
        centerParams.addRule(CENTER_IN_PARENT);
        mainBar.addView(centerTextView, centerParams);

        if (attrs != null) {
            int centerTypeAttr = appAttr(context, "centerType");
            if (centerTypeAttr != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{centerTypeAttr});
                if (a.getInt(0, 1) == 2) {
                    addSearchView(context, buttonWidth);
                }
                a.recycle();
            }
            int rightCustomViewAttr = appAttr(context, "rightCustomView");
            if (rightCustomViewAttr != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{rightCustomViewAttr});
                int rightLayout = a.getResourceId(0, 0);
                a.recycle();
                if (rightLayout != 0) {
                    setRightView(LayoutInflater.from(context).inflate(rightLayout, mainBar, false));
                }
            }
        }
    }

    /** The id of the app's attribute name, or 0 when the app's res does not declare it. */
    private static int appAttr(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private void addSearchView(Context context, int margin) {
        centerTextView.setVisibility(GONE);
        centerSearchEditText = new EditText(context);
        centerSearchEditText.setSingleLine(true);
        centerSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        centerSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onAction(v, ACTION_SEARCH_SUBMIT, v.getText().toString());
                return true;
            }
            return false;
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.addRule(CENTER_VERTICAL);
        mainBar.addView(centerSearchEditText, params);
    }

    /**
     * The centre title (or search field) keeps clear of the views at both ends: its side margins are
     * the width of the wider end (a right custom view may be wider than one button).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int end = buttonWidth;
        if (rightCustomView != null && rightCustomView.getVisibility() != GONE) {
            rightCustomView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(mainBar.getLayoutParams().height, MeasureSpec.EXACTLY));
            end = Math.max(end, rightCustomView.getMeasuredWidth());
        }
        for (View center : new View[]{centerTextView, centerSearchEditText}) {
            if (center != null) {
                LayoutParams params = (LayoutParams) center.getLayoutParams();
                params.leftMargin = end;
                params.rightMargin = end;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void onAction(View v, int action, String extra) {
        if (listener != null) {
            listener.onClicked(v, action, extra);
        }
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public View getRightCustomView() {
        return rightCustomView;
    }

    /** Puts view at the right end of the bar, in place of the right image button. */
    public void setRightView(View view) {
        if (rightCustomView != null) {
            mainBar.removeView(rightCustomView);
        }
        rightCustomView = view;
        rightImageButton.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_END);
        mainBar.addView(view, params);
    }

    public void setStatusBarColor(int color) {
        statusBar.setBackgroundColor(color);
    }

    /** 0: dark status bar icons (for a light bar), 1: light icons. */
    public void changeStatusBarMode(int mode) {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = mode == 0 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
