/*
 * Shows the header for the contract being ordered: a name line, a symbol/region line, a unit-share
 * tag, a reminder shown when no contract is set, and a close button. setIBContract stores the
 * contract, toggles the reminder and close button, then defers to updateStockDetail, which chooses
 * the texts by contract kind. The close button clears the view and forwards the click to
 * closeClickListener only while interaction is enabled.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.QuoteMarket
import com.quaroza.stock.utils.UIUtils

class POStockDetailView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val stockQuoteNameTV: AppCompatTextView by lazyFind(R.id.place_order_stock_name)
    private val stockQuoteRegionTV: AppCompatTextView by lazyFind(R.id.place_order_stock_region)
    private val stockQuoteReminderTV: TextView by lazyFind(R.id.place_order_stock_reminder)
    private val stockQuoteMarketUnitShareIV: View by lazyFind(R.id.tag_unit_share_market)
    private val stockQuoteCloseIV: ImageView by lazyFind(R.id.place_order_close)

    var closeClickListener: OnClickListener? = null
    /**
     * Assigning this property directly does not hide the close button; enableInteract() does.
     * setIBContract reads it each time a contract is set.
     */
    var enableInteract: Boolean = true

    private var contract: IBContract? = null


    init {
        inflate(context, R.layout.widget_po_stock_detail_view, this)
        stockQuoteCloseIV.setOnClickListener(this)
    }

    /**
     * Shows the reminder and hides the close button but leaves the unit-share tag as it was.
     */
    fun clear() {
        stockQuoteNameTV.text = null
        stockQuoteRegionTV.text = null
        ViewUtil.setVisibleOrGone(stockQuoteCloseIV, false)
        ViewUtil.setVisibleOrGone(stockQuoteReminderTV, true)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.place_order_close -> {
                // Clearing runs before the enableInteract check, so the view empties even when the
                // listener is not told.
                clear()
                if (enableInteract) {
                    closeClickListener?.onClick(stockQuoteCloseIV)
                }
            }
        }
    }

    fun setIBContract(contract: IBContract?, quoteMarket: QuoteMarket = QuoteMarket.NORMAL) {
        this.contract = contract
        ViewUtil.setVisibleOrGone(stockQuoteReminderTV, contract == null)
        if (enableInteract) {
            // The close button appears only with a contract present and interaction enabled.
            ViewUtil.setVisibleOrGone(stockQuoteCloseIV, contract != null)
        } else {
            ViewUtil.setVisibleOrGone(stockQuoteCloseIV, false)
        }
        updateStockDetail(contract, quoteMarket)
    }

    fun enableInteract(enable: Boolean) {
        enableInteract = enable
        if (!enableInteract) {
            ViewUtil.setVisibleOrGone(stockQuoteCloseIV, false)
        }
    }

    fun updateStockDetail(contract: IBContract?, quoteMarket: QuoteMarket = QuoteMarket.NORMAL) {
        if (contract == null) {
            clear()
            return
        }
        // title feeds the shrink step below. For options it stays empty while the name view shows
        // fullName, and a contract matching no branch keeps the old texts.
        var title: String? = ""
        if (contract.isOption()) {
            stockQuoteNameTV.text = contract.fullName
            stockQuoteRegionTV.text = ".${contract.region.name}"
        } else if (contract.isFuture) {
            title = ResourceUtil.cutForShort(contract.nameCN, R.integer.wi_detail_title_max_length)
            var subTitle = contract.symbol
            contract.futureContract?.let {
                subTitle = "${it.symbol}  .${it.exchangeCode}"
                title = it.name
            }
            // Applied after futureContract, so when both exist the referred contract's symbol,
            // exchange and name win.
            contract.referFutureContract?.let {
                subTitle = "${it.symbol}  .${it.exchangeCode}"
                title = it.name
            }
            stockQuoteNameTV.text = title
            stockQuoteRegionTV.text = subTitle
        } else if (contract.isWI || contract.isStock()) {
            title = ResourceUtil.cutForShort(contract.nameCN, R.integer.wi_detail_title_max_length)
            stockQuoteNameTV.text = title
            val regionStr = ".${contract.region.name}"
            // Avoids doubling the suffix: a pureSymbol already ending in ".HK" for region HK is
            // shown as is; otherwise the region is appended after two spaces.
            if (contract.pureSymbol.endsWith(regionStr)) {
                stockQuoteRegionTV.text = "${contract.pureSymbol}"
            } else {
                stockQuoteRegionTV.text = "${contract.pureSymbol}  $regionStr"
            }
        } else if (contract.isDigiccy) {
            title = contract.nameCN
            stockQuoteNameTV.text = title
            stockQuoteRegionTV.text = "${contract.pureSymbol}"
        }
        val maxLength = ResourceUtil.getInteger(R.integer.wi_detail_title_max_length)
        // Passes title with the same max length used for cutting, plus the dual-line and minimum
        // title sizes, to shrinkTextSizeIfTooLong.
        UIUtils.shrinkTextSizeIfTooLong(stockQuoteNameTV, title, maxLength,
                R.dimen.text_size_title_dual_line, R.dimen.text_size_title_min)
        stockQuoteMarketUnitShareIV.visibleOrGone(quoteMarket.isUnitShare)
    }
}
