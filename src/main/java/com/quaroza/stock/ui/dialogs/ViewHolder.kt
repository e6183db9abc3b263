/*
 * Binds one CommonPopupWindowItem row of the popup list: it sizes the content and divider from the
 * measured text, shows the selection colour and mark, and passes clicks to the listener. The width
 * is shared across rows through CommonPopupWindowAdapter.adaptiveWidth, which only grows as rows
 * are bound, so a divider spans the widest row measured up to that bind.
 */
package com.quaroza.stock.ui.dialogs

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R

/**
 * [CommonPopupWindowAdapter]所持有的ViewHolder, 并具有一定的通用性
 *
 * @param view        传入的itemView
 * @param listener    item选择事件
 */
open class ViewHolder<T : CommonPopupWindowItem>(view: View,
                                                 val listener: ((T, position: Int) -> Unit)?) : RecyclerView.ViewHolder(view) {
    private val layoutContent = itemView.findViewById<LinearLayout>(R.id.layout_content) //内容布局
    private val divider = itemView.findViewById<View>(R.id.divider) //分割线
    private val textField = itemView.findViewById<TextView>(R.id.text_field) //文字内容
    private val imageMark = itemView.findViewById<ImageView>(R.id.image_mark) //选中标记

    /**
     * 模板方法, 设置基本数据
     *
     * @param data     数据
     * @param position 位置
     * @param isSelected 是否被选择
     */
    open fun onBind(data: T, position: Int, isSelected: Boolean) {
        val displayText = data.displayText
        if (!TextUtils.isEmpty(displayText)) {
            //计算文字的宽度(像素/px)
            val textWidth = TextViewUtil.measureTextWidth(displayText, DensityUtil.sp2px(14f)).toInt()
            // A fixed 33sp is added to the width of the text measured at 14sp; with a scaled
            // density of 3, 100px of text gives 100 + 99 = 199px.
            val calculatedWidth = textWidth + DensityUtil.sp2px(33f)
            //计算真正的宽度
            CommonPopupWindowAdapter.adaptiveWidth = Math.max(CommonPopupWindowAdapter.adaptiveWidth, calculatedWidth)
            //设置宽度
            ViewUtil.setViewWidth(layoutContent, calculatedWidth)
            // adaptiveWidth was just raised to at least calculatedWidth, so this max equals
            // adaptiveWidth: the divider takes the widest width seen so far while the content
            // keeps its own width, and rows bound earlier are not resized.
            ViewUtil.setViewWidth(divider, Math.max(CommonPopupWindowAdapter.adaptiveWidth, calculatedWidth))
        } else {
            // Rows with empty text get a fixed 100dp width for both views and leave adaptiveWidth
            // unchanged.
            val width = DensityUtil.dp2px(100f)
            ViewUtil.setViewWidth(layoutContent, width)
            ViewUtil.setViewWidth(divider, width)
        }
        //对于第一个item，不考虑divider
        divider.visibleOrGone(position != 0)
        textField.text = displayText
        //选中的时候显示另外一种字色
        val colorAttr = if (isSelected) android.R.attr.textColorPrimary else android.R.attr.textColorSecondary
        // The colour is resolved from the item view's theme on every bind, so recycled rows never
        // keep the previous row's colour.
        textField.setTextColor(ResourceUtil.getColorFromTheme(itemView.context, colorAttr))
        // Invisible rather than gone keeps the mark's space, so the text does not shift when the
        // selection changes.
        imageMark.visibleOrInvisible(isSelected)
        // The data and position are captured at bind time; a null listener makes the click do
        // nothing.
        itemView.setOnClickListener { listener?.invoke(data, position) }
    }

}
