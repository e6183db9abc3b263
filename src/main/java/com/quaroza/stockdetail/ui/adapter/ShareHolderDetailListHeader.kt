/*
 * Header for the share holder detail list: it keeps the rank header's four columns and titles the
 * first one with the position date.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.util.AttributeSet
import com.quaroza.stockdetail.R

class ShareHolderDetailListHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShareHolderRankListHeader(context, attrs, defStyleAttr) {

    override val firstTextId: Int
        get() = R.string.common_position_date
}
