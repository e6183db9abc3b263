/*
 * Builds a fresh LeftRightTextView each time it is invoked as a zero-argument function, with
 * nothing cached between calls. invoke first settles on a Context, then aborts unless Volatiles
 * reports the online version, and only then creates the view by reflection.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.Context

import base.stock.Contexts
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil

import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.widget.LeftRightTextView

class LeftRightTextViewLookup68: () -> LeftRightTextView {
    private val fragment: LoaderDialogFragment

    constructor(fragment: LoaderDialogFragment) {
        this.fragment = fragment
    }

    override operator fun invoke(): LeftRightTextView {
        var context: Context? = fragment.context
        // A null or non-Activity fragment context falls back to the current activity, and if that
        // is null too, the elvis below falls back to Contexts.getContext().
        if (context !is Activity) {
            context = AndroidUtil.getCurrentActivity()
        }
        val context2: Context = context ?: Contexts.getContext()
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Instantiates through the first public constructor, passing the context where accepted and defaults otherwise.
        return (LeftRightTextView::class.java.constructors)
                .first()
                .run { parameterTypes.map {
                    if (it.isAssignableFrom(context2.javaClass)) context2 else it.getDefaultValueByClass() }
                    .toTypedArray()
                    .let {
                        this.newInstance(*it) as LeftRightTextView
                    }
                }
    }
}
