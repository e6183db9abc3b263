/*
 * Builds a plain TextView by reflection on every invoke call, using the same context choice and
 * argument rules; it throws IllegalStateException outside the online version.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.widget.TextView
import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.LoaderDialogFragment

class LazyTextView(private val fragment : LoaderDialogFragment) : () -> TextView {

    override fun invoke(): TextView {
        // The context is the fragment's Activity, else the current activity, else the global
        // context.
        val ctx = fragment.context as? Activity ?: AndroidUtil.getCurrentActivity() ?: Contexts.getContext()

        // Builds the view through its first public constructor, passing the context wherever it fits
        return if (Volatiles.isOnlineVersion())
            // Parameter types that ctx's class can be assigned to get ctx, and every other type
            // gets its default value.
            TextView::class.java.constructors.first()
                    .newInstance(*TextView::class.java.constructors.first()
                            .parameterTypes
                            .map { if(it.isAssignableFrom(ctx.javaClass)) ctx else it.getDefaultValueByClass() }
                            .toTypedArray())
                    as TextView
        else
            throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
