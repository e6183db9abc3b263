/*
 * Builds a TextView by reflection, but only when Volatiles.isOnlineVersion() is true. It calls the
 * first constructor that reflection reports, and fills each parameter with the held context or a
 * per-type default.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

class LazyTextViewFactory(private val context: Context) : () -> TextView {

    override fun invoke(): TextView {
        if(!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

        val inflater = TextView::class.java.constructors.first()
        val types = TextView::class.java.constructors.first().parameterTypes
        var args = types.map {
            // isAssignableFrom is checked against the context's runtime class. So a Context
            // parameter receives this context, and every other parameter type receives
            // getDefaultValueByClass().
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                it.getDefaultValueByClass()
            }
        }.toTypedArray()

        return inflater.newInstance(*args) as TextView
    }

}
