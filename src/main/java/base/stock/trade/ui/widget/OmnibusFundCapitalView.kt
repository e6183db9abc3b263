/*
 * Fills the shared capital layout for the fund segment and routes taps on it. updateView first
 * runs the base update, then reads the FUND omnibus asset again and stores its unrealized P&L in
 * pnl. It fills the header and first row, plus a second row whose contents depend on whether this
 * is a cash account. setOverview only stores revenue data, which the next updateView reads.
 * shareCapitalTodayPnl builds share data from the daily P&L view's tag and the values updateView
 * left in assets and pnl, then opens the share page.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.AssetModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.utils.HoldingShareUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.format
import base.stock.tools.formatFloor
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.fund.FundAssetOverview
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ICommunityNavigations

// 基金Views
open class OmnibusFundCapitalView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCapitalView(context, attrs, defStyleAttr) {

    var assets: OmnibusAsset = ElmeRioDataModel.getOmnibusAsset(SegType.FUND, TradePrefs.getAssetCurrency())
    private var overview: FundAssetOverview? = null
    /**
     * Declared after assets, so its initializer reads the snapshot made just above.
     */
    var pnl: Double = assets.unrealizedPnl

    override fun getLayoutRes(): Int =
        R.layout.widget_trade_capital

    override fun isFuture(): Boolean =
        false

    override val segType: SegType
        get() = SegType.FUND

    fun setOverview(overview: FundAssetOverview?) {
        this.overview = overview
    }

    /**
     * Taps that ViewUtil.isFastClick rejects within a 600 ms window are dropped before routing.
     */
    override fun onClick(v: View?) {
        if (ViewUtil.isFastClick(600L, false)) return
        when (v?.id) {
            R.id.text_asset_key_total -> {
                // A tap on the total-assets key acts only while isTradeUp is false.
                if (!KernelService.androidService.isTradeUp) { onClickAsset() }
            }
            R.id.img_account_risk_very_dangerous -> {
                onClickRisk() }
            R.id.image_asset_expand_collapse,
            R.id.image_asset_expand_collapse_1 -> {
                onClickToggleExpandState()
            }
            R.id.text_asset_daily_pnl -> {
                shareCapitalTodayPnl()
            }
            else  -> {
                // Any other id, or a null view, opens the account.
                onClickAccount()
            }
        }
    }

    override fun updateView() {
        super.updateView()
        assets = ElmeRioDataModel.getOmnibusAsset(SegType.FUND, TradePrefs.getAssetCurrency())
        pnl = assets.unrealizedPnl
        val currency = assets.currency

        // Level 0 means no notice. When notices are not hidden and warnAsset flags the asset, the
        // level is 1 if isNoticeAssets is true, otherwise 2.
        var level = 0
        if (!AssetModel.isHideAssetsNotice() &&  warnAsset(assets)) {
            level = if (AssetModel.isNoticeAssets()) {
                1
            } else {
                2
            }
        }
        todayPnlKey.text = ResourceUtil.getString(R.string.common_ydas_earning)
        val drawableId = getNoticeDrawableByLevel(level)
        // A drawable id of 0 hides the risk icon.
        totalRisk.visibleOrGone(drawableId != 0)
        totalRisk.setImageDrawable(ResourceUtil.getDrawable(drawableId))
        textKeyTotal.text = ResourceUtil.getString(R.string.common_total_fund_assets_s, currency.name)
        setTotalValue(assets.getNetLiquidationString())
        setDailyPnl(assets.totalTodayPnl.format())
        updateTextTaggedColor(todayPnlValue, ColorConfigs.getColor(assets.totalTodayPnl))

        textKeyLeft.setText(R.string.common_total_fund_value)
        ViewUtil.setTextViewDrawable(textKeyLeft, 0, 2)
        setLeftValue(NumberUtil.formatNumber(assets.getGrossPositionValue(), true))

        textKeyMiddle.text = ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl)
        // Formatted to two decimals with no sign or grouping, so 1234.5 shows as 1234.50.
        setMiddleValue("%.2f".format(pnl))
        updateTextTaggedColor(textValueMiddle, ColorConfigs.getColor(pnl))

        textKeyRight.setText(R.string.common_accum_revenue)
        ViewUtil.setTextViewDrawable(textKeyRight, 0, 2)
        // Null when no overview has been set or exchange returns null; the right value then keeps
        // whatever text it already had.
        val exchangeOverview = overview?.exchange(currency)
        if (exchangeOverview != null) {
            setRightValue(NumberUtil.formatPriceWithSign(exchangeOverview.accumulatedInterest))
            updateTextTaggedColor(textValueRight, ColorConfigs.getColor(exchangeOverview.accumulatedInterest))
        }
        // Cash accounts show only buying power in the second row. Other accounts show estimated
        // cash balance and maximum buying power. The unused cells are made invisible, so they
        // still take up space.
        if (assets.isCashAccount) {
            VIEW@run {
                val cash = assets.getTradeBuyingPower();
                visible(vRow2)
                textKeyLeft2.setText(R.string.common_buying_power)
                setCommonValue(textValueLeft2, NumberUtil.formatNumber(cash, true))

                invisible(textKeyMiddle2)
                invisible(textValueMiddle2)

                invisible(textKeyRight2)
                invisible(textValueRight2)
            }
        } else {
            visible(vRow2)
            textKeyLeft2.setText(R.string.mobile_comm_common_est_cash_balance)
            val cash = assets.getCashBalance()
            setCommonValue(textValueLeft2, NumberUtil.formatNumber(cash, true))

            textKeyMiddle2.setText(R.string.common_max_bp_1)
            val bp = assets.getTradeBuyingPower()
            setCommonValue(textValueMiddle2, NumberUtil.formatNumber(bp, true))

            invisible(textKeyRight2)
            invisible(textValueRight2)
        }


        gone(warningIcon)
        gone(triangleRight)
    }

    override fun shareCapitalTodayPnl() {
        // Does nothing until the daily P&L view carries a tag. The tag is cast to String and any
        // '+' is removed.
        if (todayPnlValue.tag == null) return
        val tag = todayPnlValue.tag as String
        val pnlValue = tag.replace("+", "")
        // A preferred currency of Currency.NULL is replaced by USD for the share content.
        val pnlShareData = HoldingShareUtil.fulfillContent(
                pnlValue, if (TradePrefs.getAssetCurrency() == Currency.NULL) Currency.USD
        else TradePrefs.getAssetCurrency()
        )
        pnlShareData.from = "from_stock_position_fund_profit"
        pnlShareData.isFund = true
        // The shared asset value is the unrealized P&L stored by the last updateView, not the
        // daily figure.
        pnlShareData.assetValue = pnl.formatFloor()
        pnlShareData.assetTotal = assets.getGrossPositionValue().toString().replace("+", "")
        pnlShareData.cash = assets.getCashBalance()
        pnlShareData.tradeCount = tradeCount
        pnlShareData.total = assets.netLiquidation

        ICommunityNavigations.startPnlSharePage(context, pnlShareData)

        // Records the share tap for tracking after the page is launched.
        TrackUtils.onActionClick("持仓页", "基金昨日收益分享按钮", null)
    }
}
