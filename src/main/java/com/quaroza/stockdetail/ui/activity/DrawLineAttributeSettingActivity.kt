/*
 * Lets the user edit one named drawn chart line: its shared color, width and style, plus the date,
 * time and price of each of its points. onCreate reads the "name" and "contract" extras that
 * addExtra writes, then loads the line's points with LinePoint.getLinesByName. It closes at once
 * if no points come back. A style chosen in the popup is applied to every point and saved right
 * away. Date, time and price edits in the adapter only change the LinePoint objects in memory, and
 * are saved when the right-hand save action runs.
 */
package com.quaroza.stockdetail.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView

import base.stock.chart.data.LinePoint
import base.stock.chart.drawline.LineStyleSimple
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.TimeUtil
import base.stock.tools.formatPrice
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.model.FutureQuoteModel
import com.quaroza.quotechart.popup.ChartDrawLineStylePopupMenu
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.dialogs.DataPickerDialogs
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.utils.NonRecursiveTextWatcher
import com.quaroza.stockdetail.R

class DrawLineAttributeSettingActivity : BaseStockActivity() {
    private lateinit var listLinePoints: FullHeightListView
    private lateinit var btnLineColor: CardView
    private lateinit var btnLineWidth: View
    private lateinit var btnLineStyle: LineStyleSimple
    private lateinit var tvLineColor: TextView
    private lateinit var tvLineWidth: TextView
    private lateinit var tvLineStyle: TextView
    private lateinit var viewLineWidth: View
    private lateinit var pointsAdapter: LinePointsAdapter
    /**
     * Gives the time zone used to show and parse point timestamps.
     */
    private lateinit var contract: IBContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        setContentView(R.layout.activity_line_attribute_setting)
        setTitle(R.string.common_drawing_properties)
        setActionTextRight(R.string.common_save)

        listLinePoints = findViewById(R.id.list_line_points)
        tvLineColor = findViewById(R.id.tv_line_color)
        tvLineWidth = findViewById(R.id.tv_line_width)
        tvLineStyle = findViewById(R.id.tv_line_style)
        btnLineColor = findViewById(R.id.btn_line_color)
        btnLineWidth = findViewById(R.id.btn_line_width)
        viewLineWidth = findViewById(R.id.view_line_width)
        btnLineStyle = findViewById(R.id.btn_line_style)
        // These keys must match the ones addExtra puts into the intent.
        val name = intent.getStringExtra("name")
        contract = IBContract.fromString(intent.getStringExtra("contract"))
        val list: List<LinePoint> = LinePoint.getLinesByName(name)
        // With no points there is nothing to show or edit, so the screen shows a toast and
        // finishes.
        if (list.isEmpty()) {
            Toasts.show(R.string.common_not_supported)
            finish()
            return
        }

        pointsAdapter = LinePointsAdapter(context, contract)
        pointsAdapter.addAll(list)
        listLinePoints.adapter = pointsAdapter

        // The first point's attributes set the starting state of the color, width and style
        // controls.
        val linePoint = list[0]
        setTitle(linePoint.type.name)
        btnLineColor.setCardBackgroundColor(linePoint.color)
        viewLineWidth.setBackgroundColor(linePoint.color)
        // The line width is used directly as the preview bar's height in pixels. For example,
        // width 3 gives a bar 3 px tall.
        val layoutParams = viewLineWidth.layoutParams
        layoutParams.height = linePoint.lineWidth
        viewLineWidth.layoutParams = layoutParams
        // lineColor is set on LineStyleSimple itself, not on btnLineStyle, so it holds one color
        // shared by every such view.
        LineStyleSimple.lineColor = linePoint.color
        btnLineStyle.lineStyle = linePoint.lineStyle

        btnLineColor.setOnClickListener {
            // Each click builds a new popup. The color button passes 0 as the second argument to
            // show, while the width and style buttons both pass 1.
            makeChartDrawLineStylePopupMenu(layoutParams, list, linePoint).show(false, 0)
        }

        btnLineWidth.setOnClickListener {
            makeChartDrawLineStylePopupMenu(layoutParams, list, linePoint).show(false, 1)
        }

        btnLineStyle.setOnClickListener {
            makeChartDrawLineStylePopupMenu(layoutParams, list, linePoint).show(false, 1)
        }
    }

    /**
     * The listener keeps the same layoutParams object taken in onCreate, plus the full point list,
     * so every choice updates the preview and all points together.
     */
    private fun makeChartDrawLineStylePopupMenu(
        layoutParams: ViewGroup.LayoutParams,
        list: List<LinePoint>,
        linePoint: LinePoint
    ): ChartDrawLineStylePopupMenu {
        return ChartDrawLineStylePopupMenu(context).apply {
            setOnColorStyleSelectedListener(object :
                ChartDrawLineStylePopupMenu.OnColorStyleSelectedListener {
                override fun onColorStyleSelected(color: Int, lineWidth: Int, style: Int) {
                    btnLineColor.setCardBackgroundColor(color)
                    viewLineWidth.setBackgroundColor(color)
                    layoutParams.height = lineWidth
                    // The params must be assigned back to the view so the changed height triggers
                    // a new layout.
                    viewLineWidth.layoutParams = layoutParams
                    btnLineStyle.lineStyle = style
                    LineStyleSimple.lineColor = color
                    // The style view is redrawn by hand because a change to the shared lineColor
                    // is not tied to this view.
                    btnLineStyle.invalidate()

                    // Each point is saved here without waiting for the save action, so style
                    // changes persist even if the user backs out.
                    for (p in list) {
                        p.color = color
                        p.lineWidth = lineWidth
                        p.lineStyle = style
                        p.save()
                    }
                }
            })
            // linePoint is list[0], which the loop above also updates, so a popup opened later
            // starts from the last choice.
            setLineAttr(linePoint.color, linePoint.lineStyle, linePoint.lineWidth)
        }
    }

    /**
     * Saves every point held by the adapter, so date, time and price edits made in the rows are
     * written before the screen closes.
     */
    override fun onClickTextRight() {
        super.onClickTextRight()
        for (point in pointsAdapter.getList()) {
            point.save()
        }
        finish()
    }

    /**
     * Shows one row per point, with its position, date, time and an editable price.
     */
    class LinePointsAdapter(
        context: Context?,
        var contract: IBContract
    ) : MyArrayAdapter<LinePoint>(context, 0) {

        /**
         * A new row is inflated on every call and convertView is ignored, so each price watcher is
         * attached to a fresh field.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View =
                ViewUtil.newInstance(context, parent, R.layout.list_item_line_attribute)
            val tvLineIndex: TextView = view.findViewById(R.id.tv_line_index)
            val editTextTime: TextView = view.findViewById(R.id.edit_text_time)
            val editTextDate: TextView = view.findViewById(R.id.edit_text_date)
            val tvPrice: AdjustNumEditText = view.findViewById(R.id.widget_adjust_price)
            tvLineIndex.text =
                ResourceUtil.getString(R.string.common_the_d_points, position + 1)
            val item = getItem(position)
            // Futures get their zone from FutureQuoteModel, and other contracts use the contract's
            // own timeZone.
            val timeZone = if (contract.isFuture) FutureQuoteModel.getZoneId(contract) else contract.timeZone

            // The date text is split on "/" below into year, month and day, and the time text on
            // ":" into hour and minute.
            val date: String = TimeUtil.toDate(item.timestamp, timeZone)
            val time: String = TimeUtil.toString(item.timestamp, "HH:mm", timeZone)
            editTextDate.text = date
            editTextTime.text = time
            tvPrice.setText(item.price.formatPrice())
            // Each edit parses the text and writes the price straight into the LinePoint, and
            // onClickTextRight later saves it.
            tvPrice.addTextChangedListener(object : NonRecursiveTextWatcher() {
                override fun onTextChanged(s: Editable?) {
                    item.price = NumberUtil.parseDouble(s.toString())
                }
            })
            editTextDate.setOnClickListener {
                DataPickerDialogs.showDatePickerDialog(
                    hostActivity(),
                    R.string.common_setting_1,
                    R.string.mobile_comm_common_cancel,
                    {
                        // The picker's month is zero-based, so 1 is added, and the row's current
                        // time is kept. For example, year 2024, month 2, day 5 and time "14:30"
                        // build "2024/3/5 14:30".
                        _, _, year, month, day ->
                        item.timestamp = TimeUtil.fromString(
                            year.toString() + "/" + (month + 1) + "/" + day + " " + time,
                            "yyyy/MM/dd HH:mm", timeZone)
                        // Redraws the rows so the new timestamp appears in this row's date and
                        // time text.
                        notifyDataSetChanged()
                    }, null, Integer.parseInt(date.split("/")[0]), Integer.parseInt(date.split("/")[1]) - 1, Integer.parseInt(date.split("/")[2]), true)
            }
            editTextTime.setOnClickListener {
                DataPickerDialogs.showTimePickerDialog(
                    hostActivity(),
                    ResourceUtil.getString(R.string.common_push_setting),
                    R.string.common_setting_1,
                    R.string.mobile_comm_common_cancel,
                    {
                        // Keeps the row's date and swaps in the picked time. For example, date
                        // "2024/03/05" with hour 9 and minute 5 builds "2024/03/05 9:5", since the
                        // numbers are not zero-padded.
                        _, _, hour, min ->
                        item.timestamp = TimeUtil.fromString(
                            date + " $hour:$min",
                            "yyyy/MM/dd HH:mm", timeZone)
                        notifyDataSetChanged()
                    }, null,
                    time.split(":")[0].toInt(),
                    time.split(":")[1].toInt())
            }

            return view
        }

        // Unwraps font-scale and theme wrappers to reach the hosting activity.
        private fun hostActivity(): Activity {
            val current: Context = context
            val original = when (current) {
                is FontScaleContext -> current.originalContext
                is TigerThemeContext -> current.originalContext
                else -> current
            }
            // Only one wrapper layer is removed. If the result is not an Activity, this throws
            // instead of returning.
            if (!Activity::class.java.isAssignableFrom(original.javaClass)) {
                throw NullPointerException("null cannot be cast to non-null type android.app.Activity")
            }
            return original as Activity
        }
    }

    companion object {
        /**
         * Writes the two extras that onCreate reads, storing the contract as the string form given
         * by IBContract.toString.
         */
        fun addExtra(contract: IBContract, name: String, intent: Intent) {
            intent.putExtra("name", name)
            intent.putExtra("contract", IBContract.toString(contract))
        }
    }
}
