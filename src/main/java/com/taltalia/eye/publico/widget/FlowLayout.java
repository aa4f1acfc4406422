/*
 * Measures and places children in rows within the padded width. onMeasure and onLayout run the
 * same walk, so a child that would pass the right edge starts a new row; both must keep the same
 * rule for the measured height to fit the layout. setTextList builds TextView tags from a list of
 * (alarm type, checked) pairs, labelled through AlarmHelper. Each tap writes the flipped flag back
 * into that same list and redraws the tag with showChecked.
 */
package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltalia.eye.publico.helper.AlarmHelper;

import java.util.ArrayList;

import android.util.Pair;

/**
 * Lays its children out left to right, starting a new line when one is full. Given a list of
 * alarm types with a checked flag ({@link #setTextList}), it shows one tag per type that a tap
 * checks or unchecks; the list itself is kept up to date, so the caller reads the choice from it.
 */
public class FlowLayout extends ViewGroup {

    private final float mDensity;
    private int mHorizontalGap;
    /**
     * Gaps are kept in pixels; both start at 10 dp.
     */
    private int mVerticalGap;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mHorizontalGap = (int) (10 * mDensity);
        mVerticalGap = (int) (10 * mDensity);
    }

    /** Space (dp) between lines. */
    public void setVerticalMargin(float dp) {
        mVerticalGap = (int) (dp * mDensity);
        requestLayout();
    }

    /**
     * One tag per (alarm type, checked) pair; a tap flips the pair's flag in the list.
     */
    public void setTextList(ArrayList<Pair<Integer, Boolean>> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            TextView tag = new TextView(getContext());
            tag.setText(AlarmHelper.getInstance().getAlarmEventName(getContext(), list.get(i).first));
            tag.setGravity(Gravity.CENTER);
            int pad = (int) (10 * mDensity);
            tag.setPadding(pad, pad / 2, pad, pad / 2);
            // A null flag counts as unchecked.
            showChecked(tag, Boolean.TRUE.equals(list.get(i).second));
            tag.setOnClickListener(v -> {
                Pair<Integer, Boolean> old = list.get(index);
                boolean checked = !Boolean.TRUE.equals(old.second);
                // Pairs are immutable, so a new pair replaces the old one at the same index; the
                // caller's list must therefore allow set.
                list.set(index, new Pair<>(old.first, checked));
                showChecked(tag, checked);
            });
            addView(tag);
        }
    }

    private void showChecked(TextView tag, boolean checked) {
        // A fresh drawable is made on each call. Checked tags are filled and outlined in one
        // colour with white text; unchecked ones get a grey outline one dp wide on a clear
        // background.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(14 * mDensity);
        bg.setColor(checked ? 0xFF1E88E5 : Color.TRANSPARENT);
        bg.setStroke((int) mDensity, checked ? 0xFF1E88E5 : Color.GRAY);
        tag.setBackground(bg);
        tag.setTextColor(checked ? Color.WHITE : Color.DKGRAY);
        tag.setSelected(checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x includes the gap after the previous child. With 300 px free, 10 px gaps and 140 px
            // tags, the second tag fits at 150 (150 + 140 = 290), and the third wraps (300 + 140 >
            // 300). The x > 0 test puts a child wider than the row on a row of its own instead of
            // leaving an empty row.
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + mVerticalGap;
                x = 0;
                lineHeight = 0;
            }
            x += w + mHorizontalGap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // A row's height is added only when the next row starts, so the last row's height is added
        // here.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight + mVerticalGap;
                x = 0;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            x += w + mHorizontalGap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
