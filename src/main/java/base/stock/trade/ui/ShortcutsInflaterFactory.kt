/*
 * Supplies HomeShortcutsView rows for HomeShortcutsData items, wrapping each in a
 * DslBindableInflater whose binding goes through ShortcutsBindAction. With resId -1 the view is
 * built by reflection, otherwise it is inflated from that layout and cast. Construction failures
 * are logged and then rethrown, with reflection wrappers removed.
 */
package base.stock.trade.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.L
import base.stock.trade.data.HomeShortcutsData
import base.stock.trade.ui.widget.HomeShortcutsView
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate
import java.lang.reflect.InvocationTargetException

class ShortcutsInflaterFactory(private val resId: Int)
    : Function1<ViewGroup, DslBindableInflater<HomeShortcutsData, Any?, Any?>> {
    override fun invoke(parent: ViewGroup): DslBindableInflater<HomeShortcutsData, Any?, Any?> {
        val v = try {
            // resId == -1: build the view through its (Context, AttributeSet) constructor
            if (resId == -1) {
                HomeShortcutsView::class.java.getConstructor(
                        Context::class.java,
                        AttributeSet::class.java
                ).newInstance(parent.context, null)
            } else {
                // Inflating against the parent without attaching it yields layout params from the
                // parent, so the check below is skipped for this path.
                LayoutInflater.from(parent.context).inflate(resId, parent, false) as HomeShortcutsView
            }
        } catch (e: Throwable) {
            L.d("DslMultiTypeAdapter", "create instance Failed:" + HomeShortcutsView::class.java)
            // Rethrows the constructor's own exception rather than the InvocationTargetException
            // around it.
            if (e is InvocationTargetException) throw e.targetException
            throw e
        }
        return DslBindableInflater<HomeShortcutsData, Any?, Any?>(v, arrayListOf()).apply {
            onBind(ShortcutsBindAction(v))
            if (v.layoutParams == null) {
                // Throws ClassCastException unless the parent is a RecyclerView, and
                // NullPointerException if it has no layout manager.
                val lp = (parent as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                v.layoutParams = lp
            }
            setLayoutParams()
            if (resId == -1) {
                // Runs for reflection-built views only, after params have been set.
                notifyOnFinishInflate(this, v)
            }
        }
    }
}
