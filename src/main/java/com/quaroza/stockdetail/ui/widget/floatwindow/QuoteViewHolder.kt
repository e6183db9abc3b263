/*
 * Renders a floating quote bubble for one contract. It shows the contract's first-line text and
 * either a status label or the latest price, and fills an oval behind the content in the matching
 * colour. A FloatDrawable on the root takes its colours from the theme and its anchoring state
 * from drag and anchor events. The init block applies the theme and installs the drawable before
 * any data arrives, and bindData later replaces the placeholder text. Tapping opens the stock
 * detail page with the stored tab and records a tracking event; deletions by gesture are tracked
 * too.
 */
package com.quaroza.stockdetail.ui.widget.floatwindow

import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.ViewGroup
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.drawable.FloatDrawable
import com.quaroza.stockdetail.R

/**
 * 报价浮窗的外观
 */
class QuoteViewHolder(floatView: FloatWindowView, val contract: IBContract, 
                      var stockInfoTab: String?) : FloatViewHolder(floatView) {

    /**
     * 完整根View，包括阴影部分，以及阴影之外的部分（Drawable的范围）
     */
    val vFloatRoot: ViewGroup = floatView.findViewById(R.id.float_root)
    /**
     * 浮窗根View，即阴影之内的部分
     */
    val vFloatContent: ViewGroup = floatView.findViewById(R.id.float_content)
    val vSymbol: TextView = floatView.findViewById(R.id.symbol)
    val vRatio: TextView = floatView.findViewById(R.id.ratio)
    
    /**
     * The one-dp stroke is converted to pixels so the border keeps the same physical width on any
     * screen density.
     */
    val floatDrawable = FloatDrawable().apply {
        setStrokeWidth(DensityUtil.dp2px(1f).toFloat())
    }

    init {
        // Theme colours are set before the drawable becomes the background, so the first draw
        // already uses the current theme.
        adapterToTheme()
        vFloatRoot.background = floatDrawable
        vSymbol.text = contract.firstLineInfo
        // Placeholder shown until bindData receives a non-null StockMarket.
        vRatio.text = "--"
    }

    fun bindData(stockBrief: StockMarket?) {
        // A null brief leaves the previous text and background unchanged.
        stockBrief ?: return
        val ratioText: String?
        val ratioColor: Int
        // The first matching status wins, checked in the order suspension, delisting, code change,
        // IPO, and each shows a label in the default colour instead of a price; a brief flagged
        // both suspended and IPO shows the suspension label.
        when {
            stockBrief.isSuspension -> {
                ratioText = ResourceUtil.getString(R.string.common_suspension)
                ratioColor = ColorConfigs.getDefaultColor()
            }
            stockBrief.isDelisted -> {
                ratioText = ResourceUtil.getString(R.string.common_delisting)
                ratioColor = ColorConfigs.getDefaultColor()
            }
            stockBrief.isChangeCode -> {
                ratioText = ResourceUtil.getString(R.string.common_change_4)
                ratioColor = ColorConfigs.getDefaultColor()
            }
            stockBrief.isIPO -> {
                ratioText = ResourceUtil.getString(R.string.common_ipo)
                ratioColor = ColorConfigs.getDefaultColor()
            }
            else ->{
                ratioText = stockBrief.latestPriceString
                ratioColor = stockBrief.changeColor
            }
        }

        // A new oval is built on every bind, filled with the chosen colour, and replaces the
        // content background.
        val ovalShape = ShapeDrawable(OvalShape())
        ovalShape.paint.style = Paint.Style.FILL
        ovalShape.paint.color = ratioColor
        vFloatContent.background = ovalShape
        
        val firstLineInfo = stockBrief.firstLineInfo
        // The contract's text set in init is kept when the brief has null or empty first-line
        // text, so the symbol label is never blanked.
        if(firstLineInfo?.isNotEmpty() == true) {
            vSymbol.text = stockBrief.firstLineInfo
        }
        // A null price string is shown as empty text.
        vRatio.text = ratioText ?: ""
    }

    override fun adapterToTheme() {
        // theme index 2 is the white theme
        val isWhite = ThemeManager.getCurrentThemeIndex() == 2
        // Each branch gives the drawable two colours, a light pair for the white theme and a dark
        // pair otherwise.
        if (isWhite) {
            floatDrawable.setColor(ResourceUtil.getColor(R.color.white_f7), 
                    ResourceUtil.getColor(R.color.white_cf_twenty_per_trans))
        } else {
            floatDrawable.setColor(ResourceUtil.getColor(R.color.black_2c), 
                    ResourceUtil.getColor(R.color.black_3738))
        }
    }
    
    override fun onTap(floatWindowView: FloatWindowView) {
        // Detail opens for the contract given at construction, not for the last bound brief, and
        // is passed the stored stockInfoTab.
        IQuoteNavigations.startStockDetail(context, contract, true, false, stockInfoTab, null, false, null)
        TrackUtils.onAppBehavior("全局", "点击浮窗进入详情页")
    }

    override fun onDragStart(floatWindowView: FloatWindowView) {
        super.onDragStart(floatWindowView)
        // Dragging sets state 2; onAnchored later replaces it with 1 for the left edge or 0
        // otherwise.
        floatDrawable.setAnchored(2)
    }

    override fun onAnchored(floatWindowView: FloatWindowView) {
        floatDrawable.setAnchored(if (floatView.isAnchorToLeft()) 1 else 0)
    }
    
    override fun onDeleted(byGesture: Boolean) {
        super.onDeleted(byGesture)
        // Only deletions by gesture are tracked; other deletions just run the base handling.
        if (byGesture) {
            TrackUtils.onAppBehavior("标的详情页", "右下角关闭浮窗手势")
        }
    }
}
