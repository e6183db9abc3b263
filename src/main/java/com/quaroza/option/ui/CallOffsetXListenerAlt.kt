/*
 * Forwards each received x offset to the fragment's offsetXCall.
 */
package com.quaroza.option.ui

internal class CallOffsetXListenerAlt(private val fragment: OptionChainTFragment) : (Int) -> Unit {
    override fun invoke(x: Int) {
        fragment.offsetXCall.setOffsetX(x)
    }
}
