/*
 * Builds a section header with a title, an optional trailing help icon and a show-more icon. XML
 * attributes set the title size, text, icon, icon padding and show-more visibility once at
 * construction, and the setters adjust them later. The title can open a help URL unless a feature
 * flag hides that entry.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.setTextMedium
import base.stock.tools.visibleOrGone
import com.quaroza.common.ui.R
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations

class CommonCustomViewHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val titleView by lazyFind<TextView>(R.id.custom_view_title)
    private val showMoreView by lazyFind<ImageView>(R.id.show_more)
    /**paying attention to the function of [setTextSize]*/
    private var titleTextSize = DensityUtil.dp2px(18f).toFloat()
    /**
     * The show-more click is wired once in `init` and forwards to this field, so the listener can
     * be replaced at any time.
     */
    private var clickShowMoreListener : View.OnClickListener? = null

    init {
        inflate(context, R.layout.widget_common_custom_view_header, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonCustomViewHeader, defStyleAttr, 0)
        // getDimension returns pixels, and the default is the 18dp size already converted to pixels.
        titleTextSize = typedArray.getDimension(R.styleable.CommonCustomViewHeader_titleTextSize, titleTextSize)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        titleView.text = typedArray.getString(R.styleable.CommonCustomViewHeader_titleText)
        val helpIcon: Drawable? = typedArray.getDrawable(R.styleable.CommonCustomViewHeader_helpIcon)
        // The icon is shown only when a drawable is given and `showHelpIcon`, which defaults to
        // true, is set; otherwise any compound drawables are cleared.
        val showHelpIcon: Boolean = typedArray.getBoolean(R.styleable.CommonCustomViewHeader_showHelpIcon, true)
        if (helpIcon != null && showHelpIcon) titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, helpIcon, null) else titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        // The fallback of 5f is used as raw pixels, because `getDimension` returns pixels and does
        // not convert the default.
        titleView.compoundDrawablePadding = typedArray.getDimension(R.styleable.CommonCustomViewHeader_helpIconLeftMargin, 5f).toInt()
        titleView.setTextMedium(true)
        // The show-more icon is visible unless the attribute sets it to false.
        showMoreView.visibleOrGone(typedArray.getBoolean(R.styleable.CommonCustomViewHeader_showMore, true))
        typedArray.recycle()
        showMoreView.setOnClickListener {
            clickShowMoreListener?.onClick(it)
        }
    }

    fun setHelpIcon(drawable: Drawable){
        // setCompoundDrawables uses the drawable's existing bounds; empty bounds are set to the
        // intrinsic size first.
        if (drawable.bounds.isEmpty) drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        titleView.setCompoundDrawables(null,null,drawable,null)
    }

    fun setHelpUrl(urlString: String){
        titleView.setOnClickListener {
            Navigations.startNativeOrWebView(context, urlString)
        }
        // When the "ExplanationEntryHide" flag is true, the help icon and the click handler just
        // attached are both removed, overriding any earlier icon setup.
        if (FeaturesConfigModel.isTrue("ExplanationEntryHide")){
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            titleView.setOnClickListener(null)
        }
    }

    fun setTitleTextSize(size: Float){
        // The `textSize` setter reads the value as sp, unlike the pixel size applied in `init`, so
        // the same number renders at different sizes through the two paths.
        titleView.textSize = size
    }

    fun setShowMoreOnClickListener(listener : View.OnClickListener){
        clickShowMoreListener = listener
    }
}
