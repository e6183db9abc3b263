/*
 * Wraps the fragment's onTabCreatedListener as an (index, view) function, forwarding each call
 * unchanged.
 */
package com.quaroza.stockdetail.ui.fragment

import android.view.View

internal class TabCreatedListenerReference(
    private val fragment: StockDetailPortraitFragment,
) : (Int, View) -> Unit {
    override fun invoke(index: Int, view: View) {
        fragment.onTabCreatedListener(index, view)
    }
}
