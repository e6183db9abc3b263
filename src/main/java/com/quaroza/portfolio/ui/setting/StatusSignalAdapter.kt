/*
 * Binds LabelListBean items to RecyclerView rows, each with an icon and a title resolved from
 * resource ids held by the item. The adapter inflates rows and hands each item to its holder's
 * bindData.
 */
package com.quaroza.portfolio.ui.setting

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.portfolio.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class StatusSignalAdapter : RecyclerArrayAdapter<LabelListBean, StatusSignalAdapter.StatusSignalHolder>() {
    /**
     * Every row uses the same layout, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusSignalHolder {
        val rootView = ViewUtil.newInstance(parent, R.layout.list_item_label_explanation_status_signal)
        return StatusSignalHolder(rootView)
    }

    override fun onBindViewHolder(holder: StatusSignalHolder, position: Int) {
        val data = get(position)
        holder.bindData(data)
    }


    class StatusSignalHolder(itemView: View) : SimpleViewHolder(itemView) {

        private val icon: ImageView = itemView.findViewById(R.id.imv_icon)
        private val name: TextView = itemView.findViewById(R.id.txt_name)

        fun bindData(item: LabelListBean) {
            // The icon is loaded through the row view's context, while the title string comes from
            // ResourceUtil's context-free lookup.
            icon.setImageDrawable(ResourceUtil.getDrawable(itemView.context, item.iconRes))
            name.setText(ResourceUtil.getString(item.titleRes))

        }

    }
}
