/*
 * Builds a TimelineView by reflection when called as a no-argument function. It first picks a
 * Context, then checks that Volatiles reports the online version, and throws before any view is
 * made if it does not.
 */
package base.stock.trade.ui.currecyexchange

import android.app.Activity
import android.content.Context
import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.widget.TimelineView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LazyFindTimelineView26(private val fragment: LoaderDialogFragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // An Activity context from the fragment wins. Otherwise the current activity is used, and
        // Contexts.getContext() is used only if that is null.
        val context: Context = fragment.context.let {
            if (it is Activity) it else AndroidUtil.getCurrentActivity()
        } ?: Contexts.getContext()
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor: the context goes where it fits, defaults elsewhere
        val constructor = TimelineView::class.java.constructors.first()
        val params = constructor.parameterTypes.map { type ->
            if (type.isAssignableFrom(context.javaClass)) {
                context
            } else {
                type.getDefaultValueByClass()
            }
        }
        // Errors raised inside the constructor propagate from newInstance. The cast only narrows
        // the result, since invoke returns Any?.
        return constructor.newInstance(*params.toTypedArray())
              as TimelineView
    }
}
