/*
 * Builds a vertical card with a title bar over the inflated content. The optional title and
 * subtitle come from XML attributes. Callers can add a share icon, a question icon on the title, a
 * right-side arrow with a click action, and a subtitle. The subtitle and arrow views are created
 * on first use and added to the title bar. showEmptyView swaps every child other than the title
 * bar for an empty view, which is inflated once from a ViewStub.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.view.compoundDrawable
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.stockdetail.R

class StockDetailBoard @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    /**
     * These lazyFind lookups resolve on first access, which works because init inflates the layout
     * before any setter touches them.
     */
    private val layoutTitle by lazyFind<ViewGroup>(R.id.layout_stock_detail_board_title)
    private val titleView by lazyFind<TextView>(R.id.stock_detail_board_title)
    private val imageShare by lazyFind<ImageView>(R.id.image_share)

    /**
     * Stays null until showEmptyView is first called with true; after that it holds the inflated
     * stub content.
     */
    private var emptyView:View?=null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.layout_stock_detail_board, this)
        // Reads the tt_sdk_title and tt_sdk_subTitle attributes. An empty or absent value skips
        // the setter, so no subtitle view is created in that case.
        val a = context.theme.obtainStyledAttributes(attributeSet, R.styleable.StockDetailBoard, defStyleAttr, 0)
        var title = a.getString(R.styleable.StockDetailBoard_tt_sdk_title)?:""
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }
        val subTitle = a.getString(R.styleable.StockDetailBoard_tt_sdk_subTitle)
        if (!TextUtils.isEmpty(subTitle)) {
            setSubTitle(subTitle!!)
        }
        // The TypedArray must be recycled after reading. Leaving out this call would not change
        // what is shown.
        a.recycle()
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * A null title text becomes an empty string, so callers always get a non-null CharSequence.
     */
    fun getTitle()= titleView.text?:""

    private var iconNext:View?=null


    private var subTitleView: TextView? = null
    fun setOnClickShareListener(listener: OnClickListener?) {
        // The share icon shows only while the "ShareLogoEntryHide" feature flag is false;
        // otherwise it is GONE but still gets the listener.
        imageShare.visibleOrGone(FeaturesConfigModel.isFalse("ShareLogoEntryHide"))
        imageShare.setOnClickListener(listener)
    }

    fun setOnClickQuestionListener(listener: OnClickListener?) {
        ViewUtil.setTextViewDrawable(titleView, ResourceUtil.getDrawableResId(context, R.attr.explanationIcon), 2)
        titleView.setOnClickListener(listener)
    }

    /**
     * The arrow view is built only on the first call, so needRightText has effect only then. Later
     * calls just replace the title bar's click listener.
     */
    fun setOnClickRightListener(needRightText:Boolean,listener: OnClickListener?) {
        if (iconNext == null) {
            iconNext = AppCompatTextView(context).apply {
                if (needRightText){
                    setText(R.string.common_view_details)
                    setTextColor(ResourceUtil.getColorStateListFromAttr(context,android.R.attr.textColorTertiary))
                    ViewUtil.setTextSize(this,R.dimen.text_size_micro)
                }


                // Relative-layout params pin the arrow to the end of the title bar, centered
                // vertically, with a 3dp end margin.
                layoutParams = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    marginEnd = DensityUtil.dp2px(3f)
                }
                // The arrow drawable comes from the arrowRightIcon3 theme attribute and sits at
                // the right of the text, or stands alone when there is no text.
                compoundDrawable(right = ResourceUtil.getDrawableFromAttr(this , R.attr.arrowRightIcon3))
            }
            layoutTitle.addView(iconNext)
        }

        layoutTitle.setOnClickListener(listener)

    }

    /**
     * The subtitle view is created and added once; later calls only change its text. Its height
     * matches the title bar, and its text is centered vertically.
     */
    fun setSubTitle(subTitle: String) {
        if (subTitleView == null) {
            subTitleView = AppCompatTextView(context).apply {
                layoutParams = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary))
                textSize = 12f
            }
            layoutTitle.addView(subTitleView)
        }
        subTitleView?.text = subTitle
    }

    /**
     * Asking to hide before any empty view exists returns early, so the stub is never inflated
     * just to be hidden.
     */
    fun showEmptyView(isShow:Boolean){
        if (emptyView==null){
            if (!isShow){
                return
            }
            emptyView= findViewById<ViewStub>(R.id.stock_detail_board_title_empty_view).inflate()

        }

        // For every direct child except the title bar, the empty view gets isShow and every other
        // child gets the opposite. Showing the empty view therefore hides all real content.
        for (index in 0 until childCount) {
            getChildAt(index).apply {
                if (this != layoutTitle) {
                    when (this) {
                        emptyView -> {
                            visibleOrGone(isShow)
                        }
                        else -> {
                            visibleOrGone(!isShow)
                        }
                    }
                }
            }
        }

    }


}
