package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.data.omnibus.PortfolioConsolidatedAsset
import base.stock.tools.NumberUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.data.SecGroupType

/**
 * The asset allocation block of the Lite portfolio page: one row per holding group of the account
 * (from the omnibus asset's allocation) or, for portfolio accounts, one row per portfolio, with its
 * value and share of the total. Tapping a row reports it, so the page can scroll to that group's
 * section. Values are masked while the trade assets are hidden (TradePrefs.getTradeAssetVisible).
 */
class PortfolioLiteAssetAllocationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** One row: the holding group (secGroupType) or portfolio it stands for. */
    class AllocationItem(val secGroupType: String?, val portfolioId: Long, val title: String, val value: Double)

    private var onAssetAllocClick: ((View, AllocationItem) -> Unit)? = null
    private var items: List<AllocationItem> = emptyList()

    init {
        orientation = VERTICAL
    }

    fun setOnAssetAllocClick(listener: (View, AllocationItem) -> Unit) {
        onAssetAllocClick = listener
    }

    /** The independent account's asset, or the portfolio accounts' assets (portfolio 0 is the main one). */
    fun setAsset(independentAsset: OmnibusAsset?, portfolioAssets: List<PortfolioConsolidatedAsset>?) {
        items = if (independentAsset != null) {
            independentAsset.getAssetAllocation().orEmpty()
                .filter { !it.value.isNaN() && it.value != 0.0 }
                .map { AllocationItem(it.type, 0L, SecGroupType.getText(it.type).orEmpty(), it.value) }
        } else {
            portfolioAssets.orEmpty()
                .filter { it.portfolioId != -1L && it.assetDetails != null }
                .map { AllocationItem(null, it.portfolioId, it.portfolioName.orEmpty(), it.assetDetails!!.netLiquidation) }
        }
        render()
    }

    /** Re-applies the shown / masked state to the current rows. */
    fun notifyAssetVisiblityChanged() {
        render()
    }

    private fun render() {
        removeAllViews()
        val total = items.sumOf { if (it.value.isNaN()) 0.0 else it.value }
        val visible = TradePrefs.getTradeAssetVisible()
        val padding = DensityUtil.dp2px(8f)
        items.forEach { item ->
            val row = LinearLayout(context).apply {
                orientation = HORIZONTAL
                setPadding(0, padding / 2, 0, padding / 2)
                setOnClickListener { v -> onAssetAllocClick?.invoke(v, item) }
            }
            row.addView(TextView(context).apply { text = item.title }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(context).apply {
                gravity = Gravity.END
                text = if (visible) NumberUtil.formatNumber(item.value, true) else "****"
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(context).apply {
                gravity = Gravity.END
                text = if (total > 0) NumberUtil.doubleToPercentageString(item.value / total, 2, 2) else "--"
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(row)
        }
    }
}
