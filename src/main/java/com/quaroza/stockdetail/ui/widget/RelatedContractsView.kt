/*
 * Shows a stock's related listings, or the main futures contract of an index, as a one-row-or-more
 * list on the stock detail screen, and opens the matching detail page on tap. bindDataToView
 * starts the work: on pro builds a Timer polls every six seconds for related listings and, for
 * qualifying indexes, the main future, while a broadcast can also push a future quote. Both paths
 * end in the same list, which is switched between RelatedContractsAdapter and RelatedFutureAdapter
 * along with its click listener, so whichever response lands last decides what is shown. The
 * contract field drives every request and must be set before bindDataToView; onPause and
 * setDefaultData stop the polling.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.FontScaleContext
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.NumberUtil
import base.stock.tools.formatPrice
import base.stock.tools.toJson
import base.stock.tools.gone
import base.stock.tools.visibleOrGone
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.component.extractMsg
import base.stock.tools.component.isSuccessWithoutError
import base.stock.tools.view.ViewUtil

import com.google.android.material.bottomsheet.AddViewCustomBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.RelatedContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.FutureContractQuote
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.notifyOnFinishInflate
import com.quaroza.stockdetail.R

import java.util.Timer
import java.util.TimerTask

/**
 * Unwraps font-scale / theme wrapper contexts and casts the result to the hosting activity type.
 */
private inline fun <reified T : Activity> Context.asActivity(): T {
    // Unwraps only one level of FontScaleContext or TigerThemeContext; if the result is not of
    // type T, the unchecked cast throws ClassCastException.
    val activity = when (this) {
        is FontScaleContext -> originalContext
        is TigerThemeContext -> originalContext
        else -> this
    }
    return activity as T
}

public open class RelatedContractsView : FrameLayout, ViewBroadCastHelper.OnRegisterEvent,
    ViewBroadCastHelper.ActivityStateListener {
    
    /**
     * Passes this view as both the registration callback and the activity-state listener, so
     * registerEvent and onResume/onPause are driven by the helper.
     */
    private val viewBroadCastHelper = ViewBroadCastHelper(this, this)

    private lateinit var relatedList: ListView
    private lateinit var adapter: RelatedContractsAdapter
    private lateinit var relatedFutureAdapter: RelatedFutureAdapter
    /**
     * Read from the Timer thread and written from the UI, so it is volatile; null stops the
     * polling task from issuing requests.
     */
    @Volatile
    var contract: IBContract? = null
    /**
     * Non-null means polling was started; stopTimer alone leaves it set, so startTimer does
     * nothing until onPause or setDefaultData clears it.
     */
    var timer: Timer? = null
    /**
     * Keeps the listing click listener so the polling task can restore it after
     * setRelativeFutureQuote has replaced it with the futures listener.
     */
    private var contractsClickListener: AdapterView.OnItemClickListener? = null
    /**
     * When a tapped listing has this symbol, the host activity is finished instead of opening a
     * new detail page.
     */
    var prevSymbol: String? = null

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.widget_related_contracts, this)
        relatedList = findViewById<View>(R.id.list_related_contract) as ListView
        adapter = RelatedContractsAdapter(context)
        relatedFutureAdapter = RelatedFutureAdapter(context)
        relatedList.setAdapter(adapter)
        // Tapping a listing either closes the current activity when it matches prevSymbol or opens
        // a detail page for a new IBContract with an empty second argument, passing the current
        // contract's symbol along.
        relatedList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (ViewUtil.isFastClick()) {
                return@OnItemClickListener
            }
            TrackUtils.onAppBehavior("标的详情页", "行情Tab-多地上市栏")

            if (!TextUtils.isEmpty(prevSymbol) && prevSymbol == adapter.getItem(position).symbol) {
                context.asActivity<Activity>().finish()
                return@OnItemClickListener
            }

            val newContract = IBContract(adapter.getItem(position).symbol, "")
            IQuoteNavigations.startStockDetail(context, newContract, false, false, null, null, false, null, contract?.symbol, null)
        }
        contractsClickListener = relatedList.onItemClickListener
    }

    fun bindDataToView() {
        // Runs only when the context is itself an AppCompatActivity, so a wrapped context skips
        // both the timer and the one-off request.
        if (context is AppCompatActivity) {
            if (BaseUIPrefs.isProVersion()) {
                startTimer()
            }
            // One-off request that can show the main future immediately instead of waiting for the
            // timer; contract must be non-null here or the !! throws.
            UniversalQuoteModel
                .getRelateContract(contract!!.symbol)
                .scheduleUIResumed(context.asActivity<AppCompatActivity>())
                .whenComplete { t, u ->
                    if (t != null && !KernelService.getAndroidService().isTradeUp) {
                        if (!t.fut.isNullOrEmpty()) {
                            // Picks the first future whose contractCode ends with "main"; with
                            // none matching, setRelativeFutureQuote gets null and the list is left
                            // unchanged.
                            setRelativeFutureQuote(t.fut?.filter { item ->
                                item.contractCode.endsWith("main")
                            }?.getOrNull(0)?.toJson())
                        }
                    }
                }
        }
    }

    /**
     * Resets the view for reuse: timer and contract are cleared so a later bindDataToView creates
     * a fresh Timer and polls only for the new contract.
     */
    fun setDefaultData() {
        stopTimer()
        adapter.clear()
        relatedFutureAdapter.clear()
        timer = null
        contract = null
    }

    private fun startTimer() {
        // The elvis binds to the whole Timer().also chain, so a new Timer is created and scheduled
        // only when timer is null; a second call while running adds no duplicate task.
        timer ?: Timer().also {
            timer = it
        }.also {
            scheduleTask(it)
        }
    }


    /**
     * Open so subclasses can change what is polled; runs immediately and then every 6000 ms on the
     * Timer's background thread.
     */
    protected open fun scheduleTask(timer: Timer) {
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Snapshot of the volatile field so both requests in this tick use the same
                // contract even if setDefaultData clears it meanwhile.
                val current = contract
                if (current != null) {
                    UniversalQuoteModel
                        .getRelateContracts(current.symbol)
                        .scheduleUIResumed(context.asActivity<AppCompatActivity>())
                        .whenComplete { t, u ->
                            if (u == null && t != null) {
                                val relatedContracts = t.items
                                // An empty answer stops further polling, but the adapter below is
                                // still cleared; a non-empty one brings back the listing adapter
                                // and its click listener.
                                if (relatedContracts.isNullOrEmpty()) {
                                    stopTimer()
                                } else {
                                    relatedList.adapter = adapter
                                    relatedList.onItemClickListener = contractsClickListener
                                }
                                // Re-reads the field instead of current, so a response arriving
                                // after setDefaultData does not refill the adapter; the adapter's
                                // lateinit contract is set before items are added.
                                contract?.let { contract ->
                                    adapter.contract = contract
                                    adapter.addAllAfterClear(relatedContracts)
                                }
                            }
                        }
                }

                // Future quotes are polled only for non-future contracts whose symbol is ".SPX" or
                // that are Hong Kong indexes, and never in tourist mode.
                if (current != null && !current.isFuture && (current.symbol == ".SPX" || current.isHkIndex)
                    && !AccountKernelModel.getInstance().isTouristMode) {
                    UniversalQuoteModel
                        .getRelateContract(current.symbol)
                        .scheduleUIResumed(context.asActivity<AppCompatActivity>())
                        .whenComplete { t, u ->
                            if (t != null) {
                                setRelativeFutureQuote(t.fut?.filter { item ->
                                    item.contractCode.endsWith("main")
                                }?.getOrNull(0)?.toJson())
                            }
                        }
                }
            }
        }, 0, 6000)
    }

    /**
     * Cancels pending and future ticks but keeps the reference; requests already sent can still
     * complete and update the list.
     */
    fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
        }
    }

    override fun registerLifeCycle(lifecycle: Lifecycle?) {
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    override fun registerEvent() {
        // Future quotes pushed by broadcast are shown only on pro builds and only when the intent
        // reports success.
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_INDEX_FUTURE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (!intent.isSuccessWithoutError() || !BaseUIPrefs.isProVersion()) {
                    return
                }
                setRelativeFutureQuote(intent?.extractMsg())
            }
        })
    }

    /**
     * Every future source is routed as JSON, so a non-parsable or null payload leaves the list
     * untouched; with a parsed quote the list switches to the futures adapter, replacing its
     * single item.
     */
    private fun setRelativeFutureQuote(data: String?) {
        GsonHelper.fromJson(data, FutureContractQuote::class.java)?.let {
            relatedList.adapter = relatedFutureAdapter
            // With contract null the adapter is still swapped in but keeps its previous item,
            // since its lateinit contract cannot be set.
            contract?.also { contract ->
                relatedFutureAdapter.contract = contract
                relatedFutureAdapter.clear()
                relatedFutureAdapter.add(it)
            }

            // Replaces the listing listener; tapping opens a detail page for a future contract
            // built from the quote's symbol.
            relatedList.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    if (ViewUtil.isFastClick()) {
                        return@OnItemClickListener
                    }
                    TrackUtils.onAppBehavior("标的详情页","期货栏")
                    Navigations.startStockDetail(context, StockMarket.newFutureContract(relatedFutureAdapter.getItem(position).symbol))
                }
        }
    }

    /**
     * Changes take effect on the next getView, where the futures row shows the quote's name
     * instead of the generic futures label.
     */
    fun setIsIndexOption(isIndexOption: Boolean) {
        relatedFutureAdapter.isIndexOption = isIndexOption
    }

    /**
     * Polling is not restarted here; a new bindDataToView call is needed after onPause.
     */
    override fun onResume() {
    }

    /**
     * Clearing timer after cancelling lets the next startTimer create a new Timer, since a
     * cancelled Timer cannot be scheduled again.
     */
    override fun onPause() {
        stopTimer()
        timer = null
    }


    /**
     * contract must be assigned before the list asks for a view, otherwise reading the lateinit
     * field throws.
     */
    class RelatedFutureAdapter constructor(context: Context?, resource: Int = 0) :
        MyArrayAdapter<FutureContractQuote>(
            context, resource
        ) {
        lateinit var contract: IBContract
        var isIndexOption = false

        /**
         * Reuses convertView and its tagged holder when the list recycles a row, inflating only
         * when none is given.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val viewHolder: IndexFutureViewHolder
            if (convertView == null) {
                convertView = ViewUtil.newInstance(
                    parent,
                    R.layout.list_item_related_future
                )
                viewHolder = IndexFutureViewHolder(convertView)
                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as IndexFutureViewHolder
            }
            val item = getItem(position)
            viewHolder.bindData(item!!, contract, context, isIndexOption)
            return convertView!!
        }
    }

    /**
     * Same recycling scheme as RelatedFutureAdapter; contract supplies the current stock's region
     * for the premium label.
     */
    class RelatedContractsAdapter constructor(context: Context?, resource: Int = 0) :
        MyArrayAdapter<RelatedContract>(context, resource) {
        lateinit var contract: IBContract

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            var convertView = convertView
            val viewHolder: ItemViewHolder
            if (convertView == null) {
                convertView = ViewUtil.newInstance(
                    parent,
                    R.layout.list_item_related_contracts
                )
                viewHolder = ItemViewHolder(convertView)
                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ItemViewHolder
            }
            val item: RelatedContract? = getItem(position)
            viewHolder.bindData(item!!, contract, context)
            return convertView!!
        }
    }

    /**
     * Builds a row that shows the future's price and change and, when the underlying's detail is
     * cached, the gap between the future and the underlying.
     */
    class IndexFutureViewHolder(rootView: View) {
        private val textFuture: TextView = rootView.findViewById(R.id.text_future_quote)
        private val textPriceDiff: TextView = rootView.findViewById(R.id.text_price_diff)

        private val SPACE = "  "

        /**
         * The first line reads label, two spaces, price (with the delay marker if delay is
         * non-zero), change and change ratio, all three in the quote's change color.
         */
        fun bindData(item: FutureContractQuote, contract: IBContract, context: Context?, isIndexOption: Boolean) {
            val futureQuote = SpannableStringBuilder()
            if (isIndexOption) {
                // Index options show at most the first 10 characters of nameCN.
                futureQuote.append(item.nameCN.take(10))
            } else {
                futureQuote.append(ResourceUtil.getString(R.string.common_futures))
            }
            textFuture.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
            futureQuote.append(SPACE)
            futureQuote.append(StringUtil.getColorIntTextSpannable(item.portfolioPriceText, item.changeColor))
            if (item.delay != 0) {
                futureQuote.append(ResourceUtil.getString(R.string.common_delay))
            }
            futureQuote.append(SPACE)
            futureQuote.append(StringUtil.getColorIntTextSpannable(item.changeString, item.changeColor))
            futureQuote.append(SPACE)
            futureQuote.append(StringUtil.getColorIntTextSpannable(item.changeRatioString, item.changeColor))

            val futureQuoteDiff = SpannableStringBuilder()
            futureQuoteDiff.append(SPACE)
            // When no detail is cached yet, a load is started and the gap is left blank until the
            // row is bound again.
            val stockDetailData: StockDetail? = QuoteModel.getStockDetail(contract.key)
            if (stockDetailData == null) {
                QuoteModel.loadStockDetailData(contract, null)
            } else {
                val underlyingSymbol = "DJX"
                val symbol = ".IXIC"

                // For "DJX" and ".IXIC" no gap is shown and the trailing drawable is removed,
                // which also clears it from a recycled row.
                if (underlyingSymbol != stockDetailData.symbol && symbol != stockDetailData.symbol) {
                    textFuture.setCompoundDrawables(
                        null, null,
                        ResourceUtil.getDrawableFromTheme(context, R.attr.StockDetailMore), null
                    )
                    //展示期货与标的证券的差值
                    val diffPrice = item.latestPrice - stockDetailData.latestPrice
                    // Example: future 4510.25 against underlying 4500 gives 10.25, so the premium
                    // label is used; a negative gap picks the discount label and is colored by
                    // sign.
                    futureQuoteDiff.append(if (diffPrice >= 0) ResourceUtil.getString(R.string.common_prem_1) else ResourceUtil.getString(R.string.common_disc))
                    futureQuoteDiff.append(SPACE)
                    futureQuoteDiff.append(StringUtil.getColorIntTextSpannable(diffPrice.formatPrice(), ColorConfigs.getColor(diffPrice)))
                } else {
                    textFuture.setCompoundDrawables(null, null, null, null)
                }
            }
            // Tapping the gap always opens an explanatory message, even when the gap text is
            // blank.
            textPriceDiff.setOnClickListener {
                MessageDialogs.showMessage(
                    context,
                    R.string.empty,
                    R.string.common_the_futures_price_is_higher
                )
            }
            textFuture.setText(futureQuote)
            textPriceDiff.setText(futureQuoteDiff)
        }
    }

    /**
     * Binds one related listing: price, change, change ratio, a premium percentage, a market tag
     * and a premium-region label.
     */
    class ItemViewHolder(rootView: View) {
        private var textPrice: TextView =
            rootView.findViewById(R.id.text_stock_detail_pre_market_price)
        private var textChangeValue: TextView =
            rootView.findViewById(R.id.text_stock_detail_pre_market_change_value)
        private var textChangeRatio: TextView =
            rootView.findViewById(R.id.text_stock_detail_pre_market_change_ratio)
        private var textTag: TextView =
            rootView.findViewById(R.id.text_stock_detail_pre_market_tag)
        private var textTime: TextView =
            rootView.findViewById(R.id.text_stock_detail_pre_market_time)
        private var delayTag: TextView =
            rootView.findViewById(R.id.text_stock_detail_delay_tag)
        private var textPremium: TextView =
            rootView.findViewById(R.id.text_stock_detail_ah_premium)


        /**
         * Opens a bottom sheet listing one currency, HKD, whose row shows the region flag and the
         * amount followed by the currency's detail name; the inline factory builds and binds each
         * row for DslAdapter.
         */
        private fun showCurrencyDialog(amount: Double, context: Context) {
            val currencyList = listOf(Currency.HKD)
            val currencyAdapter = DslAdapter(currencyList)
            currencyAdapter.onInvoked { parent: ViewGroup ->
                val layoutId: Int = R.layout.stock_currency_list_item
                val itemView: View
                if (layoutId == -1) {
                    itemView = ViewGroup::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                        .newInstance(parent.context, null)
                } else {
                    itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false) as ViewGroup
                }
                val result = DslBindableInflater<Currency, View, View>(itemView, ArrayList())
                val image: ImageView = itemView.findViewById(R.id.image)
                val text: TextView = itemView.findViewById(R.id.text)
                val info: TextView = itemView.findViewById(R.id.info)
                result.onBind { bean: Currency ->
                    image.setImageResource(UIUtils.getNationalFlag(bean.getRegion()))
                    info.gone()
                    text.text = "$amount ${bean.getDetailName()}"
                }
                // Gives rows without layout params the defaults of the list's layout manager,
                // which requires parent to be a RecyclerView.
                if (itemView.layoutParams == null) {
                    val lm: RecyclerView.LayoutManager = (parent as RecyclerView).layoutManager!!
                    itemView.layoutParams = lm.generateDefaultLayoutParams()
                }
                result.setLayoutParams()
                if (layoutId == -1) {
                    notifyOnFinishInflate(result, itemView)
                }
                result
            }

            val view =
                LayoutInflater.from(context).inflate(R.layout.dialog_adr_conversion, null)
            val list = view.findViewById<RecyclerView>(R.id.list)
            list.layoutManager = LinearLayoutManager(list.context)
            list.setAdapter(currencyAdapter)

            val setting = AddViewCustomBottomDialog.newInstance {
                setTitle(ResourceUtil.getString(R.string.common_adr_conversion_price))
                addView = view
            }
            // The host must unwrap to an AppCompatActivity, since its fragment manager shows the
            // sheet.
            setting.show(context.asActivity<AppCompatActivity>().supportFragmentManager, "")
        }


        fun bindData(item: RelatedContract, contract: IBContract, context: Context) {

            delayTag.visibleOrGone(item.delay != 0)
            textPrice.text = NumberUtil.formatPrice(item.latestPrice)
            // Change is computed locally as latestPrice minus preClose; for example 105 against
            // 100 gives 5, and the same difference picks the color of price, change and ratio
            // below.
            textChangeValue.text =
                NumberUtil.changeToString(item.latestPrice - item.preClose, item.preClose)
            textChangeRatio.text = NumberUtil.doubleToSignPercentageString(item.changeRate)
            textPremium.text = "${item.requestBasedPremium}%"
            // Pairs the listing's market with the current stock's region; e.g. a US listing viewed
            // from a Hong Kong stock gives "US/H".
            val region = getPremiumString(Region.fromString(item.market), contract.region)
            textTime.text = ResourceUtil.getString(R.string.common_prem) + "($region)"
            // Only the "US/H" pair gets the trailing drawable and opens the conversion dialog with
            // the listing's conversionPrice.
            if (region == "US/H") {
                ViewUtil.setTextViewDrawable(
                    textTag,
                    ResourceUtil.getDrawableResId(
                        context,
                        R.attr.StockDetailMore
                    ),
                    2
                );
                textTag.setOnClickListener {
                    showCurrencyDialog(item.conversionPrice, context)
                }
            } else {
                // Removes the drawable and listener explicitly because recycled rows may still
                // carry them from a "US/H" item.
                ViewUtil.setTextViewDrawable(
                    textTag,
                    0,
                    2
                );
                textTag.setOnClickListener(null)
            }
            val color = ColorConfigs.getColor(item.latestPrice - item.preClose)
            textTag.text = getMarketString(Region.fromString(item.market))
            textPrice.setTextColor(color)
            // The premium color follows the sign of requestBasedPremium parsed as a number.
            textPremium.setTextColor(ColorConfigs.getColor(NumberUtil.parseDouble(item.requestBasedPremium)))
            textChangeValue.setTextColor(color)
            textChangeRatio.setTextColor(color)
        }

        /**
         * Regions not listed map to an empty code, giving labels such as "/H".
         */
        private fun getSimpleCode(region: Region): String {
            return when (region) {
                Region.CN, Region.SH, Region.SZ -> "A"
                Region.US -> "US"
                Region.HK -> "H"
                Region.SI -> "SG"
                else -> ""
            }
        }

        /**
         * 溢价市场（需要转化的）
         */
        private fun getPremiumString(requestMarket: Region, region: Region): String {
            return getSimpleCode(requestMarket) + "/" + getSimpleCode(region)
        }

        /**
         * Unlike getSimpleCode, HKNTL counts as Hong Kong and UK has a label; other or null
         * regions give an empty tag.
         */
        private fun getMarketString(currentMarket: Region?): String {
            return when (currentMarket) {
                Region.CN, Region.SH, Region.SZ -> ResourceUtil.getString(base.stock.R.string.common_ashares)
                Region.US -> ResourceUtil.getString(base.stock.R.string.common_us)
                Region.HK, Region.HKNTL -> ResourceUtil.getString(base.stock.R.string.common_hk_shares)
                Region.SI -> ResourceUtil.getString(base.stock.R.string.mobile_comm_common_sg_shares)
                Region.UK -> ResourceUtil.getString(base.stock.R.string.common_uk)
                else -> ""
            }
        }

    }
}
