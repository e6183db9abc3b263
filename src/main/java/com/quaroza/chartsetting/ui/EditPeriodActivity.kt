/*
 * Lets the user reorder chart periods in one draggable list and, unless the type is 1, date ranges
 * in a second list. The type extra picks which period list and defaults apply (1, 3 or any other
 * value). onCreate reads it before either adapter is first used, because the lazy adapters read it
 * when they are built. Rows move by dragging or by each row's set-top control, the right-hand
 * action restores defaults, and every onPause passes the current orders to EditPeriodHelper.save.
 */
package com.quaroza.chartsetting.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.data.ChartPeriod
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quotechart.EditPeriodHelper
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightDraggableListView
import com.quaroza.stock.ui.widget.ViewHolder
import com.quaroza.stockdetail.R

class EditPeriodActivity : BaseStockActivity() {

    private val listEditPeriodByPeriod: FullHeightDraggableListView by lazy {
        findViewById(R.id.list_edit_period_by_period)
    }
    private val listEditPeriodByTime: FullHeightDraggableListView by lazy {
        findViewById(R.id.list_edit_period_by_time)
    }

    private val layoutPeriodHeader: View by lazy {
        findViewById(R.id.layout_period_header)
    }

    private val layoutTimeHeader: View by lazy {
        findViewById(R.id.layout_time_header)
    }
    /**
     * Stays 0 until onCreate reads the intent extra; 0 and any value other than 1 or 3 take the
     * general stock branches.
     */
    private var type: Int = 0

    /**
     * Built on first access, so the list chosen here depends on type already being set; touching
     * this before onCreate reads the extra would lock in the stock list.
     */
    private val periodAdapter: EditPeriodAdapter by lazy {
        val list = when (type) {
            1 -> EditPeriodHelper.getFutPeriodList()
            3 -> EditPeriodHelper.getAStockPeriodList()
            else -> EditPeriodHelper.getStockPeriodList()
        }
        EditPeriodAdapter(this@EditPeriodActivity,
                list)
    }
    /**
     * For type 1 nothing in this class reads this adapter, so it is never built.
     */
    private val timeAdapter: EditPeriodAdapter by lazy {  EditPeriodAdapter(this@EditPeriodActivity,
            EditPeriodHelper.getTimePeriodList())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_period)
        type = intent.getIntExtra(INTENT_KEY_TYPE, 0)
        setBackEnabled(true)
        setActionTextRight(ResourceUtil.getString(R.string.common_restore))
        setTitle(ResourceUtil.getString(R.string.common_edit_sequence))
        layoutPeriodHeader.findViewById<TextView>(R.id.txt_title).setText(ResourceUtil.getString(R.string.common_period_1))
        layoutTimeHeader.findViewById<TextView>(R.id.txt_title).setText(ResourceUtil.getString(R.string.common_date_range))
        listEditPeriodByPeriod.adapter = periodAdapter
        // The item is removed first and then inserted at to, which indexes the shortened list: in
        // [A, B, C, D], dragging from 0 to 2 gives [B, C, A, D].
        listEditPeriodByPeriod.setDropListener { from: Int, to: Int ->
            if (from != to) {
                var item = periodAdapter.getItem(from)
                periodAdapter.remove(item)
                periodAdapter.insert(item, to)

            }
        }

        // Type 1 hides the whole date-range section and never attaches its adapter.
        if (type == 1) {
            layoutTimeHeader.visibility = View.GONE
            listEditPeriodByTime.visibility = View.GONE
        } else {
            listEditPeriodByTime.adapter = timeAdapter
            listEditPeriodByTime.setDropListener { from: Int, to: Int ->
                if (from != to) {
                    var item = timeAdapter.getItem(from)
                    timeAdapter.remove(item)
                    timeAdapter.insert(item, to)
                }
            }
        }
    }

    companion object {
        private const val INTENT_KEY_TYPE = "type"

        /**
         * onCreate falls back to 0 if this extra is missing.
         */
        @JvmStatic
        fun startThisActivity(context: Context, type: Int) {
            val intent = Intent(context, EditPeriodActivity::class.java)
            intent.putExtra(INTENT_KEY_TYPE, type)
            Navigations.startActivity(context, intent)
        }
    }

    /**
     * Refills the lists with the defaults for the current type; type 1 touches only the period
     * list. The restored orders are written on the next onPause.
     */
    override fun onClickTextRight() {
        super.onClickTextRight()
        periodAdapter.clear()
        when (type) {
            1 -> periodAdapter.addAll(EditPeriodHelper.getDefaultFutPeriod())
            3 -> {
                timeAdapter.clear()
                periodAdapter.addAll(EditPeriodHelper.getDefaultAStockPeriod())
                timeAdapter.addAll(EditPeriodHelper.getDefaultTimePeriod())
            }
            else -> {
                timeAdapter.clear()
                periodAdapter.addAll(EditPeriodHelper.getDefaultPeriod())
                timeAdapter.addAll(EditPeriodHelper.getDefaultTimePeriod())
            }
        }
    }

    /**
     * Saving on every pause keeps reorders and restores without a separate save action; type 1
     * saves the period list alone.
     */
    override fun onPause() {
        super.onPause()
        when (type) {
            1 -> EditPeriodHelper.save(type, periodAdapter.list)
            3 -> {
                EditPeriodHelper.save(type, periodAdapter.list, timeAdapter.list)
            }
            else -> EditPeriodHelper.save(type, periodAdapter.list, timeAdapter.list)
        }

    }


    inner class EditPeriodAdapter(context: Context,
                                  val data: List<ChartPeriod>) : MyArrayAdapter<ChartPeriod>(context, 0) {

        init {
            set(data)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_edit_period, parent, false)
            }
            val txt_title = ViewHolder.get(convertView, R.id.txt_title) as TextView
            val lil_set_top = ViewHolder.get(convertView, R.id.lil_set_top) as LinearLayout
            val item = getItem(position)
            txt_title.text = item.text
            // The listener is set again on each bind so that a recycled row moves the item it now
            // shows; tapping C in [A, B, C] gives [C, A, B].
            lil_set_top.setOnClickListener {
                remove(item)
                insert(item, 0)

            }
            return convertView!!
        }
    }
}
