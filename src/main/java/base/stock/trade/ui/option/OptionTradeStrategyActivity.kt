/*
 * Collects a user's choices for an options screener and opens the matching strategy list. Intent
 * extras written by putOptionExtra supply the contract, raw expiry dates, option symbols and a
 * default date. The screener configuration loads asynchronously, and until it arrives there are no
 * strategies. A change to holding or trend runs resetStrategyList, which calls setOptionStrategy,
 * then resetRates, then renderRates. A date change goes straight to resetRates. dateList,
 * dateShownList and optionSymbolList are parallel lists, so one index links a raw date, its label
 * and its option symbol. The next button turns the current choices into an OptionStrategyRequest
 * passed as JSON.
 */
package base.stock.trade.ui.option

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.option.HoldStatus
import base.stock.tiger.trade.data.option.OptionScreenerConfiguration
import base.stock.tiger.trade.data.option.OptionStrategy
import base.stock.tiger.trade.data.option.OptionStrategyRequest
import base.stock.tiger.trade.data.option.TrendStatus
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.network.api.StockOptionApi
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.highlightText
import base.stock.tools.lazyFind
import base.stock.tools.toJson
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.BottomSheetListDialog

import com.google.android.flexbox.FlexboxLayout
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.utils.UIUtils

class OptionTradeStrategyActivity : BaseStockActivity() {

    private lateinit var contract: IBContract
    /**
     * Holds the strategies the configuration offers for the current holding and trend. It stays
     * null until the configuration has loaded.
     */
    private var strategyList: List<OptionStrategy>? = null
    private var currentStrategy: OptionStrategy? = null
    private var currentHoldStatus = HoldStatus.NONE
    private var currentTrend = TrendStatus.GO_UP
    private var screenerConfiguration: OptionScreenerConfiguration? = null
    /**
     * Raw expiry dates from the intent. Each index matches dateShownList and optionSymbolList.
     */
    private lateinit var dateList: ArrayList<String>
    private val dateShownList = ArrayList<String>()
    /**
     * Holds the raw default date until initView replaces it with its display form.
     */
    private lateinit var currentDate: String
    private lateinit var optionSymbolList: ArrayList<String>
    /**
     * Holds one entry of the current category's rateCompat or its default. Whether it means an
     * annualized rate or a delta range depends on isIncome.
     */
    private var currentRate: String? = null
    /**
     * Stays true while the configuration request is pending. It blocks the next button.
     */
    private var isLoading = false

    private val holdLongTv by lazyFind<TextView>(R.id.hold_long)
    private val holdLongCheckIv by lazyFind<ImageView>(R.id.hold_long_check)
    private val holdShortTv by lazyFind<TextView>(R.id.hold_short)
    private val holdShortCheckIv by lazyFind<ImageView>(R.id.hold_short_check)
    private val holdNoneTv by lazyFind<TextView>(R.id.hold_none)
    private val holdNoneCheckIv by lazyFind<ImageView>(R.id.hold_none_check)
    private val priceTv by lazyFind<TextView>(R.id.choose_price)
    private val dateTv by lazyFind<TextView>(R.id.choose_date)
    private val layoutStrategy by lazyFind<View>(R.id.investment_strategy_selector)
    private val vStrategy by lazyFind<TextView>(R.id.investment_strategy)
    private val vMood by lazyFind<TextView>(R.id.mood)
    private val vRateText by lazyFind<TextView>(R.id.except_rate_to_be)
    private val vRateLayout by lazyFind<FlexboxLayout>(R.id.rate_items)
    /**
     * Holders are only ever added, never removed. Spare ones are hidden by renderRates.
     */
    private val vRateItems = ArrayList<RateItemViewHolder>()
    private val goNext by lazyFind<Button>(R.id.btn_trade_strategies)
    private val vDisclaimer by lazyFind<TextView>(R.id.disclaimer)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When fromString yields null, the screen falls back to DEFAULT_CONTRACT.
        this.contract = IBContract.fromString(intent.getStringExtra("stock_detail"))?:IBContract.DEFAULT_CONTRACT
        this.dateList = intent.getStringArrayListExtra("all_option_date") ?: ArrayList()
        this.currentDate = intent.getStringExtra("default_date") ?: ""
        this.optionSymbolList = intent.getStringArrayListExtra("all_option_symbol") ?: ArrayList()
        useA1Mode()
        setContentView(R.layout.activity_option_trade_strategy)
        // The order matters. initView needs dateShownList to map currentDate, and initData needs
        // the views wired by initView.
        transDateList()
        setTitleBar()
        initView()
        initData()
    }

    // Turns expiry dates like "20240119" (optionally marked weekly with "W") into "24/01/19" or "24/01/19(W)"
    private fun transDateList() {
        for (date in dateList) {
            // break ends the whole loop, so dateShownList can be shorter than dateList. Entries
            // formatted before that point keep their index alignment.
            if (date.length < 8) break
            val appendDate = StringBuffer()
            appendDate
                .append(date.substring(2, 4))
                .append("/").append(date.substring(4, 6))
                .append("/").append(date.substring(6, 8))

            // The check ignores case and looks anywhere in the string, so either "w" or "W" marks
            // the date as weekly.
            if (date.contains('w',true)) {
                appendDate.append("(W)")
            }
            dateShownList.add(appendDate.toString())
        }
    }

    private fun setTitleBar() {
        setBackEnabled(true)
        setTitle("${contract.nameCN} (${contract.symbol})")
        val drawableRes = UIUtils.getRegionImageRes(contract.region)
        ViewUtil.setTextViewDrawable(titleView, drawableRes, 0)
        // The subtitle is set only when the quote service returns a stock detail.
        KernelService.getQuoteService().getStockDetail(contract.key)?.let {
            setSubtitle(it.priceInfoString)
        }
    }

    private fun initView() {
        val symbol = contract.symbol ?: "--"
        val highlightTextColor = ResourceUtil.getColorFromTheme(this, android.R.attr.textColorPrimary)
        findViewById<TextView>(R.id.currently_hold_position).setText(
            ResourceUtil.getString(R.string.common_i_currently_hold_s_position, symbol).highlightText(
                symbol,
                highlightTextColor,
                true
            )
        )
        holdLongTv.setOnClickListener { setHoldStatus(HoldStatus.LONG) }
        holdShortTv.setOnClickListener { setHoldStatus(HoldStatus.SHORT) }
        holdNoneTv.setOnClickListener { setHoldStatus(HoldStatus.NONE) }
        findViewById<TextView>(R.id.think_price_will_be).setText(
            ResourceUtil.getString(R.string.common_i_expect_the_stock_price_1, symbol).highlightText(
                symbol,
                highlightTextColor,
                true
            )
        )
        priceTv.setText(currentTrend.getString())
        // The enum values and their texts are parallel lists. The dialog's selected text is mapped
        // back by index, and a duplicate text would resolve to its first enum.
        val trendStatuses = TrendStatus.values().toMutableList()
        val trendStatusTexts = trendStatuses.map { it.getString() }.toMutableList()
        findViewById<View>(R.id.choose_price_wrapper).setOnClickListener {
            if (ViewUtil.isFastClick(false)) return@setOnClickListener
            BottomSheetListDialog(this, getString(R.string.common_expected_move)) { selected ->
                setTrendStatus(trendStatuses[trendStatusTexts.indexOf(selected)])
            }.apply {
                setData(trendStatusTexts, currentTrend.getString())
            }.show()
        }

        // From here on currentDate holds the display form, not the raw date. This relies on
        // dateShownList[i] matching dateList[i]. A "default_date" not among the formatted raw
        // entries falls back to the first shown date, or to "" when there is none.
        currentDate = dateShownList.getOrNull(dateList.indexOf(currentDate)) ?: dateShownList.firstOrNull() ?: ""
        dateTv.text = currentDate
        findViewById<View>(R.id.choose_date_wrapper).setOnClickListener {
            // With no shown dates, no dialog opens.
            if (ViewUtil.isFastClick(false) || dateShownList.isEmpty()) return@setOnClickListener
            BottomSheetListDialog(this, getString(R.string.common_select_date)) { date ->
                if (date == currentDate) return@BottomSheetListDialog
                currentDate = date
                dateTv.text = currentDate
                resetRates()
            }.apply {
                setData(dateShownList, currentDate)
            }.show()
        }
        layoutStrategy.setOnClickListener {
            // The strategy dialog opens only once the configuration has produced a non-empty list.
            if (ViewUtil.isFastClick(false) || strategyList.isNullOrEmpty()) return@setOnClickListener
            OptionStrategyDialog(this).apply {
                onOptionStrategyOperateListener = (object : OptionStrategyDialog.OnOptionStrategyOperateListener {
                    override fun onOptionStrategySelected(dialog: OptionStrategyDialog, selected: OptionStrategy?) {
                        dialog.dismiss()
                        setOptionStrategy(selected)
                    }
                })
            }.also { it.setData(screenerConfiguration, strategyList?.toMutableList(), currentStrategy) }.show()
        }

        goNext.setOnClickListener {
            // The checks run in order: configuration still loading, no strategy chosen, then a
            // repeated tap.
            if (isLoading) return@setOnClickListener
            if (currentStrategy==null) return@setOnClickListener
            if(ViewUtil.isFastClick(false)) return@setOnClickListener

            val intent = Intent(this, OptionStrategyListActivity::class.java)
            // Maps the display date back to the raw date through the shared index. If the label is
            // not found, the tap does nothing.
            var date = dateList.getOrNull(dateShownList.indexOf(currentDate)) ?: return@setOnClickListener
            // The symbol is picked by the raw date's index, so it relies on optionSymbolList being
            // aligned with dateList.
            val optionSymbol = optionSymbolList[dateList.indexOf(date)]
            // Removes the weekly marker before converting to a timestamp, so "20240119W" becomes
            // "20240119".
            date = date.replace("W","",true)
            val category = screenerConfiguration?.getCategory(currentStrategy)
            val isIncome  = category?.isIncome ?: false

            val timestamp = IBContract.getExpiryLong(date,contract.timeZone)
            // Exactly one of the last two arguments carries currentRate. Income strategies put it
            // fourth; all others put it fifth.
            val params = OptionStrategyRequest(
                optionSymbol,
                timestamp,
                currentStrategy?.type,
                if (isIncome)currentRate else null,
                if (isIncome)null else currentRate
            )
            intent.putExtra("requestParams",params.toJson())
            // Request code 100. onActivityResult does not check it.
            startActivityForResult(intent,100)

            val appBehaviorPropes = AppBehaviorPropes("期权筛选器", "期权筛选器_下一步_点击")
            TrackUtils.onAppBehavior(appBehaviorPropes.setParams(mapOf("symbol" to contract.symbol)))
        }

        // Assigning flags replaces every existing paint flag with the underline flag alone.
        vDisclaimer.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        vDisclaimer.setOnClickListener {
            Navigations.startInnerBrowser(
                this,
                WebApi.getCommonAgreementUrl("TBSG-Opt-Screener"),
                false,
                false
            )
        }
    }

    private fun initData() {
        // A missing holding counts as position 0. The position's sign picks the initial holding
        // status.
        val position = ElmeRioDataModel.getHolding(contract)?.position ?: 0L
        if (position > 0) {
            // force is needed because currentHoldStatus starts as NONE. Without it, a flat
            // position would return early and leave the views unstyled.
            setHoldStatus(HoldStatus.LONG, true)
        } else if (position < 0) {
            setHoldStatus(HoldStatus.SHORT, true)
        } else {
            setHoldStatus(HoldStatus.NONE, true)
        }
        loadData()
    }

    private fun getExpiryTimestamp():Long{
        // Converts the display date back to its raw form, the same way the next-step button does.
        // Without a shown date there is no expiry, so it counts as far away.
        var date = dateList.getOrNull(dateShownList.indexOf(currentDate)) ?: return Long.MAX_VALUE
        date = date.replace("W","",true)

        return IBContract.getExpiryLong(date,contract.timeZone)
    }

    private fun loadData() {
        setLoadingStatus(true)
        // whenComplete runs on both success and failure, so loading is always cleared. On failure
        // or null data, screenerConfiguration stays null and no strategy is offered.
        StockOptionApi.getOptionScreenerConfiguration().scheduleUIResumed(this).whenComplete { r, _ ->
            setLoadingStatus(false)
            r?.data?.let {
                this.screenerConfiguration = it
                resetStrategyList()
            }
        }
    }

    private fun setLoadingStatus(isLoading: Boolean) {
        if (isLoading) {
            showActionBarProgress()
            this.isLoading = true
        } else {
            hideActionBarProgress()
            this.isLoading = false
        }
    }

    private fun setHoldStatus(holdStatus: HoldStatus, force: Boolean = false) {
        // A repeat of the current status is ignored unless force is set.
        if (currentHoldStatus == holdStatus && !force) return
        this.currentHoldStatus = holdStatus
        // All three options are cleared first, then only the chosen one is marked selected.
        setHoldTvStatus(holdLongTv, holdLongCheckIv)
        setHoldTvStatus(holdShortTv, holdShortCheckIv)
        setHoldTvStatus(holdNoneTv, holdNoneCheckIv)
        when (holdStatus) {
            HoldStatus.LONG -> setHoldTvStatus(holdLongTv, holdLongCheckIv, true)
            HoldStatus.SHORT -> setHoldTvStatus(holdShortTv, holdShortCheckIv, true)
            HoldStatus.NONE -> setHoldTvStatus(holdNoneTv, holdNoneCheckIv, true)
        }
        resetStrategyList()
    }

    private fun setHoldTvStatus(textView: TextView, checkIv: View, isSelected: Boolean = false) {
        textView.isSelected = isSelected
        checkIv.visibleOrGone(isSelected)
        TextViewUtil.setTextBold(textView, isSelected)
        // The text colour is read from a theme attribute: one for the selected state, another
        // otherwise.
        textView.setTextColor(
            ResourceUtil.getColorFromTheme(
                this,
                if (isSelected) R.attr.textCheckColor else R.attr.colorB1
            )
        )
    }

    private fun setTrendStatus(trend: TrendStatus) {
        if (currentTrend == trend) return
        currentTrend = trend
        priceTv.setText(currentTrend.getString())
        resetStrategyList()
    }

    private fun resetStrategyList() {
        // With no configuration the list is null, and setOptionStrategy receives null.
        this.strategyList = screenerConfiguration?.getStrategy(currentHoldStatus, currentTrend)
        setOptionStrategy(strategyList?.firstOrNull())
    }

    private fun setOptionStrategy(strategy: OptionStrategy?) {
        // An unchanged strategy returns early without re-rendering rates. That is why a date
        // change calls resetRates itself.
        if (currentStrategy == strategy) return
        currentStrategy = strategy
        vStrategy.text = strategy?.name ?: ""
        val dataMood = screenerConfiguration?.getMood(strategy)
        // The mood name appears after a " · " separator, or nothing when the strategy has no mood.
        vMood.text = dataMood?.name?.let { " · $it" } ?: ""
        // With no mood, the colour lookup uses index 0.0.
        vMood.setTextColor(ColorConfigs.getColor(dataMood?.index ?: 0.0))
        resetRates()
    }

    private fun resetRates() {
        val category = screenerConfiguration?.getCategory(currentStrategy)
        // Income categories show the annualized-rate prompt with no icon or click action. Others
        // show the delta prompt, with an icon that opens an explanation.
        if (category?.isIncome==true) {
            vRateText.setText(R.string.common_i_expect_the_annualized_rate)
            vRateText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            vRateText.setOnClickListener(null)
        } else {
            vRateText.setText(R.string.common_i_prefer_options_with_delta)
            vRateText.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ResourceUtil.getDrawableFromTheme(
                    this,
                    R.attr.explanationIcon
                ), null
            )
            vRateText.setOnClickListener {
                if (ViewUtil.isFastClick(false)) return@setOnClickListener
                MessageDialogs.showMessage(
                    this,
                    ResourceUtil.getString(R.string.common_the_value_of_delta_indicates)
                )
            }
        }
        // New holders are added only when the category has more rates than existing holders. With
        // 3 holders and 5 rates, 2 are inflated. With 2 rates, none are added and renderRates
        // hides the third.
        val rateSize = category?.rateCompat?.size ?: 0
        val deltaSize = rateSize - vRateItems.size
        if (deltaSize > 0) {
            for (index in 0 until deltaSize) {
                val it = ViewUtil.newInstance<View>(vRateLayout, R.layout.item_opt_screener_rate)
                vRateLayout.addView(it)
                vRateItems.add(RateItemViewHolder(it))
            }
        }

        // Non-income strategies expiring within 14 days prefer the "0.5~0.8" delta range when offered
        if (!(category?.isIncome==true) && (getExpiryTimestamp()-QuoteTime.serverTime<=14*24*60*60* 1000)){
            // If "0.5~0.8" is not offered, the category default is used. A null category gives a
            // null rate.
            currentRate = if (category?.rateCompat?.contains("0.5~0.8")==true) "0.5~0.8" else category?.default
        }else
            currentRate = category?.default
        renderRates(category?.rateCompat)
    }

    private fun renderRates(data: List<String?>?) {
        // Each holder shows the rate at its index. A missing or empty rate hides it.
        vRateItems.forEachIndexed { index, rateItemViewHolder ->
            val rate = data?.getOrNull(index)
            if (rate.isNullOrEmpty()) {
                rateItemViewHolder.view.gone()
            } else {
                val isSel = (rate == currentRate)
                rateItemViewHolder.view.visible()
                rateItemViewHolder.text.text = rate
                rateItemViewHolder.view.isSelected = isSel
                rateItemViewHolder.check.visibleOrGone(isSel)
                // A click stores the new rate and re-renders with the same captured list, which
                // updates every item's selection and check mark.
                rateItemViewHolder.view.setOnClickListener {
                    if (rate == currentRate) return@setOnClickListener
                    currentRate = rate
                    renderRates(data)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result from the opened screen closes this one as well, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    companion object{

        @JvmStatic
        fun putOptionExtra(intent: Intent, contract: IBContract,dateList:ArrayList<String>,defaultDate:String,optionSymbolList:ArrayList<String>){
            intent.putExtra("stock_detail",contract.toJson())
            intent.putStringArrayListExtra("all_option_date",dateList)
            intent.putStringArrayListExtra("all_option_symbol",optionSymbolList)
            intent.putExtra("default_date",defaultDate)
        }
    }

    /**
     * Holds one inflated rate item with its label and check mark.
     */
    private class RateItemViewHolder(val view: View) {
        val text: TextView = view.findViewById(R.id.text)
        val check: View = view.findViewById(R.id.check)
    }
}
