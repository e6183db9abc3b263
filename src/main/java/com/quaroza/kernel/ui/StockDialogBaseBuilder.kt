/*
 * Collects the settings for a stock dialog or bottom sheet (title, text or views, buttons, remind
 * checkbox, dismiss handling) as mutable properties. The string-resource setters resolve their
 * text as soon as they are called. buildDialog or buildBottomSheet creates the dialog from this
 * builder and stores it in `dialog`. wrapOnClick and the DialogInterface adapter both read that
 * field, so click wrappers only exist after a build. The show methods build and show in one step
 * and return a Deferred that carries the dialog's result.
 */
package com.quaroza.kernel.ui

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.kernel.KernelService

import kotlinx.coroutines.Deferred

/**
 * The constructor is internal, so only code in this module can create builders; T is the type of
 * result the dialog returns.
 */
open class StockDialogBaseBuilder<T, HAS_RETURN> internal constructor() {

    // window config
    var cancelable: Boolean = true

    // dialog body config
    var title: CharSequence? = null
    var subTitle: CharSequence? = null
    var content: CharSequence? = null
    var contentView: View? = null
    var contentViewNoScroll: View? = null

    /**
     * wrapOnClick reads this flag when the click runs, not when the handler is wrapped, so a later
     * change still applies.
     */
    var autoDismiss: Boolean = true // 默认点击按钮后自动 dismiss
    var positiveButton: StockDialogButtonInfo<T>? = null
    var negativeButton: StockDialogButtonInfo<T>? = null

    var disableRemindInfo: DisableRemindInfo? = null
    var titleColor: Int? = null

    var onDismissListener: ((IStockDialog<T>) -> Unit)? = null

    /**
     * Each build call replaces this field, so wrappers and the dismiss adapter act on the most
     * recently built dialog.
     */
    protected var dialog: IStockDialog<T>? = null

    // bottom sheet only: whether the sheet may be dragged open to full height
    private var expandable: Boolean = true

    fun setExpandable(expandable: Boolean) {
        this.expandable = expandable
    }

    fun isExpandable(): Boolean = expandable

    /**
     * The JVM name keeps this from clashing with the contentView property's own generated setter.
     */
    @JvmName("putContentView")
    fun setContentView(v: View?) {
        contentView = v
    }

    @JvmName("putContentViewNoScroll")
    fun setContentViewNoScroll(v: View?) {
        contentViewNoScroll = v
    }

    fun setTitle(@StringRes textId: Int) {
        title = ResourceUtil.getString(textId)
    }

    fun setSubTitle(@StringRes textId: Int) {
        subTitle = ResourceUtil.getString(textId)
    }

    fun setContent(@StringRes textId: Int) {
        content = ResourceUtil.getString(textId)
    }

    fun setContent(text: String) {
        content = text
    }

    /**
     * Stores the view in the same field as putContentView, but first replaces its layout params
     * with full width, wrap height and 15dp side margins. Passing null clears the content view.
     */
    fun setContent(v: View?) {
        contentView = v?.apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                leftMargin = DensityUtil.dp2px(15f)
                rightMargin = DensityUtil.dp2px(15f)
            }
        }
    }

    /**
     * 可选择复选框: 下次不再提醒
     */
    fun setDisableRemindCheck(text: CharSequence, isChecked: Boolean = false, onChecked: ((Boolean) -> Unit)? = null) {
        disableRemindInfo = DisableRemindInfo(text, isChecked, onChecked)
    }

    fun setDisableRemindCheck(textId: Int, isChecked: Boolean = false, onChecked: ((Boolean) -> Unit)? = null) {
        setDisableRemindCheck(ResourceUtil.getString(textId), isChecked, onChecked)
    }

    // 以 DialogInterface 的形式把当前弹窗交给监听者
    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener) {
        // Hands the listener a DialogInterface whose cancel and dismiss both call dismiss(null),
        // so closing through it gives a null result. It looks up `dialog` only when it is called.
        this.onDismissListener = {
            onDismissListener.onDismiss(object : DialogInterface {
                override fun cancel() {
                    dialog?.dismiss(null)
                }

                override fun dismiss() {
                    dialog?.dismiss(null)
                }
            })
        }
    }

    /**
     * Returns null if there is no handler or nothing has been built yet. Otherwise the wrapper
     * passes the dialog to onClick and, when autoDismiss is set, dismisses with that result before
     * returning it. For example, a handler returning true closes the dialog with result true.
     */
    fun wrapOnClick(onClick: ((IStockDialog<T>) -> T)? = null): (() -> T)? = if (onClick == null || dialog == null) {
        null
    } else {
        {
            val result = onClick.invoke(dialog!!)
            if (autoDismiss) {
                dialog?.dismiss(result)
            }
            result
        }
    }

    /**
     * Every call creates a new StockDialog and overwrites the stored one.
     */
    fun buildDialog(): IStockDialog<T> {
        dialog = StockDialog(this)
        return dialog!!
    }

    fun buildBottomSheet(): IStockDialog<T> {
        dialog = KernelService.getAndroidService().createStockBottomSheet(this)
        return dialog!!
    }

    /**
     * Each show call builds a new dialog, so calling it twice shows two separate instances.
     */
    fun showDialog(manager: FragmentManager, tag: String? = null): Deferred<T> = buildDialog().show(manager, tag)

    fun showDialog(context: Context): Deferred<T> = buildDialog().show(context)

    fun showBottomSheet(manager: FragmentManager, tag: String? = null): Deferred<T> = buildBottomSheet().show(manager, tag)

    fun showBottomSheet(context: Context): Deferred<T> = buildBottomSheet().show(context)
}
