/*
 * Shows a list of tags in two stacked FlowLayout instances: the back one receives the full list,
 * and the front one receives the items that foldIndex builds, which may be cut short and end with
 * a marker item. Callers fill it with addViews, passing a function that turns each item into its
 * label. The up and down arrow views set the fold state of both layouts together. They then reload
 * the back layout from the saved list and label function, which is why both are kept in fields.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import base.stock.tools.ResourceUtil
import com.quaroza.common.ui.R

class FlowContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var itemTextSize: Float = -1f
    private val mBackFlowLayout: FlowLayout
    private val mFontFlowLayout: FlowLayout
    /**
     * Index from the last foldIndex call that rebuilt the front layout; it is reset to 0 whenever
     * the back layout is reloaded, so the next call with a nonzero index rebuilds.
     */
    private var mLastIndex: Int = 0//保留上一次显示折叠项索引
    private val upView: View
    private val downView: View
    private var block: (item: Any) -> String = { it.toString() }
    private val list = mutableListOf<Any>()

    init {
        inflate(context, R.layout.flow_content_layout, this)
        mBackFlowLayout = findViewById(R.id.mFlowLayout)
        mFontFlowLayout = findViewById(R.id.mFontFlowLayout)
        // Both arrow views use the same layout and differ only in icon and click handler; they are
        // inflated unattached and handed to the front layout.
        upView = LayoutInflater.from(context).inflate(R.layout.item_search_history_more, this, false)
        downView = LayoutInflater.from(context).inflate(R.layout.item_search_history_more, this, false)
        // Skipped in the layout editor, so theme attribute lookups and click handlers are not set
        // up there.
        if (!isInEditMode) {
            upView.apply {
                val upImg = findViewById<ImageView>(R.id.img_more)
                upImg.setImageResource(ResourceUtil.getResIdByAttr(context, R.attr.arrowUpIcon))
                setOnClickListener {
                    mBackFlowLayout.setFoldState(true)
                    mFontFlowLayout.setFoldState(true)
                    refreshViews()
                }
            }
            downView.apply {
                val downImg = findViewById<ImageView>(R.id.img_more)
                downImg.setImageResource(ResourceUtil.getResIdByAttr(context, R.attr.arrowDownIcon))
                setOnClickListener {
                    mBackFlowLayout.setFoldState(false)
                    mFontFlowLayout.setFoldState(false)
                    refreshViews()
                }
            }
            // Gives the back layout a reference to this view; this is repeated on attach and
            // cleared on detach, so no reference is held while detached.
            mBackFlowLayout.setFlowContentLayout(this)
            mFontFlowLayout.setUpFoldView(upView)
            mFontFlowLayout.setDownFoldView(downView)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            mBackFlowLayout.setFlowContentLayout(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mBackFlowLayout.setFlowContentLayout(null)
    }


    fun addViews(list: List<Any>, block: (item: Any) -> String = { it.toString() }) {
        mLastIndex = 0
        // The items are copied into this view's own list, so later changes to the caller's list do
        // not change what refreshViews reloads.
        this.list.clear()
        this.list.addAll(list)
        this.block = block
        mBackFlowLayout.addViews(list, block)
    }


    private fun refreshViews() {
        // An empty list leaves both layouts unchanged.
        if (list != null && list.size > 0) {
            mLastIndex = 0
            mBackFlowLayout.addViews(list, block)
        }
    }


    /**
     * Example with 7 saved items and index 3: if flag is true the front layout gets items 0 to 2
     * plus the marker, otherwise all 7 items. A repeated index is ignored, so an index of 0 right
     * after a reset does nothing.
     */
    fun foldIndex(foldState: Boolean, index: Int, flag: Boolean, lineWidthUsed: Int) {
        if (mLastIndex != index) {
            mLastIndex = index
            if (flag) {
                val list = arrayListOf<Any>()
                (0 until index).forEach {
                    list.add(this.list[it])
                }
                list.add("@@")
                mFontFlowLayout.addViews(list, block)
            } else {

                val list = arrayListOf<Any>()
                (0 until this.list.size).forEach {
                    list.add(this.list[it])
                }
                mFontFlowLayout.addViews(list, block)
            }
        }
    }

    fun getUpViewWidth(): Int {
        return getViewWidth(upView)
    }

    fun releaseState() {
        mBackFlowLayout.setFoldState(true)
        mFontFlowLayout.setFoldState(true)
    }

    /**
     * Measures with an unspecified spec, so the result is the view's natural width whatever this
     * layout's size.
     */
    fun getViewWidth(view: View): Int {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return view.measuredWidth
    }

    fun setItemTextSize(textSize: Float) {
        this@FlowContentLayout.itemTextSize = textSize
        // Non-positive sizes, including the -1 default, leave the child layouts' text size as it
        // was.
        if (itemTextSize > 0) {
            mBackFlowLayout.setTextSize(itemTextSize)
            mFontFlowLayout.setTextSize(itemTextSize)
        }
    }

    fun setTextColorRandom(random: Boolean) {
        mBackFlowLayout.setTextColorRandom(random)
        mFontFlowLayout.setTextColorRandom(random)
    }

    fun setFlowMaxLine(maxLine: Int) {
        mBackFlowLayout.setMaxLine(maxLine)
        mFontFlowLayout.setMaxLine(maxLine)
    }

    fun setTagHorizontalPadding(tagHorizontalPadding: Int) {
        // Zero or negative padding is ignored.
        if (tagHorizontalPadding > 0) {
            mBackFlowLayout.setTagHorizontalPadding(tagHorizontalPadding)
            mFontFlowLayout.setTagHorizontalPadding(tagHorizontalPadding)
        }
    }

    /**
     * Only the front layout receives the listener; nothing here sets one on the back layout.
     */
    fun setOnTagClickListener(onTagClickListener: FlowLayout.OnTagClickListener?) {
        mFontFlowLayout.setOnTagClickListener(onTagClickListener)
    }
}
