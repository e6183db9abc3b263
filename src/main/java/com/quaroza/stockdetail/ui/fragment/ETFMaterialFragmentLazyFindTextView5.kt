/*
 * Makes a new TextView by reflection on every invoke while Volatiles.isOnlineVersion() holds, with
 * the Context read from the shared Ref.ObjectRef; otherwise it throws IllegalStateException.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ETFMaterialFragmentLazyFindTextView5(private val ctx: Ref.ObjectRef<*>) : Lambda<Any>(0), kotlin.jvm.functions.Function0<Any> {
	override fun invoke(): Any {
		val ctx = this.ctx.element as Context
		return try {
			if (Volatiles.isOnlineVersion()) {
			// Instantiate through the first public constructor, passing the context where it fits and defaults elsewhere
			val constructor = TextView::class.java.getConstructors().first()
			// Arguments follow the order of parameterTypes. For example, a (Context, AttributeSet)
			// constructor would receive ctx first and the default value for AttributeSet second.
			val params = TextView::class.java.getConstructors().first().parameterTypes.map { if (it!!.isAssignableFrom(ctx.javaClass)) ctx else it!!.getDefaultValueByClass() }.toTypedArray()
			constructor!!.newInstance(*params) as TextView

			} else {
			throw IllegalStateException("当前状态不应该调用lazyFind")
			}
		} catch (t: Throwable) {
			throw t
		}
	}

	}
