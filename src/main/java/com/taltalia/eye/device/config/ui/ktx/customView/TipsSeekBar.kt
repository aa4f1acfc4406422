/*
 * Draws the text from setCurrentTips centred above the seek bar's thumb after the normal bar is
 * drawn.
 */
package com.taltalia.eye.device.config.ui.ktx.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/** A seek bar that shows a short text (the current value) above its thumb. */
class TipsSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {

    private var tips: String = ""

    private val tipsPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        // Scales 12 by scaledDensity to get pixels, so the text follows the user's font size.
        textSize = 12 * resources.displayMetrics.scaledDensity
        color = 0xFF333333.toInt()
    }

    fun setCurrentTips(tips: String) {
        this.tips = tips
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a non-empty text is set.
        if (tips.isEmpty()) return
        // Thumb bounds are measured inside the padding, so paddingLeft is added; without a thumb
        // the text is centred in the view.
        val x = thumb?.bounds?.centerX()?.plus(paddingLeft)?.toFloat() ?: (width / 2f)
        // A baseline at minus the ascent puts the top of the text at the view's top edge.
        canvas.drawText(tips, x, -tipsPaint.ascent(), tipsPaint)
    }
}
