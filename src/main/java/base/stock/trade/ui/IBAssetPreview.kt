/*
 * Shows a compact asset summary card for one account: a header with the account name and currency,
 * four preview value slots, an options icon panel and a progress overlay. Every child view is
 * looked up once, when the view is constructed. After that, updateViews can be called repeatedly
 * with an IStatus and a GlobalAsset. It fills the slots, and it switches the header's click
 * behaviour and the extra panels on or off depending on whether the account is the current one.
 * visibleProgressBar and setVisible only toggle visibility, so they can be called before or after
 * updateViews.
 */
package base.stock.trade.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.GlobalAsset
import base.stock.tools.ResourceUtil
import base.stock.tools.formatFloor
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.data.account.IStatus
import com.quaroza.stock.navigation.ITradeNavigations

class IBAssetPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AssetPreviewView<GlobalAsset> {

    /**
     * Inflating with this as the root attaches the layout to this FrameLayout and returns it, so
     * content_view is found inside the hierarchy that was just attached.
     */
    private val contentView: LinearLayout =
        LayoutInflater.from(context).inflate(R.layout.layout_asset_preview_ib, this)
            .findViewById(R.id.content_view)
    private val itemsHolder = AssetPreviewItemsHolder(contentView)
    private val accountName: TextView =
        contentView.findViewById(R.id.pref_item_title)
    private val currency: TextView =
        contentView.findViewById(R.id.preview_asset_title_currency)
    private val layoutHeader: View =
        contentView.findViewById(R.id.layout_asset_preview_header)
    private val layoutCurrent: View =
        contentView.findViewById(R.id.preview_asset_title_current_account)
    private val totalRightArrow: View =
        contentView.findViewById(R.id.image_preview_asset_clickable)
    private val progressBar: View =
        contentView.findViewById(R.id.progress_container_solid)
    /**
     * Kotlin runs property initializers in declaration order, so this block can use accountName
     * and contentView only because they are declared above it. The panel is appended as the last
     * child of contentView. The header title starts as the global-account string until updateViews
     * replaces it.
     */
    private val layoutOption: View =
        AssetOptionIconsPanel(context).apply {
            tag = "global"
        }.also {
            accountName.setText(R.string.mobile_comm_common_global_account)
            contentView.addView(it)
        }

    override fun getAccountName(status: IStatus): String {
        return super.getAccountName(status)
    }

    override fun updateViews(status: IStatus, asset: GlobalAsset, isCurrentAccount: Boolean) {
        // Slots are addressed by fixed index, so previewItems must hold at least four entries or
        // this throws. Slots 0, 2 and 3 are filled the same way for every account.
        itemsHolder.previewItems[0].run {
            // 净清算值
            setText(null, formatFloor(asset.netLiquidation), R.string.common_total_assets_2)
        }

        itemsHolder.previewItems[2].run {
            // 总当日盈亏
            setText(null, asset.getDailyPnLText(), R.string.common_daily_pl, 0, ColorConfigs.getColor(asset.dailyPnL))
        }

        itemsHolder.previewItems[3].run {
            // 总持仓盈亏
            setText(
                null,
                formatFloor(asset.calcPnlByOurselves),
                R.string.mobile_comm_common_unrealized_pl,
                0,
                ColorConfigs.getColor(asset.calcPnlByOurselves)
            )
        }

        // Slot 1 is the only slot whose content depends on the account type: it shows the risk
        // level for margin accounts and the available funds otherwise.
        if (asset.isMarginAccount) {
            itemsHolder.previewItems[1].run {
                // 风控水平
                setText(
                    null,
                    formatFloor(asset.riskLevel),
                    R.string.common_risk_control
                )
            }
        } else if (!asset.isMarginAccount) {
            itemsHolder.previewItems[1].run {
                // 现金余额
                setText(
                    null,
                    formatFloor(asset.availableFunds),
                    R.string.common_cash_balance
                )
            }
        }

        // Replaces the initial global-account title on every update.
        accountName.text = getAccountName(status)

        // 货币单位
        currency.text = ResourceUtil.getString(R.string.common_s_10, asset.currency.name)

        // The listener is cleared rather than left in place, so a preview that stops being the
        // current account no longer opens the detail page when tapped. The arrow's visibility
        // follows the same state.
        if (isCurrentAccount) {
            layoutHeader.setOnClickListener {
                ITradeNavigations.startAssetDetailPage(context, false, true)
            }
            visible(totalRightArrow)
        } else {
            layoutHeader.setOnClickListener(null)
            gone(totalRightArrow)
        }

        visibleOrGone(layoutCurrent, isCurrentAccount)
        visibleOrGone(layoutOption, isCurrentAccount)
    }

    override fun visibleProgressBar(visible: Boolean) {
        visibleOrGone(progressBar, visible)
    }

    /**
     * Hides only the inflated content; the FrameLayout itself keeps its own visibility.
     */
    override fun setVisible(visible: Boolean) {
        visibleOrGone(contentView, visible)
    }
}
