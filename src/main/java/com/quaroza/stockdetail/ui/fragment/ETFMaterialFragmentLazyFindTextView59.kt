/*
 * Creates a TextView through its first public constructor whenever Volatiles.isOnlineVersion() is
 * true, using the Context held in the shared Ref.ObjectRef; when it is false, it throws
 * IllegalStateException.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ETFMaterialFragmentLazyFindTextView59(private val ctx: Ref.ObjectRef<*>) : Lambda<Any>(0), kotlin.jvm.functions.Function0<Any> {
	override fun invoke(): Any {
		val ctx = this.ctx.element as Context
		return try {
			if (Volatiles.isOnlineVersion()) {
			// Instantiate through the first public constructor, passing the context where it fits and defaults elsewhere
			val constructor = TextView::class.java.getConstructors().first()
			val params = TextView::class.java.getConstructors().first().parameterTypes.map { if (it!!.isAssignableFrom(ctx.javaClass)) ctx else it!!.getDefaultValueByClass() }.toTypedArray()
			constructor!!.newInstance(*params) as TextView

			} else {
			// This is reached whenever isOnlineVersion() returns false, and no view is built in
			// that case.
			throw IllegalStateException("当前状态不应该调用lazyFind")
			}
		} catch (t: Throwable) {
			// Any throwable, including reflective errors from newInstance and the state exception
			// above, reaches the caller unchanged.
			throw t
		}
	}

	}
