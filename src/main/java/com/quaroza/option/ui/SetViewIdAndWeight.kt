/*
 * Gives a text view its id from the call id map for its key, and a weight-1 layout whose width is
 * scrollCallWidth rather than match parent.
 */
package com.quaroza.option.ui

import android.widget.LinearLayout
import android.widget.TextView

import com.quaroza.option.ui.adapter.OptionChainPortraitAdapter

internal class  SetViewIdAndWeight(private val key: String,
private val fragment: OptionChainTFragment): (TextView) -> Unit {
    override fun invoke(v: TextView) {
        v.apply {
            // !! throws if the key is absent from viewIdMapCall.
            id = OptionChainPortraitAdapter.viewIdMapCall[key]!!
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                weight = 1f
                width = fragment.scrollCallWidth
            }
        }
    }
}
