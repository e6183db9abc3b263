/*
 * Adapter for the transfer-record list, with one pinned header at position 0 followed by one row
 * per SegmentFundsTransfer. Adapter positions are shifted by one against the backing list, so
 * position p shows data[p - 1]. setData and sortDataByTime both change that single list and then
 * redraw everything.
 */
package base.stock.trade.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.stock.tiger.trade.data.SegmentFundsTransfer
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView

class FutureTransferRecordAdapter(val context: Activity)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PinnedSectionRecyclerView.Adapter {

    /**
     * Backing list; it is changed in place and never replaced.
     */
    private var data = arrayListOf<SegmentFundsTransfer>()

    @SuppressLint("NotifyDataSetChanged")
    fun sortDataByTime(comparator: Comparator<SegmentFundsTransfer>) {
        // An empty list is left untouched and no redraw is triggered.
        if (data.isNotEmpty()) {
            data.sortWith(comparator)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<SegmentFundsTransfer>?) {
        // A null or empty input is ignored, so the previous rows stay on screen instead of being
        // cleared.
        if (!data.isNullOrEmpty()) {
            this.data.clear()
            this.data.addAll(data)
            notifyDataSetChanged()
        }
    }

    // the first row is the pinned header
    override fun isPinnedSectionItem(position: Int): Boolean {
        return position == 0
    }

    /**
     * The header uses view type 2, and other rows use the base class default, which is 0 for
     * RecyclerView.Adapter; onCreateViewHolder branches on that value.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isPinnedSectionItem(position) -> {
                2
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            val headerView = LayoutInflater.from(context).inflate(R.layout.layout_future_transfer_record_list_pinned,
                    parent, false)
            PinnedHolder(headerView, this)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_future_transfer_record_list_item,
                    parent, false)
            ViewHolder(context, view)
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is for the header, so an empty list still shows the header alone.
        return data.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            isPinnedSectionItem(position) -> {
                // do nothing
            }
            else -> {
                // Position 1 maps to data[0] and position data.size to the last record, so the
                // range check keeps the index inside the list.
                if (holder is ViewHolder && position in 1..data.size && data[position - 1] != null) {
                    holder.bindData(data[position - 1])
                }

            }
        }
    }

}
