package com.taltalia.eye.publico.dialog.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow;

/**
 * A bottom pop-up listing choices, one row per {@link PopItemAction} in the order they are added;
 * a tap runs the row's action and closes the pop-up.
 */
public class BottomItemPopupWindow extends BaseBottomPopupWindow {

    private final LinearLayout mItemContainer;

    public BottomItemPopupWindow(Context context) {
        super(context);
        mItemContainer = new LinearLayout(context);
        mItemContainer.setOrientation(LinearLayout.VERTICAL);
    }

    public BottomItemPopupWindow addItemAction(PopItemAction action) {
        mItemContainer.addView(new PopItemView(mItemContainer.getContext(), action, this));
        return this;
    }

    @Override
    public View onCreateContentView() {
        return mItemContainer;
    }
}
