/*
 * Draws one horizontal day bar: a background strip inset by margin on both sides, colored
 * rectangles for time ranges, evenly spaced tick marks along the top and a centered label. Callers
 * fill rangeList with up to three rows of second-of-day ranges, set text, then call refresh.
 * initData turns the ranges into pixel rectangles in drawMap whenever the size or the data
 * changes, and onDraw paints from drawMap in layer order.
 */
package com.taltalia.eye.publico.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.taltalia.eye.R
import kotlin.properties.Delegates

class MyTimeBarView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Set only in init; the lazy paints and colorList below copy these values on first use.
     */
    private var color1: Int by Delegates.notNull()
    private var color2: Int by Delegates.notNull()
    private var color3: Int by Delegates.notNull()
    private var scaleColor: Int by Delegates.notNull()
    private var textColor: Int by Delegates.notNull()
    private var bgColor: Int by Delegates.notNull()
    private var margin: Float by Delegates.notNull()
    private var mTextSize: Float by Delegates.notNull()
    private var mWidth = 0
    private var mHeight = 0

    private val colorList by lazy {
        listOf(color1,color2,color3)
    }
    /**
     * Maps each row's rectangles to that row's fill paint; initData rebuilds it and drawContent
     * reads it.
     */
    private val drawMap = HashMap<ArrayList<RectF>,Paint>()

    /**
     * One row per list, each holding (start, end) pairs in seconds since midnight; row i is filled
     * with colorList[i], so only three rows have a color.
     */
    val rangeList = ArrayList<ArrayList<Pair<Long,Long>>>()
    var blocks = 12

    /**
     * Tick height as a fraction of the view height.
     */
    var scaleHeight = 0.15f

    var strokeWidth = 3f

    /**
     * Built on the first draw, so strokeWidth must be set before the view first draws to take
     * effect.
     */
    private val scalePaint by lazy {
        Paint().apply {
            color = this@MyTimeBarView.scaleColor
            strokeWidth = this@MyTimeBarView.strokeWidth
        }
    }

    var text = "星期日"

    private val textPaint by lazy {
        Paint().apply {
            color = this@MyTimeBarView.textColor
            textSize = mTextSize
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
    }

    private val bgPaint by lazy {
        Paint().apply {
            color = this@MyTimeBarView.bgColor
        }
    }

    init {
        // 获取自定义属性
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.MyTimeBarView
        )
        color1 = typedArray.getColor(1, Color.BLACK)
        color2 = typedArray.getColor(2, Color.BLACK)
        color3 = typedArray.getColor(3, Color.BLACK)
        scaleColor = typedArray.getColor(7, Color.BLACK)
        textColor = typedArray.getColor(4, Color.BLACK)
        bgColor = typedArray.getColor(0, Color.BLACK)
        margin = typedArray.getDimension(6, 30f)
        mTextSize = typedArray.getDimension(5, 30f)
        typedArray.recycle() // 释放资源
    }

    /**
     * Rectangles are stored in pixels, so they are rebuilt whenever the size changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        initData()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = measuredWidth
        mHeight = measuredHeight
        initData()
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.let {
            // There is nothing to draw before the view has a size; the call order puts the
            // background under the ranges, then the ticks, then the label on top.
            if (mWidth == 0 || mHeight == 0) return
            drawBg(it)
            drawContent(it)
            drawScale(it)
            drawText(it)
        }
    }

    private fun drawBg(canvas: Canvas) {
        canvas.drawRect(RectF(margin, 0f, mWidth - margin, mHeight.toFloat()), bgPaint)
    }

    private fun drawText(canvas: Canvas) {
        val fm = textPaint.fontMetrics
        // Example: with fontMetrics top -28, bottom 7 and height 100, the baseline is 17.5 - 7 +
        // 50 = 60.5, so the glyph box spans 32.5 to 67.5 and is centered on y = 50.
        val baseY = (fm.bottom - fm.top) / 2 - fm.bottom + mHeight / 2f// 计算基线，使文字垂直居中
        canvas.drawText(text, mWidth * 1f / 2, baseY, textPaint)
    }

    private fun drawScale(canvas: Canvas) {
        // Ticks fall only between blocks: with 940 px of usable width and 12 blocks, 11 lines are
        // drawn about 78.3 px apart, each shifted right by margin.
        val blockWidth = (mWidth - 2 * margin) * 1f / blocks // 计算每个部分的宽度
        for (i in 1 until blocks) {
            val  x = i * blockWidth
            canvas.drawLine(x + margin, 0f, x + margin, mHeight * scaleHeight, scalePaint)
        }
    }

    private fun drawContent(canvas: Canvas) {
        for (i in drawMap) {
            val rectList = i.key
            val paint = i.value
            for (rect in rectList) {
                canvas.drawRect(rect,paint)
            }
        }
    }

    /**
     * Each row takes an equal horizontal strip of the height, and seconds are scaled across the
     * inset width. Example: width 1000, margin 30 and range (21600, 43200) give left 265 and right
     * 500; with height 90 and three rows, row 2 spans y 30 to 60.
     */
    private fun initData() {
        // An empty rangeList leaves drawMap as it was.
        if (rangeList.size == 0) {
            return
        }
        drawMap.clear()
        val height = mHeight * 1f / rangeList.size
        val width = (mWidth - margin * 2)
        for (i in 1..rangeList.size) {
            val rectList = ArrayList<RectF>()
            for (time in rangeList[i - 1]) {
                val l = RectF(width * time.first / daySeconds + margin,height * (i - 1),width * time.second / daySeconds + margin,height * i)
                rectList.add(l)
            }
            val paint = Paint()
            // Indexing colorList here throws if rangeList has more rows than there are colors.
            paint.color = colorList[i - 1]
            drawMap[rectList] = paint
        }
    }

    /**
     * Call after changing rangeList or text; it rebuilds the rectangles at the current size and
     * schedules a redraw.
     */
    fun refresh() {
        initData()
        invalidate()
    }

    companion object {
        const val daySeconds = 86400 // 一天的秒数86400
    }
}
