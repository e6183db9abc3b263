/*
 * Builds a StockDetail through its first public constructor each time it is invoked, and throws
 * unless Volatiles.isOnlineVersion() is true. Parameters accepting the Context taken from the
 * shared reference get it; each other parameter gets getDefaultValueByClass's value for its type.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.kernel.data.quote.StockDetail
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentQuickLazy15(
		private val ctx: Ref.ObjectRef<*>
) : Lambda<StockDetail>(0), Function0<StockDetail> {

	override fun invoke(): StockDetail {
		run {
			val context: Context = ctx.element as Context
			// The cast runs first, so a bad reference fails before the version check is reached.
			if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
			// Instantiate through the first public constructor: the context where it fits, defaults elsewhere
			val target: Constructor<*> = StockDetail::class.java.getConstructors().first()
			val paramTypes = target.parameterTypes
			val params = paramTypes
					.map {
						 // For a constructor (String, Context), the arguments become
						 // (getDefaultValueByClass(String), context).
						 if(it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
					}
					.toTypedArray()
			return target.newInstance(*params) as StockDetail
		}
	}

}
