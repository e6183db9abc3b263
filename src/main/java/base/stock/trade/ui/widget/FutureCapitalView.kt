/*
 * A futures capital summary widget. Each updateView reloads the omnibus futures asset for the
 * preferred asset currency, then fills in total equity, today's P&L, a middle P&L figure,
 * available funds and overnight liquidation. The asset and pnl fields are shared state: updateView
 * refreshes them and shareCapitalTodayPnl reads them, so shared figures come from the last update.
 * Taps on the right-hand risk views open the account-risk screen and return early, while other
 * taps go to the base class.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import base.stock.consts.AppBehaviorCons
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.IAsset
import base.stock.tiger.trade.data.omnibus.AccountRisk
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.HoldingShareUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.formatFloor
import base.stock.tools.formatSignedFloor
import base.stock.tools.gone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.PnlShareData
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.ITradeNavigations

open class FutureCapitalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseCapitalView(context, attrs, defStyleAttr) {

    /**
     * Loaded once at construction so the fields are usable before any update, then replaced on
     * every updateView.
     */
    var asset: OmnibusAsset = ElmeRioDataModel.getOmnibusAsset(SegType.FUT, TradePrefs.getAssetCurrency())
    /**
     * Holds unrealized P&L unless position P&L is supported, in which case updateView sets it to
     * total position P&L; the share payload reuses it.
     */
    var pnl: Double = asset.unrealizedPnl

    override fun isFuture(): Boolean {
        return true
    }

    override val segType: SegType
        get() = SegType.FUT

    override fun getLayoutRes(): Int {
        return R.layout.widget_trade_capital
    }

    override fun onClick(view: View?) {
        // Taps within 600 ms of the previous one are dropped rather than handled.
        if (ViewUtil.isFastClick(600L, false)) {
            return
        }
        // These cases return before super.onClick, so the base class never handles these views as
        // well.
        when (view?.id) {
            R.id.text_asset_key_right,
            R.id.text_assets_value_right,
            R.id.img_account_risk_triangle -> {
                ITradeNavigations.startOmnibusAccountRiskActivity(context,segType)
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Holding.getPositionAction("风控状态"))
                return
            }
            R.id.img_account_risk_very_dangerous -> {
                onClickRisk()
                return
            }
        }
        super.onClick(view)
    }

    override fun updateView() {
        super.updateView()
        asset = ElmeRioDataModel.getOmnibusAsset(SegType.FUT, TradePrefs.getAssetCurrency())
        pnl = asset.unrealizedPnl
        var warnRiskLevel = 0

        val currency: Currency = asset.currency
        // A warning sets level 2 and no warning leaves 0; the level picks the notice drawable near
        // the end of this method.
        val warnRisk = warnRisk(asset as IAsset)
        if(warnRisk){
            warnRiskLevel = 2
        }
        textKeyTotal?.text = ResourceUtil.getString(R.string.common_total_future_equity_s, currency.name)
        setTotalValue(asset.getNetLiquidationString())
        val todayPnl = asset.todayPnl
        setDailyPnl(todayPnl.formatSignedFloor())
        updateTextTaggedColor(todayPnlValue, ColorConfigs.getColor(todayPnl))

        // When supported, the middle column shows total position P&L, and tapping its label opens
        // the P&L explanation page, or a message dialog when no URL is available.
        if (PositionSettingsModel.isPositionPnlSupported()) {
            textKeyMiddle?.text = ResourceUtil.getString(R.string.common_pl_5)
            pnl = asset.totalPositionPnl
            ViewUtil.setTextViewDrawable(textKeyMiddle, ResourceUtil.getDrawableFromTheme(context, R.attr.explanationIcon), 2)
            // The listener is reassigned on every update and replaces the previous one.
            textKeyMiddle?.setOnClickListener {
                val url = WebApi.getFutAssetPNLUrl()
                if (url != null) {
                    Navigations.startInnerBrowser(context, url)
                } else {
                    MessageDialogs.showMessage(
                        context,
                        0,
                        R.string.common_total_pampl_of_holding_contracts,
                        R.string.common_ok_4,
                        0,
                        null,
                        null
                    )
                }
            }
        } else {
            // pnl keeps the unrealized P&L read at the top of this method.
            textKeyMiddle?.text = ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl)
        }

        setMiddleValue(pnl.formatFloor())
        // Values are colored by sign only outside virtual mode.
        if (!ElmeRioModel.isUsingVirtual()) {
            updateTextTaggedColor(textValueMiddle, ColorConfigs.getColor(pnl))
        }

        textKeyLeft?.text = ResourceUtil.getString(R.string.mobile_comm_common_available_funds)
        // A null result leaves the left value showing its previous text.
        val leftValue = NumberUtil.formatNumber(asset.availableEE, true)
        if (leftValue != null) {
            setLeftValue(leftValue)
        }
        // Clears any drawable and click listener on the left label.
        textKeyLeft?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        textKeyLeft?.setOnClickListener(null)

        // The risk level derived from the asset picks the drawable placed at the end of the right
        // value.
        val risk = AccountRisk.accountRiskFrom(asset)
        textKeyRight?.setText(R.string.common_overnight_exliq)
        setRightValue(asset.formatOvernightLiquidationFloorString())
        textValueRight.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            TradeUiUtils.getTextDrawable(risk, context),
            null
        )
        // Outside virtual mode, the right value uses the theme's primary text color rather than a
        // sign-based color.
        if (!isVirtual()) {
            updateTextTaggedColor(
                textValueRight,
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
            )
        }

        warningIcon.setImageResource(getNoticeDrawableByLevel(warnRiskLevel))
        warningIcon.gone()
        triangleRight.visibility = View.VISIBLE
        // These three listeners send taps to onClick above, which opens the account-risk screen.
        textKeyRight.setOnClickListener(this)
        textValueRight.setOnClickListener(this)
        triangleRight.setOnClickListener(this)
    }

    override fun shareCapitalTodayPnl() {
        // The share figure comes from the today-P&L view's tag, and the tag is cast to String;
        // with no tag, nothing is shared.
        if (todayPnlValue.tag == null) {
            return
        }
        val tag: String = todayPnlValue.tag as String
        val selfPage = "from_stock_position_future_profit"
        // Currency.NULL falls back to USD. The plus sign is removed, so a tag of "+12.30" becomes
        // "12.30".
        val pnlShareData = if (TradePrefs.getAssetCurrency() == Currency.NULL) {
            HoldingShareUtil.fulfillContent(tag.replace("+", ""), Currency.USD)
        } else {
            HoldingShareUtil.fulfillContent(tag.replace("+", ""), TradePrefs.getAssetCurrency())
        }
        pnlShareData.from = selfPage
        // Uses the pnl value from the last updateView.
        pnlShareData.assetValue = pnl.formatFloor()
        pnlShareData.assetTotal = asset.grossPositionValue.toString().replace("+", "")
        pnlShareData.cash = asset.cashBalance
        pnlShareData.tradeCount = tradeCount
        pnlShareData.total = asset.netLiquidation
        TrackUtils.onActionClick("持仓页", "期货今日盈亏分享按钮")
        ICommunityNavigations.startPnlSharePage(context, pnlShareData)
    }

}
