/*
 * Shared base for the P&L account overview screens: it binds the top-asset header views, chooses
 * an asset source, and renders net liquidation and an allocation ring chart. The `asset` getter
 * returns the consolidated OmnibusAsset when `useConsolidatedAsset` is set and one is loaded;
 * otherwise it returns the per-segment asset from ElmeRioDataModel. Subclasses call
 * initTopAssetView once the views exist and then updateTopAsset when data changes.
 * sharePnlAnalysis packs the loaded ratios, time range and period label into an intent for
 * PnlAnalysisShareActivity. The display currency comes from a local preference unless the account
 * type rules that out.
 */
package com.quaroza.stock.pnl

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import base.stock.data.Currency
import base.stock.data.PnlPeriod
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.IAsset
import base.stock.tiger.trade.data.PnlAnalysisData
import base.stock.tiger.trade.data.omnibus.AssetAllocation
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrInvisible
import com.google.android.material.appbar.AppBarLayout
import com.quaroza.chart.Chart
import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.renderer.RingChartRenderer
import com.quaroza.kernel.data.PnlRatio
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.dialogs.AssetExchangeWindow
import com.quaroza.stock.ui.widget.TabBar
import java.math.RoundingMode

/**
 * 个股盈亏 综合账户 总览
 */
abstract class BasePnlAccountAnalysisFragment : BaseLoaderFragment(), View.OnClickListener {

    protected var vAppBarLayout: AppBarLayout? = null

    protected var vTopAssetChart: Chart? = null
    protected var vTopAssetAllContainer: View? = null
    protected var vTopAssetVisibility: ImageButton? = null
    protected var vTopAssetAllText: TextView? = null
    protected var vTopAssetAll: TextView? = null
    protected var vRealtimeText: View? = null
    protected var vTopAssetProportionContainer: AssetProportionView? = null
    protected val assetExchangeWindow: AssetExchangeWindow by lazy {
        AssetExchangeWindow(context)
    }
    protected var vTopAssetShare: View? = null

    protected var textPeriod: TabBar? = null

    /**
     * Set during construction from the getter below, which has no backing field, so its later
     * declaration does not matter.
     */
    protected var currentPeriod = initCurrentPeriod
    protected var segType = SegType.SEC

    /**
     * The realtime subclass keeps its period in a separate preference from the other screens.
     */
    private val initCurrentPeriod: PnlPeriod
        get() = if (this is PnlAccountAnalysisRealtimeFragment) TradePrefs.getAccountPnlPeriodSec() else TradePrefs.getAccountPnlPeriod()

    /**
     * Gives the period label plus a separating space, except in Chinese UIs, which use no space.
     * CUSTOM contributes no label, so a non-Chinese UI gets just " ".
     */
    private val textByPeriod: String
        get() = ((if (currentPeriod != PnlPeriod.CUSTOM) currentPeriod.toString() else "") +
            (if (LanguageUtil.isSimplifiedChinese(LanguageUtil.getAppLanguage()) || LanguageUtil.isTraditionalChinese(LanguageUtil.getAppLanguage())) "" else " "))

    protected var consolidatedAsset: OmnibusAsset? = null
    protected var useConsolidatedAsset = false
    /**
     * If the flag is set but no consolidated asset has loaded yet, this still falls back to the
     * segment asset.
     */
    protected val asset: IAsset
        get() {
            val consolidated = consolidatedAsset // local variables for smart cast
            return if (useConsolidatedAsset && consolidated != null)
                consolidated
            else
                ElmeRioDataModel.getAssets(segType)
        }
    protected val pnlAnalysisData = PnlAnalysisData()
    /** Name of the benchmark the account's returns are compared with ("" when none is shown). */
    open fun getPnlTextOther(): String? = ""
    internal var myRatio: List<PnlRatio>? = null
    internal var otherRatio: List<PnlRatio>? = null

    protected var isMyRatioComplete = false
    protected var isOtherRatioComplete = false
    protected var isAssetLoadComplete = false
    protected var isPnlLoadComplete = false
    protected var startTime: Long = 0
    protected var endTime: Long = 0

    /**
     * Every view lookup is nullable and used through safe calls, so a layout missing an id skips
     * that view. Call this before updateTopAsset, which writes to these fields.
     */
    protected fun initTopAssetView(rootView: View) {
        vAppBarLayout = rootView.findViewById(R.id.app_bar_layout)
        vTopAssetChart = rootView.findViewById(R.id.top_asset_chart)
        vTopAssetAllContainer = rootView.findViewById(R.id.top_asset_all_container)
        vTopAssetVisibility = rootView.findViewById(R.id.top_asset_visibility)
        vTopAssetAllText = rootView.findViewById(R.id.top_asset_all_text)
        vTopAssetAll = rootView.findViewById(R.id.top_asset_all)
        vRealtimeText = rootView.findViewById(R.id.realtime_text)
        vTopAssetProportionContainer = rootView.findViewById(R.id.top_asset_proportion_container)
        vTopAssetShare = rootView.findViewById(R.id.top_asset_share)

        vTopAssetVisibility?.setOnClickListener(this)
        vTopAssetAllText?.setOnClickListener(this)
        vTopAssetShare?.setOnClickListener(this)
        vTopAssetChart?.setEmptyLayoutId(R.layout.chart_empty_transparent)
        // The chart and proportion row are shown only for omnibus accounts on non-futures
        // segments.
        if (TigerAccountModel.isUsingOmnibus()) {
            if (segType.isFut) {
                vTopAssetChart?.gone()
                vTopAssetProportionContainer?.gone()
            } else {
                vTopAssetChart?.visible()
                vTopAssetProportionContainer?.visible()
            }
        } else {
            vTopAssetChart?.gone()
            vTopAssetProportionContainer?.gone()
        }
        // visibleOrInvisible keeps the view's layout space when it is hidden. The condition
        // matches showRealtimeDot.
        vRealtimeText.visibleOrInvisible(!useConsolidatedAsset)
        // Removing the compound drawables takes the currency-switch indicator off the total-assets
        // label.
        if (!isCurrencySwitchSupported) {
            vTopAssetAllText?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * Subclasses override this, and sharePnlAnalysis uses it to pick the P&L label in consolidated
     * mode.
     */
    protected open fun isRealTime(): Boolean = false

    protected fun showRealtimeDot(): Boolean {
        return !useConsolidatedAsset
    }

    /**
     * Builds the allocation list in this order: other supported types in source order, the merged
     * FUND entry, CASH, then [OTHER]. For example, STK 300, FUND 100, VAULT 50 and CASH 20 give
     * STK 300, FUND 150, CASH 20.
     */
    protected fun updateTopAsset() {
        updateTopAssetVisibility()

        val allAllocationList = asset.assetAllocation ?: listOf()

        val assetAllocation = mutableListOf<AssetAllocation>()
        // 资产图表展示合并FUND与VAULT的市值
        var fundValue: Double = Double.NaN
        var cashAllocation: AssetAllocation? = null
        for (allocation in allAllocationList) {
            if (!AssetAllocation.pnlAnalysisSupported(allocation)) continue
            when (allocation.type) {
                "FUND",
                "VAULT" -> {
                    fundValue = (if (fundValue.isNaN()) 0.0 else fundValue) + allocation.value
                }
                SecType.CASH.name -> {
                    // If several CASH entries pass the filter, only the last one is kept.
                    cashAllocation = allocation
                }
                else -> {
                    assetAllocation.add(allocation)
                }
            }
        }
        if (!fundValue.isNaN()) {
            assetAllocation.add(AssetAllocation("FUND", fundValue))
        }
        cashAllocation?.let { assetAllocation.add(it) }
        // The [OTHER] entries are taken from the full list, independent of the loop above. They
        // are added only when their sum is positive.
        allAllocationList.filter { AssetAllocation.pnlAnalysisOther(it) }
                .sumOf { it.value }
                .let {
                    AssetAllocation("[OTHER]", it)
                }
                .let {
                    if (it.value > 0) {
                        assetAllocation.add(it)
                    }
                }

        val totalValue = assetAllocation.sumOf { it.value }
        // The ring chart needs a positive total. Otherwise it is cleared without showing the empty
        // layout.
        if (assetAllocation.isNotEmpty() && totalValue > 0) {
            val entries = arrayListOf<PieEntry>()
            for (allocation in assetAllocation) {
                entries.add(PieEntry(
                    when (allocation.type) {
                        SecType.STK.name,
                        SecType.FUT.name,
                        SecType.CC.name -> ResourceUtil.getColorFromTheme(context, R.attr.colorB4)
                        SecType.OPT.name -> ResourceUtil.getColorFromTheme(context, R.attr.colorB9)
                        SecType.CASH.name -> ResourceUtil.getColorFromTheme(context, R.attr.colorB25)
                        SecType.FUND.name -> ResourceUtil.getColorFromTheme(context, R.attr.colorB15)
                        else -> ResourceUtil.getColorFromTheme(context, R.attr.colorB17)
                    },
                    allocation.value
                ))
            }
            vTopAssetChart?.chartRenderer = RingChartRenderer(entries)
            vTopAssetChart?.animateXYOnce()
        } else {
            vTopAssetChart?.resetWithoutEmptyView()
        }

        // The proportion view receives the list even when it is empty or sums to zero.
        vTopAssetProportionContainer?.setData(assetAllocation)
    }

    /**
     * Sets the label as, for example, "<total assets>(USD)". The net liquidation is formatted with
     * FLOOR rounding and masked when the visibility preference is off.
     */
    protected fun updateTopAssetVisibility() {
        val currency = getAssetCurrency(segType)
        vTopAssetVisibility?.isSelected = TradePrefs.getTradePnlAssetVisible()
        vTopAssetAllText?.text = ResourceUtil.getString(R.string.common_total_assets_2) + "(" + currency.name + ")"
        asset.getNetLiquidation(currency)
            .let { NumberUtil.formatNumber(it, true, RoundingMode.FLOOR) }
            .let {
                setAssetVisibility(vTopAssetAll, it,
                    ResourceUtil.getColorFromTheme(context, R.attr.valueTextColor))
            }
    }

    /**
     * When the preference is off, the value is replaced by a fixed asterisk string in the default
     * color, whatever text was passed.
     */
    private fun setAssetVisibility(textView: TextView?, text: String, color: Int) {
        if (TradePrefs.getTradePnlAssetVisible()) {
            textView?.text = text
            textView?.setTextColor(color)
        } else {
            textView?.text = "******"
            textView?.setTextColor(ColorConfigs.getDefaultColor())
        }
    }

    /**
     * Does nothing if the fragment is not attached. In consolidated mode, net liquidation and P&L
     * come from the last point of the asset history. Otherwise they are the current asset's values
     * in the display currency.
     */
    protected fun sharePnlAnalysis(index: String?) {
        if (!isAdded) return
        TrackUtils.onActionClick("个股盈亏总览页", "个股盈亏分享按钮")
        Intent(context, PnlAnalysisShareActivity::class.java).let { intent ->
            val currency = getAssetCurrency(segType)
            var netLiquidation = Double.NaN
            var todayPnlText = ""
            var todayPnl = Double.NaN
            if (useConsolidatedAsset) {
                val assetHistory = pnlAnalysisData.assetHistory
                // NaN when the history is null or empty.
                netLiquidation = assetHistory?.lastOrNull()?.netLiq ?: Double.NaN
                // The label depends on isRealTime: total P&L for realtime, estimated total P&L
                // otherwise.
                todayPnlText = ResourceUtil.getString(if (isRealTime()) R.string.mobile_comm_common_total_pl else R.string.mobile_comm_common_est_total_pnl)
                todayPnl = assetHistory?.lastOrNull()?.change ?: Double.NaN
            } else {
                netLiquidation = asset.getNetLiquidation(currency)
                todayPnlText = ResourceUtil.getString(R.string.common_daily_pl)
                todayPnl = asset.getTodayPnl(currency)
            }

            PnlAnalysisShareActivity.IntentExtra.addExtras(intent,
                getAssetCurrency(segType),
                netLiquidation,
                todayPnlText,
                todayPnl,
                pnlAnalysisData,
                myRatio,
                otherRatio,
                startTime,
                endTime,
                textByPeriod,
                initCurrentPeriod,
                getPnlTextOther(),
                segType,
                index)

            startActivity(intent)
            // requireActivity throws when detached, hence the check. The zero arguments turn off
            // the transition animation.
            if (activity != null) {
                requireActivity().overridePendingTransition(0, 0)
            }
        }
    }

    companion object {
        const val TEXT_BTC_USD = "BTC/USD";
        const val MSG_LOAD_ANALYSIS_DATA = 100
        const val MSG_LOAD_TOTAL_ASSET = 200

        @JvmStatic
        fun getSegType(bundle: Bundle?): SegType {
            return if (bundle != null) SegType.fromString(bundle.getString("seg_type")) else SegType.SEC
        }

        @JvmStatic
        fun createArgument(segType: SegType): Bundle {
            val bundle = Bundle()
            // Uses the same key that getSegType reads.
            bundle.putString("seg_type", segType.name)
            return bundle
        }

        /**
         * The local preference is returned only when allowed and not Currency.NULL. Otherwise the
         * segment asset's own currency is used.
         */
        internal fun getAssetCurrency(segType: SegType): Currency {
            if (shouldUseLocalCurrency()) {
                val currency: Currency = TradePrefs.getAssetCurrency()
                if (currency != Currency.NULL) {
                    return currency
                }
            }
            return ElmeRioDataModel.getAssets(segType).currency
        }

        /**
         * The JvmName gives Java callers a distinct getter name. Switching requires local currency
         * to be allowed and a non-virtual account.
         */
        @get:JvmName("currencySwitchSupported")
        internal val isCurrencySwitchSupported: Boolean
            get() = shouldUseLocalCurrency() && !TigerAccountModel.isUsingVirtual()

        /** Function form of isCurrencySwitchSupported. */
        @JvmStatic
        fun isCurrencySwitchSupported(): Boolean = isCurrencySwitchSupported

        /**
         * Local currency is off for accounts where isUsingFdOrNd is true.
         */
        private fun shouldUseLocalCurrency(): Boolean {
            return !TigerAccountModel.isUsingFdOrNd()
        }
    }
}
