/*
 * Produces a POPriceShortcutPopupWindow by reflection whenever invoked, taking the Context from
 * the shared reference at that moment. It throws IllegalStateException unless
 * Volatiles.isOnlineVersion() is true. The first public constructor is called with the context
 * wherever the type accepts it, and getDefaultValueByClass values elsewhere.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentQuickLazy11(
		private val ctx: Ref.ObjectRef<*>
) : Lambda<POPriceShortcutPopupWindow>(0), Function0<POPriceShortcutPopupWindow> {

	override fun invoke(): POPriceShortcutPopupWindow {
		run {
			val context: Context = ctx.element as Context
			if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
			// Instantiate through the first public constructor: the context where it fits, defaults elsewhere
			val target: Constructor<*> = POPriceShortcutPopupWindow::class.java.getConstructors().first()
			val paramTypes = target.parameterTypes
			val params = paramTypes
					.map {
						 if(it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
					}
					.toTypedArray()
			// newInstance wraps any exception the constructor throws in InvocationTargetException.
			return target.newInstance(*params) as POPriceShortcutPopupWindow
		}
	}

}
