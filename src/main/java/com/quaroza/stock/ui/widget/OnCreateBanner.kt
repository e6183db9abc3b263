package com.quaroza.stock.ui.widget

import android.view.View
import com.quaroza.kernel.data.quote.fundamental.CompanyAction

/** Builds the view of a banner of BannerView; null keeps BannerView's default banner layout. */
fun interface OnCreateBanner {
    fun createBanner(bannerView: BannerView, action: CompanyAction): View?
}
