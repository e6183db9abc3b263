/*
 * Fills the securities-segment capital card from the global securities asset snapshot. updateView
 * picks a notice level for the total-assets icon and one for the risk icon, then writes the
 * headline total, daily P&L and unrealized P&L. The lower rows depend on the account type: cash
 * accounts get a compact layout whose right column cannot be clicked and whose third row is
 * hidden. Other accounts show intraday risk value, remaining day trades, available funds and
 * buying power, and register this view as click listener. onClick then routes those taps to the
 * inherited day-trade and risk handlers.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.model.AssetModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.formatFloor
import base.stock.tools.formatSignedFloor
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelService
import com.quaroza.stock.navigation.ITradeUPNavigations

class GlobalStockCapitalView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCapitalView(context, attrs, defStyleAttr) {

    /**
     * Fixed to SEC, so the net liquidation and today P&L lookups in updateView read securities
     * figures only.
     */
    override val segType: SegType
        get() = SegType.SEC

    override fun isFuture(): Boolean =
        false

    override fun getLayoutRes(): Int =
        R.layout.widget_trade_capital

    /**
     * The right-column ids get this view as listener only in the margin branch of updateView, so
     * cash accounts never route risk taps here; unmatched ids fall through to the base handler.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_account_risk_very_dangerous -> onClickDayTrade()
            R.id.text_asset_key_right, R.id.text_assets_value_right -> onClickRisk()
            R.id.img_account_risk_triangle -> onClickRisk()
            else -> super.onClick(v)
        }
    }

    override fun updateView() {
        val assets = ElmeRioDataModel.getGlobalSecAsset()
        val currency = getTotalAssetCurrency(assets.currency)
        // 资产提示等级
        var noticeLevelL = if (AssetModel.isHideAssetsNotice() || !warnAsset(assets)) 0 else {
            if (AssetModel.isNoticeAssets()) 1 else 2
        }

        // 风险提示等级
        var noticeLevelR = if (warnRisk(assets)) 2 else 0

        totalRisk.setImageDrawable(ResourceUtil.getDrawable(getNoticeDrawableByLevel(noticeLevelL)))
        // The label switches to the security-specific wording when the account also holds futures
        // permission, and the currency name is passed as the format argument.
        textKeyTotal.text = ResourceUtil.getString(
                if (ElmeRioModel.isCurrentAccountHasFutPermission())
                    R.string.common_total_assets_of_security_1
                else R.string.common_total_assets_s_1,
                currency.name)

        // Total and daily P&L are looked up in the resolved display currency, while the unrealized
        // label below uses assets.currency directly.
        setTotalValue(ElmeRioDataModel.getNetLiquidation(segType, currency).formatFloor())
        setDailyPnl(ElmeRioDataModel.getTodayPnl(segType, currency).formatSignedFloor())
        // The colour comes from the raw dailyPnL on the snapshot, not from the currency-converted
        // figure shown.
        updateTextTaggedColor(todayPnlValue, ColorConfigs.getColor(assets.dailyPnL))

        val unrealizedPnl = assets.unrealizedPnl
        textKeyMiddle.text = ResourceUtil.getString(R.string.common_unrealized_pampls, assets.currency)
        setMiddleValue(unrealizedPnl.formatFloor())
        // Virtual accounts keep whatever colour the unrealized value already has.
        if (!ElmeRioModel.isUsingVirtual()) {
            updateTextTaggedColor(textValueMiddle, ColorConfigs.getColor(unrealizedPnl))
        }

        // 行二
        if (assets.isCashAccount) {
            textKeyLeft.setText(R.string.common_total_securities_value)
            // The left value is only replaced when formatting returns non-null; otherwise the
            // previous text stays.
            NumberUtil.formatNumber(assets.grossPositionValue, true)?.let { setLeftValue(it) }
            ViewUtil.setTextViewDrawable(textKeyLeft, 0, 2)

            textKeyRight.setText(R.string.common_available_cash)
            ViewUtil.setTextViewDrawable(textKeyRight, 0, 2)

            setRightValue(NumberUtil.formatNumber(assets.availableFunds, true))
            updateTextTaggedColor(textValueRight, ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))

            // The image is still set from the risk level, but the icon is forced gone in cash mode
            // whatever that level is.
            warningIcon.setImageResource(getNoticeDrawableByLevel(noticeLevelR))
            ViewUtil.setVisibleOrGone(warningIcon, false)
            triangleRight.visibility = View.GONE
            // Clearing listeners undoes the registration an earlier margin-mode call may have made
            // on the same view.
            textKeyRight.setOnClickListener(null)
            textValueRight.setOnClickListener(null)
            triangleRight.setOnClickListener(null)

            vRow2.gone()
        } else {

            textKeyLeft.setText(R.string.common_total_securities_value)
            NumberUtil.formatNumber(assets.grossPositionValue, true)?.let { setLeftValue(it) }

            textKeyRight.setText(R.string.common_intraday_risk_control_value)
            // Formatted as an integer, unlike the other amounts.
            setRightValue(NumberUtil.formatInteger(assets.excessLiquidity, true))
            if (assets.isDanger) {
                updateTextTaggedColor(textValueRight, ResourceUtil.getColor(R.color.warning))
            } else {
                updateTextTaggedColor(textValueRight, ResourceUtil.getColorFromTheme(context, R.attr.valueTextColor))
            }

            warningIcon.setImageResource(getNoticeDrawableByLevel(noticeLevelR))
            // The icon is shown only when the level maps to a non-zero drawable id, so level 0
            // hides it.
            ViewUtil.setVisibleOrGone(warningIcon, getNoticeDrawableByLevel(noticeLevelR) != 0)
            triangleRight.visibility = View.GONE
            textKeyRight.setOnClickListener(this)
            textValueRight.setOnClickListener(this)
            triangleRight.setOnClickListener(this)

            // 行三
            vRow2.visible()

            textKeyLeft2.setText(R.string.common_t)
            setCommonValue(textValueLeft2, assets.todayTradesRemainingText)

            // Warning tint, explanation icon and the click-through apply only when day trades are
            // limited and the TradeUp flag is set.
            if (assets.isDayTradeLimited && KernelService.getAndroidService().isTradeUp) {
                updateTextTaggedColor(textValueLeft2, ResourceUtil.getColor(R.color.warning))
                ViewUtil.setTextViewDrawable(textKeyLeft2,
                        ResourceUtil.getDrawableResId(textKeyLeft2.context, R.attr.explanationIcon), 0)

                textValueLeft2.setOnClickListener {
                    ITradeUPNavigations.startDayTradesLeftActivity(context)
                }
            } else {
                // Resets colour, drawable and listener so a view reused after the limited state
                // does not keep them.
                updateTextTaggedColor(textValueLeft2, ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
                ViewUtil.setTextViewDrawable(textKeyLeft2, null, 0)

                textValueLeft2.setOnClickListener(null)
            }

            textKeyMiddle2.setText(R.string.mobile_comm_common_available_funds)
            setCommonValue(textValueMiddle2, NumberUtil.formatNumber(assets.availableFunds, true))

            textKeyRight2.setText(R.string.common_available_buying_power)
            setCommonValue(textValueRight2, NumberUtil.formatNumber(assets.tradeBuyingPower, true))
        }


    }

}
