/*
 * Builds one full-width, centered text row for a bottom popup list from a PopItemAction. The
 * action's style sets the text color, bold weight, background and whether the row reacts to taps.
 * Its text comes from a string resource when the resource id is nonzero, otherwise from a plain
 * string. Tapping a clickable row runs the action's onClick and then dismisses the owning
 * BottomItemPopupWindow. With a null action the row has no text, keeps the press-selector
 * background and still dismisses when tapped.
 */
package com.taltalia.eye.publico.dialog.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.taltalia.core.R;

public class PopItemView extends AppCompatTextView implements View.OnClickListener {
    private final PopItemAction mPopItemAction;
    private final BottomItemPopupWindow mPopWindow;

    public PopItemView(Context context, PopItemAction popItemAction, BottomItemPopupWindow popWindow) {
        super(context);
        mPopItemAction = popItemAction;
        mPopWindow = popWindow;
        int padding = getResources().getDimensionPixelOffset(R.dimen.pop_item_padding);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // By default the row is clickable and uses the press selector; only the Title style
        // changes these two values.
        boolean clickable = true;
        int resId = R.drawable.publico_selector_item_press_bg;
        if (popItemAction != null) {
            switch (popItemAction.getStyle()) {
                case Title:
                    setTextColor(getResources().getColor(R.color.pop_item_text_title_color));
                    // Title rows act as headers, with a flat background color and no click
                    // handling.
                    clickable = false;
                    resId = R.color.public_bg_color;
                    break;
                case Cancel:
                    setTextColor(getResources().getColor(R.color.colorPrimary));
                    getPaint().setFakeBoldText(true);
                    break;
                case Warning:
                    setTextColor(getResources().getColor(R.color.pop_item_text_warning_color));
                    break;
                default:
                    setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
            }
            // A resource id of 0 means no resource, so the plain text from getText is used
            // instead.
            if (popItemAction.getTextResId() != 0) {
                setText(popItemAction.getTextResId());
            } else {
                setText(popItemAction.getText());
            }
        }
        setBackgroundResource(resId);
        setGravity(Gravity.CENTER);
        // Rows that are not clickable get no listener, so tapping a title neither runs its action
        // nor closes the popup.
        if (clickable) {
            setClickable(true);
            setOnClickListener(this);
        }
        // The dimension is already converted to pixels, so it is applied in pixel units and not
        // scaled again as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.pop_item_text_size));
    }

    @Override
    public void onClick(View view) {
        if (mPopItemAction != null) {
            mPopItemAction.onClick();
        }
        // The popup closes after the action runs, and it closes even when there is no action.
        mPopWindow.dismiss();
    }
}
