package com.quaroza.stock.ui.adapter

import android.view.ViewGroup
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.kernel.data.quote.FCNItem

/**
 * The "today's popular" FCN products (symbol, strike, tenor, coupon). A tap opens the product's
 * FCN detail and is tracked as [component] on [page]; [withArrow] shows the row's arrow.
 */
class FCNHotAdapter @JvmOverloads constructor(
    private val page: String = "FCN专区",
    private val component: String = "今日热门-内容点击",
    private val withArrow: Boolean = true
) : RecyclerArrayAdapter<FCNItem, FCNHotHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FCNHotHolder =
        FCNHotHolder(ViewUtil.newInstance(parent, R.layout.list_item_fcn_hot), page, component, withArrow)

    override fun onBindViewHolder(holder: FCNHotHolder, position: Int) {
        get(position)?.let { holder.bindData(it) }
    }
}
