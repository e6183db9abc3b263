package com.quaroza.stock.interfaces

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The popular-crypto list of a crypto stock detail page, made by the market module. The page
 * passes on its lifecycle: resume/pause (live updates) and attach/detach.
 */
abstract class AbCryptoPopularListView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    abstract fun onResume()

    abstract fun onPause()

    open fun onAttach(context: Context) {}

    open fun onDetach() {}
}
