/*
 * Draws one row of a wide-screen stock list: a region icon, name and code lines, a price or status
 * text, a change line and an optional currency icon. A list position comes in through onChanged
 * and goes to the per-item view model. Once the view is attached, it observes that model's stock
 * and selection live data, redrawing through bindStockData and toggling the selected state.
 * Clicking a row that is not selected either hands the stock to the list's view model or opens a
 * stock detail screen, depending on the stock's type.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.ui.viewModel.ViewModelItemForViewDelegate
import com.quaroza.stock.utils.MATCH_PARENT
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.lifeCycleOwner
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.viewModel.WideScreenStockListViewModel

class WideScreenStockListItemView: RelativeLayout, Observer<Int>, View.OnClickListener {

    /**
     * The per-item model is built with WideScreenStockListViewModel::createItem; it supplies
     * liveDataStock, liveDataSelected and the stockListViewModel that onClick updates.
     */
    private val itemViewModel by ViewModelItemForViewDelegate(
        WideScreenStockListViewModel::class.java, WideScreenStockListViewModel::createItem)
    private val lifecycleOwner by lifeCycleOwner()

    private val region: ImageView
    private val name: TextView
    private val code: TextView
    private val price: TextView
    private val changeRatio: TextView
    private val currency: ImageView

    constructor(context: Context) : this(context, null)

    /**
     * Each row gets a fixed 65dp height with 15dp left and right margins; the child lookups must
     * follow inflate, because the row layout is inflated into this view.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        gravity = RelativeLayout.CENTER_VERTICAL
        var layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, DensityUtil.dp2px(context, 65f) )
        layoutParams.leftMargin = DensityUtil.dp2px(context, 15f)
        layoutParams.rightMargin = DensityUtil.dp2px(context, 15f)
        setLayoutParams(layoutParams)
        inflate(context, R.layout.list_item_wide_screen_stock, this)
        region = findViewById(R.id.image_stock_region)
        name = findViewById(R.id.text_stock_name)
        code = findViewById(R.id.text_stock_code)
        price = findViewById(R.id.text_latest_price)
        changeRatio = findViewById(R.id.text_price_change_ratio)
        currency = findViewById(R.id.image_stock_currency)
    }

    /**
     * The observed Int is a row position; bind(position) points the item model at that row, whose
     * data then returns through liveDataStock.
     */
    override fun onChanged(position: Int) {
        itemViewModel.bind(position)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers are added on every attach; emitted values that are not StockMarket are
        // ignored, leaving the previous content in place.
        itemViewModel.liveDataStock.observe(lifecycleOwner) { stock ->
            if (stock is StockMarket) {
                bindStockData(stock)
            }
        }
        itemViewModel.liveDataSelected.observe(lifecycleOwner) { isSelected: Boolean ->
            setSelected(isSelected)
        }
        setOnClickListener(this)
    }

    private fun bindStockData(item: StockMarket) {
        val firstLineInfo = item.firstLineInfo
        val secondLineInfo = item.secondLineInfo
        name.text = firstLineInfo
        code.text = secondLineInfo
        // The threshold counts UTF-16 units, so a 13-unit name gets the small size while one of
        // exactly 12 keeps the middle size; the code line follows the same rule with small and
        // large sizes.
        if (StringUtil.getLengthUtf16(firstLineInfo) > 12) {
            ViewUtil.setTextSize(name, R.dimen.text_list_item_stock_name_small)
        } else {
            ViewUtil.setTextSize(name, R.dimen.text_list_item_stock_name_middle)
        }
        if (StringUtil.getLengthUtf16(secondLineInfo) > 12) {
            ViewUtil.setTextSize(code, R.dimen.text_list_item_stock_code_small)
        } else {
            ViewUtil.setTextSize(code, R.dimen.text_list_item_stock_code_large)
        }
        // Only one status can show, checked in this order: suspension, then delisting (funds read
        // as suspended subscription), then code change, then IPO; an empty string means the normal
        // price is shown.
        val statusText: String = when {
            item.isSuspension -> {
                ResourceUtil.getString(R.string.common_suspension)
            }
            item.isDelisted -> {
                ResourceUtil.getString(
                    if (item.isFund) R.string.common_suspend_subscription else R.string.common_delisting
                )
            }
            item.isChangeCode -> {
                ResourceUtil.getString(R.string.common_change_4)
            }
            item.isIPO -> {
                ResourceUtil.getString(R.string.common_ipo)
            }
            else -> {
                ""
            }
        }
        // Futures get a fixed icon and never a currency icon; funds and bonds show a currency,
        // falling back to fundCurrency when currency is empty.
        if (item.isFuture) {
            region.setImageResource(R.drawable.ic_region_future)
            currency.gone()
        } else {
            UIUtils.setRegionIcon(region, item.region)
            if (item.isFund || item.isBond) {
                val fundCurrency = if (TextUtils.isEmpty(item.currency)) item.fundCurrency else item.currency
                UIUtils.setCurrencyIcon(currency, fundCurrency)
                currency.visible()
            } else {
                currency.gone()
            }
        }
        // A status text takes the price slot in the default color and hides the change line;
        // otherwise the price gets the theme color and the change line is filled.
        if (statusText.isNotEmpty()) {
            price.text = statusText
            price.setTextColor(ColorConfigs.getDefaultColor())
            changeRatio.gone()
        } else {
            price.text = item.portfolioPriceText
            price.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB1))
            changeRatio.visible()
            setRatioText(item)
        }
    }

    override fun onClick(v: View?) {
        // Clicking the row that is already selected does nothing.
        if (itemViewModel.liveDataSelected.value == true) {
            return
        }
        val stock = itemViewModel.liveDataStock.value
        if (stock is StockMarket) {
            // Stocks, bonds, bond yields, futures and forex switch the list's current stock in
            // place; any other StockMarket opens the detail screen instead.
            if (stock.isStock || stock.isBond || stock.isBondYield || stock.isFuture || stock.isForex) {
                itemViewModel.stockListViewModel.updateCurrentStock(stock as IBContract)
            } else {
                Navigations.startStockDetail(context, stock as IBContract?)
            }
        }
    }

    private fun setRatioText(stockMarket: StockMarket) {
        // In hour trading the line shows a pre/post prefix plus the hour-trading ratio in its own
        // color, and returns before the regular change is used.
        if (stockMarket.isHourTrading) {
            changeRatio.setTextColor(stockMarket.hourTradingChangeColor)
            changeRatio.text = getPrePostText(stockMarket) + stockMarket.hourTradingChangeRatioString
            return
        }
        val change: String
        val changeRatioText: String
        // Grey-market figures take priority over the regular ones; the two parts are joined by one
        // space, e.g. change "+1.20" and ratio "+2.50%" give "+1.20 +2.50%".
        if (stockMarket.greyMarket != null) {
            change = stockMarket.greyMarket.getChangeString()
            changeRatioText = stockMarket.greyMarket.getChangeRatioString()
        } else {
            change = stockMarket.changeString
            changeRatioText = stockMarket.changeRatioString
        }
        changeRatio.text = "$change $changeRatioText"
        changeRatio.setTextColor(stockMarket.changeColor)
    }

    private fun getPrePostText(item: StockMarket): String {
        // Yields the pre-market or post-market label, or an empty prefix when neither applies.
        return if (item.isPreMarket) {
            ResourceUtil.getString(R.string.common_pre)
        } else if (item.isPostMarket) {
            ResourceUtil.getString(R.string.common_post_1)
        } else ""
    }
}
