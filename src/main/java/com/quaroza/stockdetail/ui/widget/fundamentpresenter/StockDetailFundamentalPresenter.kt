/*
 * Fills the fundamentals panel of a stock detail screen by storing display strings, icon labels,
 * flags and click handlers in maps keyed by string resource ids. Quote values come from contract
 * and ratio values from fundamentalData, which may be null, so those entries are then stored as
 * null. loadBaseData requests the fundamental detail for non-CN stocks only. Tapping the
 * turnover-rate or market-cap row opens a dialog on the activity behind the context. The companion
 * object picks the presenter subclass for a StockDetail and formats an exchange-rate line.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Currency
import base.stock.data.ExchangeType
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.view.ViewUtil
import com.google.android.material.bottomsheet.AddViewCustomBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.quote.model.QuoteModelKt
import com.quaroza.stock.ui.dialogs.CurrencyExplainDialog
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate
import com.quaroza.stockdetail.R

open class StockDetailFundamentalPresenter constructor(val stockDetail: StockDetail, context: Context) : AbStockFundamentalPresenter<StockDetail>(stockDetail, context) {

    /**
     * Each call overwrites the value, flag and icon entries for these keys, so refreshed data
     * replaces the old strings while entries for other keys stay in the maps.
     */
    override fun fillData(expand: Boolean, isPro: Boolean) {
        // 常用指标
        valueMap[R.string.common_high] = contract.getHighString()
        valueMap[R.string.common_low] = contract.getLowString()
        valueMap[R.string.common_open] = contract.getOpenString()
        valueMap[R.string.common_prev_close] = contract.getPreCloseString()
        valueMap[R.string.common_vol] = contract.getVolumeString()
        valueMap[R.string.common_to] = contract.getTurnoverAmountString()
        valueMap[R.string.common_amplitude] = contract.getAmplitudeString()
        valueMap[R.string.common_to_rate] = contract.getTurnoverRateFloatString()

        // 基本数据
        valueMap[R.string.common_pe] = fundamentalData?.getPriceEarningTtmString(contract.getLatestPrice())
        valueMap[R.string.common_pe_6lyr] = fundamentalData?.getPriceEarningLyrString(contract.getLatestPrice())
        valueMap[R.string.common_wk_high] = fundamentalData?.let { contract.formatPrice(it.week52High) }
        valueMap[R.string.common_wk_low] = fundamentalData?.let { contract.formatPrice(it.week52Low) }
        valueMap[R.string.mobile_comm_common_eps] = fundamentalData?.getEpsTTMString()
        valueMap[R.string.common_eps_6lyr] = fundamentalData?.getEpslyrString()
        valueMap[R.string.mobile_comm_common_dividend] = fundamentalData?.getDividePriceString()
        valueMap[R.string.common_div_yield] = fundamentalData?.getDivideRateString()
        valueMap[R.string.common_mkt_cap] = stockDetail.getMarketValueString()
        valueMap[R.string.common_float_cap] = stockDetail.getFloatMarketValueString()
        valueMap[R.string.common_dr_ratio] = stockDetail.getAdrRateString()
        // Only market cap and turnover rate get the StockDetailMore flag, and they are also the
        // two rows that receive click handlers below.
        flagMap[R.string.common_mkt_cap] = R.attr.StockDetailMore
        flagMap[R.string.common_to_rate] = R.attr.StockDetailMore
        // 基本数据
        valueMap[R.string.common_pb] = fundamentalData?.getPbRateString()
        valueMap[R.string.common_roa] = fundamentalData?.getRoa()
        valueMap[R.string.common_roe] = fundamentalData?.getRoe()
        valueMap[R.string.common_total_equity] = contract.getTotalSharesString()
        valueMap[R.string.common_volume] = contract.volumeRatioString()
        valueMap[R.string.common_ps] = fundamentalData?.getPsRateString()

        // Icon entries hold short text labels shown with ratio rows; market cap instead gets the
        // stock's trade currency.
        iconMap[R.string.common_ps] = TTM
        iconMap[R.string.common_pe] = TTM
        iconMap[R.string.common_pe_6lyr] = LYR
        iconMap[R.string.mobile_comm_common_eps] = TTM
        iconMap[R.string.common_eps_6lyr] = LYR
        iconMap[R.string.common_mkt_cap] = stockDetail.tradeCurrency
        valueMap[R.string.mobile_comm_common_analysisfpe_forward_eps] = fundamentalData?.getForwardEpsString()
        valueMap[R.string.mobile_comm_common_forward_pe] = fundamentalData?.getForwardPeString()
        // The null checks keep the first listener across repeated fillData calls, so a refresh
        // never replaces a handler; isFastClick drops taps that follow a previous one too quickly.
        if (onClickMap[R.string.common_to_rate] == null) {
            onClickMap[R.string.common_to_rate] = View.OnClickListener {
                if (ViewUtil.isFastClick()) return@OnClickListener
                showTurnoverRateDialog(stockDetail)
            }
        }
        if (onClickMap[R.string.common_mkt_cap] == null) {
            onClickMap[R.string.common_mkt_cap] = View.OnClickListener {
                if (ViewUtil.isFastClick()) return@OnClickListener
                showCurrencyDialog()
            }
        }
    }

    /**
     * For CN stocks nothing is requested here, so their fundamental rows rely on whatever data the
     * base class already holds.
     */
    override fun loadBaseData() { // 调用派生类专属查询接口
        if (!stockDetail.isCn) QuoteModelKt.loadStockFundamentalDetail(stockDetail)
    }

    fun showTurnoverRateDialog(stockDetail: StockDetail?) {
        // A null stockDetail shows nothing; inside apply, the turnover getters are read from the
        // stock itself.
        stockDetail?.apply {
            // Two rows of label and value; a null value leaves its TextView empty.
            val list = arrayListOf<Pair<String, String?>>().apply {
                add(Pair(ResourceUtil.getString(R.string.common_to_ratefloat), getTurnoverRateFloatString()))
                add(Pair(ResourceUtil.getString(R.string.common_to_rateshares), getTurnoverRateTotalString()))
            }
            val resId = R.layout.turnover_rate_list_item
            val adapter = DslAdapter(list)
            // The factory runs for each row view the RecyclerView creates, with parent being that
            // RecyclerView; each call returns a new DslBindableInflater whose onBind copies
            // pair.first into text_key and pair.second into text_value.
            adapter.onInvoked { parent ->
                // Without a layout resource the view is built through its (Context, AttributeSet) constructor
                val view: View = if (resId == -1) {
                    ViewGroup::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                        .newInstance(parent.context, null)
                } else {
                    LayoutInflater.from(parent.context).inflate(resId, parent, false) as ViewGroup
                }
                val inflater = DslBindableInflater<Pair<String, String?>, View, View>(view, ArrayList())
                val textKey = view.findViewById<TextView>(R.id.text_key)
                val textValue = view.findViewById<TextView>(R.id.text_value)
                inflater.onBind { item ->
                    textKey.text = item.first
                    textValue.text = item.second
                }
                // Inflating with attachToRoot false normally sets params from the parent; the
                // fallback takes default params from the layout manager, which needs parent to be
                // a RecyclerView whose layout manager is already set, otherwise the cast or the !!
                // throws.
                if (view.layoutParams == null) {
                    val layoutManager = (parent as RecyclerView).layoutManager!!
                    view.layoutParams = layoutManager.generateDefaultLayoutParams()
                }
                inflater.setLayoutParams.invoke()
                if (resId == -1) {
                    notifyOnFinishInflate(inflater, view)
                }
                inflater
            }
            // Building the list with a Dialog's context gives it that dialog's theme rather than
            // the presenter context's theme.
            val recycler = RecyclerView(Dialog(context).context).also {
                it.layoutManager = LinearLayoutManager(it.context)
                it.adapter = adapter
            }
            // The lambda runs with the new dialog as receiver, giving it the turnover-rate title
            // and the list as its content view.
            val dialog = AddViewCustomBottomDialog.newInstance { val bottomDialog = this
                val title = ResourceUtil.getString(R.string.common_to_rate)
                bottomDialog.setTitle(title)
                bottomDialog.addView = recycler
            }
            // A context wrapped for font scale or theme is unwrapped one level to reach the
            // activity; if the result is still not an AppCompatActivity the method throws
            // NullPointerException and no dialog appears.
            val baseContext = context
            val activity = when (baseContext) {
                is FontScaleContext -> baseContext.originalContext
                is TigerThemeContext -> baseContext.originalContext
                else -> baseContext
            }
            if (!AppCompatActivity::class.java.isAssignableFrom(activity.javaClass)) {
                throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
            }
            // The fragment is shown with an empty tag through the activity's support fragment
            // manager.
            dialog.show((activity as AppCompatActivity).supportFragmentManager, "")
        }
    }

    /**
     * Uses the same context unwrapping and failure case as showTurnoverRateDialog; the dialog is
     * built from the presenter's own stockDetail.
     */
    fun showCurrencyDialog() {
        val dialog = CurrencyExplainDialog.newInstance(stockDetail)
        val baseContext = context
        val activity = when (baseContext) {
            is FontScaleContext -> baseContext.originalContext
            is TigerThemeContext -> baseContext.originalContext
            else -> baseContext
        }
        if (!AppCompatActivity::class.java.isAssignableFrom(activity.javaClass)) {
            throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
        }
        dialog.show((activity as AppCompatActivity).supportFragmentManager, "")
    }

    /**
     * Stocks with BK detail never show the float bar, whatever the base class decides.
     */
    override fun showFloatBar(): Boolean {
        return super.showFloatBar() && !stockDetail.hasBKDetail()
    }

    companion object {
        const val LYR = "LYR"
        const val TTM = "TTM"

        /**
         * Checks run top to bottom and the first match wins. For example, an HK ETF that is not a
         * future, forex, bond yield, BK or US/SI index reaches the ETF check before isHk and gets
         * ETFStockFundamentalPresenter, while a UK ETF fails the ETF check and, if not HK, DLC,
         * CN, AU or NZ, SI, falls to UKStockFundamentalPresenter. A CN stock with BK detail gets
         * BKStockFundamentalPresenter.
         */
        fun newInstance(stockDetail: StockDetail, context: Context): AbStockFundamentalPresenter<StockDetail> {
            return when {
                stockDetail.isFuture -> FutureDetailFundamentalPresenter(stockDetail, context)
                stockDetail.isForex -> ForexDetailFundamentalPresenter(stockDetail, context)
                stockDetail.isBondYield -> BondsDetailFundamentalPresenter(stockDetail, context)
                stockDetail.hasBKDetail() -> BKStockFundamentalPresenter(stockDetail, context)
                (stockDetail.isUs || stockDetail.isSi) && stockDetail.isIndex -> IndexFundamentalPresenter(stockDetail, context)
                !stockDetail.isCn && !stockDetail.isUk && stockDetail.isEtf -> ETFStockFundamentalPresenter(stockDetail, context)
                stockDetail.isHk -> HkStockFundamentalPresenter(stockDetail, context)
                stockDetail.isDlc -> DlcStockFundamentalPresenter(stockDetail, context)
                stockDetail.isCn -> AStockFundamentalPresenter(stockDetail, context)
                stockDetail.isAu || stockDetail.isNz -> AuNZStockFundamentalPresenter(stockDetail, context)
                stockDetail.isSi -> SiStockFundamentalPresenter(stockDetail, context)
                stockDetail.isUk -> UKStockFundamentalPresenter(stockDetail, context)
                stockDetail.isDigiccy -> DigiccyStockFundamentalPresenter(stockDetail, context)
                stockDetail.isBond -> BondDetailFundamentalPresenter(stockDetail, context)
                else -> CommonStockFundamentalPresenter(stockDetail, context)
            }
        }

        /**
         * Builds a one-unit conversion line from the trade service's rate; with a rate of 7.1 the
         * text reads "1 <source detailName> = <7.1 as formatted by omnibusFormatRate> <target
         * detailName>".
         */
        fun getCurrencyExchangeInfo(amount: Double, srcCurrency: Currency, desCurrency: Currency): String {
            val exchangeType = ExchangeType(srcCurrency, desCurrency)
            val rate = KernelService.getTradeService().getRateByExchangeType(exchangeType, false)
            return "1 ${srcCurrency.detailName} = ${NumberUtil.omnibusFormatRate(rate)} ${desCurrency.detailName}"
        }
    }
}
