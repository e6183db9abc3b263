/*
 * Shows a stock's name beside its price change as a horizontal, right-aligned strip. The layout is
 * inflated and styled once at construction, and callers refresh it through update.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R
import com.quaroza.stock.ui.widget.LastFirstLayout
import com.quaroza.stock.utils.UIUtils

/*
 * 资讯股票名称+涨跌
 */
class StockNameChgView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LastFirstLayout(context, attrs) {

    /**
     * The lazy lookup runs findViewById only on first access, after init has inflated the layout
     * that holds these ids.
     */
    private val txtStockName: TextView by lazy { findViewById<TextView>(R.id.text_stock_name) }
    private val txtStockChg: TextView by lazy { findViewById<TextView>(R.id.text_stock_change) }

    init {
        inflate(context, R.layout.view_stock_name_chg, this)
        orientation = LinearLayout.HORIZONTAL
        setBackgroundResource(ResourceUtil.getResIdByAttr(context, R.attr.bgNewsStockInfo))
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // Padding is 8dp on each side and 3dp top and bottom, converted to pixels here.
        setPadding(DensityUtil.dp2px(8f), DensityUtil.dp2px(3f), DensityUtil.dp2px(8f), DensityUtil.dp2px(3f))
    }

    constructor(context: Context) : this(context, null)
    /**
     * Both short constructors lead to the primary one, so init runs on every construction path.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    fun update(name: String, chg: String) {
        txtStockName.text = name
        // UIUtils sets the change text and picks its color from the chg string.
        UIUtils.setChangePercentAndColor(txtStockChg, chg)
    }

}
