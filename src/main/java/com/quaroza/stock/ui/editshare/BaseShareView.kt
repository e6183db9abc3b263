package com.quaroza.stock.ui.editshare

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A share card shown (and captured as an image) by ShareEditViewActivity. Subclasses need a
 * constructor taking only a Context (the activity builds them by reflection from
 * ShareEditViewData.shareViewClassString) and fill themselves from the shared data string.
 */
abstract class BaseShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** [data] is ShareEditViewData.shareData; the two others are passed on to the share tracking. */
    abstract fun bindDataToView(data: String, utmSource: String, utmCampaign: String?)
}
