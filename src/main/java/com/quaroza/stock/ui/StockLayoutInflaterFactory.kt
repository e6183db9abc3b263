/*
 * Hooks into layout inflation to choose both the class and the Context used for each view. A
 * placeholder tag is first swapped for a class name looked up in PlacePositionView.viewServer. The
 * context comes from checkMaxFontScale when the view caps its font scale; otherwise it may come
 * from the parent when the parent's screen density differs. The view is then built by the
 * AppCompat delegate, or by LayoutInflaterHelper.createViewFromTag when that yields nothing, and
 * LayoutInflaterHelper.updateView always runs on the result.
 */
package com.quaroza.stock.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import base.stock.tools.FontScaleContext
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.L
import base.stock.tools.view.LayoutInflaterHelper
import com.quaroza.common.ui.R
import org.xmlpull.v1.XmlPullParser

class StockLayoutInflaterFactory(val activity: Activity) : LayoutInflater.Factory2 {

    val layoutInflaterHelper = LayoutInflaterHelper()

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return onCreateView(null, name, context, attrs)
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        var viewName = name
        // The placeholder's viewName attribute is used as the key into viewServer; if the lookup
        // gives null, the placeholder's own class name is inflated unchanged.
        if (viewName == PlacePositionView::class.java.name) {
            val a = context.obtainStyledAttributes(attrs,
                    R.styleable.PlacePositionView)
            val strViewName = PlacePositionView.viewServer[a.getString(R.styleable.PlacePositionView_viewName)] as String?
            a.recycle()
            strViewName?.let {
                viewName = it
            }
        }

        //字体相关
        var createContext = checkMaxFontScale(context, attrs)
        //控件没有设置最大字体倍率时，若父布局的密度与当前上下文不同则沿用父布局的上下文
        if (((attrs as XmlPullParser).depth > 1 || context !is FontScaleContext)
                && createContext == null) {
            // With no parent there is nothing to borrow, so the inflating context stays in use
            // even when the density check would otherwise apply.
            if (parent != null) {
                val parentFontScale = parent.context.resources.displayMetrics.density
                val currentFontScale = context.resources.displayMetrics.density
                if (parentFontScale != currentFontScale) {
                    //parent与当前上下文密度不同
                    createContext = parent.context
                }
            }
        }
        // When a substitute context was chosen, the delegate gets a null parent, so it works only
        // from newContext.
        val parentView = if (createContext == null) {
            parent
        } else {
            null
        }
        val newContext = createContext ?: context

        var result: View? = null
        // Only an AppCompatActivity has a delegate to try; any exception it throws is logged and
        // treated like a null result.
        try {
            if (activity is AppCompatActivity) {
                result = activity.delegate.createView(parentView, viewName, newContext, attrs)
            }
        } catch (e: Exception) {
            L.exception(e)
        }
        if (result == null) {
            // This fallback covers non-AppCompat activities, failed delegate calls and tags the
            // delegate does not handle.
            result = layoutInflaterHelper.createViewFromTag(newContext, viewName, attrs)
        }
        // updateView receives the same context and attributes the view was created with.
        layoutInflaterHelper.updateView(result, newContext, attrs)
        return result
    }

    /**
     * 初始化控件最大字体倍率
     */
    private fun checkMaxFontScale(context: Context, attrs: AttributeSet): Context? {
        var context1 = context
        // The typed array is read and recycled before any branching, so every path, including the
        // early null return, releases it.
        val a = context1.obtainStyledAttributes(attrs, base.stock.R.styleable.View)
        // -1 is the default when the attribute is absent. For example, a value of 1 maps to
        // Larger, which yields a capped context; -1 or any value other than 0 or 1 returns null
        // and means no cap.
        val maxType = a.getInt(base.stock.R.styleable.View_layout_stock_max_font_scale, -1)
        a.recycle()
        val maxFontScale: FontScaleType = when (maxType) {
            0 -> FontScaleType.Normal
            1 -> FontScaleType.Larger
            else -> return null
        }
        context1 = FontScaleUtil.createContextWithMaxScale(context1, maxFontScale)
        return context1
    }

}
