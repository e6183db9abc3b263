package com.quaroza.stock.ui.adapter

/** A banner page came into view (its position among the banners). */
fun interface OnShowBannerListener {
    fun onShowBanner(position: Int)
}
