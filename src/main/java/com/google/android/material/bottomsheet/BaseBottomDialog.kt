/*
 * Shows a bottom sheet that puts either a child fragment or a caller-supplied view inside a shared
 * layout with a title, an optional background and an optional top image, and opens it fully
 * expanded. Callers set the public fields, directly or through the newInstance builders, before
 * the dialog is created. onCreateDialog reads those fields once to build the content, choose the
 * sheet height applied on show, and style the window. onGetLayoutInflater supplies the inflater
 * that content is built with, themed when a theme context factory is available. Dismissal reaches
 * the optional listener before the base handling runs.
 */
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.getDesireContext
import base.stock.tools.tigerThemeContext
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil

import com.quaroza.common.ui.R

open class BaseBottomDialog: BottomSheetDialogFragment() {

    /**
     * The renamed setter keeps the generated property setter from clashing with the explicit
     * setCustomView(View) below, which has the same JVM signature.
     */
    @set:JvmName("assignCustomView")
    lateinit var customView: View
    fun setCustomView(view: View) {
        customView = view
    }
    /**
     * When both fragment and customView are set, onCreateDialog uses the fragment and ignores the
     * view.
     */
    lateinit var fragment: Fragment
    var showFullScreen = false
    /**
     * A height in pixels. A value above zero wins over showFullScreen.
     */
    var dialogHeight: Int = 0
    var showTopImageView = true
    /**
     * Renamed for the same reason as customView, because setOnDismissListener has the same JVM
     * signature.
     */
    @set:JvmName("assignOnDismissListener")
    var onDismissListener: DialogInterface.OnDismissListener? = null

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        onDismissListener = listener
    }
    var dialogTitle: String? = null
    var dialogTheme: Int? = null
    var backgroundResId: Int? = null
    var behavior: BottomSheetBehavior<FrameLayout>? = null
    private var onShowListener :DialogInterface.OnShowListener? = null

    protected var root: FrameLayout? = null
    protected var contextThemeWrapper: Context? = null

    /**
     * Writes the same field as setOnDismissListener.
     */
    fun setDismissListener(dismissListener: DialogInterface.OnDismissListener?) {
        this.onDismissListener = dismissListener
    }

    fun setShowListener(showListener: DialogInterface.OnShowListener?){
        this.onShowListener = showListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val window = dialog.window
        // Android requires window features to be requested before any content is set, so this must
        // precede setContentView.
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        val contentView = View.inflate(context, R.layout.dialog_base_bottom, null)

        val titleView: TextView? = contentView.findViewById(R.id.text_title)
        TextViewUtil.setText(titleView, dialogTitle)

        root = contentView.findViewById(R.id.layout_container)
        backgroundResId?.let {
            contentView.findViewById<View>(R.id.layout_root).setBackgroundResource(it)
        }

        if (this::fragment.isInitialized) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.layout_container, fragment)
                    .commitAllowingStateLoss()
        } else if (this::customView.isInitialized) {
            // A view may have only one parent, so a view still attached elsewhere, for example
            // from an earlier show, is detached before it is added here.
            if (customView.parent != null) {
                (customView.parent as ViewGroup).removeView(customView)
            }
            root?.addView(customView)
        }

        dialog.setContentView(contentView)
        behavior = dialog.behavior
        // With skipCollapsed, dragging the expanded sheet down hides it rather than stopping at
        // the peek height.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.skipCollapsed = true

        //限制dialog高？
        if(onShowListener != null){
            // The caller's listener runs first, then the same height rule as the branches below:
            // dialogHeight above zero, otherwise full screen if requested.
            dialog.setOnShowListener{ dialogI ->
                onShowListener?.onShow(dialogI)
                dialogI as BottomSheetDialog
                if(dialogHeight > 0){
                    setDialogHeight(dialogI, dialogHeight)
                }else if(showFullScreen){
                    setupFullHeight(dialogI)
                }
            }
        }else if(dialogHeight > 0){
            dialog.setOnShowListener { dialogI ->
                setDialogHeight(dialogI as BottomSheetDialog, dialogHeight)
            }
        }else if(showFullScreen){
            dialog.setOnShowListener { dialogI ->
                setupFullHeight(dialogI as BottomSheetDialog)
            }
        }

        val topImageView = contentView.findViewById<View?>(R.id.iv_top_image)
        topImageView?.let {
            it.visibleOrGone(showTopImageView)
        }

        window?.setGravity(Gravity.BOTTOM)

        // The stock sheet container is made transparent so that only the background of layout_root
        // shows.
        window?.findViewById<View?>(R.id.design_bottom_sheet)?.background = ColorDrawable(Color.TRANSPARENT)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setWindowAnimations(R.style.bottom_dialog_anim_style)

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is called before the base dismissal.
        onDismissListener?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog){
        // For example, a 2000 px screen at density 3 gives 2000 − 135 = 1865 px.
        val height = DensityUtil.getScreenHeight() - DensityUtil.dp2px(45f)
        setDialogHeight(bottomSheetDialog, height)
    }

    /**
     * Setting layoutParams again triggers a relayout with the new height. If the sheet view is not
     * found, nothing changes.
     */
    private fun setDialogHeight(bottomSheetDialog: BottomSheetDialog, height: Int) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        var params = bottomSheet?.layoutParams
        params?.let {
            it.height = height
        }
        bottomSheet?.layoutParams = params
    }

    companion object {
        /**
         * The lambda configures the new instance before it is returned, so it must set fields that
         * onCreateDialog reads.
         */
        @JvmStatic fun newInstance(init: BaseBottomDialog.() -> Unit): BaseBottomDialog {
            val dialog = BaseBottomDialog()
            dialog.init()
            return dialog
        }

        @JvmStatic fun newInstance(fragment: Fragment): BaseBottomDialog {
            val dialog = BaseBottomDialog()
            dialog.fragment = fragment
            return dialog
        }

        @JvmStatic fun newInstance(fragment: Fragment, theme: Int): BaseBottomDialog {
            val dialog = BaseBottomDialog()
            dialog.fragment = fragment
            dialog.dialogTheme = theme
            return dialog
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            // Failures from the base call are logged and swallowed instead of propagating to the
            // caller.
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            L.exception(e)
        }
    }

    override fun getTheme(): Int {
        // The base dialog is created with this theme, so dialogTheme must be set before the dialog
        // is created.
        return dialogTheme ?: super.getTheme()
    }

    /**
     * Returns the inflater's desired context once added. Otherwise it uses the fragment's context,
     * or ResourceUtil's context when that is null, so it never returns null.
     */
    override fun getContext(): Context {
        if (isAdded) {
            layoutInflater.getDesireContext()?.let {
                return it
            }
        }
        return super.getContext() ?: ResourceUtil.getContext()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val limitScaleType = getMaxFontScaleType()
        initTigerThemeContext()
        val originLayoutInflater = if(contextThemeWrapper != null) {
            super.onGetLayoutInflater(savedInstanceState).cloneInContext(contextThemeWrapper)
        } else {
            super.onGetLayoutInflater(savedInstanceState)
        }
        // Maximum means no cap, so the themed or plain inflater is returned unwrapped.
        if(limitScaleType == FontScaleType.Maximum) return originLayoutInflater
        return FontScaleUtil.createLayoutInflaterWithMaxScale(originLayoutInflater, limitScaleType)
    }

    protected fun initTigerThemeContext() {
        if(contextThemeWrapper == null && tigerThemeContext != null) {
            // This runs only once per instance and needs an attached activity, because
            // requireActivity throws otherwise.
            contextThemeWrapper = tigerThemeContext!!.invoke(requireActivity())
        }
    }

    protected fun getMaxFontScaleType(): FontScaleType {
        // Because this always returns Maximum, onGetLayoutInflater never applies a font-scale cap.
        return FontScaleType.Maximum
    }
}
