/*
 * Reports a spinner selection as the value's position in choice.
 */
package com.quaroza.quote.ui

import com.quaroza.stock.ui.widget.KeyValueSpinnerParent

class KeyValueSpinnerItemListener(private val onItemSelected: (Int) -> Unit, private val choice: List<String>) : KeyValueSpinnerParent.OnItemSelectedListener {
    override fun onItemSelected(value: String?) {
        // Gives -1 for a null or unlisted value, and the first index when a value is repeated.
        onItemSelected.invoke(choice.indexOf(value))
    }
}
