/*
 * Forwards bound data to the view as an Observer; a view that is not one throws
 * ClassCastException.
 */
package base.stock.trade.ui

import android.view.View
import androidx.lifecycle.Observer

class OptionRankOnBind (private val view: View) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        @Suppress("UNCHECKED_CAST")
        (view as Observer<Any?>).onChanged(data)
    }

}
