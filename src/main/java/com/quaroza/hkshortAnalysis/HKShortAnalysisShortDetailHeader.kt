package com.quaroza.hkshortAnalysis

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.ResourceUtil
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout
import com.quaroza.stock.utils.dp
import com.quaroza.stockdetail.R

/**
 * The column titles of a stock's short-selling history (HKShortAnalysisShortDetailAdapter): date,
 * short turnover, short volume, its share of the turnover, the average short price, and the
 * reportable short position (shares and amount). The widths match the rows; the fragment's layout
 * manager moves it along when the rows scroll sideways.
 */
class HKShortAnalysisShortDetailHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollableLayout(context, attrs, defStyleAttr) {

    init {
        val titles = intArrayOf(
            R.string.common_short_date,
            R.string.common_short_amount,
            R.string.common_short_interest_1,
            R.string.common_short_amount_,
            R.string.common_avg_short_cost,
            R.string.common_outstanding_short_position_qty,
            R.string.common_outstanding_short_position_amount
        )
        val widths = intArrayOf(80.dp, 80.dp, 80.dp, 80.dp, 80.dp, 120.dp, 140.dp)
        titles.forEachIndexed { index, title ->
            val textView = AppCompatTextView(context, null)
            textView.layoutParams = LinearLayout.LayoutParams(widths[index], ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.TOP }
            // Only the date column is left aligned, as in the rows.
            textView.gravity = if (index == 0) Gravity.LEFT else Gravity.RIGHT
            textView.textSize = 12f
            textView.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
            textView.text = ResourceUtil.getString(title)
            if (index == titles.size - 1) {
                textView.setPadding(0, 0, 25.dp, 0)
            }
            addView(textView)
        }
    }
}
