/*
 * Builds a TextView by reflection when called as a no-argument function, and fails with
 * IllegalStateException unless Volatiles reports the online version.
 */
package base.stock.trade.ui.currecyexchange

import android.app.Activity
import android.content.Context
import android.widget.TextView
import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.LoaderDialogFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LazyFindTextView5(private val fragment: LoaderDialogFragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // The fragment's context counts only if it is an Activity. Otherwise the current activity
        // is used, and Contexts.getContext() covers a null result.
        val context: Context = fragment.context.let {
            if (it is Activity) it else AndroidUtil.getCurrentActivity()
        } ?: Contexts.getContext()
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor: the context goes where it fits, defaults elsewhere
        val constructor = TextView::class.java.constructors.first()
        val params = constructor.parameterTypes.map { type ->
            if (type.isAssignableFrom(context.javaClass)) {
                context
            } else {
                type.getDefaultValueByClass()
            }
        }
        return constructor.newInstance(*params.toTypedArray())
              as TextView
    }
}
