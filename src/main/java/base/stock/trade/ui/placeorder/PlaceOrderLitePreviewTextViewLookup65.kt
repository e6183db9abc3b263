/*
 * Creates a plain TextView on each invocation, resolving a Context from the fragment, the current
 * activity and Contexts.getContext() in that order. The state check runs after context resolution
 * and throws IllegalStateException when Volatiles.isOnlineVersion() is false, so no view is built
 * in that case.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.Context
import android.widget.TextView

import base.stock.Contexts
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil

import com.quaroza.stock.ui.LoaderDialogFragment

class PlaceOrderLitePreviewTextViewLookup65: () -> TextView {
    private val fragment: LoaderDialogFragment

    constructor(fragment: LoaderDialogFragment) {
        this.fragment = fragment
    }

    override operator fun invoke(): TextView {
        var context: Context? = fragment.context
        if (context !is Activity) {
            context = AndroidUtil.getCurrentActivity()
        }
        val context2: Context = context ?: Contexts.getContext()
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Instantiates through the first public constructor, passing the context where accepted and defaults otherwise.
        return (TextView::class.java.constructors)
                .first()
                .run { parameterTypes.map {
                    // first() throws NoSuchElementException if the class exposes no public
                    // constructor; otherwise it takes whichever entry the reflection array lists
                    // first.
                    if (it.isAssignableFrom(context2.javaClass)) context2 else it.getDefaultValueByClass() }
                    .toTypedArray()
                    .let {
                        this.newInstance(*it) as TextView
                    }
                }
    }
}
