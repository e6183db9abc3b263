/*
 * Shows bills grouped by year. Each row of the outer list is one BillMonthRange, with its title
 * and a nested vertical RecyclerView of months. setData replaces the whole list, and
 * onBindViewHolder passes one range to the holder. The holder pushes that range's date list into a
 * MonthBillAdapter that it keeps for its whole life, so recycled rows reuse the inner adapter
 * instead of building a new one.
 */
package com.quaroza.stock.bill

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tiger.trade.data.omnibus.BillMonthRange
import base.stock.tools.ResourceUtil
import com.quaroza.stock.ui.divider.SimpleItemDecoration

internal class YearBillAdapter(val context: Context) :
    RecyclerView.Adapter<YearBillAdapter.YearBillViewHolder>() {

    private val data = mutableListOf<BillMonthRange>()

    /**
     * Copies the items into the private list, so later changes to the caller's list are not seen
     * here; every row is redrawn because no diff is made.
     */
    fun setData(data: List<BillMonthRange>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearBillViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_omnibus_bill_year, parent, false)
        return YearBillViewHolder(view)
    }

    override fun onBindViewHolder(holder: YearBillViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount() = data.size

    fun getItem(position: Int) = data[position]

    class YearBillViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val yearTitle: TextView = view.findViewById(R.id.omnibus_bill_year)
        val months: RecyclerView = view.findViewById(R.id.omnibus_bill_months)
        /**
         * Although it is lazy, it is created during construction, because init reads it to attach
         * it to the months list.
         */
        val adapter by lazy { MonthBillAdapter(view.context) }

        fun bind(range: BillMonthRange) {
            yearTitle.text = range.getFormattedTitle()
            adapter.setData(range.date)
        }

        init {
            val context = view.context
            months.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false).also {
                it.isAutoMeasureEnabled = true
            }
            months.addItemDecoration(SimpleItemDecoration(ResourceUtil.getDrawable(ResourceUtil.getDrawableResId(view.context, R.attr.colorA1))))
            months.adapter = adapter
        }
    }

}
