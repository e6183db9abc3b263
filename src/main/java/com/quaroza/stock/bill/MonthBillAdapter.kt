package com.quaroza.stock.bill

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tiger.trade.data.omnibus.BillDateRange
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.utils.TrackUtils
import org.joda.time.format.DateTimeFormat

/**
 * Feeds monthly statement rows to a RecyclerView. setData replaces the whole list and redraws
 * every row. Each row shows a statement label for the month in which its range ends. Tapping a row
 * opens the PDF through OmnibusBillsActivity.startBillPdf, passing the row's label and the range's
 * since and to parameters, and then records a tracking event.
 */
internal class MonthBillAdapter(val context: Context) : RecyclerView.Adapter<MonthBillAdapter.MonthBillViewHolder>() {

    private val data = mutableListOf<BillDateRange>()

    fun setData(data: List<BillDateRange>) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not affect what is shown until setData is called again.
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthBillViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_omnibus_bill_monthly, parent, false)
        return MonthBillViewHolder(view)
    }

    override fun onBindViewHolder(holder: MonthBillViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun getItem(position: Int): BillDateRange {
        return data[position]
    }

    class MonthBillViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val monthBill: TextView = view.findViewById(R.id.omnibus_bill_monthly)

        fun bind(dateRange: BillDateRange) {
            // dateRange.to must match yyyy-MM-dd or parseLocalDate throws. The day is dropped and
            // yyyy/MM is inserted into common_statement_s.
            val dateText = ResourceUtil.getString(R.string.common_statement_s, DateTimeFormat.forPattern("yyyy-MM-dd").parseLocalDate(dateRange.to).toString("yyyy/MM"))
            monthBill.setText(dateText)
            monthBill.setOnClickListener {
                // The label text shown in the row is passed along, together with the range's since
                // and to parameters.
                OmnibusBillsActivity.startBillPdf(view.context, monthBill.text.toString(), dateRange.getSinceParam(), dateRange.getToParam())

                // The tracking event records the account name, a fixed event label and a model
                // entry after the PDF screen is requested.
                TrackUtils.onAppBehavior(ElmeRioModel.getAccountName().toString(), "点击月账单详情", mapOf("model" to "交易"))

            }
        }
    }


}
