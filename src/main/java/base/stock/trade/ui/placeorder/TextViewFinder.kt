/*
 * Creates a TextView for a LoaderDialogFragment by calling a TextView constructor through
 * reflection with a resolved context. This happens only when the online check passes. In every
 * other state it throws.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.widget.TextView

import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.LoaderDialogFragment

class TextViewFinder(private val fragment: LoaderDialogFragment) : () -> TextView {
    override fun invoke(): TextView {
        // The context prefers the fragment's Activity, then the current activity, and finally the
        // global context, so a context is found even when the fragment has none.
        val ctx = (fragment.context as? Activity) ?: (AndroidUtil.getCurrentActivity() ?: Contexts.getContext())
        if (Volatiles.isOnlineVersion()) {
            // Builds a stand-in view through its first public constructor
            return TextView::class.java
                .constructors.first()
                .let { constructor ->
                    val params = TextView::class.java.constructors.first()
                        .parameterTypes
                        .map {
                            // For each parameter type, ctx is passed if its class fits the type,
                            // otherwise the type's default value. For example, TextView(Context)
                            // receives just ctx.
                            if (it.isAssignableFrom(ctx.javaClass)) {
                                ctx
                            } else {
                                it.getDefaultValueByClass()
                            }
                        }
                        .toTypedArray()
                    // Reflection may list constructors in any order, so the constructor chosen and
                    // its parameter count can vary between runtimes.
                    constructor
                        .newInstance(*params) as TextView
                }

        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
