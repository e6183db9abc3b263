/*
 * Supplies a TextView for a LoaderDialogFragment by reflectively invoking one TextView constructor
 * with the resolved context. When the online check is false, it throws instead.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.widget.TextView

import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.LoaderDialogFragment

class TextViewFinder2(private val fragment: LoaderDialogFragment) : () -> TextView {
    override fun invoke(): TextView {
        // The fragment's Activity is used first, then the current activity, then the global
        // context, so detached fragments still get a context.
        val ctx = (fragment.context as? Activity) ?: (AndroidUtil.getCurrentActivity() ?: Contexts.getContext())
        if (Volatiles.isOnlineVersion()) {
            // Builds a stand-in view through its first public constructor
            return TextView::class.java
                .constructors.first()
                .let { constructor ->
                    val params = TextView::class.java.constructors.first()
                        .parameterTypes
                        .map {
                            // A Context-typed parameter receives ctx, and any other parameter,
                            // such as AttributeSet or a style int, receives its class default.
                            if (it.isAssignableFrom(ctx.javaClass)) {
                                ctx
                            } else {
                                it.getDefaultValueByClass()
                            }
                        }
                        .toTypedArray()
                    constructor
                        .newInstance(*params) as TextView
                }

        } else {
            // Reaching this branch means the online check failed, and the caller receives an
            // IllegalStateException instead of a view.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
