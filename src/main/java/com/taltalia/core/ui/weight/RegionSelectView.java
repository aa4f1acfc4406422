package com.taltalia.core.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The detection region of a camera drawn over its picture: a grid of cells, each watched (1) or
 * not (0). Dragging a finger over the grid sets the cells it crosses to watched or unwatched
 * (setAdjustSelect); the grid comes from and goes back to the device as rows of cells.
 */
public class RegionSelectView extends View {

    private final Paint cellPaint = new Paint();
    private final Paint linePaint = new Paint();
    private int[][] data = new int[0][0];
    private boolean select = true;
    private boolean fullScreen;

    public RegionSelectView(Context context) {
        this(context, null);
    }

    public RegionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellPaint.setColor(Color.argb(96, 255, 64, 64));
        linePaint.setColor(Color.argb(128, 255, 255, 255));
        linePaint.setStrokeWidth(1f);
    }

    /** The grid, one array of cells (1 watched, 0 not) per row. */
    public int[][] getData() {
        return data;
    }

    public void setData(int[][] data) {
        this.data = data == null ? new int[0][0] : data;
        invalidate();
    }

    /** Whether dragging marks cells watched (true) or clears them (false). */
    public void setAdjustSelect(boolean select) {
        this.select = select;
    }

    /** The screen shows the grid full screen (true) or in its normal place (false). */
    public void onTouch(boolean fullScreen) {
        this.fullScreen = fullScreen;
        invalidate();
    }

    private int rows() {
        return data.length;
    }

    private int cols() {
        return data.length == 0 ? 0 : data[0].length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rows = rows();
        int cols = cols();
        if (rows == 0 || cols == 0) return;
        float cw = getWidth() / (float) cols;
        float ch = getHeight() / (float) rows;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols && c < data[r].length; c++) {
                if (data[r][c] == 1) {
                    canvas.drawRect(c * cw, r * ch, (c + 1) * cw, (r + 1) * ch, cellPaint);
                }
            }
        }
        for (int r = 0; r <= rows; r++) canvas.drawLine(0, r * ch, getWidth(), r * ch, linePaint);
        for (int c = 0; c <= cols; c++) canvas.drawLine(c * cw, 0, c * cw, getHeight(), linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rows = rows();
        int cols = cols();
        if (rows == 0 || cols == 0 || getWidth() == 0 || getHeight() == 0) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int c = (int) (event.getX() / (getWidth() / (float) cols));
            int r = (int) (event.getY() / (getHeight() / (float) rows));
            if (r >= 0 && r < rows && c >= 0 && c < data[r].length) {
                data[r][c] = select ? 1 : 0;
                invalidate();
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP;
    }
}
