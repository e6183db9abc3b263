/*
 * Adds a theme-coloured divider to a RecyclerView, with no footer divider and with 15 dp margins
 * on both sides.
 */
package com.quaroza.quote.ui.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import com.quaroza.market.R
import com.quaroza.stock.ui.divider.SimpleItemDecoration
import com.quaroza.stock.utils.dp

object CryptoUiUtil {

    @JvmStatic
    fun addItemDecoration(context: Context, recyclerView: RecyclerView){
        val layoutManager = recyclerView.layoutManager
        val decoration =
            SimpleItemDecoration(context, ResourceUtil.getDrawableResId(context, R.attr.colorA3))
        // Only a LinearLayoutManager provides an orientation here; with any other manager, or
        // none, the decoration keeps its own default.
        if (layoutManager is LinearLayoutManager) {
            decoration.orientation = layoutManager.orientation
        }
        decoration.showFooterDivider = false
        decoration.horizontalMargin = Pair(15.dp, 15.dp)
        recyclerView.addItemDecoration(decoration)
    }
}
