/*
 * Fills the shared capital layout for the digital-currency segment. Each updateView reads the DIGI
 * omnibus asset again for the preferred asset currency. The header shows total assets labelled
 * with that currency and the day's P&L. The left and middle columns show available cash and
 * unrealized P&L. The risk icon and right column are hidden, and sharing today's P&L does nothing
 * here.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.ResourceUtil
import base.stock.tools.formatFloor
import base.stock.tools.formatPnlPercent
import base.stock.tools.formatSignedFloor
import base.stock.tools.gone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

// 数字货币合一Views
open class OmnibusDigiccyCapitalView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCapitalView(context, attrs, defStyleAttr) {

    /**
     * A first snapshot; updateView replaces it on every refresh.
     */
    var assets: OmnibusAsset = ElmeRioDataModel.getOmnibusAsset(SegType.DIGI, TradePrefs.getAssetCurrency())

    override fun getLayoutRes(): Int =
        R.layout.widget_trade_capital

    override fun isFuture(): Boolean =
        false

    override val segType: SegType
        get() = SegType.DIGI

    override fun updateView() {
        assets = ElmeRioDataModel.getOmnibusAsset(SegType.DIGI, TradePrefs.getAssetCurrency())
        val currency = assets.currency
        ViewUtil.setTextViewDrawable(todayPnlKey, 0, 0)
        val todayPnl = assets.todayPnl
        updateTextTaggedColor(todayPnlValue, ColorConfigs.getColor(todayPnl))
        var rate = assets.totalTodayPnlPercent.formatPnlPercent().toString()
        // A rate of exactly 0.0 with a negative P&L would otherwise show a plus sign; any '+'
        // becomes '-' so the sign matches the loss.
        if (assets.totalTodayPnlPercent == 0.0 && assets.totalTodayPnl < 0) {
            rate = rate.replace("+", "-")
        }
        setDailyPnl(todayPnl.formatSignedFloor(), rate)
        gone(totalRisk)
        textKeyTotal.text = ResourceUtil.getString(R.string.common_total_assets_of_digiccy_, currency.name)
        setTotalValue(assets.getNetLiquidationString())


        // Runs after the earlier setDailyPnl, this time with the total day P&L, no rate, and a
        // color taken from the total's sign.
        setDailyPnl(assets.totalTodayPnl.formatSignedFloor())
        updateTextTaggedColor(todayPnlValue, ColorConfigs.getColor(assets.totalTodayPnl))
        val availableEE = assets.availableFunds
        textKeyLeft.text = ResourceUtil.getString(R.string.common_available_cash)
        setLeftValue(availableEE.formatFloor())
        // Available cash uses the theme's primary text color rather than a sign color.
        updateTextTaggedColor(textValueLeft, ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))



        val unrealizedPnl = assets.unrealizedPnl
        textKeyMiddle.text = ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl)
        setMiddleValue(unrealizedPnl.formatSignedFloor())
        updateTextTaggedColor(textValueMiddle, ColorConfigs.getColor(unrealizedPnl))

        // Only three columns are used, so the right key and value are hidden.
        gone(layoutKeyRight)
        gone(layoutValueRight)
    }

    /**
     * Sharing today's P&L has no action for this segment.
     */
    override fun shareCapitalTodayPnl() {

    }
}
