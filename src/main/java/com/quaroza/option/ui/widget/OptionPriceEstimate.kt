/*
 * Lets the user set a future date, an underlying price and an implied volatility, each as a text
 * value paired with a slider, and passes the combination to calcListener. The owner calls
 * setExpire, setPrice and setVolatility to fix each slider's bounds, and must assign
 * priceFormatter before setPrice. The price and volatility sliders run on a 0–1000 scale mapped
 * linearly onto their min–max, while the time slider counts whole days from priceEstimateTimeMin.
 * Text edits move the sliders, user drags rewrite the text, and each change ends in calcResult,
 * which reads back the text fields.
 */
package com.quaroza.option.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import base.stock.data.Region
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.formatPercent
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.dialogs.PopupTips
import com.quaroza.stock.ui.dialogs.DataPickerDialogs
import com.quaroza.stockdetail.R

class OptionPriceEstimate(context: Context, attrs: AttributeSet?):
        FrameLayout(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs) {
    var region: Region? = null

    private lateinit var priceEstimateTime: OptionPriceEstimateItem
    private lateinit var priceEstimatePrice: OptionPriceEstimateItem
    private lateinit var priceEstimateVolatility: OptionPriceEstimateItem
    private var dateMarginTips: PopupTips? = null

    /**
     * Time bounds in epoch milliseconds, set by setExpire; the time slider's position is a day
     * count added to priceEstimateTimeMin.
     */
    private var priceEstimateTimeMin: Long = 0
    private var priceEstimateTimeMax: Long = 0
    /**
     * Price bounds, set by setPrice and used to map the 0–1000 price slider to a price and back.
     */
    private var priceEstimatePriceMin: Double = 0.0
    private var priceEstimatePriceMax: Double = 0.0
    /**
     * Volatility bounds as fractions, so 0.3 means 30%, set by setVolatility.
     */
    private var priceEstimateVolatilityMin: Double = 0.0
    private var priceEstimateVolatilityMax: Double = 0.0

    /**
     * Dates in the server's current year show as month/day; other years add a two-digit year.
     */
    private val TIME_FORMAT = "MM/dd"
    private val TIME_FORMAT_YEAR = "yy/MM/dd"

    /**
     * Binds the three rows, sets their labels and decimal keyboards, and wires the two-way sync
     * between each row's text and its slider.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_option_price_estimate, this)
        priceEstimateTime = findViewById<OptionPriceEstimateItem>(R.id.price_estimate_time)
        priceEstimatePrice = findViewById<OptionPriceEstimateItem>(R.id.price_estimate_price)
        priceEstimateVolatility = findViewById<OptionPriceEstimateItem>(R.id.price_estimate_volatility)

        priceEstimateTime.setKey(ResourceUtil.getString(R.string.common_when))
        priceEstimatePrice.setKey(ResourceUtil.getString(R.string.common_stock_price))
        priceEstimateVolatility.setKey(ResourceUtil.getString(R.string.common_iv))
        priceEstimatePrice.setValueInputType(InputType.TYPE_CLASS_NUMBER or
                InputType.TYPE_NUMBER_FLAG_DECIMAL)
        priceEstimateVolatility.setValueInputType(InputType.TYPE_CLASS_NUMBER or
                InputType.TYPE_NUMBER_FLAG_DECIMAL)
        priceEstimateVolatility.setValueTextWatcher(object : TextViewUtil.SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Keeps exactly one trailing percent sign: any '%' typed elsewhere is removed and
                // one is appended, then the cursor is placed just before it so further typing
                // lands in the number.
                if (!s.toString().endsWith("%")) {
                    val tx = s.toString().replace("%", "") + "%"
                    priceEstimateVolatility.setValue(tx)
                    calcResult(true)
                    priceEstimateVolatility.setValueSelection(tx.length - 1)
                } else {
                    calcResult(true)
                }
                // Moves the slider to match the typed value on the 0–1000 scale, e.g. bounds
                // 15%–45% and text 30% give (0.30−0.15)/0.30×1000 = 500.
                val value = NumberUtil.parseDouble(priceEstimateVolatility.getValue().replace("%", "")) / 100 - priceEstimateVolatilityMin
                val total = priceEstimateVolatilityMax - priceEstimateVolatilityMin
                val process = (value.toFloat() / total).times(1000)
                priceEstimateVolatility.setSeekValue(process.toInt())
            }
        })
        priceEstimatePrice.setValueTextWatcher(object : TextViewUtil.SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Same 0–1000 mapping for price, e.g. bounds 70–130 and text 85 give 15/60×1000 =
                // 250.
                val value = NumberUtil.parseDouble(priceEstimatePrice.getValue()) - priceEstimatePriceMin
                val total = priceEstimatePriceMax - priceEstimatePriceMin
                val process = (value.toFloat() / total).times(1000)
                priceEstimatePrice.setSeekValue(process.toInt())
                calcResult(true)
            }
        })
        priceEstimateTime.setSeekListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Unlike the price and volatility sliders, this one rewrites its text and
                // recalculates even when fromUser is false.
                getCurrentSelectValue().let {
                    if (TimeUtil.isInSameYear(it, BaseQuoteTime.serverTime)) {
                        priceEstimateTime.setValue(TimeUtil.toString(it, TIME_FORMAT))
                    } else {
                        priceEstimateTime.setValue(TimeUtil.toString(it, TIME_FORMAT_YEAR))
                    }
                }
                calcResult(true)
                if (fromUser&&seekBar!=null) { //用户在滑动，才显示指示
                    showDateMarginPopWindow(seekBar, priceEstimateTime.getSeekRange(), priceEstimateTime.getSeekValue())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                TrackUtils.onAppBehavior("标的详情页","单期权页-时间滑块滑动")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        priceEstimatePrice.setSeekListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic moves, such as the text watcher's setSeekValue, are ignored so the
                // typed text is not replaced by a reformatted value.
                if (!fromUser) return
                // Inverse of the text watcher's mapping: bounds 70–130 and progress 250 give
                // 60×250/1000+70 = 85. Without a priceFormatter the text stays as it was, but
                // calcResult still runs.
                val currentPrice = (priceEstimatePriceMax - priceEstimatePriceMin) * progress / 1000 + priceEstimatePriceMin
                priceFormatter?.formatPrice(currentPrice)?.let {
                    priceEstimatePrice.setValue(it)
                }
                calcResult(true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                TrackUtils.onAppBehavior("标的详情页","单期权页-价格滑块滑动")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        priceEstimateVolatility.setSeekListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                // Bounds 0.15–0.45 and progress 500 give 0.30, written back as a percentage.
                val currentVolatility = (priceEstimateVolatilityMax - priceEstimateVolatilityMin) * progress / 1000 + priceEstimateVolatilityMin
                priceEstimateVolatility.setValue(currentVolatility.formatPercent())
                calcResult(true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                TrackUtils.onAppBehavior("标的详情页","单期权页-波动率滑块滑动")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Opens a date picker limited to the time slider's range, then turns the picked date back
        // into a day position on the slider.
        priceEstimateTime.setValueOnClickListener { view ->
            val min = TimeUtil.getYearMonthDay(priceEstimateTimeMin)
            val max = TimeUtil.getYearMonthDay(priceEstimateTimeMax)
            // The picker starts on the date the slider currently points at, counted in whole days
            // from priceEstimateTimeMin.
            val default = TimeUtil.getYearMonthDay(priceEstimateTime.getSeekValue() * 24 * 60 * 60 * 1000L + priceEstimateTimeMin)
            AndroidUtil.getCurrentActivity(context)?.let {
                DataPickerDialogs.showDatePickerDialog(it, 0, 0, { _, _, year, month, day ->
                    val dateString = "$year/${month + 1}/$day"
                    TimeUtil.fromString(dateString,"yyyy/MM/dd")
                            .let {
                                // Progress is the picked date's share of the time span times the
                                // slider's day count, rounded up, e.g. a 10-day range and a date
                                // 23.75% of the way along give 2.375, so slider day 3.
                                val progress = (it - priceEstimateTimeMin).toFloat() / (priceEstimateTimeMax - priceEstimateTimeMin) * priceEstimateTime.getSeekRange()
                                priceEstimateTime.setSeekValue(Math.ceil(progress.toDouble()).toInt())
                                //如果不是今年，则显示年/月/日
                                if (TimeUtil.getYear(BaseQuoteTime.serverTime) != year) {
                                    // year-(year/100)*100 keeps the last two digits, e.g. 2031
                                    // becomes 31.
                                    priceEstimateTime.setValue("${year-(year/100)*100}/${month + 1}/$day")
                                } else {
                                    priceEstimateTime.setValue("${month + 1}/$day")
                                }
                            }
                }, null, default[0], default[1], default[2], max[0], max[1], max[2], min[0], min[1], min[2], true)
            }
        }
    }

    /**
     * Creates the tip popup once and reuses it. The offset starts 10dp in and spreads the rest
     * over the width minus 20dp, e.g. with 10dp = 30px, width 660, value 12 and range 30: 30 +
     * 600×12/30 = 270px, and the tip reads 18 days to maturity.
     */
    private fun showDateMarginPopWindow(seekBar: View, range:Int, value:Int) {
        if (dateMarginTips == null) {
            dateMarginTips = PopupTips(context)
        }
        val offset = DensityUtil.dp2px(getContext(), 10f) + (seekBar.width - DensityUtil.dp2px(getContext(), 20f)).toFloat() * value / range
        dateMarginTips?.setTips(ResourceUtil.getString(R.string.common_d_days_to_maturity, range - value))?.showUp(seekBar, offset)
    }

    fun setExpire(expireLong: Long, region: Region) {
        this.region = region
        // End of the expiry day: start of that day plus one day minus 1 ms.
        val expiry = TimeUtil.getStartTimeOfDay(expireLong) + 24 * 60 * 60 * 1000L - 1
        var min = BaseQuoteTime.serverTime
        // For US options the label gains a US Eastern note and, unless isTradeUp() holds, the
        // start time goes through bJTimeConvertToTimeZone to America/New_York.
        if (region.isUs()) {
            priceEstimateTime.setKey(ResourceUtil.getString(R.string.common_when) + "\n(" + ResourceUtil.getString(R.string.common_us_east) + ")")
            if (!KernelService.getAndroidService().isTradeUp()) {
                min = TimeUtil.bJTimeConvertToTimeZone(BaseQuoteTime.serverTime, "America/New_York")
            }
        }
        // Capped at expiry so the range is never negative, even when expiry has already passed.
        priceEstimateTimeMin = min.coerceAtMost(expiry)
        priceEstimateTimeMax = expiry

        // The max label carries the year when expiry falls in a different year from the server
        // time; the min label always uses month/day.
        if (TimeUtil.isInSameYear(expiry, BaseQuoteTime.serverTime)) {
            priceEstimateTime.setMinMax(TimeUtil.toString(priceEstimateTimeMin, TIME_FORMAT)
                    ,TimeUtil.toString(priceEstimateTimeMax, TIME_FORMAT))
        } else {
            priceEstimateTime.setMinMax(TimeUtil.toString(priceEstimateTimeMin, TIME_FORMAT)
                    ,TimeUtil.toString(priceEstimateTimeMax, TIME_FORMAT_YEAR))
        }

        // Range is whole days, truncated: a start at 10:00 and an expiry three days later at
        // 23:59:59.999 give 3.
        priceEstimateTime.setSeekRange(((priceEstimateTimeMax - priceEstimateTimeMin) / (3600 * 1000 * 24L)).toInt())
        // Moving to 1 and then back to 0 makes the slider register a change to 0 even if it
        // already sat there, so the date text and calcResult refresh for the new range.
        priceEstimateTime.setSeekValue(1)
        priceEstimateTime.setSeekValue(0)
    }

    /**
     * Price bounds span three volatilities either side, e.g. price 100 and volatility 0.2 give
     * 40–160; from volatility 1/3 upward the 0.01 floor applies. Throws if priceFormatter is still
     * null.
     */
    fun setPrice(price: Float, volatility: Double) {
        priceEstimatePriceMin = (price * (1 - 3 * volatility)).coerceAtLeast(0.01)
        priceEstimatePriceMax = price * (1 + 3 * volatility)
        val priceFormatter = priceFormatter!!
        priceEstimatePrice.setMinMax(priceFormatter.formatPrice(priceEstimatePriceMin),
                priceFormatter.formatPrice(priceEstimatePriceMax))
        priceEstimatePrice.setValue(priceFormatter.formatPrice(price.toDouble()))
    }

    fun setVolatility(volatility: Double) {
        // Bounds are half and one and a half times the given volatility, e.g. 0.4 gives 20%–60%.
        priceEstimateVolatilityMin = 0.5 * volatility
        priceEstimateVolatilityMax = 1.5 * volatility
        priceEstimateVolatility.setMinMax(priceEstimateVolatilityMin.formatPercent(),
                priceEstimateVolatilityMax.formatPercent())
        priceEstimateVolatility.setValue(volatility.formatPercent())
    }

    /**
     * Formats prices for the price row; setPrice requires it, and price slider drags only update
     * the text when it is set.
     */
    var priceFormatter : PriceFormatter? = null

    interface PriceFormatter {
        fun formatPrice(price : Double) : String
    }

    interface CalcListener{
        fun calc(targetPrice:Double, currentTime:Long, volatility: Double, byUser: Boolean)
    }
    /**
     * When null, calcResult still reads the inputs but reports them nowhere.
     */
    var calcListener: CalcListener? = null

    /**
     * Reads the text fields, not the sliders: the price is parsed as written, and the volatility
     * has '%' removed and is divided by 100, so '30%' becomes 0.3. Every call inside this class
     * passes byUser as true.
     */
    fun calcResult(byUser: Boolean) {
        val closePrice = NumberUtil.parseDouble(priceEstimatePrice.getValue())
        val currentTime = getCurrentSelectValue()
        val volatility = NumberUtil.parseDouble(priceEstimateVolatility.getValue().replace("%", "")) / 100
        calcListener?.calc(closePrice, currentTime, volatility, byUser)
    }

    /**
     * The selected moment is priceEstimateTimeMin plus whole days from the slider. If that lands
     * on the same Asia/Shanghai calendar date as the server time, the server time itself is
     * returned, so today uses the present moment rather than an offset from the range start.
     */
    private fun getCurrentSelectValue(): Long {
        val channTime: Long = priceEstimateTime.getSeekValue() * 24 * 60 * 60 * 1000L + priceEstimateTimeMin
        val week = TimeUtil.toDate(channTime, "Asia/Shanghai")
        val serverWeek = TimeUtil.toDate(BaseQuoteTime.serverTime, "Asia/Shanghai")
        return if (week == serverWeek) {
            BaseQuoteTime.serverTime
        } else {
            channTime
        }
    }
}
