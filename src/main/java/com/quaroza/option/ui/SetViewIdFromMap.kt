/*
 * Sets a text view's id from viewIdMapCall by key, and throws at !! when the key is missing.
 */
package com.quaroza.option.ui

import android.widget.TextView

import com.quaroza.option.ui.adapter.OptionChainPortraitAdapter

internal class SetViewIdFromMap(private val key: String): (TextView) -> Unit {
    override fun invoke(v: TextView) {
        v.id = OptionChainPortraitAdapter.viewIdMapCall[key]!!
    }
}
