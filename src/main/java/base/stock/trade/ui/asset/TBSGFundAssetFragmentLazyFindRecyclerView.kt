/*
 * Creates a RecyclerView by reflection when called as a no-argument function. It takes the Context
 * from a shared Ref.ObjectRef holder at call time, and the call throws unless Volatiles reports an
 * online version.
 */
package base.stock.trade.ui.asset

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

/*
 * LazyFind View
 * 通过第一个公开构造函数反射创建 View，只有线上版本允许调用
 */
class TBSGFundAssetFragmentLazyFindRecyclerView (val ctx: Ref.ObjectRef<Any?>): Function0<Any> {

     override fun invoke(): Any {
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            val constructor = RecyclerView::class.java.constructors.first()
            // 参数类型能接收 context 的传 context，其余传默认值
            val params = RecyclerView::class.java.constructors.first().parameterTypes.map {
                // For a (Context, AttributeSet) parameter list, the context fills the first slot
                // and getDefaultValueByClass supplies the AttributeSet.
                if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
            }.toTypedArray()
            return constructor.newInstance(*params) as RecyclerView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
