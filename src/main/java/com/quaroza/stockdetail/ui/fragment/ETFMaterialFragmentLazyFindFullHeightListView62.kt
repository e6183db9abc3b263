/*
 * Builds a FullHeightListView by reflection each time this zero-argument function is invoked while
 * Volatiles.isOnlineVersion() is true, and throws IllegalStateException otherwise. The Context
 * comes from a shared Ref.ObjectRef.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.fullheight.FullHeightListView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ETFMaterialFragmentLazyFindFullHeightListView62(private val ctx: Ref.ObjectRef<*>) : Lambda<Any>(0), kotlin.jvm.functions.Function0<Any> {
	override fun invoke(): Any {
		// The holder is read on every call, not at construction, so it may be filled after this
		// object exists. A null or non-Context element makes this cast throw.
		val ctx = this.ctx.element as Context
		return try {
			if (Volatiles.isOnlineVersion()) {
			// Instantiate through the first public constructor, passing the context where it fits and defaults elsewhere
			val constructor = FullHeightListView::class.java.getConstructors().first()
			val params = FullHeightListView::class.java.getConstructors().first().parameterTypes.map { if (it!!.isAssignableFrom(ctx.javaClass)) ctx else it!!.getDefaultValueByClass() }.toTypedArray()
			constructor!!.newInstance(*params) as FullHeightListView

			} else {
			throw IllegalStateException("当前状态不应该调用lazyFind")
			}
		} catch (t: Throwable) {
			throw t
		}
	}

	}
