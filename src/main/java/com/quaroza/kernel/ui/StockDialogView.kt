/*
 * Lays out a stock dialog or bottom sheet by rebuilding all child views from a
 * StockDialogBaseBuilder each time initDialog or initBottomSheet runs. Both entry points share one
 * private init that clears the old views, stacks title, subtitle, content, the remind box and a
 * button bar top to bottom, and binds each button's controller to its new view. A click on a
 * button runs the action from builder.wrapOnClick, or calls dismiss with null when there is none.
 * isDisableRemindChecked reads the check box made by the last init, so it is false before any
 * init.
 */
package com.quaroza.kernel.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import base.stock.tools.hardware.DensityUtil

/**
 * The body of a stock dialog or bottom sheet, built from a StockDialogBaseBuilder: title, subtitle,
 * scrolling content, an optional "don't remind me again" box and the buttons.
 */
class StockDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Set only while the builder has disableRemindInfo; init resets it first, so a rebuilt dialog
     * without the box reads as unchecked.
     */
    private var disableRemindBox: CheckBox? = null

    /**
     * Without this rename the property getter would take the same JVM name as the
     * isDisableRemindChecked() function below, and the two would clash.
     */
    @get:JvmName("isDisableRemindCheckedValue")
    val isDisableRemindChecked: Boolean
        get() = disableRemindBox?.isChecked ?: false

    init {
        // Children are added in display order, so the order of steps in init is the top-to-bottom
        // order on screen.
        orientation = VERTICAL
    }

    fun isDisableRemindChecked(): Boolean = isDisableRemindChecked

    fun <T> initDialog(builder: StockDialogBaseBuilder<T, *>, dismiss: (T) -> Unit) {
        init(builder, false, dismiss)
    }

    fun <T> initBottomSheet(builder: StockDialogBaseBuilder<T, *>, dismiss: (T) -> Unit) {
        init(builder, true, dismiss)
    }

    /**
     * Clearing first lets init run again on the same view without duplicating children; a bottom
     * sheet gets 28dp of bottom padding instead of 20dp, e.g. to clear the screen edge.
     */
    private fun <T> init(builder: StockDialogBaseBuilder<T, *>, bottomSheet: Boolean, dismiss: (T) -> Unit) {
        removeAllViews()
        disableRemindBox = null
        val padding = dp(20f)
        setPadding(padding, padding, padding, if (bottomSheet) dp(28f) else padding)
        val textColor = themeColor(android.R.attr.textColorPrimary)
        val secondaryColor = themeColor(android.R.attr.textColorSecondary)

        builder.title?.let {
            addView(TextView(context).apply {
                text = it
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(builder.titleColor ?: textColor)
                // The title is left-aligned in a bottom sheet and centred in a dialog.
                gravity = if (bottomSheet) Gravity.START else Gravity.CENTER_HORIZONTAL
            }, matchWrap())
        }
        builder.subTitle?.let {
            addView(TextView(context).apply {
                text = it
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setTextColor(secondaryColor)
            }, matchWrap(top = dp(6f)))
        }
        // A custom contentView wins over the plain content text; the text view is only built when
        // contentView is null.
        val scrolling = builder.contentView ?: builder.content?.let {
            TextView(context).apply {
                text = it
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setTextColor(textColor)
                setLineSpacing(0f, 1.2f)
            }
        }
        // A view can have only one parent, so it is detached from any earlier parent (for example
        // a previous init) before being added again.
        scrolling?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            // Height 0 with weight 1 makes the scroll area take only the height left over, so long
            // content scrolls while the buttons stay on screen.
            addView(ScrollView(context).apply {
                isFillViewport = false
                addView(it, it.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f).apply { topMargin = dp(12f) })
        }
        // Unlike contentView, this view is added below the scroll area and does not scroll.
        builder.contentViewNoScroll?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            addView(it, matchWrap(top = dp(12f)))
        }
        // onChecked runs on every change of the box, and the box is kept so isDisableRemindChecked
        // can be read at close.
        builder.disableRemindInfo?.let { info ->
            disableRemindBox = CheckBox(context).apply {
                text = info.text
                setTextColor(secondaryColor)
                isChecked = info.isChecked
                setOnCheckedChangeListener { _, checked -> info.onChecked?.invoke(checked) }
            }
            addView(disableRemindBox, matchWrap(top = dp(12f)))
        }

        // Negative comes first, so it sits on the left in a row or on top in a column; a missing
        // button is dropped, and with neither the view has no button bar.
        val buttons = listOfNotNull(builder.negativeButton, builder.positiveButton)
        if (buttons.isEmpty()) {
            return
        }
        val bar = LinearLayout(context).apply {
            // One Plain button is enough to stack every button full-width in a column.
            orientation = if (buttons.any { it.type == StockDialogButtonType.Plain }) VERTICAL else HORIZONTAL
        }
        buttons.forEach { info ->
            val button = makeButton(info, textColor)
            // The controller's functions now act on this new view, so enabling or disabling a
            // button later changes what is on screen.
            info.controller.fnSetEnableState = { button.isEnabled = it }
            info.controller.fnGetEnableState = { button.isEnabled }
            button.setOnClickListener {
                val click = builder.wrapOnClick(info.onClick)
                if (click != null) {
                    click()
                } else {
                    // A button without an action closes the dialog with no result.
                    @Suppress("UNCHECKED_CAST")
                    dismiss(null as T)
                }
            }
            // In a row each button gets weight 1, so two buttons split the width equally with a
            // 12dp gap before the second.
            val params = if (bar.orientation == HORIZONTAL) {
                LayoutParams(0, dp(44f), 1f).apply { if (bar.childCount > 0) leftMargin = dp(12f) }
            } else {
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44f))
            }
            bar.addView(button, params)
        }
        addView(bar, matchWrap(top = dp(20f)))
    }

    /**
     * The type chooses the style: Positive is filled with the accent colour, NegativeRectangle has
     * a 1dp outline, Negative is plain text and Plain is accent-coloured text.
     */
    private fun makeButton(info: StockDialogButtonInfo<*>, textColor: Int): TextView {
        val accent = themeColor(android.R.attr.colorAccent)
        return TextView(context).apply {
            text = info.text
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            // The starting enabled state comes from the controller, so a button can be built
            // disabled.
            isEnabled = info.controller.enable
            when (info.type) {
                StockDialogButtonType.Positive -> {
                    setTextColor(0xFFFFFFFF.toInt())
                    background = GradientDrawable().apply {
                        cornerRadius = dp(4f).toFloat()
                        setColor(accent)
                    }
                }
                StockDialogButtonType.NegativeRectangle -> {
                    setTextColor(textColor)
                    background = GradientDrawable().apply {
                        cornerRadius = dp(4f).toFloat()
                        setStroke(dp(1f), textColor)
                    }
                }
                StockDialogButtonType.Negative -> setTextColor(textColor)
                StockDialogButtonType.Plain -> setTextColor(accent)
            }
        }
    }

    private fun matchWrap(top: Int = 0) =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = top }

    /**
     * A theme attribute that points to a colour resource is read through getColor, an inline
     * colour is used from value.data, and an attribute that does not resolve falls back to a fixed
     * opaque colour.
     */
    private fun themeColor(attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) {
            if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
        } else {
            0xFF333333.toInt()
        }
    }

    /**
     * Sizes are given in dp and converted to pixels by DensityUtil.
     */
    private fun dp(value: Float): Int = DensityUtil.dp2px(value)
}
