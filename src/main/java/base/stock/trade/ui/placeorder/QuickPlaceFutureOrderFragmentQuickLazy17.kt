/*
 * Instantiates OrderOrientation reflectively whenever invoked, after reading the Context from the
 * shared reference and requiring that Volatiles.isOnlineVersion() returns true. Each parameter of
 * the first public constructor receives that context if its type accepts it. Otherwise it receives
 * getDefaultValueByClass's value.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.kernel.data.trade.OrderOrientation
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentQuickLazy17(
		private val ctx: Ref.ObjectRef<*>
) : Lambda<OrderOrientation>(0), Function0<OrderOrientation> {

	override fun invoke(): OrderOrientation {
		run {
			val context: Context = ctx.element as Context
			if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
			// Instantiate through the first public constructor: the context where it fits, defaults elsewhere
			val target: Constructor<*> = OrderOrientation::class.java.getConstructors().first()
			// parameterTypes keeps declaration order, so params lines up with the constructor's
			// signature position by position.
			val paramTypes = target.parameterTypes
			val params = paramTypes
					.map {
						 if(it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
					}
					.toTypedArray()
			return target.newInstance(*params) as OrderOrientation
		}
	}

}
