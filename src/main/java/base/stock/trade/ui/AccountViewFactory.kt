/*
 * Builds a row view for AccountData items in a RecyclerView and wraps it in a DslBindableInflater.
 * A resId of -1 constructs a plain View reflectively through its (Context, AttributeSet)
 * constructor with null attributes; any other value is inflated as a layout. A view without layout
 * params gets full-width, wrap-height defaults from the parent's layout manager.
 */
package base.stock.trade.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.L
import base.stock.trade.data.AccountData
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate
import java.lang.reflect.InvocationTargetException

class AccountViewFactory(private val resId: Int) : (ViewGroup) -> DslBindableInflater<AccountData, *, *> {
    override fun invoke(parent: ViewGroup): DslBindableInflater<AccountData, *, *> {
        val v = try {
            when (resId) {
                -1 -> View::class.java.getConstructor(Context::class.java,AttributeSet::class.java).newInstance(parent.context, null)
                else -> LayoutInflater.from(parent.context).inflate(resId, parent, false) as View
            }
        } catch (t: Throwable) {
            L.d("DslMultiTypeAdapter", "create instance Failed:" + View::class.java)
            // Reflection wraps constructor errors in InvocationTargetException, so the underlying
            // cause is rethrown instead.
            throw if (t !is InvocationTargetException) t else t.targetException
        }

        val inflater = DslBindableInflater<AccountData, Any, View>(v, mutableListOf())
        if (v.layoutParams == null) {
            val layoutManager = (parent as RecyclerView).layoutManager!!
            val params = layoutManager.generateDefaultLayoutParams()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            v.layoutParams = params
        }
        inflater.setLayoutParams()
        if (resId == -1) {
            inflater.notifyOnFinishInflate(v)
        }
        return inflater
    }
}
