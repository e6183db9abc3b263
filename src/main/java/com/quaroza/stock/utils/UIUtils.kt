package com.quaroza.stock.utils

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.LayoutInflaterCompat
import androidx.core.widget.TextViewCompat

import base.stock.data.config.ColorConfigs
import base.stock.tools.FontScaleContext
import base.stock.tools.L
import base.stock.tools.StringUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.hardware.DensityUtil

import com.quaroza.kernel.KernelService
import com.quaroza.stock.R
import com.quaroza.stock.ui.ThemeManager

import `in`.srain.cube.views.ptr.PtrFrameLayout

// Disables pull-to-refresh during horizontal moves and caps the paging touch slop at 6dp
fun PtrFrameLayout?.horizontalMoveOptimized() {
    this?.apply {
        disableWhenHorizontalMove(true)
        setResistance(2f)
        // minOf never raises an existing smaller slop. For example, if 6dp is 18px and the current
        // slop is 24px, it becomes 18px.
        pagingTouchSlop = minOf(pagingTouchSlop, DensityUtil.dp2px(6f))
    }
}

/** [PtrFrameLayout.horizontalMoveOptimized] in call form. */
@JvmName("horizontalMoveOptimizedOf")
fun horizontalMoveOptimized(layout: PtrFrameLayout?) = layout.horizontalMoveOptimized()

// Disables pull-to-refresh during vertical moves and caps the paging touch slop at 6dp
fun PtrFrameLayout?.verticalMoveOptimized() {
    this?.apply {
        disableWhenVerticalMove(true)
        setResistance(2f)
        pagingTouchSlop = minOf(pagingTouchSlop, DensityUtil.dp2px(6f))
    }
}

/**
 * The touch distance (px) past which a sideways move counts as paging. ultra-ptr keeps it in a
 * private field without accessors, so it is read and written there.
 */
var PtrFrameLayout.pagingTouchSlop: Int
    get() = pagingTouchSlopField.getInt(this)
    set(value) = pagingTouchSlopField.setInt(this, value)

private val pagingTouchSlopField by lazy {
    PtrFrameLayout::class.java.getDeclaredField("mPagingTouchSlop").apply { isAccessible = true }
}

/**
 * Marks the layout as one whose pull is turned off while a move is mostly vertical (the mirror of
 * disableWhenHorizontalMove, for sideways pulling). ultra-ptr 1.0.11 has no such mode: the choice
 * is kept on the view (R.id.tag_ptr_disable_vertical_move) for code that reads it.
 */
fun PtrFrameLayout.disableWhenVerticalMove(disable: Boolean) {
    setTag(R.id.tag_ptr_disable_vertical_move, disable)
}

/** [AppCompatTextView.setAutoShrinkSize] for any TextView. */
fun TextView.setAutoShrinkSize(normalSize: Int, maxLine: Int = 1) {
    maxLines = maxLine
    textSize = normalSize.toFloat()
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 1, normalSize, 1, TypedValue.COMPLEX_UNIT_SP)
}

fun TextView.setTextWithStockColor(str: String, diff: Double) {
    val color = ColorConfigs.getColor(diff)
    text = StringUtil.getColorTextSpannable(str, color, false, 0, Int.MAX_VALUE)
}


/**
 * setTextSize(float) takes sp, so normalSize is the starting size in sp.
 */
fun AppCompatTextView.setAutoShrinkSize(normalSize: Int, maxLine: Int = 1) {
    maxLines = maxLine
    textSize = normalSize.toFloat()
    // Auto-size is switched off before the uniform configuration is applied.
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
    // The text can shrink in 1sp steps from normalSize down to 1sp to fit in maxLine lines. For
    // example, 16 allows sizes 16, 15, …, 1.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 1, normalSize, 1, TypedValue.COMPLEX_UNIT_SP)
}

/**
 * The size span covers only the hint, so the hint can have a different size from the typed text.
 * sizeDp is converted to pixels because AbsoluteSizeSpan(int) takes pixels.
 */
fun TextView.setHintWithTextSize(hint: CharSequence, sizeDp: Float) {
    val ss = SpannableString(hint)
    val ass = AbsoluteSizeSpan(DensityUtil.dp2px(context, sizeDp))
    ss.setSpan(ass, 0, hint.length, SPAN_EXCLUSIVE_EXCLUSIVE)
    setHint(ss)
}

/**
 * A null receiver gives null. Theme indices outside 0..2 return the receiver unwrapped.
 */
fun Context?.getTigerThemeContext(): Context? {
    if (this == null) {
        return null
    }
    var newBase = this
    val currentIndex = ThemeManager.getCurrentThemeIndex()
    if (currentIndex in 0..2) {
        val themeStyle = ThemeManager.getThemeStyleRes(currentIndex, true, false)
        newBase = TigerThemeContext(newBase, themeStyle)
    }
    return newBase
}

/** [Context.getTigerThemeContext] in call form; never null for a context. */
@JvmName("themedContextOf")
fun getTigerThemeContext(context: Context): Context = context.getTigerThemeContext() ?: context

/** [Context.getTigerThemeContext] in call form: null for a null context. */
@JvmName("themedContextOfNullable")
fun getTigerThemeContext(context: Context?): Context? = context.getTigerThemeContext()

fun Context.setInflaterFactory2(): LayoutInflater {
    try {
        // The factory goes on a clone, so the inflater returned by LayoutInflater.from(this) is
        // not changed.
        val layoutInflater = LayoutInflater.from(this).cloneInContext(this)
        val androidService = KernelService.getAndroidService()
        val originCtx = layoutInflater.context
        val baseContext = when (originCtx) {
            is FontScaleContext -> {
                originCtx.originalContext
            }
            is TigerThemeContext -> {
                originCtx.originalContext
            }
            else -> originCtx
        }
        // A non-Activity base context is sent to the catch below, which falls back to the plain
        // inflater without the factory.
        if (!Activity::class.java.isAssignableFrom(baseContext.javaClass)) {
            throw NullPointerException("null cannot be cast to non-null type android.app.Activity")
        }
        LayoutInflaterCompat.setFactory2(layoutInflater, androidService.getLayoutInflaterFactory(baseContext as Activity)!!)
        return layoutInflater
    } catch (e: Exception) {
        e.printStackTrace()
        L.e("setInflaterFactory2 error: $e")
    }
    return LayoutInflater.from(this)
}
