/*
 * A custom view that draws one row of numeric scale labels, spaced evenly between a left and right
 * margin. It reads text colour, text size and margin from the MyScaleView styleable at indexes 0,
 * 1 and 2, defaulting to black, 30 and 30. It shows blocks + 1 labels reading 0, 2, 4 and so on.
 */
package com.taltalia.eye.publico.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.taltalia.eye.R
import kotlin.properties.Delegates

class MyScaleView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var textColor by Delegates.notNull<Int>()
    private var mTextSize  by Delegates.notNull<Float>()
    private var margin  by Delegates.notNull<Float>()
    private var mWidth  = 0
    private var mHeight = 0
    var blocks = 12

    /**
     * The paint is lazy so it is built on first use in onMeasure, after init has set the notNull
     * delegates; earlier access would throw.
     */
    private val paint by lazy {
        Paint().apply {
            color = textColor
            textSize = mTextSize
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MyScaleView).apply {
            textColor = getColor(0, Color.BLACK)
            mTextSize = getDimension(1, 30f)
            margin = getDimension(2, 30f)
            recycle()
        }
        blocks = 12
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Width follows the parent's spec, but height is always the font's line height.
        setMeasuredDimension(mWidth, (paint.fontMetrics.bottom - paint.fontMetrics.top).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) return
        val fontMetrics = paint.fontMetrics
        // Worked example: width 1000, margin 30 and 12 blocks give (1000 − 60) / 12 ≈ 78.3, so
        // labels sit at x = 30, 108.3, … up to 970.
        val blockWidth = (mWidth - margin * 2) / blocks//刻度间距
        for (i in 0..blocks) {
            canvas.drawText(
                (i * 2).toString(), i * blockWidth + margin,
                mHeight - fontMetrics.bottom, paint
            )
        }
    }

    /**
     * Call this after changing blocks, because nothing else triggers a redraw.
     */
    fun refresh() {
        invalidate()
    }
}
