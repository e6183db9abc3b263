/*
 * Turns the optional checked and selected flags into the state array a StateListDrawable matches:
 * true adds the attribute, false its negation, null leaves it out.
 */
package base.stock.tools.drawable

import android.util.StateSet

class StateListDrawableBuildProperty {
    var checked: Boolean? = null
    var selected: Boolean? = null

    fun getStateListArray(): IntArray {
        return mutableListOf<Int>().also {
            checked?.let { boolean ->
                it += if (boolean) android.R.attr.state_checked else -android.R.attr.state_checked
            }
            selected?.let { boolean ->
                it += if (boolean) android.R.attr.state_selected else -android.R.attr.state_selected
            }
            // With no flag set, the wildcard matches any state.
            if (it.isEmpty()) {
                return StateSet.WILD_CARD
            }
        }.toIntArray()
    }
}
