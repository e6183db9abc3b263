/*
 * Shows a row of chart indicator labels in a flexbox inflated from a layout: an optional leading
 * name label, then one label per tag, each tag label coloured from the paint at the same index.
 * setChartIndexValue first brings the flexbox's TextView children to the needed count through
 * ensureTextViewCount. It then rewrites every child's text, colour and drawables, so views are
 * reused across calls rather than rebuilt.
 */
package base.stock.chart.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import base.stock.chart.utils.ChartDataProvider
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.github.mikephil.charting.mod.R
import com.google.android.flexbox.FlexboxLayout

class IndexValueBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var layoutIndex: FlexboxLayout

    init {
        View.inflate(context, R.layout.layout_index_value_bar, this)
        layoutIndex = findViewById(R.id.layout_index)
    }

    /**
     * Adds or removes one child per pass until the count matches; new labels are appended at the
     * end, and surplus ones are taken from the front. A count of zero empties the layout.
     */
    private fun ensureTextViewCount(totalTextCount: Int) {
        while (true) {
            if (layoutIndex.childCount == totalTextCount) {
                break
            } else if (layoutIndex.childCount < totalTextCount) {
                val textView = TextView(context).apply {
                    textSize = 11f
                    gravity = Gravity.CENTER_VERTICAL
                    typeface = ResourceUtil.getDefaultFont(context)
                    minHeight = DensityUtil.dp2px(18f)
                }
                layoutIndex.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                (textView.layoutParams as FlexboxLayout.LayoutParams).apply {
                    rightMargin = DensityUtil.dp2px(5f)
                }
            } else {
                layoutIndex.removeViewAt(0)
            }
        }
    }

    fun setChartIndexValue(startText: String, tags: List<String>, paints: Array<Paint>, onIndexNameClickListener: View.OnClickListener?) {
        val hasTags = !CollectionUtil.isEmpty(tags)
        // With no tags the whole row becomes invisible and the existing labels are left untouched.
        ViewUtil.setVisibleOrInvisible(layoutIndex, hasTags)
        if (hasTags) {
            // Example: a non-empty start text and three tags need four labels; child 0 holds the
            // name and children 1 to 3 show tags[0] to tags[2].
            val startTextLength = if (StringUtil.isEmpty(startText)) 0 else 1
            val labelCount = tags.size + startTextLength
            ensureTextViewCount(labelCount)
            var i = 0
            val childCount = layoutIndex.childCount
            while (i < childCount) {
                val textView = layoutIndex.getChildAt(i) as TextView
                // Reused views may still carry the icon from an earlier call, so drawables are
                // cleared before each label is set up.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                if (startTextLength == 1 && i == 0) {
                    // Without a listener the name ends in a colon; with one it shows the icon from
                    // the triangleDownIconChart theme attribute instead.
                    if (onIndexNameClickListener == null) {
                        textView.text = startText + ": "
                        ViewUtil.setTextViewDrawable(textView, 0, 2)
                    } else {
                        textView.text = startText
                        ViewUtil.setTextViewDrawable(textView, ResourceUtil.getDrawableResId(context, R.attr.triangleDownIconChart), 2)
                    }
                    textView.setTextColor(ChartDataProvider.getInstance().getTextColorPrimary(context))
                    // Taps that ViewUtil.isFastClick reports as too quick are dropped before
                    // reaching the caller's listener.
                    textView.setOnClickListener { v ->
                        if (ViewUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        onIndexNameClickListener?.onClick(v)
                    }
                } else {
                    textView.text = tags[i - startTextLength]
                    // paints is indexed in parallel with tags, so it needs at least as many
                    // entries as there are tags.
                    textView.setTextColor(paints[i - startTextLength].color)
                }
                textView.background = null
                i++
            }
        }
    }
}
