/*
 * Shows the asset summary of an omnibus account, split into securities, futures, digital-currency
 * and fund segments. Every child view is looked up once while the layout is inflated, and the
 * constructor then appends an option-icons panel. updateViews takes the four segment assets and
 * picks one of two modes. The single layout is used when only the securities asset is usable.
 * Otherwise the multi layout is used, with one holder per segment and a total that adds each
 * segment's net liquidation converted into the securities currency. Every holder has four slots,
 * and the labels chosen for them depend on cash or margin account, contra status and the isTradeUp
 * flag.
 */
package base.stock.trade.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.omnibus.AccountRisk
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.DigiccyUtils
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.formatFloor
import base.stock.tools.formatPnl
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.utils.TradeUiUtils

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.account.IStatus
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.widget.UpDownTextView

/**
 * Bound to AssetPreviewAdapter.SegmentAssets. The adapter can call updateViews repeatedly on the
 * same instance, so every branch resets drawables and listeners that an earlier call may have set.
 */
class OmnibusAssetPreview : FrameLayout, AssetPreviewView<AssetPreviewAdapter.SegmentAssets> {

    /**
     * Property initializers run before any constructor body, so the inflated tree and every lookup
     * below already exist when the constructor adds the option panel. With a root, inflate
     * attaches the layout to this frame, and content_view is then found inside it.
     */
    private val contentView = LayoutInflater.from(context)
            .inflate(R.layout.layout_asset_preview_omnibus, this)
            .findViewById<LinearLayout>(R.id.content_view)

    /**
     * Only one of the single and multi layouts is visible after updateViews, chosen by whether
     * only the securities asset is usable.
     */
    private val layoutSingle = contentView.findViewById<View>(R.id.layout_preview_asset_single)
    private val layoutMulti = contentView.findViewById<View>(R.id.layout_preview_asset_multi)

		private val layoutSec = contentView.findViewById<View>(R.id.layout_asset_preview_sec)

    private val layoutFut = contentView.findViewById<View>(R.id.layout_asset_preview_fut)

		private val layoutDigi = contentView.findViewById<View>(R.id.layout_asset_preview_digi)
		private val layoutFund = contentView.findViewById<View>(R.id.layout_asset_preview_fund)

    /**
     * Each holder exposes previewItems. Slots 0 to 3 are filled on every call, and an item's
     * second view is the value text that can carry a risk icon.
     */
    private val singleHolder = AssetPreviewItemsHolder(layoutSingle)
    private val secHolder = AssetPreviewItemsHolder(layoutSec)
    private val futHolder = AssetPreviewItemsHolder(layoutFut)
    private val digiHolder = AssetPreviewItemsHolder(layoutDigi)
	  private val fundHolder = AssetPreviewItemsHolder(layoutFund)

    /**
     * textUp holds the prime-account title and textDown the summed total. Both are written only in
     * multi mode.
     */
    private val multiTotalAsset = contentView.findViewById<UpDownTextView>(R.id.preview_asset_total_asset_with_future)
    /**
     * Links to the detail page of each segment. They are shown only for the current account.
     */
    private val moreSec = layoutMulti.findViewById<View>(R.id.preview_asset_current_account_sec)
    private val moreFut = layoutMulti.findViewById<View>(R.id.preview_asset_current_account_fut)
    private val moreDigi = layoutMulti.findViewById<View>(R.id.preview_asset_current_account_digi)
	  private val moreFund = layoutMulti.findViewById<View>(R.id.preview_asset_current_account_fund)

    private val layoutHeader = contentView.findViewById<View>(R.id.layout_asset_preview_header)
		private val totalCurrent = contentView.findViewById<View>(R.id.preview_asset_title_current_account)
		private val totalRightArrow = contentView.findViewById<View>(R.id.image_preview_asset_clickable)
    private val textCurrency = contentView.findViewById<TextView>(R.id.preview_asset_title_currency)
    private val textAccountName = contentView.findViewById<TextView>(R.id.pref_item_title)
    private val textSegTypeNameDigi = contentView.findViewById<TextView>(R.id.pref_item_title_digi)

    /**
     * Assigned in the three-argument constructor. Both shorter constructors delegate to it, so it
     * is set exactly once.
     */
    private val layoutOption: View

    /**
     * Only the single, securities and futures layouts have their progress containers toggled. The
     * digital and fund layouts are not included.
     */
    private val progressBar = Triple(
        layoutSingle.findViewById<View>(R.id.progress_container_solid),
        layoutSec.findViewById<View>(R.id.progress_container_solid),
        layoutFut.findViewById<View>(R.id.progress_container_solid)
    )

    /**
     * Both shorter constructors chain down to the three-argument one, which does the real setup.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The panel is added after the inflated children, so it sits at the end of the content
        // column. Its visibility then follows isCurrentAccount.
        val optionIconsPanel = AssetOptionIconsPanel(context)
        optionIconsPanel.tag = "omnibus"
        contentView.addView(optionIconsPanel)
        layoutOption = optionIconsPanel
        // Default label only. updateViews overwrites it with getAccountName(status) on every bind.
        textAccountName.setText(R.string.mobile_comm_common_prime_account)

				multiTotalAsset.textDown.typeface = ResourceUtil.getMediumFont(context)
    }

    /**
     * Adds nothing and defers to the default implementation from AssetPreviewView.
     */
    override fun getAccountName(status: IStatus): String {
        return super.getAccountName(status)
    }

		/**
		 * A segment counts as present only when its asset is non-null and its net liquidation is
		 * finite. For example, a futures asset whose netLiquidation is NaN is treated as absent,
		 * and its layout is hidden.
		 */
		private fun isAssetExit(asset: OmnibusAsset?): Boolean {
			return asset != null && !asset.netLiquidation.isInfinite() && !asset.netLiquidation.isNaN()
		}

    override fun updateViews(status: IStatus, segmentAssets: AssetPreviewAdapter.SegmentAssets, isCurrentAccount: Boolean) {
        val secAsset = segmentAssets.secAsset
        val futAsset = segmentAssets.futAsset
		    val digiAsset = segmentAssets.digiAsset
	      val fundAsset = segmentAssets.fundAsset
        // True only when securities is the sole usable segment. For example, a finite securities
        // value with NaN futures and null digital and fund assets gives true and the compact
        // single layout. Any other usable segment switches to the multi layout.
        val onlyOneAsset = isAssetExit(secAsset) && !isAssetExit(futAsset) && !isAssetExit(digiAsset) && !isAssetExit(fundAsset)
        //仅限证券+综合账户
        layoutSingle.visibleOrGone(onlyOneAsset)
        layoutMulti.visibleOrGone(!onlyOneAsset)

        // In single mode the securities figures go into the single layout's slots, and in multi
        // mode into the securities section.
        val curHolder = if (onlyOneAsset) singleHolder else secHolder
        // Cash accounts show balance and buying power. Margin accounts, in the else branch, show
        // excess liquidity with a risk icon.
        if (secAsset.isCashAccount) {
            if (status.isContra) {
                // Contra accounts use their own total-assets label and only three value slots.
                curHolder.previewItems[0].setText(value = secAsset.netLiquidation.formatFloor(),
                    titleRes = R.string.mobile_comm_common_total_assets_contra_account)
                curHolder.previewItems[1].setText(value = NumberUtil.formatNumber(secAsset.tradeBuyingPower, true),
                    titleRes = R.string.mobile_comm_common_buying_power)
                // Clears any risk icon that an earlier margin-account bind left on this reused
                // text view.
                curHolder.previewItems[1].second.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                // When the omnibus securities cost algorithm supports unrealized P&L, that figure
                // is shown. Otherwise total position P&L is shown in its place.
                if (!PositionSettingsModel.getCostAlgo(Account.OMNIBUS, SegType.SEC).unsupportedUnrealPnl()) {
                    curHolder.previewItems[2].setText(value = secAsset.unrealizedPnl.formatFloor(),
                        titleRes = R.string.mobile_comm_common_unrealized_pl,
                        valueColor = ColorConfigs.getColor(secAsset.unrealizedPnl))
                } else {
                    curHolder.previewItems[2].setText(value = secAsset.totalPositionPnl.formatFloor(),
                        titleRes = R.string.common_pl_5,
                        valueColor = ColorConfigs.getColor(secAsset.totalPositionPnl))
                }
                // Called with its defaults, which resets the fourth slot that the contra layout
                // does not use.
                curHolder.previewItems[3].setText()
            } else {
                curHolder.previewItems[0].setText(value = secAsset.netLiquidation.formatFloor(),
                    titleRes = R.string.mobile_comm_common_est_total_assets_of_security)
                curHolder.previewItems[1].setText(value = secAsset.cashBalance.formatFloor(),
                    titleRes = R.string.mobile_comm_common_est_cash_balance)
                curHolder.previewItems[1].second.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                // With isTradeUp the slot shows available buying power. Otherwise it shows trade
                // buying power formatted through NumberUtil.formatNumber.
                if (KernelService.androidService.isTradeUp) {
                    curHolder.previewItems[2].setText(value = secAsset.availableBuyingPower.formatFloor(),
                        titleRes = R.string.common_available_funds_for_trading)
                } else {
                    curHolder.previewItems[2].setText(value = NumberUtil.formatNumber(secAsset.tradeBuyingPower, true),
                        titleRes = R.string.common_buying_power)
                }
                // The same flag chooses between unrealized P&L and total position P&L for the
                // fourth slot.
                if (KernelService.androidService.isTradeUp) {
                    curHolder.previewItems[3].setText(value = secAsset.unrealizedPnl.formatFloor(),
                        titleRes = R.string.mobile_comm_common_unrealized_pl,
                        valueColor = ColorConfigs.getColor(secAsset.unrealizedPnl))
                } else {
                    curHolder.previewItems[3].setText(value = secAsset.totalPositionPnl.formatFloor(),
                        titleRes = R.string.common_pl_5,
                        valueColor = ColorConfigs.getColor(secAsset.totalPositionPnl))
                }
            }
        } else {
            // Margin account: the second slot shows excess liquidity formatted by the asset
            // itself.
            curHolder.previewItems[0].setText(value = secAsset.netLiquidation.formatFloor(),
                titleRes = R.string.mobile_comm_common_est_total_assets_of_security)
            curHolder.previewItems[1].setText(value = secAsset.formatExcessLiquidationFloorString(),
                titleRes = R.string.mobile_comm_common_excess_liqudity)

            //保证金账户增加颜色提醒
            val accountRisk = AccountRisk.accountRiskIntradayFrom(secAsset)
            // The risk icon is drawn at the end of the value text. In limit mode it is cleared
            // instead, so no stale icon remains.
            val textRight = curHolder.previewItems[1].second
            if (!secAsset.isLimitMode()) {
                textRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, TradeUiUtils.getTextDrawable(accountRisk, context), null)
            } else {
                textRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            // All three conditions must hold for the PDT figure to be used. Otherwise available
            // buying power is shown under the same label.
            if (KernelService.androidService.isTradeUp && TigerAccountModel.isUsingOmnibus() && secAsset.isUserPdtStatus()) {
                // 综合账户且账户PDT状态为true时，显示PDT可用购买力
                curHolder.previewItems[2].setText(value = secAsset.pdtAvailableBuyingPower.formatFloor(),
                    titleRes = R.string.common_max_bp_1)
            } else {
                curHolder.previewItems[2].setText(value = secAsset.availableBuyingPower.formatFloor(),
                    titleRes = R.string.common_max_bp_1)
            }
            // As for cash accounts, isTradeUp chooses unrealized P&L over total position P&L.
            if (KernelService.androidService.isTradeUp) {
                curHolder.previewItems[3].setText(value = secAsset.unrealizedPnl.formatFloor(),
                    titleRes = R.string.mobile_comm_common_unrealized_pl,
                    valueColor = ColorConfigs.getColor(secAsset.unrealizedPnl))
            } else {
                curHolder.previewItems[3].setText(value = secAsset.totalPositionPnl.formatFloor(),
                    titleRes = R.string.common_pl_5,
                    valueColor = ColorConfigs.getColor(secAsset.totalPositionPnl))
            }
        }

        if (!onlyOneAsset) {
            futHolder.previewItems[0].setText(value = futAsset.netLiquidation.formatFloor(),
                titleRes = R.string.common_total_equity_1)
            // Futures use overnight excess liquidity, and their risk level comes from
            // accountRiskFrom rather than the intraday variant used for securities and funds.
            futHolder.previewItems[1].setText(value = futAsset.formatOvernightLiquidationFloorString(),
                titleRes = R.string.common_overnight_exliq)

            // 颜色提醒
            val futAccountRisk = AccountRisk.accountRiskFrom(futAsset)
            val textRight = futHolder.previewItems[1].second
            if (!futAsset.isLimitMode()) {
                textRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, TradeUiUtils.getTextDrawable(futAccountRisk, context), null)
            } else {
                textRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            futHolder.previewItems[2].setText(value = futAsset.availableEE.formatFloor(),
                titleRes = R.string.mobile_comm_common_available_funds)
            if (KernelService.androidService.isTradeUp) {
                // With isTradeUp, futures show unrealized P&L through formatPnl, but under the
                // generic P&L label.
                futHolder.previewItems[3].setText(value = futAsset.unrealizedPnl.formatPnl(),
                    titleRes = R.string.common_pl_5,
                    valueColor = ColorConfigs.getColor(futAsset.unrealizedPnl))
            } else {
                futHolder.previewItems[3].setText(value = futAsset.totalPositionPnl.formatFloor(),
                    titleRes = R.string.common_pl_5,
                    valueColor = ColorConfigs.getColor(futAsset.totalPositionPnl))
            }

			      // The digital section title is taken from DigiccyUtils instead of being fixed in
			      // the layout.
			      textSegTypeNameDigi.setText(DigiccyUtils.getPrimeDigiccyNameRes())

            digiHolder.previewItems[0].setText(value = digiAsset.netLiquidation.formatFloor(),
                titleRes = R.string.mobile_comm_common_est_total_assets)
            digiHolder.previewItems[1].setText(value = digiAsset.availableEE.formatFloor(),
                titleRes = R.string.common_available_cash)
            digiHolder.previewItems[2].setText(value = digiAsset.unrealizedPnl.formatFloor(),
                titleRes = R.string.mobile_comm_common_unrealized_pl,
                valueColor = ColorConfigs.getColor(digiAsset.unrealizedPnl))
            // Digital assets use three slots, and the fourth is reset.
            digiHolder.previewItems[3].setText()

            // The fund section follows the securities pattern: cash accounts show balance and
            // buying power, and margin accounts show excess liquidity with an intraday risk icon.
            if (fundAsset.isCashAccount) {
                fundHolder.previewItems[0].setText(value = fundAsset.netLiquidation.formatFloor(),
                    titleRes = R.string.common_total_fund_assets)
                fundHolder.previewItems[1].setText(value = fundAsset.cashBalance.formatFloor(),
                    titleRes = R.string.common_cash_balance)

                // Clears a risk icon possibly left from an earlier margin-account bind.
                fundHolder.previewItems[1].second.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                fundHolder.previewItems[2].setText(value = NumberUtil.formatNumber(fundAsset.tradeBuyingPower, true),
                    titleRes = R.string.common_buying_power)
                fundHolder.previewItems[3].setText(value = fundAsset.unrealizedPnl.formatPnl(),
                    titleRes = R.string.mobile_comm_common_unrealized_pl,
                    valueColor = ColorConfigs.getColor(fundAsset.unrealizedPnl))
            } else {
                fundHolder.previewItems[0].setText(value = fundAsset.netLiquidation.formatFloor(),
                    titleRes = R.string.common_total_fund_assets)
                fundHolder.previewItems[1].setText(value = fundAsset.formatExcessLiquidationFloorString(),
                    titleRes = R.string.mobile_comm_common_excess_liqudity)

                // 颜色提醒
                val fundAccountRisk = AccountRisk.accountRiskIntradayFrom(fundAsset)
                val fundTextRight = fundHolder.previewItems[1].second
                if (!fundAsset.isLimitMode()) {
                    fundTextRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, TradeUiUtils.getTextDrawable(fundAccountRisk, context), null)
                } else {
                    fundTextRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
                // Margin fund accounts show trade buying power under the maximum buying power
                // label.
                fundHolder.previewItems[2].setText(value = fundAsset.tradeBuyingPower.formatFloor(),
                    titleRes = R.string.common_max_bp_1)
                fundHolder.previewItems[3].setText(value = fundAsset.unrealizedPnl.formatPnl(),
                    titleRes = R.string.mobile_comm_common_unrealized_pl,
                    valueColor = ColorConfigs.getColor(fundAsset.unrealizedPnl))
            }

            multiTotalAsset.textUp.text = ResourceUtil.getString(R.string.common_total_assets_of_prime_accoun)
            // The total starts from the securities value without a finiteness check. Each other
            // segment is added only when its net liquidation is finite, after
            // ExchangeModel.exchange converts it from that segment's currency name to the
            // securities currency name. For example, securities 10,000, futures converting to 250,
            // digital NaN (skipped) and fund converting to 500 give 10,750.
            var totalValue: Double = secAsset.netLiquidation
            if (!futAsset.netLiquidation.isInfinite() && !futAsset.netLiquidation.isNaN()) {
                totalValue += ExchangeModel.exchange(futAsset.netLiquidation, futAsset.currency.name, secAsset.currency.name)
            }
            if (!digiAsset.netLiquidation.isInfinite() && !digiAsset.netLiquidation.isNaN()) {
                totalValue += ExchangeModel.exchange(digiAsset.netLiquidation, digiAsset.currency.name, secAsset.currency.name)
            }
            if (!fundAsset.netLiquidation.isInfinite() && !fundAsset.netLiquidation.isNaN()) {
                totalValue += ExchangeModel.exchange(fundAsset.netLiquidation, fundAsset.currency.name, secAsset.currency.name)
            }
            multiTotalAsset.textDown.text = totalValue.formatFloor()

            // The detail links appear only for the account currently in use.
            moreSec.visibleOrGone(isCurrentAccount)
            moreFut.visibleOrGone(isCurrentAccount)
	          moreDigi.visibleOrGone(isCurrentAccount)
	          moreFund.visibleOrGone(isCurrentAccount)

            // Listeners are replaced on each bind. Digital and fund open the asset detail page
            // with their SegType, and futures open the futures asset page.
            moreSec.setOnClickListener { ITradeNavigations.startAssetDetailPage(context, false, true) }
            moreFut.setOnClickListener { ITradeNavigations.startFutureAssetPage(context, true) }
	          moreDigi.setOnClickListener { ITradeNavigations.startAssetDetailPage(context, false, SegType.DIGI, true) }
	          moreFund.setOnClickListener { ITradeNavigations.startAssetDetailPage(context, false, SegType.FUND, true) }
        }
        // The header acts as a link only in single mode for the current account. Otherwise its
        // listener is removed and the arrow hidden, so a previous bind leaves no active click.
        if (isCurrentAccount && onlyOneAsset) {
            layoutHeader.setOnClickListener { ITradeNavigations.startAssetDetailPage(context, false, true) }
					  totalRightArrow.visible()
        } else {
            layoutHeader.setOnClickListener(null)
					  totalRightArrow.gone()
        }
        // Section visibility is set after filling. The digital section additionally requires
        // digital-currency trading to be enabled in AccountKernelModel.
        totalCurrent.visibleOrGone(isCurrentAccount)
        layoutOption.visibleOrGone(isCurrentAccount)
        layoutFut.visibleOrGone(isAssetExit(futAsset))
        layoutDigi.visibleOrGone(isAssetExit(digiAsset) && AccountKernelModel.isDigiccyTradeEnable())
	      layoutFund.visibleOrGone(isAssetExit(fundAsset))

        // The currency label uses the securities currency, the same currency the multi-mode total
        // is converted into.
        textAccountName.text = getAccountName(status)
        textCurrency.text = ResourceUtil.getString(R.string.common_s_10, secAsset.currency.name)
    }

    /**
     * Toggles the three progress containers held in the Triple together.
     */
    override fun visibleProgressBar(visible: Boolean) {
        progressBar.toList().forEach {
            it.visibleOrGone(visible)
        }
    }

    /**
     * Hides or shows only the inner content column. The frame itself keeps its own visibility.
     */
    override fun setVisible(visible: Boolean) {
        contentView.visibleOrGone(visible)
    }
}
