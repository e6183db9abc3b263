/*
 * Creates OptionRankView rows for OptionViewData items and wraps each in a DslBindableInflater
 * whose bind step passes data to the view. With resId -1 the view is built reflectively with a
 * null AttributeSet; otherwise the layout is inflated, and its root must be an OptionRankView or
 * the cast throws.
 */
package base.stock.trade.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.L
import base.stock.trade.data.OptionViewData
import base.stock.trade.ui.widget.OptionRankView
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate
import java.lang.reflect.InvocationTargetException

class OptionRankViewFactory(private val resId: Int) : (ViewGroup) -> DslBindableInflater<OptionViewData, *, *> {
    override fun invoke(parent: ViewGroup): DslBindableInflater<OptionViewData, *, *> {
        val v = try {
            when (resId) {
                -1 -> OptionRankView::class.java.getConstructor(Context::class.java,AttributeSet::class.java).newInstance(parent.context, null)
                else -> LayoutInflater.from(parent.context).inflate(resId, parent, false) as OptionRankView
            }
        } catch (t: Throwable) {
            L.d("DslMultiTypeAdapter", "create instance Failed:" + OptionRankView::class.java)
            throw if (t !is InvocationTargetException) t else t.targetException
        }

        val inflater = DslBindableInflater<OptionViewData, Any, View>(v, mutableListOf())
        // OptionRankOnBind casts the view to Observer, so OptionRankView must implement it for
        // binding to work.
        inflater.onBind(OptionRankOnBind(v))
        if (v.layoutParams == null) {
            // A reflectively built view has no params yet; the parent must then be a RecyclerView
            // with a layout manager attached, or this throws.
            val layoutManager = (parent as RecyclerView).layoutManager!!
            val params = layoutManager.generateDefaultLayoutParams()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            v.layoutParams = params
        }
        inflater.setLayoutParams()
        // LayoutInflater already calls onFinishInflate for inflated views, so only the reflective
        // path triggers it here.
        if (resId == -1) {
            inflater.notifyOnFinishInflate(v)
        }
        return inflater
    }
}
