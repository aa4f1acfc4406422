package com.taltalia.eye.play.publico.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The arrow drawn over the selected window while the user drags in PTZ mode: it points the way
 * the camera turns (eight directions) and is hidden when the drag ends.
 */
public class PTZView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    /**
     * Direction of the arrow in degrees, 0 pointing up, clockwise.
     */
    private float angle;

    public PTZView(Context context) {
        super(context);
        paint.setColor(Color.argb(200, 255, 255, 255));
        paint.setStyle(Paint.Style.FILL);
        setVisibility(GONE);
    }

    private void show(float degrees) {
        angle = degrees;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void changePtzViewForTop() {
        show(0);
    }

    public void changePtzViewForRightTop() {
        show(45);
    }

    public void changePtzViewForRight() {
        show(90);
    }

    public void changePtzViewForRightBottom() {
        show(135);
    }

    public void changePtzViewForBottom() {
        show(180);
    }

    public void changePtzViewForLeftBottom() {
        show(225);
    }

    public void changePtzViewForLeft() {
        show(270);
    }

    public void changePtzViewForLeftTop() {
        show(315);
    }

    public void gone() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight()) / 6f;
        arrow.reset();
        arrow.moveTo(cx, cy - size * 2);
        arrow.lineTo(cx - size, cy - size);
        arrow.lineTo(cx + size, cy - size);
        arrow.close();
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawPath(arrow, paint);
        canvas.restore();
    }
}
