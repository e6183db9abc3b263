package com.quaroza.stock.interfaces

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The reply box of the community module (ICommunityNavigations.getReplyPanelView). */
abstract class AbReplyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr)
