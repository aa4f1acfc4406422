/*
 * Builds a vertical pair of a tab row and a panel frame below it. setDropDownMenu fills both from
 * parallel lists, and each tab's click goes to toggle with its index. toggle shows only that panel
 * and marks only that tab selected. mOpen (the shown panel, or -1) decides whether a tap opens or
 * closes. mCurrent outlives closing, so setTabText, called after a choice in a panel, renames the
 * right tab whether the menu was closed before or after.
 */
package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs, each opening its own panel (a list, a calendar ...) under the row; a tap
 * on the open tab or {@link #closeMenu()} closes it. The open tab can be renamed to the choice
 * made in its panel.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout mTabs;
    private final FrameLayout mPanels;
    private final List<TextView> mTabViews = new ArrayList<>();
    private final List<View> mPanelViews = new ArrayList<>();
    /**
     * Index of the tab whose panel is shown, or -1 when none is; closeMenu and setDropDownMenu
     * reset it.
     */
    private int mOpen = -1;
    /** The tab last opened, whose text setTabText changes. */
    private int mCurrent = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(HORIZONTAL);
        // The tab row is 44 dp high, converted to pixels with the screen density (e.g. 44 × 3.0 =
        // 132 px).
        addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        mPanels = new FrameLayout(context);
        mPanels.setVisibility(GONE);
        addView(mPanels, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * One tab per header, opening the panel at the same index.
     */
    public void setDropDownMenu(List<String> headers, List<View> panels) {
        mTabs.removeAllViews();
        mPanels.removeAllViews();
        mTabViews.clear();
        mPanelViews.clear();
        for (int i = 0; i < headers.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(headers.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextColor(Color.DKGRAY);
            final int index = i;
            // Each tab's listener keeps its own copy of the loop index, which toggle uses to pick
            // the panel at the same position.
            tab.setOnClickListener(v -> toggle(index));
            mTabs.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mTabViews.add(tab);
        }
        for (View panel : panels) {
            // A view may have only one parent, so a panel still attached elsewhere (e.g. from a
            // layout file or an earlier call) is detached first; addView would throw otherwise.
            if (panel.getParent() instanceof ViewGroup) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            panel.setVisibility(GONE);
            mPanels.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mPanelViews.add(panel);
        }
        mOpen = -1;
    }

    private void toggle(int index) {
        if (mOpen == index) {
            closeMenu();
            return;
        }
        mCurrent = index;
        for (int i = 0; i < mPanelViews.size(); i++) {
            mPanelViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).setSelected(i == index);
        }
        // Headers and panels are matched by index; a tab with no panel at its index opens nothing
        // visible, but it still becomes selected and counts as open.
        mPanels.setVisibility(index < mPanelViews.size() ? VISIBLE : GONE);
        mOpen = index;
    }

    /**
     * Renames the tab whose panel was opened last.
     */
    public void setTabText(String text) {
        if (mCurrent >= 0 && mCurrent < mTabViews.size()) {
            mTabViews.get(mCurrent).setText(text);
        }
    }

    /**
     * Leaves mCurrent as it is, so setTabText can still rename the last opened tab after the menu
     * is closed.
     */
    public void closeMenu() {
        for (View panel : mPanelViews) {
            panel.setVisibility(GONE);
        }
        for (TextView tab : mTabViews) {
            tab.setSelected(false);
        }
        mPanels.setVisibility(GONE);
        mOpen = -1;
    }
}
