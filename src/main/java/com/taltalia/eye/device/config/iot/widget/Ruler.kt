package com.taltalia.eye.device.config.iot.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * One day of a weekly plan as a bar from 00:00 to 24:00: the day's name on the left, its periods
 * filled on the bar and hour marks every six hours below it.
 */
class Ruler @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** A time of day, from "HH:mm" or "HH:mm:ss". */
    class Time(text: String) {
        val seconds: Int = text.split(":").let { parts ->
            (parts.getOrNull(0)?.toIntOrNull() ?: 0) * 3600 + (parts.getOrNull(1)?.toIntOrNull() ?: 0) * 60 +
                    (parts.getOrNull(2)?.toIntOrNull() ?: 0)
        }
    }

    private val ranges = ArrayList<Pair<Time, Time>>()
    private var text = ""
    private val density = resources.displayMetrics.density
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 13 * density }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; textSize = 9 * density }
    private val barPaint = Paint().apply { color = Color.DKGRAY }
    private val rangePaint = Paint().apply { color = Color.rgb(0x2E, 0x9B, 0xFF) }

    fun setTxt(text: String) {
        this.text = text
    }

    fun clearTime() {
        ranges.clear()
    }

    fun addTime(start: Time, end: Time) {
        ranges.add(start to end)
    }

    /** Redraws with the periods added since the last clearTime. */
    fun flush() {
        invalidate()
    }

    /** The periods now drawn, as (start, end) seconds of the day. */
    fun getRanges(): List<Pair<Int, Int>> = ranges.map { it.first.seconds to it.second.seconds }

    fun getTxt() = text

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (48 * density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val labelWidth = 64 * density
        val left = labelWidth
        val right = width - 8 * density
        val top = height * 0.2f
        val bottom = height * 0.55f
        canvas.drawText(text, 8 * density, bottom, textPaint)
        canvas.drawRect(left, top, right, bottom, barPaint)
        val perSecond = (right - left) / DAY
        for ((start, end) in ranges) {
            canvas.drawRect(left + start.seconds * perSecond, top, left + end.seconds * perSecond, bottom, rangePaint)
        }
        for (hour in 0..24 step 6) {
            val x = left + hour * 3600 * perSecond
            canvas.drawText(hour.toString(), x, height * 0.9f, markPaint)
        }
    }

    private companion object {
        const val DAY = 24 * 3600f
    }
}
