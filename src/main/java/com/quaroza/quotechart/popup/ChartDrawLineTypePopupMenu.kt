/*
 * Shows a dialog of drawing-tool buttons: explanation, trend, horizontal and vertical lines,
 * interval statistics, fib time, channel line and delete. This class handles only the layout and
 * the window placement. What each button does is left to the single listener given to
 * setClickListener, which tells the buttons apart by the clicked view. show positions and displays
 * the dialog, and the buttons do nothing until setClickListener has run.
 */
package com.quaroza.quotechart.popup

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.quotechart.R

class ChartDrawLineTypePopupMenu(context: Context) : Dialog(context) {
    private val vContainer: ViewGroup = ViewUtil.newInstance(context, R.layout.popup_draw_line_type) as ViewGroup

    private val titleNewLine: TextView = vContainer.findViewById(R.id.title_new_line)
    private val btnShowExplain: TextView = vContainer.findViewById(R.id.btn_show_explain)

    private val btnTrendLine: LinearLayout = vContainer.findViewById(R.id.btn_trend_line)
    private val btnHorizontalLine: LinearLayout = vContainer.findViewById(R.id.btn_horizontal_line)
    private val btnVerticalLine: LinearLayout = vContainer.findViewById(R.id.btn_vertical_line)

    private val btnIntervalStatistics: LinearLayout = vContainer.findViewById(R.id.btn_interval_statistics)
    private val btnFibTime: LinearLayout = vContainer.findViewById(R.id.btn_fib_time)
    private val btnChannelLine: LinearLayout = vContainer.findViewById(R.id.btn_channel_line)

    private val btnDeleteLine: LinearLayout = vContainer.findViewById(R.id.btn_delete_line)

    init {
        // Sets the portrait animation up front; show replaces it with the right-slide animation in
        // landscape.
        window?.setWindowAnimations(R.style.bottom_dialog_anim_style)
        setContentView(vContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setCancelable(true)
    }

    /**
     * In landscape the dialog docks to the end edge, 300 dp wide and at full height. Otherwise it
     * docks to the bottom at full width and only as tall as its content.
     */
    fun show(isLandscape: Boolean) {
        if (isLandscape) {
            window?.setWindowAnimations(R.style.right_dialog_anim_style)
        } else {
            window?.setWindowAnimations(R.style.bottom_dialog_anim_style)
        }
        // wlp is taken before setLayout and written back last, so in landscape its width and
        // height replace the size that setLayout sets.
        val wlp = window!!.attributes
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (isLandscape) {
            wlp.gravity = Gravity.END
            wlp.width = DensityUtil.dp2px(300f)
            wlp.height = FrameLayout.LayoutParams.MATCH_PARENT
        } else {
            wlp.gravity = Gravity.BOTTOM
        }
        window!!.setBackgroundDrawable(vContainer.background)
        window!!.attributes = wlp
        super.show()
    }

    /**
     * All eight buttons share one wrapped listener, and calling this method again replaces that
     * listener on every button.
     */
    fun setClickListener(onClickListener: View.OnClickListener) {
        // Every button closes the popup before passing the click on
        val clickListener = View.OnClickListener {
            dismiss()
            onClickListener.onClick(it)
        }

        btnShowExplain.setOnClickListener(clickListener)
        btnTrendLine.setOnClickListener(clickListener)
        btnHorizontalLine.setOnClickListener(clickListener)
        btnVerticalLine.setOnClickListener(clickListener)
        btnIntervalStatistics.setOnClickListener(clickListener)
        btnFibTime.setOnClickListener(clickListener)
        btnChannelLine.setOnClickListener(clickListener)
        btnDeleteLine.setOnClickListener(clickListener)
    }
}
