/*
 * Reflectively builds a TagView when Volatiles.isOnlineVersion() is true and throws
 * IllegalStateException otherwise, taking the Context from a shared Ref.ObjectRef on each call.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stockdetail.ui.widget.TagView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ETFMaterialFragmentLazyFindTagView50(private val ctx: Ref.ObjectRef<*>) : Lambda<Any>(0), kotlin.jvm.functions.Function0<Any> {
	override fun invoke(): Any {
		val ctx = this.ctx.element as Context
		return try {
			if (Volatiles.isOnlineVersion()) {
			// Instantiate through the first public constructor, passing the context where it fits and defaults elsewhere
			val constructor = TagView::class.java.getConstructors().first()
			// Any parameter whose type accepts ctx's class gets ctx, so a Context slot and an
			// Object slot both take it. Every other slot gets getDefaultValueByClass's value for
			// its type.
			val params = TagView::class.java.getConstructors().first().parameterTypes.map { if (it!!.isAssignableFrom(ctx.javaClass)) ctx else it!!.getDefaultValueByClass() }.toTypedArray()
			constructor!!.newInstance(*params) as TagView

			} else {
			throw IllegalStateException("当前状态不应该调用lazyFind")
			}
		} catch (t: Throwable) {
			throw t
		}
	}

	}
