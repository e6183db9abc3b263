/*
 * Forwards each bound value to the view, which must implement Observer.
 */
package base.stock.trade.ui

import android.view.View
import androidx.lifecycle.Observer

class WatchListBindAction(private val view: View) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(vm: Any?) {
        (view as Observer<Any?>).onChanged(vm)
    }
}
