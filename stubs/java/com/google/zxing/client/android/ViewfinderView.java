// Stand-in for the app's fork of the ZXing Android scanner (com.google.zxing.client.android, not a published
// library): the overlay of the scan screen, a dimmed mask around a square scan frame with corner marks.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x60000000);
        cornerPaint.setColor(0xFF00C853);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int size = Math.min(width, height) * 3 / 5;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        int right = left + size;
        int bottom = top + size;
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        int length = size / 8;
        int thick = Math.max(4, size / 60);
        canvas.drawRect(left, top, left + length, top + thick, cornerPaint);
        canvas.drawRect(left, top, left + thick, top + length, cornerPaint);
        canvas.drawRect(right - length, top, right, top + thick, cornerPaint);
        canvas.drawRect(right - thick, top, right, top + length, cornerPaint);
        canvas.drawRect(left, bottom - thick, left + length, bottom, cornerPaint);
        canvas.drawRect(left, bottom - length, left + thick, bottom, cornerPaint);
        canvas.drawRect(right - length, bottom - thick, right, bottom, cornerPaint);
        canvas.drawRect(right - thick, bottom - length, right, bottom, cornerPaint);
    }
}
