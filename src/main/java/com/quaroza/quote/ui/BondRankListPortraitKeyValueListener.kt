/*
 * Turns a spinner selection into its position in choice and passes that to callback.
 */
package com.quaroza.quote.ui

import com.quaroza.stock.ui.widget.KeyValueSpinnerParent

class BondRankListPortraitKeyValueListener(
    private val callback: (Int) -> Unit,
    private val choice: List<String>
) : KeyValueSpinnerParent.OnItemSelectedListener {
    override fun onItemSelected(toString: String?) {
        // indexOf gives the first match for duplicates, and -1 for null or unknown text.
        callback.invoke(choice.indexOf(toString))
    }
}
