/*
 * Shows a dialog pinned to the bottom of the screen with a grid of choices, either string resource
 * ids or plain strings, and reports which one is tapped. A caller builds it through newInstance,
 * calling one init overload to put the choices into the arguments bundle and onPeriodSelect to set
 * the callback. onCreateDialog then reads the arguments back through an Int or String strategy,
 * fills the grid, checks the current item and dismisses after a tap.
 */
package com.quaroza.stock.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import base.stock.tools.toJson
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import com.quaroza.common.ui.R
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightGridView
import com.quaroza.stock.ui.widget.ViewHolder

/**
 * 周期选择对话框
 */
class PeriodSelectDialog<T> : DialogFragment() {

    private var strategy: TypeStrategy<T>? = null
    /**
     * Set by the init overloads but not saved with the fragment, so it is false again after
     * recreation; onCreateDialog therefore also checks for the resource-list key.
     */
    private var useResId = false
    /**
     * Held only in memory, so a recreated dialog has no callback and a tap then only dismisses.
     */
    private var onPeriodSelect: ((position: Int, clickedPeriod: T) -> Unit)? = null
    private lateinit var tvTitle: TextView
    private lateinit var gridPeriods: FullHeightGridView

    /**
     * Replaces any earlier arguments; the ids are stored as a JSON string, and the string keys
     * stay absent.
     */
    fun init(periodsRes: List<Int>, curPeriodId: Int) {
        arguments = Bundle().apply {
            putString(EXTRA_PERIODS_RES, periodsRes.toJson())
            putInt(EXTRA_CUR_PERIOD_RES, curPeriodId)
        }
        useResId = true
    }

    fun init(periods: List<String>, curPeriod: String) {
        arguments = Bundle().apply {
            putString(EXTRA_PERIODS, periods.toJson())
            putString(EXTRA_CUR_PERIOD, curPeriod)
        }
        useResId = false
    }

    /**
     * Same as the two-argument form, plus a title that replaces the layout's heading when it is
     * not empty.
     */
    fun init(periods: List<String>, curPeriod: String, title: String) {
        arguments = Bundle().apply {
            putString(EXTRA_PERIODS, periods.toJson())
            putString(EXTRA_CUR_PERIOD, curPeriod)
            putString(EXTRA_CUR_TITLE, title)
        }
        useResId = false
    }

    fun onPeriodSelect(action: ((position: Int, clickedPeriod: T) -> Unit)) {
        onPeriodSelect = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        // Must come before setContentView, as the framework requires for window features.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        val contentView = layoutInflater.inflate(R.layout.dialog_period_select, null, false)
        // Either signal selects the Int strategy; the casts are unchecked, so T must match the
        // kind of list passed to init.
        strategy = when (useResId || arguments?.containsKey(EXTRA_PERIODS_RES) == true) {
            true -> IntStrategy() as TypeStrategy<T>
            else -> StringStrategy() as TypeStrategy<T>
        }
        val periods = strategy!!.parsePeriodList(arguments)
        val curPeriod = strategy!!.parseCurPeriod(arguments)


        tvTitle = contentView.findViewById(R.id.tv_title)
        // An empty title keeps the heading defined in the layout.
        if (strategy!!.parseCurTitle(arguments).isNotEmpty()) {
            tvTitle.text = strategy!!.parseCurTitle(arguments)
        }
        gridPeriods = contentView.findViewById(R.id.grid_periods)
        gridPeriods.adapter = PeriodsAdapter(requireContext(), periods)
        // indexOf compares with equals, so the current value must be one of the listed values to
        // be checked.
        gridPeriods.setItemChecked(periods.indexOf(curPeriod), true)
        // The clicked item comes from the adapter, so it is the same Int or String that was
        // listed, cast to T.
        gridPeriods.setOnItemClickListener { _, _, position, _ ->
            onPeriodSelect?.invoke(
                    position, gridPeriods.getItemAtPosition(position) as T
            )
            // Dismisses after every tap, including a tap on the item that is already checked.
            dismiss()
        }
        dialog.setContentView(contentView)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setWindowAnimations(R.style.bottom_dialog_anim_style)
        return dialog
    }

    /**
     * Declares its own T because the element type is whatever the strategy returned.
     */
    private inner class PeriodsAdapter<T>(context: Context, periods: List<T>) :
            MyArrayAdapter<T>(context, 0) {

        init {
            addAll(periods)
        }

        override fun getView(index: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_period_select, parent, false)
            }
            val name = ViewHolder.get(convertView!!, R.id.txt_period_name) as TextView
            TextViewUtil.adjustWidth(name, 1, DensityUtil.sp2px(context, 12f).toFloat(), 1f)
            getItem(index)?.let {
                // A String is shown as it is; an Int is resolved as a string resource id; any
                // other type leaves the label unchanged.
                if (it is String) {
                    name.text = it
                } else if (it is Int) {
                    name.setText(ResourceUtil.getString(it.toInt()))
                }
            }
            return convertView
        }
    }

    companion object {

        const val EXTRA_PERIODS_RES = "period_res"
        const val EXTRA_PERIODS = "periods"
        const val EXTRA_CUR_PERIOD = "cur_period"
        const val EXTRA_CUR_PERIOD_RES = "cur_period_res"
        const val EXTRA_CUR_TITLE = "title"

        @JvmStatic
        fun <T> newInstance(init: PeriodSelectDialog<T>.() -> Unit): PeriodSelectDialog<T> {
            return PeriodSelectDialog<T>().apply { init() }
        }
    }
}
