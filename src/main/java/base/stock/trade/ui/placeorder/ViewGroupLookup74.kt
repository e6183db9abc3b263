/*
 * Returns a new FrameLayout typed as ViewGroup on each call, so callers see only the ViewGroup
 * type. The Context comes from the fragment if it is an Activity, else the current activity, else
 * Contexts.getContext(). The call then aborts unless Volatiles reports the online version.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import base.stock.Contexts
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil

import com.quaroza.stock.ui.LoaderDialogFragment

class ViewGroupLookup74: () -> ViewGroup {
    private val fragment: LoaderDialogFragment

    constructor(fragment: LoaderDialogFragment) {
        this.fragment = fragment
    }

    override operator fun invoke(): ViewGroup {
        var context: Context? = fragment.context
        if (context !is Activity) {
            context = AndroidUtil.getCurrentActivity()
        }
        val context2: Context = context ?: Contexts.getContext()
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Instantiates through the first public constructor, passing the context where accepted and defaults otherwise.
        return (FrameLayout::class.java.constructors)
                .first()
                .run { parameterTypes.map {
                    if (it.isAssignableFrom(context2.javaClass)) context2 else it.getDefaultValueByClass() }
                    .toTypedArray()
                    .let {
                        // The cast to ViewGroup always holds because the constructor belongs to
                        // FrameLayout, a ViewGroup subclass.
                        this.newInstance(*it) as ViewGroup
                    }
                }
    }
}
