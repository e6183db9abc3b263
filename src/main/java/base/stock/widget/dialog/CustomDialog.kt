/*
 * Builds a dialog from a layout id or a ready view and sizes it before showing. The content is
 * measured at a fixed normal or large width, or at its own width, and its height is capped unless
 * that limit is off. While attached, each instance records itself in a weak reference kept by
 * BaseCommonDialog, which hasVisibleDialog reads.
 */
package base.stock.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import base.stock.R
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.ResourceUtil
import java.lang.ref.WeakReference

/**
 * Both public constructors lead here, and a non-null rootView wins; rootViewId is inflated only
 * when rootView is null.
 */
open class CustomDialog private constructor(
        context: Context,
        rootViewId: Int,
        rootView: View?,
        isNormalWidth: Boolean = true,
        themeId: Int = R.style.DialogTheme,
        doNotLimitHeight: Boolean = false,
        doNotLimitWidth: Boolean = false
) : Dialog(context, themeId) {

    @JvmOverloads
    constructor(
            context: Context,
            rootViewId: Int,
            isNormalWidth: Boolean = true,
            themeId: Int = R.style.DialogTheme,
            doNotLimitHeight: Boolean = false,
            doNotLimitWidth: Boolean = false
    ) : this(context, rootViewId, null, isNormalWidth, themeId, doNotLimitHeight, doNotLimitWidth)

    @JvmOverloads
    constructor(
            context: Context,
            rootView: View,
            isNormalWidth: Boolean = true,
            themeId: Int = R.style.DialogTheme,
            doNotLimitHeight: Boolean = false,
            doNotLimitWidth: Boolean = false
    ) : this(context, 0, rootView, isNormalWidth, themeId, doNotLimitHeight, doNotLimitWidth)

    val rootView: View
    /**
     * Kotlin runs property initializers and init blocks in source order, so this must stay above
     * the init block that inflates with it.
     */
    val inflateContext: Context = FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal)

    init {
        this.rootView = rootView ?: layoutInflater.cloneInContext(inflateContext).inflate(rootViewId, null)

        val width = if (isNormalWidth) {
            ResourceUtil.getDimensionPixelNormal(context, R.dimen.dialog_normal_width)
        } else {
            ResourceUtil.getDimensionPixelNormal(context, R.dimen.dialog_large_width)
        }
        val maxHeight = ResourceUtil.getDimensionPixelNormal(context, R.dimen.dialog_max_height)

        val wMeasure = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)

        var wrapContentWidth = width

        if (doNotLimitWidth) {
            // A spec of 0 means UNSPECIFIED with size 0, so the view reports its natural width,
            // which then replaces the dimension width.
            this.rootView.measure(0, 0)
            wrapContentWidth = this.rootView.measuredWidth
        } else {
            // The 0 height spec is UNSPECIFIED, so the full content height is measured before it
            // is compared with maxHeight.
            this.rootView.measure(wMeasure, 0)
        }
        // With maxHeight 400 and a measured height of 600, the window height becomes 400; a
        // measured height of 300 keeps WRAP_CONTENT.
        val lp = if (this.rootView.measuredHeight > maxHeight && !doNotLimitHeight) {
            ViewGroup.LayoutParams(wrapContentWidth, maxHeight)
        } else {
            ViewGroup.LayoutParams(wrapContentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        setContentView(this.rootView, lp)
    }

    override fun onAttachedToWindow() {
        BaseCommonDialog.sCurrentDialog = WeakReference(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Clears only when this dialog is still the tracked one, so if a newer dialog attached
        // first, this older one detaching leaves that entry alone.
        if (this == BaseCommonDialog.sCurrentDialog?.get()) {
            BaseCommonDialog.sCurrentDialog = null
        }
        super.onDetachedFromWindow()
    }


    companion object {
        // The currently shown dialog is tracked by BaseCommonDialog
        @JvmStatic
        private val sCurrentDialog: WeakReference<Dialog>?
            get() = BaseCommonDialog.sCurrentDialog

        @JvmStatic
        fun hasVisibleDialog(): Boolean {
            // False when nothing is tracked or the weakly held dialog has been collected.
            return sCurrentDialog?.get() != null
        }
    }
}
