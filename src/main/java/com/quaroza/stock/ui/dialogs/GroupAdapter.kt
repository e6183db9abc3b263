/*
 * Binds a list of IGroup items, where each row shows the group's title and a grid of its
 * selections. Each view holder builds its own SelectionsAdapter from the host dialog once and
 * attaches it to the grid in init. Rebinding a recycled row only passes the new group to that
 * adapter.
 */
package com.quaroza.stock.ui.dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.stock.ui.adapter.AbsListAdapter
import com.quaroza.stock.ui.dialogs.BottomGroupSelectionsDialog.IGroup

internal class GroupAdapter(private val host: BottomGroupSelectionsDialog)
    : AbsListAdapter<IGroup?, GroupAdapter.GroupViewHolder>() {

    inner class GroupViewHolder(convertView: View) : AbsListAdapter.ViewHolder(convertView) {

        val vTitle = itemView.findViewById<TextView>(R.id.group_title)
        val vSelections = itemView.findViewById<GridView>(R.id.group_seletions)
        /**
         * One adapter per holder, kept across rebinds, so a row is never given a fresh grid
         * adapter.
         */
        private var selectionsAdapter = SelectionsAdapter(host)
        private var group: IGroup? = null

        init {
            vSelections.adapter = selectionsAdapter
        }

        fun bind(group: IGroup?) {
            this.group = group
            // A null group shows an empty title.
            vTitle.text = group?.getTitle() ?: ""
            selectionsAdapter.setGroup(group)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return GroupViewHolder(ViewUtil.newInstance(parent, R.layout.item_bottom_group_selections))
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        // Binds null when the data list itself is null.
        holder.bind(mDatas?.get(position))
    }
}
