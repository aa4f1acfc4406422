package com.taltalia.eye.publico.widget.persiancalendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.taltalia.eye.publico.widget.persiancalendar.utils.formatNumber
import com.taltalia.eye.publico.widget.persiancalendar.utils.persianWeekDayInitials
import io.github.persiancalendar.calendar.CivilDate
import io.github.persiancalendar.calendar.PersianDate
import java.util.Calendar

/**
 * A month calendar in the Persian (solar hijri) calendar, one month a page; swiping moves a month.
 * Days are Julian day numbers (jdn). A tap on a day selects it and is reported to
 * [setOnDayClicked]; paging to another month is reported to [setOnMonthSelected]. Days in
 * [setMonthEventSet] get a mark (e.g. days with recordings).
 */
class CalendarPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val pager = ViewPager(context)
    private var onDayClicked: ((Long?) -> Unit)? = null
    private var onMonthSelected: (() -> Unit)? = null
    private var selectedJdn: Long = -1
    private var eventJdns: Set<Long> = emptySet()
    private val todayJdn: Long
    private val baseYear: Int
    private val baseMonth: Int

    init {
        val now = Calendar.getInstance()
        todayJdn = CivilDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)).toJdn()
        val today = PersianDate(todayJdn)
        baseYear = today.year
        baseMonth = today.month
        pager.id = View.generateViewId()
        pager.adapter = MonthAdapter()
        pager.currentItem = CENTER
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onMonthSelected?.invoke()
            }
        })
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnDayClicked(listener: (jdn: Long?) -> Unit) {
        onDayClicked = listener
    }

    fun setOnMonthSelected(listener: () -> Unit) {
        onMonthSelected = listener
    }

    /** The first day of the month on screen. */
    fun getSelectedMonth(): PersianDate = monthAt(pager.currentItem)

    /**
     * Selects the day [jdn].
     * @param highlight mark it as selected
     * @param monthChange page to its month
     * @param smoothScroll page with an animation
     * @param notifyClick report it to the day listener as if tapped
     */
    fun setSelectedDay(jdn: Long, highlight: Boolean, monthChange: Boolean, smoothScroll: Boolean, notifyClick: Boolean) {
        if (highlight) {
            selectedJdn = jdn
        }
        if (monthChange) {
            val date = PersianDate(jdn)
            pager.setCurrentItem(CENTER + (date.year - baseYear) * 12 + (date.month - baseMonth), smoothScroll)
        }
        refreshPages()
        if (notifyClick) {
            onDayClicked?.invoke(jdn)
        }
    }

    /** Days (jdn) to mark, e.g. the days with recordings. */
    fun setMonthEventSet(jdns: Set<Long>) {
        eventJdns = HashSet(jdns)
        refreshPages()
    }

    fun scrollToPreMonth(smooth: Boolean) {
        pager.setCurrentItem(pager.currentItem - 1, smooth)
    }

    fun scrollToNextMonth(smooth: Boolean) {
        pager.setCurrentItem(pager.currentItem + 1, smooth)
    }

    private fun refreshPages() {
        for (i in 0 until pager.childCount) {
            pager.getChildAt(i).invalidate()
        }
    }

    private fun monthAt(position: Int): PersianDate {
        val months = (baseYear * 12 + baseMonth - 1) + (position - CENTER)
        return PersianDate(Math.floorDiv(months, 12), Math.floorMod(months, 12) + 1, 1)
    }

    private inner class MonthAdapter : PagerAdapter() {
        override fun getCount(): Int = CENTER * 2
        override fun isViewFromObject(view: View, o: Any): Boolean = view === o
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = MonthView(context, monthAt(position))
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
            container.removeView(o as View)
        }
    }

    /** One month: a row of week day initials and up to six weeks, Saturday first. */
    private inner class MonthView(context: Context, private val month: PersianDate) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
        private val firstJdn = month.toJdn()
        private val days: Int = run {
            val next = if (month.month == 12) PersianDate(month.year + 1, 1, 1) else PersianDate(month.year, month.month + 1, 1)
            (next.toJdn() - firstJdn).toInt()
        }
        /** Column of the first day: jdn % 7 is 0 on Monday, and Saturday is column 0. */
        private val firstColumn = ((firstJdn % 7 + 2) % 7).toInt()

        private fun cellWidth() = width / 7f
        private fun cellHeight() = height / 7f

        override fun onDraw(canvas: Canvas) {
            val density = resources.displayMetrics.density
            paint.textSize = 14 * density
            val cw = cellWidth()
            val ch = cellHeight()
            paint.color = Color.GRAY
            for (i in 0 until 7) {
                canvas.drawText(persianWeekDayInitials[i], cw * (6 - i) + cw / 2, ch / 2 + paint.textSize / 3, paint)
            }
            for (day in 1..days) {
                val cell = firstColumn + day - 1
                // Right to left, as Persian is read.
                val cx = cw * (6 - cell % 7) + cw / 2
                val cy = ch * (1 + cell / 7) + ch / 2
                val jdn = firstJdn + day - 1
                if (jdn == selectedJdn) {
                    paint.color = 0xFF1E88E5.toInt()
                    canvas.drawCircle(cx, cy, minOf(cw, ch) * 0.4f, paint)
                    paint.color = Color.WHITE
                } else {
                    paint.color = if (jdn == todayJdn) 0xFF1E88E5.toInt() else Color.DKGRAY
                }
                canvas.drawText(formatNumber(day), cx, cy + paint.textSize / 3, paint)
                if (jdn in eventJdns) {
                    paint.color = 0xFFE53935.toInt()
                    canvas.drawCircle(cx, cy + ch * 0.3f, 2.5f * density, paint)
                }
            }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) return true
            if (event.action == MotionEvent.ACTION_UP) {
                val row = (event.y / cellHeight()).toInt() - 1
                val column = 6 - (event.x / cellWidth()).toInt()
                val day = row * 7 + column - firstColumn + 1
                if (row >= 0 && day in 1..days) {
                    selectedJdn = firstJdn + day - 1
                    refreshPages()
                    onDayClicked?.invoke(selectedJdn)
                }
                return true
            }
            return super.onTouchEvent(event)
        }
    }

    private companion object {
        /** Page of the current month; about a hundred years either way. */
        const val CENTER = 1200
    }
}
