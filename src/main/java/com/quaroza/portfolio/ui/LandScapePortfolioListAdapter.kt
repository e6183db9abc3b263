/*
 * Builds the DslAdapter for the landscape portfolio list. Each row is a HorizontalScrollableLayout
 * whose child 0 is a fixed header bound by ItemHeadHolder, followed by one scrollable column per
 * title. On every bind, the row sets click navigation and reconciles its column count with
 * getTitles(). It then binds the header and each column's ItemContentHolder. getTitles is called
 * again on each bind, so recycled rows follow the current title list.
 */
package com.quaroza.portfolio.ui

import android.view.ViewGroup
import android.widget.LinearLayout
import base.stock.Contexts
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.portfolio.R
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.WRAP_CONTENT
import com.quaroza.stock.utils.dp
import com.quaroza.stock.utils.itemLayout
import com.quaroza.stock.utils.layout
import com.quaroza.stock.utils.layoutParams
import kotlin.math.max

internal val columnSecond = 84.dp
internal val columnOther = 100.dp
private val itemHeight = 50.dp

/**
 * Evaluated once, when the file is first loaded. Example: a height of 900dp gives 900-500-10 =
 * 390dp, while any height under 747dp falls back to 237dp.
 */
internal val columnFirst = max((DensityUtil.getScreenHeight() - columnOther * 5 - 10.dp), 237.dp)

fun getLandScapeAdapter(getTitles: () -> List<PortfolioTitle>): DslAdapter<StockMarket> =
    DslAdapter<StockMarket>().apply {
        itemLayout<StockMarket, HorizontalScrollableLayout> { inflater ->
            var itemHeadHolder: ItemHeadHolder? = null
            layoutParams = ViewGroup.MarginLayoutParams(WRAP_CONTENT, itemHeight)
            this.isBaselineAligned = false
            background = ResourceUtil.getDrawableFromTheme(Contexts.getContext(), R.attr.itemBg)
            setScrollablePadding(0, 0, 15.dp, 0)
            // The header is inflated first so it is child 0, which the column loops rely on.
            inflater.layout<StockMarket, ViewGroup>(R.layout.list_item_landscape_portfolio_header) { headerInflater ->
                headerInflater.layoutParams<LinearLayout.LayoutParams> { width = columnFirst }
                itemHeadHolder = ItemHeadHolder(this)
            }
            inflater.onBindIndexed { item, index ->
                setTag(R.id.tag_position, index)
                setOnClickListener {
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    // When isTradeUp is true every item opens the generic stock detail; otherwise
                    // funds and stocks take separate routes.
                    if (KernelService.getAndroidService().isTradeUp()) {
                        Navigations.startStockDetail(context, item)
                    } else {
                        if (item.isFund) {
                            IFundNavigations.startFundDetailPage(
                                context,
                                item.symbol,
                                item.currency
                            )
                        } else {
                            // The adapter itself is passed as quickSwitch.
                            IQuoteNavigations.startStockDetail(
                                context,
                                item,
                                quickSwitch = this@apply
                            )
                        }
                    }
                }
                // Must run before the binding loop so the child count equals 1 + titles.size and
                // titles[i - 1] stays in range.
                makeSureColumnSize(
                    getTitles,
                    this
                )
                itemHeadHolder?.apply {
                    // The cached PortfolioItem is preferred; otherwise a landscape item is built
                    // from theme text colours.
                    bindData(
                        WatchListViewModel.getPortfolioItemCache(item.key)
                            ?: PortfolioItem(
                                item,
                                ResourceUtil.getColorFromTheme(
                                    this@itemLayout.context,
                                    android.R.attr.textColorPrimary
                                ),
                                ResourceUtil.getColorFromTheme(
                                    this@itemLayout.context,
                                    android.R.attr.textColorTertiary
                                ),
                                isLandscape = true
                            )
                    )
                }
                val titles = getTitles()
                // Child i shows titles[i - 1] because child 0 is the header.
                for (i in 1 until getAllChildCount()) {
                    val childView = getChildView(i)
                    (childView.tag as? ItemContentHolder)?.bindData(item, titles[i - 1])
                }
            }
        }
    }

/**
 * 根据标题数量，添加或者移除列
 */
private fun makeSureColumnSize(
    getTitles: () -> List<PortfolioTitle>,
    scrollLayout: HorizontalScrollableLayout
) {
    val titles = getTitles()
    // 重用已有列
    val allSize = scrollLayout.getAllChildCount()
    // One header column plus one column per title.
    val availableSize = 1 + titles.size
    // 需要减少列
    for (i in availableSize until allSize) {
        // Always removes the child at availableSize, because each removal shifts later children
        // down. Example: 7 children and 4 titles give availableSize 5, so index 5 is removed
        // twice.
        val viewToDel = scrollLayout.getChildView(availableSize)
        (viewToDel.parent as ViewGroup).removeView(viewToDel)
    }
    // 需要增加列
    for (i in allSize until availableSize) {
        // The holder stored in the tag is what the bind loop reads back; i == 1 is the first
        // content column and gets the narrower width.
        val viewToAdd = ViewUtil.newInstance(
            scrollLayout,
            R.layout.list_item_landscape_portfolio_template
        )
        // 添加该视图
        scrollLayout.addScrollableChild(viewToAdd)
        // 绑定holder
        viewToAdd.tag = ItemContentHolder(viewToAdd, i == 2)
        // 设置布局宽
        if (i == 1) {
            viewToAdd.layoutParams.width = columnSecond
        } else {
            viewToAdd.layoutParams.width = columnOther
        }
    }
}
