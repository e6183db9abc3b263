/*
 * Renders a demo-account asset card from a pair of assets, where the first feeds the securities
 * figures and the second the futures figures. updateViews checks whether the account can trade
 * futures and picks either a single-segment layout or a two-segment layout. It fills each
 * segment's four preview rows through an AssetPreviewItemsHolder, then sets up the header, the
 * current-account markers and the reset footer. In the two-segment case the futures net
 * liquidation is converted into the first asset's currency and added to the securities value to
 * show a combined total. Every view reference is resolved once at construction, so repeated
 * updateViews calls refresh the same card in place.
 */
package base.stock.trade.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.omnibus.AccountRisk
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.DrawableUtils
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.formatFloor
import base.stock.tools.formatPnl
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.utils.TradeUiUtils
import base.stock.trade.utils.VirtualAccountAsset

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.IStatus
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.widget.UpDownTextView

/**
 * The Pair's second asset is read only when the account can trade futures; otherwise just the
 * first is shown.
 */
class VirtualAssetPreview : FrameLayout, AssetPreviewView<Pair<OmnibusAsset, OmnibusAsset>> {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors chain into this one, so every construction path runs the field
     * initializers and the init block below.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Because a non-null root is passed, inflate attaches the layout to this FrameLayout and
     * returns that root, so contentView is this view itself.
     */
    private val contentView = LayoutInflater.from(context).inflate(R.layout.layout_asset_preview_virtual, this)

    private val layoutSingle: View = contentView.findViewById(R.id.layout_preview_asset_single)
    private val layoutMulti: View = contentView.findViewById(R.id.layout_preview_asset_multi)
    private val layoutSec: View = contentView.findViewById(R.id.layout_asset_preview_sec)
    private val layoutFut: View = contentView.findViewById(R.id.layout_asset_preview_fut)

    /**
     * singleHolder serves non-futures accounts, while secHolder and futHolder serve the
     * two-segment layout; rows 0 to 3 hold the total, the liquidity or cash row, the buying-power
     * row and unrealized P&L.
     */
    private val singleHolder = AssetPreviewItemsHolder(layoutSingle)
    private val secHolder = AssetPreviewItemsHolder(layoutSec)
    private val futHolder = AssetPreviewItemsHolder(layoutFut)

    private val multiTotalAsset: UpDownTextView = contentView.findViewById(R.id.preview_asset_total_asset_with_future)
    /**
     * These markers exist only in the multi layout; the first opens the asset detail page and the
     * second opens the futures asset page.
     */
    private val multiCurrent = Pair<View, View>(
            layoutMulti.findViewById(R.id.preview_asset_current_account_sec),
            layoutMulti.findViewById(R.id.preview_asset_current_account_fut))

    private val layoutHeader: View = contentView.findViewById(R.id.layout_asset_preview_header)
    private val totalCurrent: View = contentView.findViewById(R.id.preview_asset_title_current_account)
    private val totalRightArrow: View = contentView.findViewById(R.id.image_preview_asset_clickable)
    private val textCurrency: TextView = contentView.findViewById(R.id.preview_asset_title_currency)
    private val textAccountName: TextView = contentView.findViewById(R.id.pref_item_title)

    private val layoutOption: View = contentView.findViewById(R.id.preview_asset_virtual_footer)
    private val textOption: TextView = contentView.findViewById(R.id.text_virtual_share_or_reset_footer)
    private val icOption: ImageView = contentView.findViewById(R.id.image_virtual_share_or_reset_footer)

    /**
     * Each segment layout has its own container with the same id, so each one is looked up within
     * its parent layout.
     */
    val progressBar = Triple<View, View, View>(
            layoutSingle.findViewById(R.id.progress_container_solid),
            layoutSec.findViewById(R.id.progress_container_solid),
            layoutFut.findViewById(R.id.progress_container_solid)
    )

    init {
        // Outside a running app, such as in the layout editor, a placeholder account name fills
        // the title.
        if (isInEditMode) {
            textAccountName.setText(R.string.common_tiger_demo_account)
        }
        // The caption is fixed here; updateViews fills textDown with the combined total.
        multiTotalAsset.also {
            it.textDown.typeface = ResourceUtil.getMediumFont(context)
            it.textUp.text = ResourceUtil.getString(R.string.common_total_asset_in_demo_accoun)
        }
        layoutSec.findViewById<TextView>(R.id.pref_item_title_sec).text = ResourceUtil.getString(R.string.common_demo_securities_segment)
        layoutFut.findViewById<TextView>(R.id.pref_item_title_fut).text = ResourceUtil.getString(R.string.common_demo_futures_segment)
    }

    override fun updateViews(status: IStatus, asset: Pair<OmnibusAsset, OmnibusAsset>, isCurrentAccount: Boolean) {
        val isVirtualFut = VirtualAccountModel.isFutureTradeable(status.accountId)
        // Exactly one of the two layouts is visible, chosen by the same flag that selects
        // secHolder or singleHolder below.
        layoutSingle.visibleOrGone(!isVirtualFut)
        layoutMulti.visibleOrGone(isVirtualFut)
        totalRightArrow.visibleOrGone(!isVirtualFut)

        var prefNetLiquidation = 0.0
        asset.first.let {
            (if (isVirtualFut) secHolder else singleHolder).let { holder ->
                holder.previewItems[0].setText(value = formatFloor(it.netLiquidation), titleRes = R.string.common_total_assets_2)
                // ColorConfigs picks the value colour from the raw unrealized P&L.
                ColorConfigs.getColor(it.rawUnrealizedPnl).let { color ->
                    holder.previewItems[3].setText(value = formatFloor(it.rawUnrealizedPnl), titleRes = R.string.mobile_comm_common_unrealized_pl, valueColor = color)
                }
                // Cash accounts show cash balance and buying power; margin accounts show excess
                // liquidity with a risk badge and maximum buying power.
                if (it.isCashAccount) {
                    holder.previewItems[1].setText(value = formatFloor(it.cashBalance), titleRes = R.string.common_cash_balance)
                    // Rows are reused across calls, so a risk badge left by an earlier
                    // margin-account render has to be cleared here.
                    holder.previewItems[1].second.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    // With isTradeUp, available buying power is shown through formatFloor;
                    // otherwise tradeBuyingPower goes through NumberUtil.formatNumber.
                    if (KernelService.getAndroidService().isTradeUp) {
                        holder.previewItems[2].setText(value = formatFloor(it.availableBuyingPower), titleRes = R.string.common_available_funds_for_trading)
                    } else {
                        holder.previewItems[2].setText(value = NumberUtil.formatNumber(it.tradeBuyingPower, true), titleRes = R.string.common_buying_power)
                    }
                } else {
                    holder.previewItems[1].setText(value = it.formatExcessLiquidationFloorString(), titleRes = R.string.mobile_comm_common_excess_liqudity)
                    // The securities row uses the intraday risk level, while the futures row below
                    // uses accountRiskFrom.
                    val accountRisk = AccountRisk.accountRiskIntradayFrom(it)
                    // In limit mode the end drawable is set to null, so no risk badge appears.
                    holder.previewItems[1].second.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                            null,
                            if (it.isLimitMode()) null
                            else TradeUiUtils.getTextDrawable(accountRisk, context),
                            null)
                    holder.previewItems[2].setText(value = formatFloor(it.availableBuyingPower), titleRes = R.string.common_max_bp_1)
                }
                prefNetLiquidation += it.netLiquidation
            }
        }
        if (isVirtualFut) {
            asset.second.let {
                futHolder.also { holder ->
                    holder.previewItems[0].setText(value = formatFloor(it.netLiquidation), titleRes = R.string.common_total_equity_1)
                    holder.previewItems[1].setText(value = it.formatOvernightLiquidationFloorString(), titleRes = R.string.common_overnight_exliq)
                    val accRisk = AccountRisk.accountRiskFrom(it)
                    holder.previewItems[1].second.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                            null,
                            if (it.isLimitMode()) null
                            else TradeUiUtils.getTextDrawable(accRisk, context),
                            null)
                    holder.previewItems[2].setText(value = formatFloor(it.availableEE), titleRes = R.string.mobile_comm_common_available_funds)
                    ColorConfigs.getColor(it.rawUnrealizedPnl).let { color ->
                        holder.previewItems[3].setText(value = it.rawUnrealizedPnl.formatPnl(), titleRes = R.string.mobile_comm_common_unrealized_pl, valueColor = color)
                    }
                    // Example: with securities at 10,000, if ExchangeModel converts a futures
                    // value of 5,000 into 700 in the securities currency, the total shows
                    // formatFloor(10,700).
                    multiTotalAsset.textDown.text = formatFloor(asset.first.netLiquidation
                            + ExchangeModel.exchange(it.netLiquidation, it.currency.name, asset.first.currency.name))
                    prefNetLiquidation += ExchangeModel.exchange(it.netLiquidation, it.currency.name, asset.first.currency.name)
                    // The markers appear only on the current account's card; their listeners are
                    // replaced on every call.
                    multiCurrent.first.visibleOrGone(isCurrentAccount)
                    multiCurrent.second.visibleOrGone(isCurrentAccount)
                    multiCurrent.first.setOnClickListener { _ ->
                        ITradeNavigations.startAssetDetailPage(context, false, true)
                    }
                    multiCurrent.second.setOnClickListener { _ ->
                        ITradeNavigations.startFutureAssetPage(context, true)
                    }
                }
            }
        }

        // The header opens asset details only for the current account in the single layout.
        if (isCurrentAccount && !isVirtualFut) {
            layoutHeader.setOnClickListener {
                ITradeNavigations.startAssetDetailPage(context, false, true)
            }
            totalRightArrow.visible()
        } else {
            // Clearing the listener removes one set by an earlier call, since the same view can
            // later show another account.
            layoutHeader.setOnClickListener(null)
            totalRightArrow.gone()
        }

        totalCurrent.visibleOrGone(isCurrentAccount)
        // The reset footer needs both the current account and the reset eligibility of
        // ElmeRioModel's virtual account.
        layoutOption.visibleOrGone(isCurrentAccount && VirtualAccountModel.isCanResetVirtualAccount(ElmeRioModel.getVirtualAccount()))

        textAccountName.text = getAccountName(status)
        // The currency label uses the first asset's currency, which is also the currency of the
        // combined total.
        textCurrency.text = ResourceUtil.getString(R.string.common_s_10, asset.first.currency.name)

        // The footer's rounded border is rebuilt on every update from 8dp and 0.5dp dimensions and
        // the theme's divider colour.
        textOption.background = DrawableUtils.createRectBorderShape(DensityUtil.dp2px(8f).toFloat(),
                DensityUtil.dp2px(0.5f), ResourceUtil.getColorFromTheme(textOption.context, R.attr.dividerWhiteBg))
        // A click event is tracked first, then the reset-demo-account dialog opens.
        layoutOption.setOnClickListener { _ ->
            TrackUtils.onActionClick("app我的页-老虎账户页", "重置模拟账户", mapOf(
                    "track_sign" to "ame.b992.d15870.behavior.action",
                    "requirement_id" to "145",
            ))
            VirtualAccountAsset.showResetDemoAccountDialog(context)
        }
    }

    /**
     * All three containers are toggled, including those inside the layout that is currently
     * hidden.
     */
    override fun visibleProgressBar(visible: Boolean) {
        (progressBar.toList()).forEach {
            it.visibleOrGone(visible)
        }
    }

    override fun setVisible(visible: Boolean) {
        // contentView is this view, so the whole card is shown or hidden.
        contentView.visibleOrGone(visible)
    }

}
