/*
 * Creates a bare View on each invocation; nothing is cached, so every call allocates a new
 * instance. The context lookup and online-version check match the sibling lookups and run before
 * any reflection.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.Context
import android.view.View

import base.stock.Contexts
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil

import com.quaroza.stock.ui.LoaderDialogFragment

class ViewLookup71: () -> View {
    private val fragment: LoaderDialogFragment

    constructor(fragment: LoaderDialogFragment) {
        this.fragment = fragment
    }

    override operator fun invoke(): View {
        // fragment.context can be null when the fragment is detached; the Activity test below
        // treats null like any non-Activity value.
        var context: Context? = fragment.context
        if (context !is Activity) {
            context = AndroidUtil.getCurrentActivity()
        }
        val context2: Context = context ?: Contexts.getContext()
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Instantiates through the first public constructor, passing the context where accepted and defaults otherwise.
        return (View::class.java.constructors)
                .first()
                .run { parameterTypes.map {
                    if (it.isAssignableFrom(context2.javaClass)) context2 else it.getDefaultValueByClass() }
                    .toTypedArray()
                    .let {
                        // newInstance wraps an exception thrown by the constructor in
                        // InvocationTargetException, which propagates to the caller.
                        this.newInstance(*it) as View
                    }
                }
    }
}
