/*
 * Creates a LinearLayout by reflection each time it is invoked, reading the Context from the
 * shared reference only at call time. It throws unless Volatiles.isOnlineVersion() returns true.
 * It then calls the first public constructor, passing the context or getDefaultValueByClass's
 * value for each parameter.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentLazyFind8(
		private val ctx: Ref.ObjectRef<*>
) : Lambda<android.widget.LinearLayout>(0), Function0<android.widget.LinearLayout> {

	override fun invoke(): android.widget.LinearLayout {
		run {
			val context: Context = ctx.element as Context
			if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
			// Instantiate through the first public constructor: the context where it fits, defaults elsewhere
			val target: Constructor<*> = android.widget.LinearLayout::class.java.getConstructors().first()
			val paramTypes = target.parameterTypes
			val params = paramTypes
					.map {
						 // A parameter whose type is Context or any supertype of the context's
						 // class, Object included, receives the context.
						 if(it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
					}
					.toTypedArray()
			return target.newInstance(*params) as android.widget.LinearLayout
		}
	}

}
