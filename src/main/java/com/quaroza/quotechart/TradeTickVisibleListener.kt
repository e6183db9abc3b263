/*
 * Empty visibility callbacks; subclasses override only the hooks they need.
 */
package com.quaroza.quotechart

abstract class TradeTickVisibleListener {
    open fun onVisible() {}

    open fun onInvisible() {}
}
