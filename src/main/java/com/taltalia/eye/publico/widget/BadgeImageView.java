package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A menu icon with a small text badge in its top right corner (e.g. the playback speed "2x");
 * an empty text hides the badge.
 */
public class BadgeImageView extends AppCompatImageView {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private String mBadgeText;

    public BadgeImageView(Context context) {
        this(context, null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBgPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(9 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBadgeTextValue(String text) {
        mBadgeText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(mBadgeText)) {
            return;
        }
        float pad = mTextPaint.getTextSize() / 3;
        float textWidth = mTextPaint.measureText(mBadgeText);
        float h = mTextPaint.getTextSize() + pad;
        float w = Math.max(h, textWidth + 2 * pad);
        mRect.set(getWidth() - w, 0, getWidth(), h);
        canvas.drawRoundRect(mRect, h / 2, h / 2, mBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = mRect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(mBadgeText, mRect.centerX(), baseline, mTextPaint);
    }
}
