/*
 * Presenter for lists whose header is a horizontally scrollable row of clickable column titles.
 * renderHeaderView rebuilds the title views on each call. A tap matches the title text to a
 * SortType, updates compareField and sortState, redraws every sort icon, then refreshes.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.adapter.SortType
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout

abstract class BaseStockListHorizontalScrollPresenter : BaseStockListPresenter() {
    final override fun getHeaderResourceId(): Int = R.layout.list_header_horizontal_scrollable

    private val headersViewList = java.util.ArrayList<TextView>()
    /**
     * On a change, the setter sets sortState to 1 so the click handler's increment and modulo land
     * on 0 (descending). For example, switching column gives 1+1=2, 2%2=0. Tapping the same column
     * just toggles 0 and 1.
     */
    private var sortField: SortType = SortType.CHANGE_RATE
        set(value) {
            if (field != value) {
                sortState = 1
                field = value
            }
        }

    private fun initHeaderView(headerView: ViewGroup, headers: List<String>) {
        // Clearing first keeps views from an earlier render out of the icon updates.
        headersViewList.clear()
        for (h in headers) {
            val view = ViewUtil.newInstance(headerView, R.layout.list_header_item_horizontal_scrollable) as TextView
            view.text = h
            // The tag holds the title text. It is compared later with SortType strings to find the
            // tapped and the active column.
            view.tag = h
            headersViewList.add(view)
            (headerView as HorizontalScrollableLayout).addScrollableChild(view)
            view.setOnClickListener { v ->
                if (v is TextView) {
                    // If no SortType's text matches the tag, sortField keeps its value and the tap
                    // only toggles the current direction.
                    for (type in SortType.values()) {
                        if (ResourceUtil.getString(type.textRes) == v.tag) {
                            sortField = type
                        }
                    }

                    // compareField's own setter also resets sortState to 1 when the value changes,
                    // so the increment below gives 0 either way.
                    compareField = sortField.type
                    sortState += 1
                    sortState = sortState % 2

                    updateHeaderSortStatus()
                    onRefresh()
                }
            }
        }
    }

    private fun updateHeaderSortStatus() {
        for (textView in headersViewList) {
            // Only the active column shows the real direction; every other column gets state 2,
            // the up-down icon.
            setSortIcon(textView, if (textView.tag == ResourceUtil.getString(sortField.textRes)) sortState else 2)
        }
    }

    override fun renderHeaderView(header: View, headers: List<String>) {
        initHeaderView(header as ViewGroup, headers)
        updateHeaderSortStatus()
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
