/*
 * Forwards each received x offset to the fragment's offsetXPut.
 */
package com.quaroza.option.ui

internal class PutOffsetXListener(private val fragment: OptionChainTFragment) : (Int) -> Unit {
    override fun invoke(x: Int) {
        fragment.offsetXPut.setOffsetX(x)
    }
}
