package com.quaroza.quote.ui.market.adapter

import android.view.ViewGroup

import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.community.OptionCourse
import com.quaroza.market.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/**
 * The FCN zone's "investment guide" strip: one course card per row (thumbnail, status badge,
 * duration, title), drawn by FCNInvestGuileHolder.
 */
class FCNInvestGuileAdapter : RecyclerArrayAdapter<OptionCourse, FCNInvestGuileHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FCNInvestGuileHolder =
        FCNInvestGuileHolder(ViewUtil.newInstance(parent, R.layout.list_item_fcn_invest_guide))

    override fun onBindViewHolder(holder: FCNInvestGuileHolder, position: Int) {
        get(position)?.let { holder.bindData(it) }
    }
}
