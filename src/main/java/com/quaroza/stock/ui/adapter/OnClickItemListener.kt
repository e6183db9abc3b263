package com.quaroza.stock.ui.adapter

import com.quaroza.kernel.data.BannersItem

/** A tap on a banner item (BannerAdapter, CommonBannerView). */
interface OnClickItemListener {
    fun onClickItem(item: BannersItem) {}

    fun onClickItem(position: Int) {}
}
