/*
 * Builds the footer row of a RecyclerView list. It gets a ListFooterTipsView either by calling its
 * constructor or by inflating resId into parent, then wraps it in a DslBindableInflater. It sets
 * the view's layout and padding and registers a FooterBinder, so each bind refreshes the footer
 * from PortfolioModel.
 */
package com.quaroza.portfolio.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.hardware.DensityUtil
import com.quaroza.stock.ui.widget.ListFooterTipsView
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.MATCH_PARENT
import com.quaroza.stock.utils.WRAP_CONTENT
import com.quaroza.stock.utils.notifyOnFinishInflate

class FooterInflater(private val resId: Int) : (ViewGroup) -> DslBindableInflater<Any?, *, *> {
    override fun invoke(parent: ViewGroup): DslBindableInflater<Any?, *, *> {
        // resId == -1 means the footer is constructed directly instead of inflated from a layout
        val view = if (resId == -1) {
            ListFooterTipsView::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                    .newInstance(parent.context, null)
        } else {
            // attachToRoot is false so the RecyclerView attaches the view itself; a layout whose
            // root is not a ListFooterTipsView fails this cast.
            LayoutInflater.from(parent.context).inflate(resId, parent, false) as ListFooterTipsView
        }

        val container = DslBindableInflater<Any?, View, Any?>(view, mutableListOf())
        view.apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setLayoutPortfolioPackageVisible(false)
            // Adds 30dp of bottom padding, converted to pixels for the device density.
            setPadding(0, 0, 0, DensityUtil.dp2px(30f))

            container.onBind(FooterBinder(view))
            if (this.layoutParams == null) {
                this.layoutParams = (parent as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
            }

            container.setLayoutParams()

            if (resId == -1) {
                // LayoutInflater already calls onFinishInflate on the views it inflates, so only
                // the constructed view needs this call.
                container.notifyOnFinishInflate(view)
            }
        }
        return container
    }
}
