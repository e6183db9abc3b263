package com.quaroza.stock.ui.widget

/** A banner was added to or removed from the BannerView. */
fun interface OnBannersChangedListener {
    fun onBannersChanged(bannerView: BannerView)
}
