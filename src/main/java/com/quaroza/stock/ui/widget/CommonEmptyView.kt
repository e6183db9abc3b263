/*
 * Builds an empty-state placeholder from a themed icon or animation, a title, a description and a
 * button, all inflated from one layout. The constructor reads styled attributes to pick the icon,
 * the title style and a screen type, and the screen type fixes padding, icon height and button
 * spacing. The public setters show or hide each child after construction. The chosen icon type is
 * remembered, so a PAG-backed icon restarts from its first frame each time the view becomes
 * visible.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.TigerPAGView

import com.quaroza.common.ui.R

import org.libpag.PAGFile

class CommonEmptyView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {

    private val layoutEmpty: View
    private val imageView: ImageView
    private val pagView: TigerPAGView
    private val titleView: TextView
    private val contentView: TextView
    private val buttonView: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        inflate(context, R.layout.layout_common_empty_view, this)

        layoutEmpty = findViewById(R.id.layout_empty)
        imageView = findViewById(R.id.common_empty_view_image)
        pagView = findViewById(R.id.common_empty_view_pag)
        titleView = findViewById(R.id.common_empty_view_title)
        contentView = findViewById(R.id.common_empty_view_content)
        buttonView = findViewById(R.id.common_empty_view_button)

        // Each enum attribute is turned into a constant by its ordinal, so the attribute value
        // must lie inside the matching values() range. A missing attribute falls back to index 0:
        // NoContent, Highlight and FullScreen.
        val a = context.obtainStyledAttributes(attributeSet, R.styleable.CommonEmptyView, defStyle, 0)

        val emptyType = a.getInt(R.styleable.CommonEmptyView_emptyType, 0)
        // The icon is set here in init, which also initialises the lateinit emptyType that
        // setVisibility reads later.
        setIconType(EmptyType.values()[emptyType])
        val title = a.getInt(R.styleable.CommonEmptyView_emptyTextType, 0)
        setTitleType(EmptyTextType.values()[title])
        val screenType = a.getInt(R.styleable.CommonEmptyView_emptyScreenType, 0)
        val screenTypeChoose = EmptyScreenType.values()[screenType]
        setTitle(a.getString(R.styleable.CommonEmptyView_emptyTitle))
        setDescription(a.getString(R.styleable.CommonEmptyView_emptyDescription))
        a.recycle()

        // Hides everything but the description. A later call to setTitle, setButton or setIconType
        // can still make its own child visible again.
        if (EmptyScreenType.OnlyText == screenTypeChoose) {
            layoutEmpty.gone()
            imageView.gone()
            pagView.gone()
            titleView.gone()
            buttonView.gone()
        }

        // Vertical padding in dp by screen type: FullScreen is 80 top and 0 bottom, Component and
        // SmallComponent are 20 and 0, and OnlyText is 30 and 30.
        var top = 20f
        var bottom = 0f
        when (screenTypeChoose) {
            EmptyScreenType.FullScreen -> top = 80f
            EmptyScreenType.Component, EmptyScreenType.SmallComponent -> {
            }
            EmptyScreenType.OnlyText -> {
                top = 30f
                bottom = 30f
            }
        }
        setPaddingVertical(top, bottom)
        // The image and its container share one height: 80dp for SmallComponent and 145dp for
        // every other type.
        if (EmptyScreenType.SmallComponent == screenTypeChoose) {
            ViewUtil.setViewHeight(imageView, DensityUtil.dp2px(80f))
            ViewUtil.setViewHeight(layoutEmpty, DensityUtil.dp2px(80f))
        } else {
            ViewUtil.setViewHeight(imageView, DensityUtil.dp2px(145f))
            ViewUtil.setViewHeight(layoutEmpty, DensityUtil.dp2px(145f))
        }
        // The button gets a larger top gap only in full-screen mode.
        ViewUtil.setMarginTop(buttonView, if (EmptyScreenType.FullScreen == screenTypeChoose) R.dimen.dp_40 else R.dimen.dp_20)
    }

    /**
     * Normal sets the title to 14sp, the default font and the theme colour colorB3. Highlight
     * changes nothing, so the title keeps the style from the inflated layout.
     */
    private fun setTitleType(emptyTextType: EmptyTextType) {
        when (emptyTextType) {
            EmptyTextType.Highlight -> {
                // no Impl
            }
            EmptyTextType.Normal -> {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                titleView.typeface = ResourceUtil.getDefaultFont(context)
                titleView.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB3))
            }
        }
    }

    /**
     * Takes dp values and converts them to pixels. The horizontal padding is always 40dp on both
     * sides.
     */
    fun setPaddingVertical(top: Float, bottom: Float) {
        setPadding(DensityUtil.dp2px(40f), DensityUtil.dp2px(top), DensityUtil.dp2px(40f), DensityUtil.dp2px(bottom))
    }

    /**
     * A null or empty title hides the title view instead of showing blank space.
     */
    fun setTitle(title: String?) {
        if (TextUtils.isEmpty(title)) {
            titleView.gone()
        } else {
            titleView.visible()
            titleView.text = title
        }
    }

    fun setDescription(description: CharSequence?) {
        if (TextUtils.isEmpty(description)) {
            contentView.gone()
        } else {
            contentView.visible()
            contentView.text = description
        }
        // The link movement method is applied even when the description is hidden, so links in any
        // text set later stay clickable.
        TextViewUtil.setLinkMovementMethod(contentView)
    }

    /**
     * Empty text hides the button. A null listener leaves any listener set earlier on the button
     * in place.
     */
    fun setButton(text: CharSequence?, listener: View.OnClickListener?) {
        if (TextUtils.isEmpty(text)) {
            buttonView.gone()
        } else {
            buttonView.visible()
            buttonView.text = text
            if (listener != null) {
                buttonView.setOnClickListener(listener)
            }
        }
    }

    private lateinit var emptyType: EmptyType

    /**
     * Switches between the static image and the PAG animation so only one of them is visible. In
     * the PAG case, the theme attribute resolves to an asset path string. In the drawable case, it
     * resolves to a drawable.
     */
    fun setIconType(emptyType: EmptyType) {
        this.emptyType = emptyType
        if (emptyType.usePag) {
            imageView.gone()
            pagView.visible()
            val pagFile = PAGFile.Load(context.assets, ResourceUtil.getStringByAttr(context, emptyType.imageId))
            pagView.setComposition(pagFile)
            pagView.setRepeatCount(0)
            // The animation starts at once only if the view is already visible. Otherwise
            // setVisibility starts it later.
            if (visibility == View.VISIBLE) {
                pagView.play()
            }
        } else {
            // Stopping the animation before hiding it keeps a hidden PAG view from running.
            pagView.stop()
            pagView.gone()
            imageView.visible()
            imageView.setImageDrawable(ResourceUtil.getDrawableFromAttr(this, emptyType.imageId))
        }
    }

    fun hideImageView() {
        imageView.gone()
        pagView.gone()
    }

    /**
     * Each time the view becomes visible with a PAG icon, the animation rewinds to progress 0 and
     * plays again.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE && emptyType.usePag) {
            pagView.setProgress(0.0)
            pagView.play()
        }
    }

    /**
     * imageId is a theme attribute, not a resource id. Only PushClosed sets usePag, so it is the
     * one type that loads an animation.
     */
    enum class EmptyType(val imageId: Int, val usePag: Boolean = false) {
        NoContent(R.attr.commonEmptyNoContent),
        NoSearchResult(R.attr.commonEmptyNoSearchResult),
        NoMessage(R.attr.commonEmptyNoMessage),
        PushClosed(R.attr.commonEmptyPushClosed, true),
        NoPost(R.attr.commonEmptyNoPost),
        NoFans(R.attr.commonEmptyNoFans),
        NoFollow(R.attr.commonEmptyNoFollow),
        NoQuestion(R.attr.commonEmptyNoQuestion),
        NoComment(R.attr.commonEmptyNoComment),
        NoNetWork(R.attr.icNetworkError),
        NoWealth(R.attr.commonEmptyNoWealth)
    }

    enum class EmptyScreenType {
        FullScreen, Component, SmallComponent, OnlyText
    }

    enum class EmptyTextType {
        Highlight, Normal
    }
}
