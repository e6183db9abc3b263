/*
 * Returns a new FrameLayout typed as a ViewGroup, created by reflection when this zero-argument
 * function runs. FrameLayout is the class instantiated because newInstance cannot create an
 * abstract class such as ViewGroup. The context is taken from a Ref holder at call time, and
 * building proceeds only when Volatiles.isOnlineVersion() returns true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ViewGroupLazyFind29(private val ctx: Ref.ObjectRef<*>) : Lambda<ViewGroup>(0), Function0<ViewGroup> {
    override fun invoke(): ViewGroup {
        try {
            val c = ctx.element as Context
            if (!Volatiles.isOnlineVersion()) {
                throw IllegalStateException("当前状态不应该调用lazyFind")
            }
            // Instantiate through the first public constructor: the context goes where it fits, defaults elsewhere
            return FrameLayout::class.java.constructors.first().newInstance(
                    *(FrameLayout::class.java.constructors.first().parameterTypes.map {
                        var aClass = it
                        if (aClass.isAssignableFrom(c.javaClass)) {
                            c
                        } else {
                            // The default value is passed as is; if it does not match the
                            // parameter type, newInstance throws IllegalArgumentException.
                            getDefaultValueByClass(aClass)
                        }
                    }.toTypedArray())) as ViewGroup
        } catch (t: Throwable) {
            throw t
        }

    }
}
