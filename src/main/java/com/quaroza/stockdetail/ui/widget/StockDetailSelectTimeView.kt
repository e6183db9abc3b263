/*
 * A time-of-day picker panel for choosing an hour and minute in the contract's exchange time zone
 * and requesting trade ticks for that moment. setContract must come before bindDataToView, which
 * builds the calendar, fills both pickers and copies their values into the calendar. After that,
 * each picker change keeps the calendar's hour or minute in step. The first non-empty
 * STOCK_DETAIL_TRADE_TICK broadcast sets the calendar's day. Confirm sends the calendar time to
 * QuoteModel, and the STOCK_DETAIL_TRADE_TICK_IN_TIME broadcast then either hides the panel or
 * shows a no-data notice. Hong Kong contracts at hour 12 get a closed notice instead of a request.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.SafeBroadcastReceiver
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketTradeTick
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.widget.NumberPicker
import com.quaroza.stockdetail.R

import java.util.Calendar
import java.util.TimeZone

/**
 * The view is its own click, picker-change, event-registration and receiver callback, so one
 * instance handles every event it takes part in.
 */
class StockDetailSelectTimeView(context: Context, attr: AttributeSet) : LinearLayout(context, attr), View.OnClickListener, NumberPicker.OnValueChangeListener, ViewBroadCastHelper.OnRegisterEvent, SafeBroadcastReceiver.DataReceiverView {
    private val tvCancel: TextView by lazyFind(R.id.tv_cancel)
    internal val tvLocationText: TextView by lazyFind(R.id.tv_location)
    private val tvConfirm: TextView by lazyFind(R.id.tv_confirm)
    private val hourNumberPicker: NumberPicker by lazyFind(R.id.hour_picker)
    private val minuteNumberPicker: NumberPicker by lazyFind(R.id.minutes_picker)
    private val llNumberPickerContainer: View by lazyFind(R.id.ll_number_picker_container)
    internal val tvRemind: TextView by lazyFind(R.id.tv_remind)

    /**
     * Stays DEFAULT_CONTRACT until setContract runs, and bindDataToView reads its time zone, so
     * the contract must be set first.
     */
    internal var contract: IBContract = IBContract.DEFAULT_CONTRACT
    /**
     * Null until bindDataToView, and it stays null when the contract has no time zone. Every use
     * is null-safe, so the pickers still show but confirm sends nothing.
     */
    internal var calendar: Calendar? = null

    private var viewBroadCastHelper: ViewBroadCastHelper? = null

    /**
     * Becomes true once a STOCK_DETAIL_TRADE_TICK broadcast with stats and items has set the day;
     * after that, later broadcasts of that event leave the day alone.
     */
    internal var isDataLoaded: Boolean = false

    init {
        orientation = LinearLayout.VERTICAL
        isEnabled = false

        viewBroadCastHelper = ViewBroadCastHelper(this)
        LayoutInflater.from(context).inflate(R.layout.stock_detail_select_time_view, this)
        tvCancel.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)

        // Light mode paints the panel and both pickers white; dark mode keeps the picker
        // backgrounds and only recolours the confirm text.
        if (ThemeManager.isLightMode(context)) {
            background = ResourceUtil.getDrawable(context, R.drawable.bg_stock_detail_select_time_white)
            llNumberPickerContainer.setBackgroundColor(ResourceUtil.getColor(context, R.color.white))
            hourNumberPicker.setBackground(ResourceUtil.getColor(context, R.color.white))
            minuteNumberPicker.setBackground(ResourceUtil.getColor(context, R.color.white))
        } else {
            background = ResourceUtil.getDrawable(context, R.drawable.bg_stock_detail_select_time_blue)
            tvConfirm.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB4))
        }

        hourNumberPicker.setOnValueChangeListener(this)
        minuteNumberPicker.setOnValueChangeListener(this)

    }

    fun bindDataToView() {

        // A fresh calendar at the current time in the exchange zone, so each call resets any
        // earlier picker choice.
        if (contract.getTimeZone() != null) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(contract.getTimeZone()))
        }

        // Only the visibility change is wanted here, and the return value is ignored; the check
        // sees the current hour before the pickers overwrite it.
        isHkCloseRemind()

        hourNumberPicker.setCircle(true)
        minuteNumberPicker.setCircle(true)

        // Index equals value, so picker position 5 shows "05" and getCurrentNumber returns the
        // minute directly.
        val minArray: Array<String> = Array(60, init = {
            if (it < 10) {
                "0$it"
            } else {
                it.toString()
            }
        })
        minuteNumberPicker.setCustomTextArray(minArray)

        val hourArray: Array<String> = Array(24, init = {
            if (it < 10) {
                "0$it"
            } else {
                it.toString()
            }
        })
        hourNumberPicker.setCustomTextArray(hourArray)

        // Inclusive trading-hour window. At 14:37 exchange time the pickers start at 14:37; at
        // 08:10 or 16:05 they fall back to 09:00.
        val range = 9..15

        val hour = calendar?.get(Calendar.HOUR_OF_DAY)
        if (hour != null && hour in range) {
            hourNumberPicker.setCurrentNumber(hour)
            calendar?.let { minuteNumberPicker.setCurrentNumber(it.get(Calendar.MINUTE)) }
        } else {
            hourNumberPicker.setCurrentNumber(9)
            minuteNumberPicker.setCurrentNumber(0)
        }
        // Copies the shown values back so the calendar matches the pickers even after the
        // fallback; zeroed seconds and milliseconds make the request land on a whole minute.
        calendar?.set(Calendar.HOUR_OF_DAY, hourNumberPicker.getCurrentNumber())
        calendar?.set(Calendar.MINUTE, minuteNumberPicker.getCurrentNumber())
        calendar?.set(Calendar.SECOND, 0)
        calendar?.set(Calendar.MILLISECOND, 0)
    }

    override fun registerLifeCycle(lifecycle: Lifecycle?) {
        viewBroadCastHelper?.registerLifeCycle(lifecycle)
    }

    override fun registerEvent() {
        // Reply to a confirm request. Ticks with stats and items hide the whole panel; otherwise
        // the no-data text replaces the location text.
        viewBroadCastHelper?.registerEvent(Event.STOCK_DETAIL_TRADE_TICK_IN_TIME, object : SafeBroadcastReceiver(this) {
            override fun onSafeReceive(context: Context, intent: Intent) {
                val msg = IntentUtil.extractMsg(intent)
                if (TextUtils.isEmpty(msg)) {
                    return
                }

                val model = MarketTradeTick.fromString(msg, contract)

                if (model != null && !CollectionUtil.isEmpty(model.stats) && !CollectionUtil.isEmpty(model.items)) {
                    visibility = View.GONE
                } else {
                    tvRemind.visibility = View.VISIBLE
                    tvLocationText.visibility = View.GONE
                    tvRemind.text = ResourceUtil.getString(R.string.common_no_data_1)
                }
            }
        })
        // Takes only the day of year from the first tick, read via TimeUtil in the contract's
        // region. Hour and minute stay those chosen in the pickers.
        viewBroadCastHelper?.registerEvent(Event.STOCK_DETAIL_TRADE_TICK, object : SafeBroadcastReceiver(this) {
            override fun onSafeReceive(context: Context, intent: Intent) {
                if (!isDataLoaded) {
                    val msg = IntentUtil.extractMsg(intent)
                    if (TextUtils.isEmpty(msg)) {
                        return
                    }

                    val model = MarketTradeTick.fromString(msg, contract)

                    if (model != null && !CollectionUtil.isEmpty(model.stats) && !CollectionUtil.isEmpty(model.items)) {
                        val time = model.items[0].time
                        // Only DAY_OF_YEAR changes, so the year stays the calendar's current year.
                        calendar?.set(Calendar.DAY_OF_YEAR, TimeUtil.getDayOfYear(time, contract.getRegion()))
                        isDataLoaded = true
                    }
                }
            }
        })
    }

    /**
     * 12..12 matches only hour 12. A match swaps the location text for the closed notice and
     * returns true. Any other hour restores the location text, which also clears an earlier
     * no-data notice. With no calendar, nothing changes and it returns false.
     */
    private fun isHkCloseRemind(): Boolean {
        val hour = calendar?.get(Calendar.HOUR_OF_DAY)
        if (hour != null) {
            if (hour in 12..12 && contract.isHk) {
                tvRemind.visibility = View.VISIBLE
                tvRemind.text = ResourceUtil.getString(R.string.common_hk_closed)
                tvLocationText.visibility = View.GONE
                return true
            } else {
                tvRemind.visibility = View.GONE
                tvLocationText.visibility = View.VISIBLE
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.tv_cancel) {
            // Resets the two notice rows as well, so the panel next shows the location text.
            visibility = View.GONE
            tvRemind.visibility = View.GONE
            tvLocationText.visibility = View.VISIBLE
        } else if (v != null && v.id == R.id.tv_confirm) {
            // Checks the hour chosen in the picker, so picking 12:xx for a Hong Kong contract
            // shows the notice and sends no request.
            if (isHkCloseRemind()) return
            calendar?.let {
                QuoteModel.loadStockTradeTickInTime(contract, Event.STOCK_DETAIL_TRADE_TICK_IN_TIME, it.timeInMillis, true)
            }
        }
    }

    fun setContract(contract: IBContract) {
        this.contract = contract
    }

    /**
     * oldVal is unused. The calendar follows every scroll at once, so confirm uses exactly what is
     * shown.
     */
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (picker == hourNumberPicker) {
            calendar?.set(Calendar.HOUR_OF_DAY, newVal)
        } else if (picker == minuteNumberPicker) {
            calendar?.set(Calendar.MINUTE, newVal)
        }
    }

    override fun isDataProviderReady(): Boolean = true
}
