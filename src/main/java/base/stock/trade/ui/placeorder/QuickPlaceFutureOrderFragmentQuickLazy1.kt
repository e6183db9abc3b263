/*
 * Builds a QuickPlaceFutureOrderFragment.POHandler reflectively on each call. The Context comes
 * from the shared reference when invoke runs, not when this object is made. Creation is refused
 * unless Volatiles.isOnlineVersion() is true. Each constructor parameter gets either that context
 * or getDefaultValueByClass's value for its type.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentQuickLazy1(
		private val ctx: Ref.ObjectRef<*>
) : Lambda<QuickPlaceFutureOrderFragment.POHandler>(0), Function0<QuickPlaceFutureOrderFragment.POHandler> {

	override fun invoke(): QuickPlaceFutureOrderFragment.POHandler {
		run {
			// The cast throws if the reference holds null or anything other than a Context.
			val context: Context = ctx.element as Context
			if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
			// Instantiate through the first public constructor: the context where it fits, defaults elsewhere
			val target: Constructor<*> = QuickPlaceFutureOrderFragment.POHandler::class.java.getConstructors().first()
			val paramTypes = target.parameterTypes
			val params = paramTypes
					.map {
						 if(it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
					}
					.toTypedArray()
			return target.newInstance(*params) as QuickPlaceFutureOrderFragment.POHandler
		}
	}

}
