/*
 * Creates a TextView on each invocation by reflection, supplying the Context from the shared
 * reference to parameters that accept it. Outside the state where Volatiles.isOnlineVersion() is
 * true, it throws IllegalStateException.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentLazyTextView35(private val ctx: Ref.ObjectRef<Context>) :
	Lambda<Any?>(0), () -> Any? {
	override fun invoke(): Any? {
		val found: TextView
		val context = ctx.element
		if (Volatiles.isOnlineVersion()) {
			// Build the view through its first public constructor, passing the context where it fits
			val classz = TextView::class.java
			val constructor = classz.constructors.first()
			val types = classz.constructors.first().parameterTypes
			val args: Array<out Any?> = types
				.map {
					// With a TextView(Context) constructor, for example, the single Context
					// parameter matches and the view is built from the context alone.
					if (it.isAssignableFrom(context::class.java)) {
						context
					} else {
						it.getDefaultValueByClass()
					}
				}
				.toTypedArray()
			found = constructor.newInstance(*args) as TextView
		} else {
			throw IllegalStateException("当前状态不应该调用lazyFind")
		}
		// A new instance is built on every call, so no view is cached between calls.
		return found
	}
}
