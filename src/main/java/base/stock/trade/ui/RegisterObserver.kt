/*
 * Hands any value, null included, to the view cast to Observer.
 */
package base.stock.trade.ui

import android.view.View

import androidx.lifecycle.Observer

class RegisterObserver(private val view: View) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        (view as Observer<Any?>).onChanged(p1)
    }
}
