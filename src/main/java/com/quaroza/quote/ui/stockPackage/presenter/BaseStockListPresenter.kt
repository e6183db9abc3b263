/*
 * Base for stock list presenters, keeping the page counter, a portfolio flag, the sort field and
 * direction, and broadcast registration through ViewBroadCastHelper. Subclasses supply the header
 * layout and the load and refresh hooks. The first onResume triggers a refresh, and sortStateParam
 * turns the direction into the "desc" or "asc" request value.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import base.stock.app.BasicActivity
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.market.R

abstract class BaseStockListPresenter : ViewBroadCastHelper.OnRegisterEvent, ViewBroadCastHelper.ActivityStateListener {
    var page = 0
    /**
     * The JVM setter is renamed to avoid clashing with the explicit setPortfolioChecked below.
     */
    @set:JvmName("assignPortfolioChecked")
    var portfolioChecked = false
    fun setPortfolioChecked(value: Boolean) {
        this.portfolioChecked = value
    }
    /**
     * 0 means descending and 1 ascending, per sortStateParam and setSortIcon. Value 2 is only
     * passed to setSortIcon for columns that are not sorted.
     */
    var sortState = 0
    var compareField: String = CHANGERATE
        set(value) {
            if (field != value) {
                sortState = 1
                field = value
            }
        }
    /**
     * This presenter is passed as both the event registrar and the activity-state listener.
     */
    var viewBroadCastHelper = ViewBroadCastHelper(this, this)
    var loadOnce = true
    open fun onLoadMore() {}
    open fun onRefresh() {}
    /** The layout of the list's header row. */
    abstract fun getHeaderResourceId(): Int
    /**
     * Any nonzero sortState maps to "asc", not just 1.
     */
    val sortStateParam: String
        get() = if (sortState == 0) {
            "desc"
        } else {
            "asc"
        }

    open fun renderHeaderView(header: View, headers: List<String>) {
        val header1 = header.findViewById<TextView>(R.id.text_item_market_package_subtitle_1)
        val header2 = header.findViewById<TextView>(R.id.text_item_market_package_subtitle_2)
        val header3 = header.findViewById<TextView>(R.id.text_item_market_package_subtitle_3)
        // With fewer than three headers, the labels are left untouched.
        if (CollectionUtil.moreOrEqualThan(headers, 3)) {
            header1.text = headers[0]
            header2.text = headers[1]
            header3.text = headers[2]
        }
    }

    /**
     * 0 shows the down icon, 1 the up icon and 2 the up-down icon. Any other value leaves the
     * drawable unchanged.
     */
    fun setSortIcon(textView: TextView?, sortState: Int) {
        when (sortState) {
            0 -> {
                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortDownIcon, 2)
            }
            1 -> {
                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortUpIcon, 2)
            }
            2 -> {
                ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortUpDownIcon, 2)
            }
            else -> {
            }
        }
    }

    open fun onAppBehavior(id: String?) {}
    override fun onResume() {
        // Only the first resume loads data; later resumes do not refresh.
        if (loadOnce) {
            loadOnce = false
            onRefresh()
        }
    }

    override fun onPause() {}
    override fun registerEvent() {}
    override fun registerLifeCycle(lifecycle: Lifecycle?) {
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    fun unregisterAllEvent() {
        viewBroadCastHelper.unregisterAllEvent()
    }

    /**
     * Returns a lambda that captures the title, so it can be applied to an activity later.
     */
    open fun getUpdateTitleFunc(titleString: CharSequence?): (BasicActivity) -> Unit {
        return { it.setTitle(titleString) }
    }

    companion object {
        const val LATESTPRICE = "latestPrice"
        const val CHANGERATE = "changeRate"
        const val SORT_BY_CONTRIBUTION = "contribution"
        const val DEFAULT_PAGE_SIZE = 20
        const val DEFAULT_PAGE_SIZE_BIG = 40
        const val SYMBOL = "symbol"
    }
}
