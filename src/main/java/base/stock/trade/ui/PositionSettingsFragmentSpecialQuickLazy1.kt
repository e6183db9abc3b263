/*
 * Lazily creates a PositionSettingsFragment.CostTypeAdapter by reflection, passing the captured
 * Context to every constructor parameter that accepts its class, and filling each remaining
 * parameter from getDefaultValueByClass. It works only when Volatiles.isOnlineVersion() is true
 * and otherwise throws IllegalStateException.
 */
package base.stock.trade.ui

import kotlin.jvm.internal.Ref

class PositionSettingsFragmentSpecialQuickLazy1(val ctx: Ref.ObjectRef<*>): Function0<base.stock.trade.ui.PositionSettingsFragment.CostTypeAdapter> {
    override fun invoke(): base.stock.trade.ui.PositionSettingsFragment.CostTypeAdapter {
        val context = this.ctx.element as android.content.Context
        if (base.stock.tools.Volatiles.isOnlineVersion()) {
            // first() throws NoSuchElementException if there is no public constructor, and
            // Class.getConstructors does not fix their order when there are several.
            val construct0= base.stock.trade.ui.PositionSettingsFragment.CostTypeAdapter::class.java.constructors.first()
            val paramTypes = base.stock.trade.ui.PositionSettingsFragment.CostTypeAdapter::class.java.constructors.first().parameterTypes
            //把上下文替换掉
            var params = paramTypes.map { if (it.isAssignableFrom(context::class.java)) context else base.stock.tools.getDefaultValueByClass(it) }
            return construct0.newInstance(*params.toTypedArray()) as base.stock.trade.ui.PositionSettingsFragment.CostTypeAdapter
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
