/*
 * Shows a sample watchlist row so the user can preview a display mode before picking it. The
 * layout is inflated once in init, and the lazy view lookups resolve only on first use, after that
 * inflation. Callers drive the preview through update, which first writes the sample values shared
 * by all modes and applies the change-cell style, then shows, hides or repositions views for the
 * chosen mode. The mini chart image and the change colors follow global preferences at the time of
 * each update call.
 */
package com.quaroza.portfolio.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import base.stock.data.config.ColorConfigs
import base.stock.tools.ColorUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelPrefs
import com.quaroza.portfolio.R
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.drawable.CircleTextDrawable

class WatchlistModeSettingView(context: Context, attr: AttributeSet): ConstraintLayout(context, attr) {

    private val txtTitle: TextView by lazy { findViewById(R.id.txt_title) }
    private val imvMiniChartFake: ImageView by lazy { findViewById(R.id.imv_mini_chart_fake) }
    private val txt3rdColumn: TextView by lazy { findViewById(R.id.txt_3rd_column) }
    private val txt4thColumn: TextView by lazy { findViewById(R.id.txt_4th_column) }
    private val txt4thColumnBottom: TextView by lazy { findViewById(R.id.txt_4th_column_bottom) }
    private val imvLogo: ImageView by lazy { findViewById(R.id.image_logo) }

    init {
        View.inflate(context, R.layout.item_watchlist_mode_setting, this)
        setBackgroundResource(R.drawable.bg_watchlist_setting_button)
        setPadding(DensityUtil.dp2px(context, 10f), 0, DensityUtil.dp2px(context, 10f), 0)

        // Posted so it runs after the view is attached, when layoutParams has been set by the
        // parent. The cast assumes that parent is a FrameLayout, and the height is forced to 60dp.
        post {
            val lp = layoutParams as FrameLayout.LayoutParams
            lp.height = DensityUtil.dp2px(context, 60f)
            layoutParams = lp
        }
    }

    /**
     * A null type leaves the view untouched. A type other than 0, 1 or 2 still gets the sample
     * texts and change style, but the title and the visibility of the mode-specific views are left
     * as they were.
     */
    fun update(type: Int?, showColorBlock: Boolean) {
        if (type == null) return
        txt3rdColumn.text = "18.90"
        txt3rdColumn.visible()
        txt4thColumn.text = "+1.11%"
        txt4thColumnBottom.text = "+6.25 +1.11%"

        updateChangeBlock(showColorBlock)

        // The mini chart's end is anchored to a different guideline in mode 1 (guide_51) than in
        // mode 2 (guide_74), so the chart's position differs between the two modes.
        when (type) {
            0 -> {
                txtTitle.text = ResourceUtil.getString(R.string.mobile_comm_common_classical)
                ViewUtil.hideViews(imvMiniChartFake, txt4thColumnBottom, imvLogo)
            }
            1 -> {
                txtTitle.text = ResourceUtil.getString(R.string.mobile_comm_common_mini_chart_a)
                val lp = imvMiniChartFake.layoutParams as LayoutParams
                lp.endToEnd = R.id.guide_51
                imvMiniChartFake.layoutParams = lp
                updateFakeMiniChart()
                imvMiniChartFake.visible()
                txt4thColumnBottom.gone()
                imvLogo.gone()
            }
            2 -> {
                txtTitle.text = ResourceUtil.getString(R.string.mobile_comm_common_mini_chart_b)
                val lp = imvMiniChartFake.layoutParams as LayoutParams
                lp.endToEnd = R.id.guide_74
                imvMiniChartFake.layoutParams = lp
                updateFakeMiniChart()
                // Mode 2 drops the third column and moves the price "18.90" into the fourth
                // column, with the change shown on the line below.
                txt3rdColumn.gone()
                txt4thColumn.text = "18.90"
                // Only mode 2 shows the bottom text, so its color is set only here.
                txt4thColumnBottom.setTextColor(ColorConfigs.getColor(1.0))
                ViewUtil.showViews(imvMiniChartFake, txt4thColumnBottom)
                // The logo is a yellow circle with placeholder text, drawn only when the
                // stock-logo preference is on.
                imvLogo.visibleOrGone(BaseUIPrefs.isShowStockLogo())
                if (imvLogo.isVisible) {
                    val drawable = CircleTextDrawable(
                        ColorUtil.parseColor("#FFE100"),
                        "Logo"
                    )
                    drawable.setTextSize(DensityUtil.dp2px(context, 10f).toFloat())
                    drawable.setTextColor(Color.parseColor("#73451E"))
                    imvLogo.setImageDrawable(drawable)
                }
            }
        }
    }

    /**
     * The sample change is positive. When the preference says red means down, the green chart
     * image is used, and otherwise the red one.
     */
    private fun updateFakeMiniChart() {
        imvMiniChartFake.setImageResource(
            if (KernelPrefs.isRedDown()) R.drawable.ic_mini_chart_green2 else R.drawable.ic_mini_chart_red2
        )
    }

    /**
     * With the block on, the cell gets the background for the value 1.0 and white text. With it
     * off, background resource 0 clears any earlier block, and the text takes the color for 1.0
     * instead.
     */
    private fun updateChangeBlock(showBlock: Boolean) {
        if (showBlock) {
            txt4thColumn.setBackgroundResource(ColorConfigs.getDrawableRes(1.0))
            txt4thColumn.setTextColor(Color.WHITE)
        } else {
            txt4thColumn.setBackgroundResource(0)
            txt4thColumn.setTextColor(ColorConfigs.getColor(1.0))
        }
    }
}
