/*
 * Shows a vertical list of option groups, where each row has a title and a nested four-column grid
 * of options. Each GroupedViewHolder builds its grid and its own AccountOptionAdapter once, then
 * swaps in a group's title and options each time it is bound. Every nested adapter gets the same
 * listener, so option taps from all groups end up in one callback.
 */
package base.stock.trade.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GroupAccountOptionAdapter(val activity: AppCompatActivity,
                                var groups: List<GroupAccountOptions>,
                                val listener: OnOptionClickListener)
    : RecyclerView.Adapter<GroupAccountOptionAdapter.GroupedViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupedViewHolder {
        return GroupedViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.layout_group_account_options, parent, false))
    }

    override fun getItemCount(): Int {
        // Row count follows the groups list that is current when RecyclerView asks.
        return groups.size
    }

    private fun getItem(position: Int): GroupAccountOptions {
        return groups[position]
    }

    override fun onBindViewHolder(holder: GroupedViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class GroupedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleTV: TextView = view.findViewById(R.id.grouped_account_options_title)
        private val recyclerView: RecyclerView = view.findViewById(R.id.grouped_account_options_recycler_views)
        private val optionsAdapter: AccountOptionAdapter

        /**
         * This runs once per holder, not per bind, so a recycled row keeps its layout manager and
         * nested adapter and only gets new data.
         */
        init {
            val mLayoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
            // Auto-measure lets the nested grid take the height of its content inside the outer
            // row.
            mLayoutManager.isAutoMeasureEnabled = true
            recyclerView.layoutManager = mLayoutManager
            optionsAdapter = AccountOptionAdapter(activity, listener = listener)
            recyclerView.adapter = optionsAdapter
        }

        fun bind(group: GroupAccountOptions) {
            // setText receives the resource ID returned by getGroupRes.
            titleTV.setText(group.getGroupRes())
            optionsAdapter.setData(group.getOptions())
        }
    }
}
