/*
 * Shows a horizontally paged strip of zero-day-to-expiry option cards, one page per underlying,
 * each with the underlying's price and change plus one call and one put with strike, change rate
 * and volume. bindData creates the pager adapter once, then either renders at once or first
 * refreshes the underlying quotes on the IO dispatcher through the SDK quote callback and renders
 * afterwards. renderUI hands the list to the adapter, whose setter triggers a full redraw, and
 * also wires the page indicator and the title's help link. Each page holder binds one item and
 * opens stock or option detail screens on click.
 */
package com.quaroza.quote.ui.market.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.isNull
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.common.SDKInterceptors
import com.quaroza.common.TTSDKQuoteComponentType
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.TTContractInfoModel
import com.quaroza.kernel.data.quote.ZeroDayToExpireOptions
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.widget.ViewPager2Indicator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewHolderTop0DTE @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val pagerTop0DTE by lazyFind<ViewPager2>(R.id.pager_top_0dte)
    private val indicatorTop0DTE by lazyFind<ViewPager2Indicator>(R.id.indicator_top_0dte)
    private val llTitle by lazyFind<LinearLayout>(R.id.ll_top_0dte_title)
    private val llTitleExplain by lazyFind<View>(R.id.tv_top_0dte_title_explain)

    /**
     * Null until the first bindData; the same instance is reused afterwards so later binds only
     * replace its data.
     */
    private var adapter: Top0DTEAdapter? = null

    init {
        // Inflates with this view as parent, so the ids looked up by the fields above resolve
        // inside this layout.
        inflate(context, R.layout.layout_top_0dte, this)
    }


    /**
     * Can be called repeatedly with new lists. Without the SDK quote callback, rendering happens
     * synchronously on the caller's thread. With it, rendering happens later in a coroutine
     * launched on lifecycleScope.
     */
    fun bindData(data: List<ZeroDayToExpireOptions>, lifecycleScope: CoroutineScope) {
        // Creating the adapter only once keeps the pager's current page and avoids re-attaching an
        // adapter on every refresh.
        if (adapter == null) {
            adapter = Top0DTEAdapter()
            pagerTop0DTE.setAdapter(adapter)
        }

        // The == true comparison treats a missing callback and a false answer alike, and both take
        // the synchronous path below.
        if (SDKInterceptors.quoteInfoCallBack?.useMainAppQuoteInfoAtComponent(TTSDKQuoteComponentType.OPTION_CHANNEL_EXPIRE_OPTIONS) == true) {
            // Refresh the underlying quotes from the main app before rendering
            lifecycleScope.launch(Dispatchers.IO) {
                // The callback is read again inside the coroutine. If it is null by then, renderUI
                // is never called on this path and the pager keeps its old data.
                SDKInterceptors.quoteInfoCallBack?.let { callback ->
                    callback.getQuoteInfo(
                        data.map { v ->
                            TTContractInfoModel(
                                v.symbol,
                                v.market,
                                SecType.STK
                            )
                        }) { quotes ->
                        for (v in data) {
                            // Each item takes the first quote with the same symbol, market and STK
                            // type. If AAPL/US has no match in quotes, update receives null. The
                            // objects in data are changed in place, so the same list is then
                            // rendered.
                            v.underlyingQuote?.update(quotes.firstOrNull { t ->
                                t.symbol == v.symbol && t.market == v.market && t.secType == SecType.STK
                            })
                        }

                        // Relaunching on lifecycleScope without a dispatcher leaves the IO
                        // dispatcher, so the views are updated in the scope's own context.
                        lifecycleScope.launch {
                            renderUI(data)
                        }

                    }
                }
            }
        } else {
            renderUI(data)
        }
    }

    private fun renderUI(data: List<ZeroDayToExpireOptions>) {
        // Assigning through the setter calls notifyDataSetChanged, so every page is rebound.
        adapter?.datas = data
        // Reattached on every render so the indicator follows the current page count.
        indicatorTop0DTE.setViewPager(pagerTop0DTE)
        // Only a single page hides the indicator. An empty list still shows it.
        if (data.size == 1) {
            ViewUtil.hideView(indicatorTop0DTE)
        } else {
            ViewUtil.showView(indicatorTop0DTE)
        }

        // Title click opens the help page
        llTitle.setOnClickListener {
            // The help path is appended to the base web url and opened in the in-app browser.
            val helpId = "/help/detail/09760444"
            Navigations.startInnerBrowser(context, Api.BASE_STOCK_WEB_URL + helpId)
        }
        // The listener is set on each render before this check. When the flag is on, the listener
        // must be cleared again here, or the hidden explanation entry would still open the page.
        if (FeaturesConfigModel.isTrue("ExplanationEntryHide")) {
            llTitleExplain.gone()
            llTitle.setOnClickListener(null)
        }
    }


    inner class Top0DTEAdapter : RecyclerView.Adapter<Top0DTEAdapter.Top0DTEViewHolder>() {

        /**
         * Null means no pages; getItemCount returns 0 then.
         */
        var datas: List<ZeroDayToExpireOptions>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Top0DTEViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.list_item_top_0dte)
            return Top0DTEViewHolder(view)
        }

        override fun onBindViewHolder(holder: Top0DTEViewHolder, position: Int) {
            // Positions come from getItemCount, so the index is in range whenever the list is
            // non-empty.
            if (!this.datas.isNullOrEmpty()) {
                holder.bindData(datas!![position])
            }
        }

        override fun getItemCount(): Int {
            return datas?.size ?: 0
        }

        inner class Top0DTEViewHolder(itemView: View) : SimpleViewHolder(itemView) {
            private val tvName =
                itemView.findViewById<TextView>(R.id.tv_top_0dte_name)
            private val tvLastPrice =
                itemView.findViewById<TextView>(R.id.tv_top_0dte_lastprice)

            private val tvChange =
                itemView.findViewById<TextView>(R.id.tv_top_0dte_change)
            private val tvDate =
                itemView.findViewById<TextView>(R.id.tv_top_0dte_data)

            //Call
            private val flCall =
                itemView.findViewById<FrameLayout>(R.id.fl_top_0dte_call)
            private val tvCall =
                itemView.findViewById<TextView>(R.id.tv_top_0dte_call)
            private val tvCallRate =
                itemView.findViewById<TextView>(R.id.tv_top_0dte_call_ratio)
            private val tvCallVolume =
                itemView.findViewById<TextView>(R.id.tv_top_0dte_call_volume)

            //Put
            private val flPut =
                itemView.findViewById<FrameLayout>(R.id.fl_top_0dte_put)
            private val tvPut =
                itemView.findViewById<TextView>(R.id.tv_top_0dte_put)
            private val tvPutRate =
                itemView.findViewById<TextView>(R.id.tv_top_0dte_put_ratio)
            private val tvPutVolume =
                itemView.findViewById<TextView>(R.id.tv_top_0dte_put_volume)


            /**
             * Binds one page. Every view and listener is overwritten on each call, because the
             * holder is recycled across items.
             */
            fun bindData(data: ZeroDayToExpireOptions) {
                val quote = data.underlyingQuote
                val call = data.call
                val put = data.put
                // Returns before touching any view if the quote, call or put is missing. The
                // recycled holder is hidden then, so nothing a previous item bound is shown or
                // clickable.
                if (quote.isNull() || call.isNull() || put.isNull()) {
                    itemView.visibility = View.INVISIBLE
                    return
                }
                itemView.visibility = View.VISIBLE
                // These elvis returns never fire after the check above. They give the compiler
                // non-null types for the captured values used in the lambdas below.
                quote ?: return
                call ?: return
                put ?: return

                // Opens the underlying's stock detail and records a click event with the symbol.
                itemView.setOnClickListener {
                    IQuoteNavigations.startStockDetail(
                        itemView.context,
                        IBContract(quote.symbol, quote.name)
                    )
                    TrackUtils.onActionClick(
                        "期权Tab", "末日期权模块点击",
                        mapOf("SymbolName" to quote.symbol)
                    )
                }
                tvName.text = quote.symbol
                tvLastPrice.text = NumberUtil.formatPrice(quote.latestPrice, 2, 2)
                // The color follows the sign of latestPrice minus preClose; for example, 101.5 -
                // 100 = 1.5 uses the rising color.
                tvLastPrice.setTextColor(ColorConfigs.getColor(quote.latestPrice - quote.preClose))

                tvChange.text = NumberUtil.doubleToSignedPercentageString(quote.getRatio())
                tvChange.setTextColor(ColorConfigs.getColor(quote.latestPrice - quote.preClose))

                // A positive difference shows an up arrow and a negative one a down arrow.
                // KernelPrefs.isRedDown only chooses which drawable resource is used, while the
                // tint always comes from getRiseColor or getDownColor. A zero difference clears
                // the drawable, so a recycled holder does not keep the previous item's arrow.
                if ((quote.latestPrice - quote.preClose) > 0) {
                    val drawableUp =
                        if (KernelPrefs.isRedDown())
                            ResourceUtil.getDrawable(R.drawable.ic_arrow_green_up)
                        else
                            ResourceUtil.getDrawable(R.drawable.ic_arrow_red_up)
                    drawableUp.setTint(ColorConfigs.getRiseColor())
                    tvChange.setCompoundDrawablesWithIntrinsicBounds(
                        drawableUp,
                        null,
                        null,
                        null
                    )
                } else if ((quote.latestPrice - quote.preClose) < 0) {
                    val drawableDown = if (KernelPrefs.isRedDown()) {
                        ResourceUtil.getDrawable(R.drawable.ic_arrow_red_down)
                    } else {
                        ResourceUtil.getDrawable(R.drawable.ic_arrow_green_down)
                    }
                    drawableDown.setTint(ColorConfigs.getDownColor())
                    tvChange.setCompoundDrawablesWithIntrinsicBounds(
                        drawableDown,
                        null,
                        null,
                        null
                    )
                } else {
                    tvChange.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }

                // Non-Chinese languages put the weekday first, then the month and day; otherwise
                // the month and day come first, then the weekday. Both use the app language.
                tvDate.text = if (LanguageUtil.isNonChinese()) {
                    TimeUtil.getWeekString(
                        data.expiry,
                        LanguageUtil.getAppLanguage()
                    ) + ", " + TimeUtil.toString(data.expiry, "MMM dd")
                } else {
                    TimeUtil.toString(data.expiry, "MM月dd日") + " " + TimeUtil.getWeekString(
                        data.expiry,
                        LanguageUtil.getAppLanguage()
                    )
                }


                // The label is "Call " followed by the strike as rendered by string interpolation.
                tvCall.text = "Call ${call.strike}"
                tvCallRate.text = NumberUtil.doubleToSignedPercentageString(call.changeRate)
                tvCallRate.setTextColor(ColorConfigs.getColor(call.changeRate))

                // Volume goes through NumberUtil.nonNegativeToStringWithUnit, which formats it
                // with a unit.
                tvCallVolume.text = NumberUtil.nonNegativeToStringWithUnit(call.volume)

                // Builds a US option contract for the call. The expiry is formatted as yyyyMMdd in
                // the America/New_York zone, so the contract date follows New York's calendar and
                // not the device's time zone.
                flCall.setOnClickListener {
                    IQuoteNavigations.startOptionDetail(
                        itemView.context,
                        IBContract(
                            quote.symbol,
                            quote.name,
                            Region.US,
                            SecType.OPT,
                            TimeUtil.toString(data.expiry, "yyyyMMdd", "America/New_York"),
                            call.strike,
                            OptRight.CALL
                        ),
                        false
                    )
                }

                // The put is bound the same way as the call, with OptRight.PUT and the put's own
                // strike, change rate and volume.
                tvPut.text = "Put ${put.strike}"
                tvPutRate.text = NumberUtil.doubleToSignedPercentageString(put.changeRate)
                tvPutRate.setTextColor(ColorConfigs.getColor(put.changeRate))

                tvPutVolume.text = NumberUtil.nonNegativeToStringWithUnit(put.volume)

                flPut.setOnClickListener {
                    IQuoteNavigations.startOptionDetail(
                        itemView.context,
                        IBContract(
                            quote.symbol,
                            quote.name,
                            Region.US,
                            SecType.OPT,
                            TimeUtil.toString(data.expiry, "yyyyMMdd", "America/New_York"),
                            put.strike,
                            OptRight.PUT,
                        ),
                        false
                    )
                }
            }
        }
    }
}
