/*
 * Shows a bottom dialog with a title, a subtitle, positive and negative buttons and optional
 * custom content, all read from the properties on this class. Callers fill those properties
 * through the setters or a newInstance init block before the dialog is created, because
 * onCreateDialog reads them only once. At that point it inflates dialog_simple_bottom into
 * customView, applies every setting to the views, and then hands off to BaseBottomDialog. A tap on
 * either button reaches onClick, which runs the lambda, then the listener, then dismisses the
 * dialog.
 */
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import com.quaroza.common.ui.R
import kotlin.jvm.JvmStatic

class SimpleBottomDialog : BaseBottomDialog(), View.OnClickListener {

    /**
     * These getters repeat findViewById on every access, so they work only after onCreateDialog
     * has assigned customView.
     */
    private val txtTitle get() = customView.findViewById<TextView>(R.id.txt_title)
    private val txtSubTitle get() = customView.findViewById<TextView>(R.id.txt_sub_title)
    private val txtPositive get() = customView.findViewById<TextView>(R.id.txt_positive)
    private val txtNegative get() = customView.findViewById<TextView>(R.id.txt_negative)

    private val flContainer get() = customView.findViewById<ViewGroup>(R.id.fl_container)

    /**
     * The JvmName renames keep the generated property setters from clashing on the JVM with the
     * explicit setTitle-style functions below, which have the same signatures.
     */
    @set:JvmName("assignTitle")
    var title = ""
    @set:JvmName("assignSubTitle")
    var subTitle :CharSequence= ""
    var subTitleAlign = View.TEXT_ALIGNMENT_CENTER
    @set:JvmName("assignPositiveText")
    var positiveText = ""
    @set:JvmName("assignNegativeText")
    var negativeText = ""

    // Function forms of the setters above (as AddViewCustomBottomDialog has them).
    fun setTitle(title: String) {
        this.title = title
    }

    fun setSubTitle(subTitle: CharSequence) {
        this.subTitle = subTitle
    }

    fun setPositiveText(positiveText: String) {
        this.positiveText = positiveText
    }

    fun setNegativeText(negativeText: String) {
        this.negativeText = negativeText
    }
    var showPositiveButton = true
    var showNegativeButton = true

    private var onPositiveClick: (() -> Unit)? = null
    private var onNegativeClick: (() -> Unit)? = null

    fun onPositiveClick(action: () -> Unit) {
        onPositiveClick = action
    }

    fun onNegativeClick(action: () -> Unit) {
        onNegativeClick = action
    }

    private var listener: SimpleBottomDialogListener? = null

    fun setSimpleBottomDialogListener(listener: SimpleBottomDialogListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The views above look up ids in customView, so it must be assigned before any of them is
        // read.
        customView = ViewUtil.newInstance(context, R.layout.dialog_simple_bottom)
        // With no title, the title view is hidden and the subtitle gets a 24dp top margin in place
        // of the space the title would take.
        if (TextUtils.isEmpty(title)) {
            txtTitle.gone()
            val lp = txtSubTitle.layoutParams as LinearLayout.LayoutParams
            lp.topMargin = DensityUtil.dp2px(24f)
            txtSubTitle.layoutParams = lp
        } else {
            txtTitle.visible()
            txtTitle.text = title
        }
        txtSubTitle.visibleOrGone(!TextUtils.isEmpty(subTitle))
        txtSubTitle.text = subTitle
        // LinkMovementMethod lets spans such as URLSpan inside a CharSequence subTitle respond to
        // taps.
        txtSubTitle.movementMethod = LinkMovementMethod.getInstance()
        txtPositive.text = positiveText
        txtNegative.text = negativeText
        txtSubTitle.textAlignment = subTitleAlign
        // A hidden button keeps its click listener, but a view that is gone receives no taps.
        if (showPositiveButton) {
            txtPositive.visible()
            txtPositive.text = positiveText
        } else {
            txtPositive.gone()
        }
        if (showNegativeButton) {
            txtNegative.visible()
            txtNegative.text = negativeText
        } else {
            txtNegative.gone()
        }
        txtPositive.setOnClickListener(this)
        txtNegative.setOnClickListener(this)
        // An empty negativeText also hides the negative button when showNegativeButton is true.
        txtNegative.visibleOrGone(showNegativeButton && negativeText.isNotEmpty())
        // A View can have only one parent, so the content is detached from any earlier parent, for
        // example one left from a previous creation, before it is added; the init callback runs
        // after the content is attached.
        if (customContentView != null) {
            (customContentView!!.parent as? ViewGroup)?.removeView(customContentView)
            flContainer.addView(customContentView)
            onCustomViewInflater?.invoke()
            flContainer.visible()
        }
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Taps on any view other than the two buttons are ignored. For a button, both the lambda and
     * the listener run when both are set, and the dialog is then dismissed.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_positive -> {
                onPositiveClick?.invoke()
                listener?.onPositiveClick()
                dismiss()
            }
            R.id.txt_negative -> {
                onNegativeClick?.invoke()
                listener?.onNegativeClick()
                dismiss()
            }
        }
    }

    /**
     * The content and its callback are only stored here and have no effect until onCreateDialog
     * runs.
     */
    private var customContentView: View? = null
    private var onCustomViewInflater: (() -> Unit)? = null

    /** 自定义内容 */
    fun setCustomContent(contentView: View, init: () -> Unit) {
        this.customContentView = contentView
        onCustomViewInflater = init
    }


    interface SimpleBottomDialogListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    companion object {
        @JvmStatic
        fun newInstance(init: SimpleBottomDialog.() -> Unit): SimpleBottomDialog {
            return SimpleBottomDialog().apply { init() }
        }

        @JvmStatic
        fun newInstance(title: String, subTitle: String, positiveText: String, negativeText: String, init: SimpleBottomDialog.() -> Unit): SimpleBottomDialog {
            return SimpleBottomDialog().apply {
                this.title = title
                this.subTitle = subTitle
                this.positiveText = positiveText
                this.negativeText = negativeText
                init()
            }
        }
    }
}
