/*
 * Lists the selection labels of one BottomGroupSelectionsDialog group and marks the label whose
 * position equals the group's indexSelected. Tapping a different label writes its position into
 * the group, tells the host through notifySelectionsChanged, and then rebinds every row so that
 * only the new choice shows as selected.
 */
package com.quaroza.stock.ui.dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.stock.ui.adapter.AbsListAdapter

internal class SelectionsAdapter(private val host: BottomGroupSelectionsDialog) : AbsListAdapter<String?, SelectionsAdapter.SelectionViewHolder>() {

    private var group: BottomGroupSelectionsDialog.IGroup? = null

    /**
     * Swapping the group also replaces the data with its selections; a null group passes null
     * data.
     */
    fun setGroup(group: BottomGroupSelectionsDialog.IGroup?) {
        this.group = group
        setData(group?.getSelections())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val view = ViewUtil.newInstance(parent, R.layout.item_bottom_group_selections_one)
        return SelectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        // A missing list yields null, which bind shows as empty text.
        holder.bind(mDatas?.get(position), position)
    }

    inner class SelectionViewHolder(convertView: View) : AbsListAdapter.ViewHolder(convertView), View.OnClickListener {
        val vText: TextView = itemView.findViewById(R.id.text)
        /**
         * Stays -1 until the holder is bound, then holds the adapter position from the last bind.
         */
        private var position: Int = -1

        init {
            vText.setOnClickListener(this)
        }

        fun bind(data: String?, position: Int) {
            this.position = position
            vText.text = data ?: ""
            vText.isSelected = group?.indexSelected == position
        }

        override fun onClick(v: View) {
            group?.let {
                // Tapping the row that is already selected does nothing, so the host is not
                // notified again.
                if (it.indexSelected != position) {
                    it.indexSelected = position
                    // The group is updated first, so the host reads the new index.
                    host.notifySelectionsChanged(it)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
