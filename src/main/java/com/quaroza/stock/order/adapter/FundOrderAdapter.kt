/*
 * Feeds a list of fund orders through MyArrayAdapter, using a single view type and rows inflated
 * from list_item_fund_order. getView reuses the passed-in view or inflates a new one tagged with
 * an ItemViewHolder. It then binds according to the tag's type, passing the item, the header list
 * or totalNum.
 */
package com.quaroza.stock.order.adapter

import android.view.View
import android.view.ViewGroup
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.fund.FundOrder
import com.quaroza.stock.order.R
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter

class FundOrderAdapter(val activity: BaseStockActivity) : MyArrayAdapter<FundOrder>(activity, 0) {

    private var TYPE_ITEM: Int = 0
    var totalNum = 0
    var actionOpenedPos = -1
    private var headers: List<String> = ArrayList()

    fun setHeader(headers: List<String>) {
        this.headers = headers
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_ITEM
    }

    override fun isEmpty(): Boolean {
        return mObjects.isEmpty()
    }

    /**
     * Returns null instead of throwing for a position outside mObjects, and that null is passed on
     * to ItemViewHolder.bindData.
     */
    override fun getItem(position: Int): FundOrder? {
        return mObjects.getOrNull(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView

        if (view == null) {
            view = ViewUtil.newInstance(parent, R.layout.list_item_fund_order)!!
            view.tag = ItemViewHolder(activity, view, this)
        }

        // Binding is chosen by the holder stored in the tag; a view whose tag matches none of the
        // three types is returned unbound.
        when (val tag = view.tag) {
            is ItemViewHolder -> {
                tag.bindData(getItem(position), position)
            }
            is FundPinnedViewHolder -> {
                tag.bindData(headers)
            }
            is FundQueryViewHolder -> {
                tag.bindData(totalNum)
            }
        }
        return view
    }

}
