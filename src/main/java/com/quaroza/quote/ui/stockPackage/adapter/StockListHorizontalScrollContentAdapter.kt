/*
 * Base adapter for the scrolling columns of a stock list: each row is a HorizontalScrollableLayout
 * holding one TextView per SortType, added in list order. Subclasses fill those views in bind,
 * looking them up by SortType through the holder's viewMap.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.view.ViewUtil

import com.quaroza.market.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout

import java.util.HashMap

/**
 * The JvmName on the property getter keeps it from clashing with the explicit getSortTypes method
 * on the JVM.
 */
abstract class StockListHorizontalScrollContentAdapter<T>(@get:JvmName("readSortTypes") val sortTypes: List<SortType>) :
    RecyclerArrayAdapter<T, StockListHorizontalScrollContentAdapter.ViewHolder>() {
    fun getSortTypes(): List<SortType> = sortTypes


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = HorizontalScrollableLayout(parent.context)
        return ViewHolder(itemView, sortTypes)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bind(holder, get(position))
    }

    abstract fun bind(holder: ViewHolder, item: T)

    class ViewHolder(
        itemView: HorizontalScrollableLayout,
        sortTypes: List<SortType>
    ) :
        RecyclerView.ViewHolder(itemView) {
        // With duplicate sort types, both views are added to the layout but the map keeps only the
        // last one.
        val viewMap = HashMap<SortType, TextView>()

        init {
            for (it in sortTypes) {
                val textView = ViewUtil.newInstance(itemView, R.layout.list_item_stock_list_horizontal)
                // The inflated root of list_item_stock_list_horizontal must be a TextView, or this
                // cast throws.
                viewMap[it] = textView as TextView
                itemView.addView(textView)
            }
        }
    }
}
