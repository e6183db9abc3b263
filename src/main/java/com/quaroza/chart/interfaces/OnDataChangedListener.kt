/*
 * Base callback for data changes: subclasses must implement onChanged, while onItemAdded does
 * nothing unless overridden.
 */
package com.quaroza.chart.interfaces

abstract class OnDataChangedListener {

    abstract fun onChanged()

    open fun onItemAdded() {
    }
}
