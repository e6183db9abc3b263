/*
 * Produces a new TextView per call through the same steps as the sibling lookups. It picks an
 * Activity context when one is available, falls back to the application-level context, checks the
 * online-version flag, then instantiates reflectively.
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

class TextViewLookup77: () -> TextView {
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
                    // For a constructor taking (Context, AttributeSet), the Context slot receives
                    // context2 and the AttributeSet slot gets getDefaultValueByClass, since
                    // AttributeSet is not assignable from a context class.
                    if (it.isAssignableFrom(context2.javaClass)) context2 else it.getDefaultValueByClass() }
                    .toTypedArray()
                    .let {
                        this.newInstance(*it) as TextView
                    }
                }
    }
}
