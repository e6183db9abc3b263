/*
 * Creates a WideScreenListHelper for a RecyclerView and adds a horizontal divider styled from
 * colorA3 and divider_height. The divider is hidden under each position the helper's isLastRow
 * reports as the final row. The helper is returned so callers can wrap their adapter or toggle
 * wide mode.
 */
@file:JvmName("WideScreenListHelperKt")

package com.quaroza.stock.ui.recyclerview

import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import com.quaroza.common.ui.R
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.divider.VisibilityProvider

fun RecyclerView.supportWideScreenWithDivider(): WideScreenListHelper {
    val helper = WideScreenListHelper(this)
    this.addItemDecoration(HorizontalDividerDecoration.Builder(context)
        .color(ResourceUtil.getColorFromTheme(context, R.attr.colorA3))
        .size(ResourceUtil.getDimenPixelSize(context, R.dimen.divider_height))
        .visibilityProvider(object : VisibilityProvider {
            override fun shouldHideDivider(position: Int, parent: RecyclerView?): Boolean {
                if (helper.isLastRow(position)) return true
                return false
            }
        })
        .build()
    )
    return helper
}
