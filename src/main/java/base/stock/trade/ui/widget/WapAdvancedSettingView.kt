/*
 * Collapsible panel for TWAP and VWAP order settings: an optional start time, an optional end time
 * and, for VWAP only, a participation rate capped at 50. The host calls setContract to pick the
 * market's trading hours and time zone, setOrderType to show or hide the panel and its rate row,
 * and setParticipationKeyboard to supply the custom keyboard. The time rows open a picker limited
 * to the market's trading range and check that the start stays before the end. Picked times are
 * kept in Calendar fields, which getStartTime and getEndTime expose as epoch milliseconds. Every
 * change to the three values refreshes the visibility of the clear-all link.
 */
package base.stock.trade.ui.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.dialogs.DataPickerDialogs
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.ui.widget.PeriodHourMinPicker
import com.quaroza.stock.utils.NonRecursiveTextWatcher
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class WapAdvancedSettingView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    private val settingTitleView: TextView by lazyFind(R.id.wap_advanced_setting_title)
    private val settingClearAll : TextView by lazyFind(R.id.wap_clear_all)
    private val settingContentView: View by lazyFind(R.id.wap_advanced_setting_content)
    internal val startTimeTv: TextView by lazyFind(R.id.wap_start_time_content)
    internal val startTimeIv: ImageView by lazyFind(R.id.start_time_img)
    internal val endTimeTv: TextView by lazyFind(R.id.wap_end_time_content)
    internal val endTimeIv: ImageView by lazyFind(R.id.end_time_img)
    private val participationView: View by lazyFind(R.id.wap_participation_view)
    private val participationTitleView: View by lazyFind(R.id.wap_participation_rate_title)
    private val participationEt  : AdjustNumEditText by lazyFind(R.id.wap_participation_rate_et)

    // Regular trading hours per market, used as the selectable time range
    private val marketOpenTimes = mapOf(
            Region.US to PeriodHourMinPicker.TimeRange(9, 30, 16, 0),
            Region.HK to PeriodHourMinPicker.TimeRange(9, 30, 16, 0),
            Region.CN to PeriodHourMinPicker.TimeRange(9, 30, 15, 0),
            Region.SH to PeriodHourMinPicker.TimeRange(9, 30, 15, 0),
            Region.SZ to PeriodHourMinPicker.TimeRange(9, 30, 15, 0),
            Region.SI to PeriodHourMinPicker.TimeRange(9, 0, 17, 0),
            Region.AU to PeriodHourMinPicker.TimeRange(10, 0, 16, 0),
            Region.NZ to PeriodHourMinPicker.TimeRange(10, 0, 16, 45)
    )
    /**
     * Trading range used by the picker and by the open-market check; it starts at the US hours and
     * is replaced in setContract.
     */
    private var marketOpenTime  = marketOpenTimes[Region.US]!!
    /**
     * Null means the user has not picked a start time. Once set, setTime changes only its hour,
     * minute and second, so its date stays the day it was created in the contract's time zone.
     */
    internal var startTime  : Calendar? = null
    internal var endTime    : Calendar? = null
    /**
     * Last applied order type, compared in setOrderType so that values are cleared only when the
     * type actually changes.
     */
    private var orderType  : OrderType?= null
    internal var contract  : Contract? = null
    private var stockKeyboard: StockKeyboard? = null
    /**
     * Called before the participation field attaches the custom keyboard, so the host can close
     * its other keyboards first.
     */
    private var hideAllKeyboardsListener: (() -> Unit)? = null

    /**
     * Used only to format the date text passed to the time picker; showSelectTimeDialog points its
     * calendar at the chosen Calendar before formatting.
     */
    private val sdf  = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)

    init{
        LayoutInflater.from(context).inflate(R.layout.widget_wap_advanced_setting,this, true)
        // Toggles the content area and swaps the trailing arrow between down (collapsed) and up
        // (expanded).
        settingTitleView.setOnClickListener {
            if (settingContentView.visibility == View.VISIBLE){
                settingContentView.visibleOrGone(false)
                settingTitleView.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        ResourceUtil.getDrawableFromTheme(context,R.attr.arrowDownIcon),null)
            } else {
                settingContentView.visibleOrGone(true)
                settingTitleView.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        ResourceUtil.getDrawableFromTheme(context,R.attr.arrowUpIcon),null)
            }
            TrackUtils.onActionClick("pro\u7248\u4e0b\u5355\u9875", "TWAP/VWAP\u9ad8\u7ea7\u8bbe\u7f6e")
        }

        settingClearAll.setOnClickListener {
            clearAll()
            TrackUtils.onActionClick("pro\u7248\u4e0b\u5355\u9875", "TWAP/VWAP\u4e00\u952e\u6e05\u7a7a")
        }

        // Tapping the rate title opens a message dialog that explains the maximum volume ratio.
        participationTitleView.setOnClickListener{
            MessageDialogs.showMessage(context, R.string.mobile_comm_common_max_vol_ratio, R.string.mobile_comm_common_max_vol_ratio_explain,
                    R.string.common_ok_4, 0, null, null, 2)
        }

        // An absolute size span over the whole string draws the hint at 11 sp, whatever the
        // field's own text size is.
        val ss = SpannableString(context.getString(R.string.mobile_comm_common_max_50))
        val ass= AbsoluteSizeSpan(11, true)
        ss.setSpan(ass, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        participationEt.editText.hint = SpannedString(ss)
        // Whole-number steps of 1 with a floor of 1; the upper cap of 50 comes from the text
        // watcher below, not from max.
        participationEt.setStep(Contract.Step(0, 1.0))
        participationEt.max = 2147483647.00
        participationEt.min = 1.00
        // Returning false lets the edit text handle the touch normally; a fast repeat tap skips
        // the keyboard setup entirely.
        participationEt.editText.setOnTouchListener{ _, _ ->
            if (ViewUtil.isFastClick()) return@setOnTouchListener false
            if (null!=hideAllKeyboardsListener) hideAllKeyboardsListener!!()
            stockKeyboard ?. setType(StockKeyboard.Type.QUANTITY)
            stockKeyboard ?. attachTo(participationEt.editText)
            return@setOnTouchListener false
        }

        participationEt.editText.addTextChangedListener(object: NonRecursiveTextWatcher(){
            override fun onTextChanged(s: Editable) {
                // Any typed value above 50 is rewritten to 50, so typing 75 leaves 50. The empty
                // check keeps a cleared field from being parsed.
                if (s.trim().isNotEmpty() && s.trim().toString().toDouble() > 50.00){
                    participationEt.setNum(50.00)
                }
                // Runs on every edit so the clear-all link reflects an emptied field.
                checkAllEmpty()
            }
        })

        startTimeTv.setOnClickListener {
            // Rejects a start at or after the end, comparing only hour and minute: with an end of
            // 10:30, a start of 10:30 is refused and 10:29 is accepted.
            showSelectTimeDialog(startTime){ hour: Int, min: Int ->
                if (null != endTime && (hour > endTime!!.get(Calendar.HOUR_OF_DAY) || (hour == endTime!!.get(Calendar.HOUR_OF_DAY) && min >= endTime!!.get(Calendar.MINUTE)))){
                    Toasts.show(R.string.common_the_start_time_must_be)
                }else {
                    // The Calendar is created once in the contract's time zone and reused on later
                    // picks.
                    if (null == startTime) startTime = Calendar.getInstance(TimeZone.getTimeZone(contract?.timeZone ?: ""))
                    startTime?.run { setTime(startTimeTv, this, hour, min) }
                    startTimeIv.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.wapClearIcon))
                }
            }
            TrackUtils.onActionClick("pro\u7248\u4e0b\u5355\u9875", "TWAP/VWAP\u5f00\u59cb\u65f6\u95f4\u8bbe\u7f6e")
        }

        // The trailing icon acts as a clear button only while a time is shown; otherwise the tap
        // does nothing.
        startTimeIv.setOnClickListener {
            if (!TextUtils.isEmpty(startTimeTv.text)) {
                clearTime(true)
            }
        }

        endTimeTv.setOnClickListener {
            // Mirror of the start check: an end at or before the start is refused, so a start of
            // 10:30 needs an end of 10:31 or later.
            showSelectTimeDialog(endTime){ hour: Int, min: Int ->
                if (null != startTime && (hour < startTime!!.get(Calendar.HOUR_OF_DAY) || (hour == startTime!!.get(Calendar.HOUR_OF_DAY) && min <= startTime!!.get(Calendar.MINUTE)))){
                    Toasts.show(R.string.common_the_deadline_must_be_later)
                }else {
                    if (null == endTime) endTime = Calendar.getInstance(TimeZone.getTimeZone(contract?.timeZone ?: ""))
                    setTime(endTimeTv, endTime!!, hour, min)
                    endTimeIv.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.wapClearIcon))
                }
            }
            TrackUtils.onActionClick("pro\u7248\u4e0b\u5355\u9875", "TWAP/VWAP\u7ed3\u675f\u65f6\u95f4\u8bbe\u7f6e")
        }

        endTimeIv.setOnClickListener {
            if (!TextUtils.isEmpty(endTimeTv.text)) {
                clearTime(false)
            }
        }

    }

    /**
     * Resets both times and the participation text. Emptying the text also fires the watcher,
     * which runs checkAllEmpty again.
     */
    fun clearAll(){
        clearTime(true)
        clearTime(false)
        participationEt.editText.setText("")
    }

    /**
     * Nulls the stored Calendar, empties the label and restores the choose-time icon, so the
     * icon's click handler stops clearing.
     */
    private fun clearTime(isStartTime: Boolean){
        if (isStartTime){
            startTime = null
            startTimeTv.text = ""
            startTimeIv.setImageDrawable(ResourceUtil.getDrawableFromTheme(context,R.attr.chooseTimeIcon))
        } else {
            endTime = null
            endTimeTv.text = ""
            endTimeIv.setImageDrawable(ResourceUtil.getDrawableFromTheme(context,R.attr.chooseTimeIcon))
        }
        checkAllEmpty()
    }

    /**
     * The clear-all link is shown whenever any of the three values is set and hidden only when all
     * of them are empty.
     */
    private fun checkAllEmpty(){
        if (null==startTime && null==endTime && participationEt.isEmpty()) settingClearAll.gone() else settingClearAll.visible()
    }

    /**
     * Overwrites the time of day on the given Calendar in place and zeroes the seconds, so the
     * caller's startTime or endTime field changes directly.
     */
    internal fun setTime(timeView: TextView, date: Calendar, hour: Int, min: Int){
        date.set(Calendar.HOUR_OF_DAY, hour)
        date.set(Calendar.MINUTE, min)
        date.set(Calendar.SECOND, 0)
        // Formatting through the Calendar shows the time in that Calendar's zone in 12-hour form;
        // for example, 14:05 displays as 02:05:00 PM.
        val sdf  = SimpleDateFormat("hh:mm:ss aa", Locale.ENGLISH)
        sdf.calendar = date
        timeView.text = sdf.format(date.timeInMillis)
        settingClearAll.visible()
    }

    /**
     * The view is made visible first, then hidden again for any type that is neither TWAP nor
     * VWAP.
     */
    fun setOrderType(orderType: OrderType){
        this.visible()
        // Switching type clears all settings; calling again with the same type keeps them.
        if (orderType!=this.orderType) clearAll()
        this.orderType = orderType
        if (orderType.isTWAP()){
            participationView.gone()
        } else if (orderType.isVWAP()){
            participationView.visible()
        } else {
            this.gone()
        }
    }

    fun setParticipationKeyboard(keyboard: StockKeyboard, listener: () -> Unit){
        this.stockKeyboard = keyboard
        this.hideAllKeyboardsListener = listener
    }

    /**
     * A null contract, or a region missing from the table, throws inside the try and falls back to
     * the US hours.
     */
    fun setContract(contract: Contract?){
        this.contract = contract
        this.marketOpenTime = try {
            marketOpenTimes[contract!!.region]!!
        } catch (e : Exception){
            marketOpenTimes[Region.US]!!
        }
        // The start hint depends on the clock at the moment the contract is set and is not
        // refreshed later.
        startTimeTv.hint = resources.getString(if (isInMarketOpen()) R.string.mobile_comm_common_now else R.string.mobile_comm_common_after_market_opens)
    }

    /**
     * Builds today's open and close times in the contract's zone and checks that the current
     * instant lies strictly between them, so the boundary instants count as closed.
     */
    private fun isInMarketOpen(): Boolean{
        val open = Calendar.getInstance(TimeZone.getTimeZone(contract?.timeZone ?: ""))
        open.set(Calendar.HOUR_OF_DAY, marketOpenTime.startHour)
        open.set(Calendar.MINUTE, marketOpenTime.startMin)
        open.set(Calendar.SECOND, 0)
        val close = Calendar.getInstance(TimeZone.getTimeZone(contract?.timeZone ?: ""))
        close.set(Calendar.HOUR_OF_DAY, marketOpenTime.endHour)
        close.set(Calendar.MINUTE, marketOpenTime.endMin)
        close.set(Calendar.SECOND, 0)
        val now = Calendar.getInstance(TimeZone.getTimeZone(contract?.timeZone ?: ""))
        return now.timeInMillis> open.timeInMillis && now.timeInMillis < close.timeInMillis
    }

    fun hideAllKeyboards(){
        KeyboardUtil.setNotAutoShowSoftInput(participationEt.editText)
    }

    private fun showSelectTimeDialog(initTime: Calendar?, callback: ((Int, Int) -> Unit)){
        // The elvis operator binds before apply, so only a fresh Calendar is adjusted and a
        // previously picked time is shown as it is. A fresh one keeps the current time while the
        // market is open; otherwise it starts at the opening time.
        val calendar = initTime?: Calendar.getInstance(TimeZone.getTimeZone(contract?.timeZone ?: "")) .apply {
            if (!isInMarketOpen()){
                set(Calendar.HOUR_OF_DAY, marketOpenTime.startHour)
                set(Calendar.MINUTE, marketOpenTime.startMin)
            }
        }
        // The shared date formatter takes its zone from this Calendar, so the title date matches
        // the picker's time zone.
        sdf.calendar = calendar
        // Unwrap context wrappers to reach the hosting activity
        val viewContext = context
        // The view's context may be a font-scale or theme wrapper; one layer is unwrapped to reach
        // the host activity that the dialog needs.
        val dialogContext = when(viewContext) {
            is FontScaleContext -> viewContext.originalContext
            is TigerThemeContext -> viewContext.originalContext
            else -> viewContext
        }
        if (dialogContext !is Activity) {
            throw NullPointerException("null cannot be cast to non-null type android.app.Activity")
        }
        // The picker is limited to marketOpenTime and preset to the Calendar's hour and minute;
        // only the picked hour and minute reach the callback.
        DataPickerDialogs.showTimePeriodPickerDialog(dialogContext,
                sdf.format(calendar.timeInMillis),
                R.string.common_setting_1, R.string.mobile_comm_common_cancel,
                { _, _, hour, min -> callback(hour, min) }, null,
                marketOpenTime, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
    }

    /**
     * Null while no start time is picked; otherwise the epoch milliseconds of the stored Calendar.
     */
    fun getStartTime() : Long?{
        return startTime?.timeInMillis
    }

    fun getEndTime() : Long?{
        return endTime?.timeInMillis
    }

    fun getParticipationRate() : Double?{
        // Converts the percent entry to a fraction, so 25 returns 0.25; returns null when the
        // field is empty.
        return if (participationEt.isEmpty()) null else participationEt.displayValue / 100
    }

}
