/*
 * Shows a date-range picker built from year, month and day wheels, one set for each end of the
 * range, with two tabs that switch which set is visible. init must run before anything else. It
 * fixes the lower and upper bounds (calendarMin, calendarMax), cuts timeFrom and timeEnd to
 * midnight, wires every RecyclerView to its layout manager, snap helper, adapter and scroll
 * listener, and fills the start wheels. When a wheel comes to rest, its listener reads all three
 * snapped values of that side and writes them through setTime into timeFrom or timeEnd; it then
 * rebuilds the dependent wheel lists and, when setTime reports a clamp, scrolls the wheels back to
 * the stored date. Every wheel list is padded with two -1 entries at each end, which show as blank
 * rows, and all calendar math uses the optional timeZone.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.getDayOfMonth
import base.stock.tools.getMonth
import base.stock.tools.getYear
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.quickLazy
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil

import com.quaroza.common.ui.R
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable

import java.util.Calendar
import java.util.TimeZone

import kotlin.math.abs

class DateRangeSelector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Start of the selected range in milliseconds. Outside init it is written only through
     * setTimeFrom, whose adjustTime call pulls it back between timeMin and timeMax.
     */
    var timeFrom: Long = 0L  // 当天的0点时间
        private set
    /**
     * End of the selected range. init stores 0 when given null, and adjustTime later lifts any
     * value below timeFrom up to it. When onlyTimeFrom is set, setTimeEnd ignores every write, so
     * the field keeps whatever init stored.
     */
    var timeEnd: Long = 0L  // 当天的0点时间
        private set
    /**
     * Bounds exposed to callers. They read the shared calendars, so they hold midnight values only
     * after init has run.
     */
    val timeMin: Long get() = calendarMin.timeInMillis
    val timeMax: Long get() = calendarMax.timeInMillis

    private val fromDateText by lazyFind<AppCompatTextView>(R.id.fromDateText)
    private val fromDateDivider by lazyFind<View>(R.id.fromDateDivider)

    private val endDateText by lazyFind<AppCompatTextView>(R.id.endDateText)
    private val endDateDivider by lazyFind<View>(R.id.endDateDivider)

    private val fromTimeScrolls by lazyFind<View>(R.id.fromTimeScrolls)
    private val endTimeScrolls by lazyFind<View>(R.id.endTimeScrolls)

    private val fromEndHeader by lazyFind<View>(R.id.from_end_header)

    /**
     * Change listeners. They are invoked from a block posted on the date labels, so they run after
     * the triggering scroll or init code has returned, once per setTimeFrom or setTimeEnd call.
     */
    private var onTimeFromUpdate: (() -> Unit)? = null
    private var onTimeEndUpdate: (() -> Unit)? = null
    /**
     * When true, the start/end header is hidden and setTimeEnd does nothing.
     */
    private var onlyTimeFrom = false

    /**
     * Zone ID handed to TimeZone.getTimeZone for every Calendar this view builds, so bounds, wheel
     * lists and labels share one notion of midnight; that Java call resolves an unrecognized ID to
     * GMT.
     */
    private var timeZone: String? = null  // null为当地时区

    /**
     * Lower and upper selectable dates. init moves both to midnight in the chosen zone, and every
     * list refresh and clamp compares against them.
     */
    private val calendarMin = Calendar.getInstance()
    private val calendarMax = Calendar.getInstance()

    /**
     * Calendar month indices, 0 for January through 11 for December, tried one by one when the
     * month wheels are rebuilt.
     */
    private val allMonthList = listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)

    // region 开始
    private val fromMonthScroll by lazyFind<RecyclerView>(R.id.fromMonthScroll)
    private val fromMonthLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    private val fromMonthScrollSnapHelper by quickLazy { object : ScrollSnapHelper(15f, 18f, 16f) {} }
    /**
     * Label function for the month wheel. The -1 padding entries render as blank rows, which
     * updateScrollItemText then skips.
     */
    private val fromMonthScrollAdapter =
        ScrollAdapter { if (it == -1) "" else "${it + 1}" }  // 月剩除默认从0月开始，+1为了显示用

    private val fromDayScroll by lazyFind<RecyclerView>(R.id.fromDayScroll)
    private val fromDayLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    private val fromDayScrollSnapHelper by quickLazy { object : ScrollSnapHelper(15f, 18f, 16f) {} }
    /**
     * Days and years are shown as stored; only -1 turns into a blank row.
     */
    private val fromDayScrollAdapter = ScrollAdapter { if (it == -1) "" else "$it" }

    private val fromYearScroll by lazyFind<RecyclerView>(R.id.fromYearScroll)
    private val fromYearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    private val fromYearScrollSnapHelper by quickLazy { object : ScrollSnapHelper(15f, 18f, 16f) {} }
    private val fromYearScrollAdapter = ScrollAdapter { if (it == -1) "" else "$it" }
    // endregion

    // region 结束
    private val endMonthScroll by lazyFind<RecyclerView>(R.id.endMonthScroll)
    private val endMonthLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    private val endMonthScrollSnapHelper by quickLazy { object : ScrollSnapHelper(15f, 18f, 16f) {} }
    private val endMonthScrollAdapter =
        ScrollAdapter { if (it == -1) "" else "${it + 1}" } // 月剩除默认从0月开始，+1为了显示用

    private val endDayScroll by lazyFind<RecyclerView>(R.id.endDayScroll)
    private val endDayLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    private val endDayScrollSnapHelper by quickLazy { object : ScrollSnapHelper(15f, 18f, 16f) {} }
    private val endDayScrollAdapter = ScrollAdapter { if (it == -1) "" else "$it" }

    private val endYearScroll by lazyFind<RecyclerView>(R.id.endYearScroll)
    private val endYearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    private val endYearScrollSnapHelper by quickLazy { object : ScrollSnapHelper(15f, 18f, 16f) {} }
    private val endYearScrollAdapter = ScrollAdapter { if (it == -1) "" else "$it" }
    // endregion

    init {
        // Inflates the wheels, tabs and header into this FrameLayout; the view lookups below rely
        // on these ids.
        inflate(context, R.layout.view_date_rante_selector, this)
    }

    /**
     * Configures and fills the picker, and the order of steps matters. The zone and bounds must be
     * set before setTimeFrom, because its adjustTime call clamps against calendarMin and
     * calendarMax. The adapters must be filled before scrollToFromTime looks up positions in them.
     * The end wheels are filled later, on the first switch to the end tab or by updateTimeFromEnd.
     */
    fun init(
        timeFrom: Long,
        timeEnd: Long?,
        timeMin: Long? = null,
        timeMax: Long? = null,
        onTimeFromUpdate: (() -> Unit)? = null,
        onTimeEndUpdate: (() -> Unit)? = null,
        timeZone: String? = null,
        onlyTimeFrom: Boolean = false
    ) {
        this.timeZone = timeZone
        this.onlyTimeFrom = onlyTimeFrom

        this.timeFrom = timeFrom
        // A null end becomes 0. For a start date after the epoch, the adjustTime call near the end
        // of init raises it to timeFrom, unless onlyTimeFrom blocks setTimeEnd.
        this.timeEnd = timeEnd ?: 0L

        this.onTimeFromUpdate = onTimeFromUpdate
        this.onTimeEndUpdate = onTimeEndUpdate

        fromEndHeader.visibleOrGone(!onlyTimeFrom)

        // The zone is applied before the time is set, so the fields set below are read in that
        // zone.
        timeZone?.let { calendarMin.timeZone = TimeZone.getTimeZone(it) }
        if (timeMin != null) {
            calendarMin.timeInMillis = timeMin
        } else {
            // The default lower bound is 1 January 2014, since month 0 is January. set keeps the
            // time of day, which the next four lines zero.
            calendarMin.set(2014, 0, 1)
        }
        calendarMin.set(Calendar.HOUR_OF_DAY, 0)
        calendarMin.set(Calendar.MINUTE, 0)
        calendarMin.set(Calendar.SECOND, 0)
        calendarMin.set(Calendar.MILLISECOND, 0)

        timeZone?.let { calendarMax.timeZone = TimeZone.getTimeZone(it) }
        // The default upper bound is the current day. After zeroing it is that day's midnight, so
        // today stays selectable but nothing later does.
        calendarMax.timeInMillis = timeMax ?: System.currentTimeMillis()
        calendarMax.set(Calendar.HOUR_OF_DAY, 0)
        calendarMax.set(Calendar.MINUTE, 0)
        calendarMax.set(Calendar.SECOND, 0)
        calendarMax.set(Calendar.MILLISECOND, 0)

        // Both ends are cut to midnight so they compare cleanly with the midnight bounds;
        // setTimeFrom also clamps timeFrom into range.
        setTimeFrom(getDayBeginTime(this.timeFrom))
        setTimeEnd(getDayBeginTime(this.timeEnd))

        // Rounded 5 dp background for the scrollCenterBg view, tinted with the theme's colorA0.
        findViewById<View>(R.id.scrollCenterBg).background =
            RoundedRectColorDrawable(ResourceUtil.getColorFromTheme(context, R.attr.colorA0), DensityUtil.dp2px(5f))

        // 月
        fromMonthScroll.layoutManager = fromMonthLayoutManager
        fromMonthScrollSnapHelper.attachToRecyclerView(fromMonthScroll)
        fromMonthScroll.adapter = fromMonthScrollAdapter
        // When the start month wheel settles, the full start date is rebuilt from all three
        // wheels. The day list is then rebuilt, because month length and the bounds change which
        // days exist. If setTime reports a clamp, the wheels are moved to the stored date after
        // 200 ms.
        fromMonthScroll.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateScrollItemText(fromMonthLayoutManager, fromMonthScrollSnapHelper)
                    val needScroll =
                        this@DateRangeSelector.setTime(getYearValue(true), getMonthValue(true), getDayValue(true), true)
                    refreshFromDay()
                    if (needScroll) {
                        fromMonthScroll.postDelayed({ scrollToFromTime() }, 200)
                    }
                }
            }

            // Restyles the rows on every scroll step, so size and colour follow the distance from
            // the centre while the wheel moves.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateScrollItemText(fromMonthLayoutManager, fromMonthScrollSnapHelper)
            }
        })
        // 日
        fromDayScroll.layoutManager = fromDayLayoutManager
        fromDayScrollSnapHelper.attachToRecyclerView(fromDayScroll)
        fromDayScroll.adapter = fromDayScrollAdapter
        fromDayScroll.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // A day change cannot alter which years or months are offered, so no list is rebuilt
            // here; only the stored start date and, on a clamp, the wheel positions change.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateScrollItemText(fromDayLayoutManager, fromDayScrollSnapHelper)
                    val needScroll = setTime(getYearValue(true), getMonthValue(true), getDayValue(true), true)
                    if (needScroll) {
                        fromDayScroll.postDelayed({ scrollToFromTime() }, 200)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateScrollItemText(fromDayLayoutManager, fromDayScrollSnapHelper)
            }
        })
        // 年
        fromYearScroll.layoutManager = fromYearLayoutManager
        fromYearScrollSnapHelper.attachToRecyclerView(fromYearScroll)
        fromYearScroll.adapter = fromYearScrollAdapter
        fromYearScroll.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // A year change can change which months lie inside the bounds and how long February
            // is, so both the month and the day list are rebuilt after setTime.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateScrollItemText(fromYearLayoutManager, fromYearScrollSnapHelper)
                    val needScroll = setTime(getYearValue(true), getMonthValue(true), getDayValue(true), true)
                    refreshFromMonth()
                    refreshFromDay()
                    if (needScroll) {
                        fromYearScroll.postDelayed({ scrollToFromTime() }, 200)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateScrollItemText(fromYearLayoutManager, fromYearScrollSnapHelper)
            }
        })
        // 结束
        endMonthScroll.layoutManager = endMonthLayoutManager
        endMonthScrollSnapHelper.attachToRecyclerView(endMonthScroll)
        endMonthScroll.adapter = endMonthScrollAdapter
        endMonthScroll.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Same flow for the end wheels. setTime with false writes timeEnd, and a clamp to
            // timeMax or up to timeFrom returns true, so the posted scrollToEndTime realigns the
            // wheels.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateScrollItemText(endMonthLayoutManager, endMonthScrollSnapHelper)
                    val needScroll = setTime(getYearValue(false), getMonthValue(false), getDayValue(false), false)
                    refreshEndDay()
                    if (needScroll) {
                        endMonthScroll.postDelayed({ scrollToEndTime() }, 200)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateScrollItemText(endMonthLayoutManager, endMonthScrollSnapHelper)
            }
        })
        endDayScroll.layoutManager = endDayLayoutManager
        endDayScrollSnapHelper.attachToRecyclerView(endDayScroll)
        endDayScroll.adapter = endDayScrollAdapter
        endDayScroll.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateScrollItemText(endDayLayoutManager, endDayScrollSnapHelper)
                    val needScroll = setTime(getYearValue(false), getMonthValue(false), getDayValue(false), false)
                    if (needScroll) {
                        endDayScroll.postDelayed({ scrollToEndTime() }, 200)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateScrollItemText(endDayLayoutManager, endDayScrollSnapHelper)
            }
        })
        endYearScroll.layoutManager = endYearLayoutManager
        endYearScrollSnapHelper.attachToRecyclerView(endYearScroll)
        endYearScroll.adapter = endYearScrollAdapter
        endYearScroll.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Rebuilds the end months and days after the year moves, since both lists depend on
            // timeEnd's year and on timeFrom.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateScrollItemText(endYearLayoutManager, endYearScrollSnapHelper)
                    val needScroll = setTime(getYearValue(false), getMonthValue(false), getDayValue(false), false)
                    refreshEndMonth()
                    refreshEndDay()
                    if (needScroll) {
                        endYearScroll.postDelayed({ scrollToEndTime() }, 200)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateScrollItemText(endYearLayoutManager, endYearScrollSnapHelper)
            }
        })
        // Tab taps switch the visible wheel set; switching to the end tab also clamps the end
        // again and rebuilds its lists.
        findViewById<View>(R.id.from_date).setOnClickListener {
            selectDateTab(true)
        }
        findViewById<View>(R.id.end_date).setOnClickListener {
            selectDateTab(false)
        }
        // Opens on the start tab; if the start panel is already visible, only the tab colours
        // change.
        selectDateTab(true)

        // The lists are built after the final clamp so they describe the stored dates.
        // scrollToFromTime comes last because it searches those lists.
        adjustTime()
        refreshFromYear()
        refreshFromMonth()
        refreshFromDay()
        scrollToFromTime()
    }

    /**
     * Pushes new dates from outside. It returns without change while any wheel is dragging or
     * settling, so a gesture in progress keeps control. Unlike init, it does not pass the values
     * through getDayBeginTime, and setTimeEnd applies no clamp of its own.
     */
    fun updateTimeFromEnd(timeFrom: Long, timeEnd: Long) {
        if (isScrolling()) {
            return
        }
        setTimeFrom(timeFrom)
        setTimeEnd(timeEnd)
        // All six lists are rebuilt before scrolling, since the scroll helpers look positions up
        // in them.
        refreshFromYear()
        refreshFromMonth()
        refreshFromDay()
        refreshEndYear()
        refreshEndMonth()
        refreshEndDay()
        scrollToFromTime()
        scrollToEndTime()
        // Restyling is posted so it runs after the jumps above have reached the layout.
        post {
            updateScrollItemText(fromMonthLayoutManager, fromMonthScrollSnapHelper)
            updateScrollItemText(fromDayLayoutManager, fromDayScrollSnapHelper)
            updateScrollItemText(fromYearLayoutManager, fromYearScrollSnapHelper)
            updateScrollItemText(endMonthLayoutManager, endMonthScrollSnapHelper)
            updateScrollItemText(endDayLayoutManager, endDayScrollSnapHelper)
            updateScrollItemText(endYearLayoutManager, endYearScrollSnapHelper)
        }
    }

    /**
     * True while any of the six wheels is being dragged or is still settling.
     */
    private fun isScrolling(): Boolean =
        (fromDayScroll.scrollState != RecyclerView.SCROLL_STATE_IDLE
                || fromMonthScroll.scrollState != RecyclerView.SCROLL_STATE_IDLE
                || fromYearScroll.scrollState != RecyclerView.SCROLL_STATE_IDLE
                || endDayScroll.scrollState != RecyclerView.SCROLL_STATE_IDLE
                || endMonthScroll.scrollState != RecyclerView.SCROLL_STATE_IDLE
                || endYearScroll.scrollState != RecyclerView.SCROLL_STATE_IDLE)

    /**
     * Stores the start, clamps it through adjustTime, then posts the listener call and the label
     * update. adjustTime may call back into this method with a bound. The posted block reads
     * timeFrom when it runs, so every post from one change shows the final clamped value.
     */
    private fun setTimeFrom(timeMills: Long) {
        timeFrom = timeMills
        adjustTime()
        fromDateText.post {
            onTimeFromUpdate?.invoke()
            fromDateText.text = TimeUtil.toString(timeFrom, "yyyy/MM/dd", timeZone)
        }
    }

    /**
     * Unlike setTimeFrom, applies no clamp; callers such as setTime and adjustTime do the range
     * checks.
     */
    private fun setTimeEnd(timeMills: Long) {
        if (onlyTimeFrom) {
            return
        }
        timeEnd = timeMills
        endDateText.post {
            onTimeEndUpdate?.invoke()
            endDateText.text = TimeUtil.toString(timeEnd, "yyyy/MM/dd", timeZone)
        }
    }

    /**
     * Clamps the start first and the end second, so the end is checked against the corrected
     * start. Example: with bounds from 1 January 2014 to today, a start in 2010 and an end of 0,
     * the start becomes 1 January 2014; the end is then below the start and becomes 1 January 2014
     * too. The end is never compared with timeMin directly, only with timeFrom.
     */
    private fun adjustTime() {
        // 调整开始时间
        if (timeFrom < calendarMin.timeInMillis) {
            setTimeFrom(calendarMin.timeInMillis)
        } else if (timeFrom > calendarMax.timeInMillis) {
            setTimeFrom(calendarMax.timeInMillis)
        }

        if (timeEnd < timeFrom) {
            setTimeEnd(timeFrom)
        } else if (timeEnd > calendarMax.timeInMillis) {
            setTimeEnd(calendarMax.timeInMillis)
        }
    }

    /**
     * The year list spans every year from the lower to the upper bound. Example: bounds in 2014
     * and 2016 give [-1, -1, 2014, 2015, 2016, -1, -1].
     */
    private fun refreshFromYear() {
        val list = mutableListOf<Int>()
        list.add(-1)
        list.add(-1)
        for (i in calendarMin.getYear()..calendarMax.getYear()) {
            list.add(i)
        }
        list.add(-1)
        list.add(-1)
        fromYearScrollAdapter.setData(list)
    }

    private fun refreshEndYear() {
        val list = mutableListOf<Int>()
        list.add(-1)
        list.add(-1)
        // End years start at the start date's year, so the end wheel cannot offer a year before
        // the start.
        val calendarFrom = Calendar.getInstance()
        timeZone?.let { calendarFrom.timeZone = TimeZone.getTimeZone(it) }
        calendarFrom.timeInMillis = timeFrom
        calendarFrom.set(Calendar.HOUR_OF_DAY, 0)
        calendarFrom.set(Calendar.MINUTE, 0)
        calendarFrom.set(Calendar.SECOND, 0)
        calendarFrom.set(Calendar.MILLISECOND, 0)
        for (i in calendarFrom.getYear()..calendarMax.getYear()) {
            list.add(i)
        }
        list.add(-1)
        list.add(-1)
        endYearScrollAdapter.setData(list)
    }

    /**
     * Month list for the start date's year. A month is kept when its first day is not before the
     * first day of the lower bound's month and not after the upper bound. Example: an upper bound
     * of 15 March in that year keeps months 0, 1 and 2, since the first of April lies past it.
     */
    private fun refreshFromMonth() {
        val list = mutableListOf<Int>()
        list.add(-1)
        list.add(-1)
        // The lower bound is moved to day 1 of its month. Comparing month starts with the bound
        // itself would drop the bound's own month whenever the bound falls after day 1.
        val calendarMinMonth0 = Calendar.getInstance()
        timeZone?.let { calendarMinMonth0.timeZone = TimeZone.getTimeZone(it) }
        calendarMinMonth0.timeInMillis = calendarMin.timeInMillis
        calendarMinMonth0.set(Calendar.DAY_OF_MONTH, 1)
        calendarMinMonth0.set(Calendar.HOUR_OF_DAY, 0)
        calendarMinMonth0.set(Calendar.MINUTE, 0)
        calendarMinMonth0.set(Calendar.SECOND, 0)
        calendarMinMonth0.set(Calendar.MILLISECOND, 0)

        val cal = Calendar.getInstance()
        timeZone?.let { cal.timeZone = TimeZone.getTimeZone(it) }
        cal.timeInMillis = timeFrom
        // Day 1 keeps the month changes below from overflowing into the next month.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        allMonthList.forEach {
            cal.set(Calendar.MONTH, it)
            if (cal.timeInMillis >= calendarMinMonth0.timeInMillis && cal.timeInMillis <= calendarMax.timeInMillis) {
                list.add(cal.getMonth())
            }
        }
        list.add(-1)
        list.add(-1)
        fromMonthScrollAdapter.setData(list)
    }

    /**
     * Month list for the end date's year. It is limited below by the first day of the start month
     * and above by the upper bound, so an end in the start's year cannot show earlier months.
     */
    private fun refreshEndMonth() {
        val list = mutableListOf<Int>()
        list.add(-1)
        list.add(-1)
        val calendarFrom = Calendar.getInstance()
        timeZone?.let { calendarFrom.timeZone = TimeZone.getTimeZone(it) }
        calendarFrom.timeInMillis = timeFrom
        calendarFrom.set(Calendar.DAY_OF_MONTH, 1)
        calendarFrom.set(Calendar.HOUR_OF_DAY, 0)
        calendarFrom.set(Calendar.MINUTE, 0)
        calendarFrom.set(Calendar.SECOND, 0)
        calendarFrom.set(Calendar.MILLISECOND, 0)
        val cal = Calendar.getInstance()
        timeZone?.let { cal.timeZone = TimeZone.getTimeZone(it) }
        cal.timeInMillis = timeEnd
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        allMonthList.forEach {
            cal.set(Calendar.MONTH, it)
            if (cal.timeInMillis >= calendarFrom.timeInMillis && cal.timeInMillis <= calendarMax.timeInMillis) {
                list.add(cal.getMonth())
            }
        }
        list.add(-1)
        list.add(-1)
        endMonthScrollAdapter.setData(list)
    }

    /**
     * Day list for the start month. It walks from day 1 one day at a time until the month changes,
     * keeping each day between the lower bound's midnight and the upper bound. Example: a 28-day
     * February with the upper bound on its 10th yields days 1 to 10.
     */
    private fun refreshFromDay() {
        val list = mutableListOf<Int>()
        list.add(-1)
        list.add(-1)

        val calendarMinZeroTime = Calendar.getInstance()
        timeZone?.let { calendarMinZeroTime.timeZone = TimeZone.getTimeZone(it) }
        calendarMinZeroTime.timeInMillis = calendarMin.timeInMillis
        calendarMinZeroTime.set(Calendar.HOUR_OF_DAY, 0)
        calendarMinZeroTime.set(Calendar.MINUTE, 0)
        calendarMinZeroTime.set(Calendar.SECOND, 0)
        calendarMinZeroTime.set(Calendar.MILLISECOND, 0)

        val calendarFrom = Calendar.getInstance()
        timeZone?.let { calendarFrom.timeZone = TimeZone.getTimeZone(it) }
        calendarFrom.timeInMillis = timeFrom
        calendarFrom.set(Calendar.HOUR_OF_DAY, 0)
        calendarFrom.set(Calendar.MINUTE, 0)
        calendarFrom.set(Calendar.SECOND, 0)
        calendarFrom.set(Calendar.MILLISECOND, 0)

        val cal = Calendar.getInstance()
        timeZone?.let { cal.timeZone = TimeZone.getTimeZone(it) }
        cal.timeInMillis = timeFrom
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        // cal starts on day 1 of the target month, so the do-while examines at least that day
        // before testing the month.
        do {
            if (cal.timeInMillis >= calendarMinZeroTime.timeInMillis && cal.timeInMillis <= calendarMax.timeInMillis) {
                if (cal.getMonth() == calendarFrom.getMonth()) {
                    list.add(cal.getDayOfMonth())
                }
            }
            cal.add(Calendar.DATE, +1)
        } while (cal.getMonth() == calendarFrom.getMonth())
        list.add(-1)
        list.add(-1)
        fromDayScrollAdapter.setData(list)
    }

    /**
     * Same walk for the end month, with the start date's midnight as the lower limit, so the end
     * wheel cannot list a day before the start.
     */
    private fun refreshEndDay() {
        val list = mutableListOf<Int>()
        list.add(-1)
        list.add(-1)

        val calendarLess = Calendar.getInstance()
        timeZone?.let { calendarLess.timeZone = TimeZone.getTimeZone(it) }
        calendarLess.timeInMillis = timeFrom
        calendarLess.set(Calendar.HOUR_OF_DAY, 0)
        calendarLess.set(Calendar.MINUTE, 0)
        calendarLess.set(Calendar.SECOND, 0)
        calendarLess.set(Calendar.MILLISECOND, 0)

        val calendarTime = Calendar.getInstance()
        timeZone?.let { calendarTime.timeZone = TimeZone.getTimeZone(it) }
        calendarTime.timeInMillis = timeEnd
        calendarTime.set(Calendar.HOUR_OF_DAY, 0)
        calendarTime.set(Calendar.MINUTE, 0)
        calendarTime.set(Calendar.SECOND, 0)
        calendarTime.set(Calendar.MILLISECOND, 0)

        val cal = Calendar.getInstance()
        timeZone?.let { cal.timeZone = TimeZone.getTimeZone(it) }
        cal.timeInMillis = timeEnd
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        do {
            if (cal.timeInMillis >= calendarLess.timeInMillis && cal.timeInMillis <= calendarMax.timeInMillis) {
                if (cal.getMonth() == calendarTime.getMonth()) {
                    list.add(cal.getDayOfMonth())
                }
            }
            cal.add(Calendar.DATE, +1)
        } while (cal.getMonth() == calendarTime.getMonth())
        list.add(-1)
        list.add(-1)
        endDayScrollAdapter.setData(list)
    }

    /**
     * Rebuilds a date from the wheel values at midnight in the chosen zone, stores it on the
     * requested side, and returns true when a range check replaced the value, telling the caller
     * to realign the wheels.
     */
    private fun setTime(year: Int, month: Int, dayOfMonth: Int, isTimeFrom: Boolean): Boolean {
        var needScroll = false

        val cal = Calendar.getInstance()
        timeZone?.let { cal.timeZone = TimeZone.getTimeZone(it) }
        // clear() drops the current time of day, so the result is midnight of the chosen date.
        cal.clear()
        cal.set(year, month, dayOfMonth)

        // Worked case: month 3 (April) with day 31. The lenient Calendar rolls this to 1 May,
        // month 4, so one step back lands on 30 April.
        if (cal.getMonth() != month) {
            do {
                // 某个月的日子比如30，更改年份、月份后日期不存在时会变成下个月，所以这里需要回退到当前月。
                cal.add(Calendar.DAY_OF_MONTH, -1)
            } while (cal.getMonth() != month)
        }

        if (isTimeFrom) {
            setTimeFrom(cal.timeInMillis)
            if (timeFrom > calendarMax.timeInMillis) {
                setTimeFrom(calendarMax.timeInMillis)
                needScroll = true
            } else if (timeFrom < calendarMin.timeInMillis) {
                setTimeFrom(calendarMin.timeInMillis)
                needScroll = true
            }
        } else {
            // setTimeEnd does no clamping, so these checks do the work: an end past timeMax
            // becomes timeMax and an end before timeFrom becomes timeFrom, each flagged for a
            // rescroll.
            setTimeEnd(cal.timeInMillis)
            if (timeEnd > calendarMax.timeInMillis) {
                setTimeEnd(calendarMax.timeInMillis)
                needScroll = true
            } else if (timeEnd < timeFrom) {
                setTimeEnd(timeFrom)
                needScroll = true
            }
        }

        return needScroll
    }

    /**
     * Moves each start wheel to the stored start date. An entry at list index i is scrolled to
     * position i - 2, matching the two leading blank rows; for example, the first year, at index
     * 2, goes to position 0. A value missing from its list leaves that wheel where it is, since
     * pos stays -1.
     */
    private fun scrollToFromTime() {
        val cal = Calendar.getInstance()
        timeZone?.let { cal.timeZone = TimeZone.getTimeZone(it) }
        cal.timeInMillis = timeFrom
        val year = cal.getYear()
        val month = cal.getMonth()
        val day = cal.getDayOfMonth()

        var pos = -1
        fromYearScrollAdapter.getData().forEachIndexed { index, item ->
            if (item == year) {
                pos = index - 2
            }
        }
        if (pos != -1) {
            fromYearScroll.scrollToPosition(pos)
        }

        pos = -1
        fromMonthScrollAdapter.getData().forEachIndexed { index, item ->
            if (item == month) {
                pos = index - 2
            }
        }
        if (pos != -1) {
            fromMonthScroll.scrollToPosition(pos)
        }

        pos = -1
        fromDayScrollAdapter.getData().forEachIndexed { index, item ->
            if (item == day) {
                pos = index - 2
            }
        }
        if (pos != -1) {
            fromDayScroll.scrollToPosition(pos)
        }
    }

    /**
     * Same alignment for the end wheels, using timeEnd.
     */
    private fun scrollToEndTime() {
        val cal = Calendar.getInstance()
        timeZone?.let { cal.timeZone = TimeZone.getTimeZone(it) }
        cal.timeInMillis = timeEnd
        val month = cal.getMonth()
        val day = cal.getDayOfMonth()
        val year = cal.getYear()

        var pos = -1
        endYearScrollAdapter.getData().forEachIndexed { index, item ->
            if (item == year) {
                pos = index - 2
            }
        }
        if (pos != -1) {
            endYearScroll.scrollToPosition(pos)
        }

        pos = -1
        endMonthScrollAdapter.getData().forEachIndexed { index, item ->
            if (item == month) {
                pos = index - 2
            }
        }
        if (pos != -1) {
            endMonthScroll.scrollToPosition(pos)
        }

        pos = -1
        endDayScrollAdapter.getData().forEachIndexed { index, item ->
            if (item == day) {
                pos = index - 2
            }
        }
        if (pos != -1) {
            endDayScroll.scrollToPosition(pos)
        }
    }

    /**
     * Returns the year under the snap view of the chosen wheel. It returns -1 when nothing is
     * snapped, when the view has no adapter position, or when the snapped row is padding.
     */
    fun getYearValue(isTimeFrom: Boolean): Int {
        val yearScroll = if (isTimeFrom) fromYearScroll else endYearScroll
        val yearScrollSnapHelper = if (isTimeFrom) fromYearScrollSnapHelper else endYearScrollSnapHelper
        val yearScrollAdapter = if (isTimeFrom) fromYearScrollAdapter else endYearScrollAdapter

        var value = -1
        yearScroll.layoutManager?.let { layoutManager ->
            yearScrollSnapHelper.findSnapView(layoutManager)?.let { snapView ->
                val pos = yearScroll.getChildAdapterPosition(snapView)
                if (pos != RecyclerView.NO_POSITION && pos < yearScrollAdapter.getData().size) {
                    val year = yearScrollAdapter.getData()[pos]
                    if (year != -1) {
                        value = year
                    }
                }
            }
        }
        return value
    }

    /**
     * The month follows the same rules and is the zero-based Calendar index, not the displayed
     * number.
     */
    fun getMonthValue(isTimeFrom: Boolean): Int {
        val monthScroll = if (isTimeFrom) fromMonthScroll else endMonthScroll
        val monthScrollSnapHelper = if (isTimeFrom) fromMonthScrollSnapHelper else endMonthScrollSnapHelper
        val monthScrollAdapter = if (isTimeFrom) fromMonthScrollAdapter else endMonthScrollAdapter

        var month = -1
        monthScrollSnapHelper.findSnapView(monthScroll.layoutManager)?.let { snapView ->
            val pos = monthScroll.getChildAdapterPosition(snapView)
            if (pos != RecyclerView.NO_POSITION && pos < monthScrollAdapter.getData().size) {
                val data = monthScrollAdapter.getData()[pos]
                if (data != -1) {
                    month = data
                }
            }
        }
        return month
    }

    /**
     * Day of month under the snap view, or -1 by the same rules as getYearValue.
     */
    fun getDayValue(isTimeFrom: Boolean): Int {
        val dayScroll = if (isTimeFrom) fromDayScroll else endDayScroll
        val dayScrollSnapHelper = if (isTimeFrom) fromDayScrollSnapHelper else endDayScrollSnapHelper
        val dayScrollAdapter = if (isTimeFrom) fromDayScrollAdapter else endDayScrollAdapter

        var dayOfMonth = -1
        dayScrollSnapHelper.findSnapView(dayScroll.layoutManager)?.let { snapView ->
            val pos = dayScroll.getChildAdapterPosition(snapView)
            if (pos != RecyclerView.NO_POSITION && pos < dayScrollAdapter.getData().size) {
                val data = dayScrollAdapter.getData()[pos]
                if (data != -1) {
                    dayOfMonth = data
                }
            }
        }
        return dayOfMonth
    }

    /**
     * Sizes and colours each visible row by its distance d from the snap centre, measured against
     * the row height h. A row with d ≤ h - h/2 gets 18sp in the primary colour, one with d ≤ 2h -
     * h/2 gets 16sp in the secondary colour, and anything farther gets 15sp in the tertiary
     * colour. Example with h = 40: d = 20 is large, d = 50 is middle and d = 70 is small.
     */
    private fun updateScrollItemText(layoutManager: RecyclerView.LayoutManager, scrollSnapHelper: ScrollSnapHelper) {
        val selectCenter = scrollSnapHelper.getSelectCenter(layoutManager)

        val textSizeSpLarge = 18f
        val textSizeSpMiddle = 16f
        val textSizeSpSmall = 15f
        val textColorLarge = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
        val textColorMiddle = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary)
        val textColorSmall = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)
        for (i in 0 until layoutManager.childCount) {
            // Skips anything that is not a TextView, as well as the blank padding rows.
            val child = layoutManager.getChildAt(i)?.takeIf { it is TextView && it.text != "" } as? TextView
                ?: continue
            val viewCenter = scrollSnapHelper.getViewCenter(layoutManager, child)
            when {
                abs(viewCenter - selectCenter) > child.height * 2 - child.height / 2 -> {
                    child.setTextColor(textColorSmall)
                    child.textSize = textSizeSpSmall
                }
                abs(viewCenter - selectCenter) > child.height - child.height / 2 -> {
                    child.setTextColor(textColorMiddle)
                    child.textSize = textSizeSpMiddle
                }
                else -> {
                    child.setTextColor(textColorLarge)
                    child.textSize = textSizeSpLarge
                }
            }
        }
    }

    /**
     * Colours the chosen tab and its divider with the primary text colour, and the other tab with
     * colorB2 and colorA3. The panels swap only when the target panel is hidden, so tapping the
     * active tab rebuilds nothing.
     */
    private fun selectDateTab(isFromSelect: Boolean) {
        fromDateText.setTextColor(
            ResourceUtil.getColorFromTheme(
                context, if (isFromSelect) android.R.attr.textColorPrimary else R.attr.colorB2
            )
        )
        fromDateDivider.setBackgroundColor(
            ResourceUtil.getColorFromTheme(
                context, if (isFromSelect) android.R.attr.textColorPrimary else R.attr.colorA3
            )
        )
        endDateText.setTextColor(
            ResourceUtil.getColorFromTheme(
                context, if (isFromSelect) R.attr.colorB2 else android.R.attr.textColorPrimary
            )
        )
        endDateDivider.setBackgroundColor(
            ResourceUtil.getColorFromTheme(
                context, if (isFromSelect) R.attr.colorA3 else android.R.attr.textColorPrimary
            )
        )

        if (isFromSelect && !fromTimeScrolls.isVisible()) {
            fromTimeScrolls.visible()
            endTimeScrolls.gone()
        }
        // The start may have changed since the end lists were built, so on entering the end tab
        // the end is clamped again, its lists are rebuilt and its wheels are realigned.
        if (!isFromSelect && !endTimeScrolls.isVisible()) {
            fromTimeScrolls.gone()
            endTimeScrolls.visible()
            adjustTime()
            refreshEndYear()
            refreshEndMonth()
            refreshEndDay()
            scrollToEndTime()
        }
    }

    /**
     * Midnight of the given instant's day in the chosen zone; init uses it to cut incoming dates
     * to the start of their day.
     */
    private fun getDayBeginTime(timeInMillis: Long): Long {
        val calendar = Calendar.getInstance()
        timeZone?.let { calendar.timeZone = TimeZone.getTimeZone(it) }
        calendar.timeInMillis = timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
