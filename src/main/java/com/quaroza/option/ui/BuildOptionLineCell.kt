/*
 * Adds two text views to the given parent for one key, one with its id from the call id map and
 * one size view, then sizes the parent.
 */
package com.quaroza.option.ui

import android.view.ViewGroup
import android.widget.LinearLayout

internal class BuildOptionLineCell(private val fragment: OptionChainTFragment,
                                  private val key: String
) : (ViewGroup) -> Unit {
    override fun invoke(parent: ViewGroup) {
        // textView is a ViewGroup extension declared in OptionChainFragment's companion
        with(OptionChainFragment) {
            parent.textView(SetViewIdFromMap(key))
            parent.textView(OptionSizeTextView(key))
        }
        // Width -1 (match parent) is overridden at once by the fragment's scrollCallWidth, while
        // height -2 wraps content.
        parent.layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
            width = fragment.scrollCallWidth
        }
    }
}
