/*
 * Shows a bottom-sheet filter with one row per FilterIndex, each a grid of Con2 choices in single-
 * or multi-select mode, and on confirm passes one Condition per row with a selection to the
 * onConfirm callback, then dismisses. Callers must set filterIndexes, and optionally
 * selectedConditions and onConfirm, inside the newInstance block before the dialog is created.
 * Each ConditionHolder owns a SparseBooleanArray of checked positions and hands the same instance
 * to its ChoicesAdapter. The adapter's check boxes write into that array, and toCondition reads it
 * back, getting each Con2 from the check box's tag.
 */
package com.quaroza.option.ui.active

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.quickLazy
import base.stock.widget.SimpleViewHolder
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.data.discovery.Con2
import com.quaroza.kernel.data.discovery.Condition
import com.quaroza.kernel.data.quote.FilterIndex
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.fullheight.FullHeightGridView
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import com.quaroza.stock.ui.widget.MultiCheckRectangleType
import com.quaroza.stock.ui.widget.RectangleCheckBox
import com.quaroza.stock.ui.widget.ViewHolder

class BulkOrderFilterDialog : BaseBottomDialog() {

    /**
     * Stays null unless onConfirm(action) is called, in which case confirm only dismisses.
     */
    private var onConfirm: ((List<Condition>) -> Unit)? = null

    lateinit var filterIndexes: List<FilterIndex>

    /**
     * Rows are matched to these by c when bound; null leaves every choice unchecked.
     */
    var selectedConditions: List<Condition>? = null

    /**
     * Lazily reads customView, so it must first be touched after onCreateDialog has inflated
     * customView.
     */
    private val listConditions by quickLazy {  customView.findViewById<FullHeightRecyclerView>(R.id.list_conditions) }
    private val conditionAdapter by lazy {  ConditionAdapter() }

    companion object {
        /**
         * Runs init on the new instance before returning it. For example, newInstance {
         * filterIndexes = list; onConfirm { ... } } sets both before the dialog is shown.
         */
        fun newInstance(init: BulkOrderFilterDialog.() -> Unit): BulkOrderFilterDialog {
            val result = BulkOrderFilterDialog()
            init.invoke(result)
            return result
        }
    }

    fun onConfirm(action: (List<Condition>) -> Unit) {
        onConfirm = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Recreated by the system (a turn, a process restore), the sheet has lost the page's
        // filters and confirm, so it closes; the page opens a new one.
        if (!this::filterIndexes.isInitialized) {
            dismissAllowingStateLoss()
            return super.onCreateDialog(savedInstanceState)
        }
        // Inflation and initViews both run before super builds the dialog; initViews reaches
        // customView through listConditions.
        customView = View.inflate(context, R.layout.dialog_bulk_order_filter, null)
        initViews()
        return super.onCreateDialog(savedInstanceState)
    }

    private fun initViews() {
        conditionAdapter.addAll(filterIndexes)

        listConditions.layoutManager = LinearLayoutManager(context)
        listConditions.adapter = conditionAdapter

        // Leaves a transparent gap of dp2px(30f) between condition rows.
        val divider = HorizontalDividerDecoration.Builder(context)
            .color(Color.TRANSPARENT)
            .size(DensityUtil.dp2px(30f))
            .build()

        listConditions.addItemDecoration(divider)

        customView.findViewById<TextView>(R.id.txt_positive).setOnClickListener {
            TrackUtils.onActionClick("期权Tab", "筛选弹层内容-确认点击")
            confirm()
        }

        customView.findViewById<TextView>(R.id.txt_negative).setOnClickListener {
            TrackUtils.onActionClick("期权Tab", "筛选弹层内容-重置点击")
            reset()
        }
    }

    /**
     * Only rows currently attached as children of the list are read. Rows with nothing selected
     * add nothing, so the callback may get an empty list.
     */
    private fun confirm() {
        val result = ArrayList<Condition>()
        listConditions.children.forEach {
            val holder = listConditions.getChildViewHolder(it) as? ConditionAdapter.ConditionHolder
            holder?.toCondition()?.let { onlyFilter -> result.add(onlyFilter) }
        }

        onConfirm?.invoke(result)

        dismiss()
    }

    private fun reset() {
        // Clears the grid choices and checked states of each attached row.
        listConditions.children.mapNotNull { listConditions.getChildViewHolder(it) as? ConditionAdapter.ConditionHolder }.forEach {
            it.reset()
        }
    }

    private inner class ConditionAdapter : RecyclerArrayAdapter<FilterIndex, ConditionAdapter.ConditionHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_bulk_order_filter, parent, false)
            return ConditionHolder(view)
        }

        override fun onBindViewHolder(holder: ConditionHolder, position: Int) {
            holder.bindView(get(position))
        }

        inner class ConditionHolder(itemView: View) : SimpleViewHolder(itemView) {

            private val txtTitle: TextView = itemView.findViewById(R.id.txt_title)
            private val gridChoices: FullHeightGridView = itemView.findViewById(R.id.grid_choices)

            /**
             * Shared by reference with this row's ChoicesAdapter, so states written by its click
             * handlers are what toCondition and reset see.
             */
            var mCheckStates = SparseBooleanArray()

            fun bindView(item: FilterIndex) {
                // Lets toCondition get the FilterIndex back without knowing the adapter position.
                itemView.tag = item

                txtTitle.setText(item.n)

                val isMultiChoice = item.isMulti

                val itemWidth: Int
                // If dp2px(30f) gives 90 and dp2px(10f) gives 30 on a 1080-px screen, "amount"
                // gives (1080-90-30)/2 = 480 px per cell, and any other c gives (1080-90-60)/3 =
                // 310 px.
                if (item.c == "amount") {
                    // 成交额
                    itemWidth = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(30f) - DensityUtil.dp2px(10f)) / 2
                    gridChoices.numColumns = 2
                } else {
                    itemWidth = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(30f) - DensityUtil.dp2px(10f) * 2) / 3
                    gridChoices.numColumns = 3
                }

                val adapter = ChoicesAdapter(isMultiChoice, itemWidth, mCheckStates)
                adapter.addAllAfterClear(item.vs)

                gridChoices.adapter = adapter

                // First selected Condition with the same c as this row, or null if there is none.
                val condition = selectedConditions?.firstOrNull { it.c == item.c }

                if (!isMultiChoice) {
                    gridChoices.choiceMode = GridView.CHOICE_MODE_SINGLE

                    // Gives -1 when there is no matching Condition or no Con2 equals its con, and
                    // then nothing is pre-checked.
                    val index = item.vs.indexOfFirst { it == condition?.con }
                    if (index != -1) {
                        // Posted so it runs after the current pass, once the grid's children exist
                        // for getChildAt.
                        gridChoices.post {
                            gridChoices.getChildAt(index)
                                .findViewById<RectangleCheckBox>(R.id.view_choice)
                                .isChecked = true
                            // Clearing first keeps exactly one key, which the single-select path
                            // in toCondition reads with keyAt(0).
                            mCheckStates.clear()
                            mCheckStates.put(index, true)
                        }
                    }
                } else {
                    gridChoices.choiceMode = GridView.CHOICE_MODE_MULTIPLE
                    // Pre-checks every choice whose v appears in the selected condition's con.vs.
                    item.vs.forEachIndexed { index, con2 ->
                        val isSelected = condition?.con?.vs?.any { it == con2.v } ?: false
                        if (isSelected) {
                            gridChoices.post {
                                gridChoices.getChildAt(index)
                                    .findViewById<RectangleCheckBox>(R.id.view_choice)
                                    .isChecked = true
                            }
                        }
                    }
                }

                // Only logs a tracking event; the check boxes in ChoicesAdapter record the
                // selection.
                gridChoices.setOnItemClickListener { _, _, _, _ ->
                    val txt = when {
                        item.c == "amount" -> "成交额"
                        item.c == "volume" -> "成交量"
                        item.c == "unusualTag" -> "订单标签"
                        else -> "订单时间"
                    }
                    TrackUtils.onActionClick("期权Tab", "筛选弹层内容- "+ txt +"点击")
                }
            }

            /**
             * notifyDataSetChanged makes getView redraw every box from the now-empty states.
             */
            fun reset() {
                gridChoices.clearChoices()
                (gridChoices.adapter as? ChoicesAdapter)?.run {
                    mCheckStates.clear()
                    notifyDataSetChanged()
                }
            }

            /**
             * Returns null when the tag is missing or nothing is selected. Multi-select example:
             * states {0:true, 1:false, 2:true} with count 4 give the v of positions 0 and 2, or ""
             * for any tag that is not a Con2.
             */
            fun toCondition(): Condition? {
                val filterIndex = itemView.tag as? FilterIndex ?: return null

                return when {
                    filterIndex.isMulti -> {
                        when {
                            // Unchecking stores false rather than removing the key, so size()
                            // alone could count a row as selected; indexOfValue(true) checks for
                            // at least one true.
                            mCheckStates.indexOfValue(true) >= 0 -> {
                                Condition(filterIndex.c, Con2(
                                    vs = (0 until gridChoices.count).filter { mCheckStates[it] }.map { index ->
                                        val childView = gridChoices.getChildAt(index)
                                            .findViewById<RectangleCheckBox>(R.id.view_choice)
                                        (childView.tag as? Con2)?.v ?: ""
                                    }
                                ))
                            }
                            else -> null
                        }
                    }
                    else -> {
                        when {
                            mCheckStates.size() != 0 -> {
                                // Single-select clicks clear the array before putting, so key 0 is
                                // the chosen position.
                                val checkedIndex = mCheckStates.keyAt(0)
                                val checkedView = gridChoices[checkedIndex]
                                    .findViewById<RectangleCheckBox>(R.id.view_choice)
                                // Makes the whole method return null when the chosen view's tag is
                                // not a Con2.
                                Condition(filterIndex.c, checkedView.tag as? Con2 ?: return null)
                            }
                            else -> null
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner so it can use the dialog's context; mCheckStates is the owning holder's array, not a
     * copy.
     */
    inner class ChoicesAdapter(
        val isMultiChoice: Boolean,
        val itemWidth: Int,
        val mCheckStates: SparseBooleanArray
    ) : MyArrayAdapter<Con2>(context, 0) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.grid_item_bulk_order_condition, parent, false)

            val choice: RectangleCheckBox = ViewHolder.get(view, R.id.view_choice)
            if (isMultiChoice) {
                choice.showMultiCheck {
                    // Reads the saved state before the listener is set, then writes each later
                    // change back under this position.
                    isChecked = mCheckStates[position]
                    setCheckType(MultiCheckRectangleType.InnerCheck)
                    setTitle(getItem(position).format())
                    setMaxLineHeight(1)
                    setOnCheckedChangeListener {
                        mCheckStates.put(position, isChecked)
                    }
                }
            } else {
                choice.showSingleCheck {
                    setTitle(getItem(position).format())
                    isChecked = mCheckStates[position]
                    // Marks only this position, then notifyDataSetChanged redraws the other boxes
                    // as unchecked from the cleared states.
                    setOnClickListener {
                        isChecked = true
                        mCheckStates.clear()
                        mCheckStates.put(position, isChecked)
                        notifyDataSetChanged()
                    }
                }
            }
            // The layout must give the check box FrameLayout parameters; the width is fixed to the
            // cell size computed in bindView.
            val layoutParams = choice.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = itemWidth
            choice.layoutParams = layoutParams
            // toCondition reads this tag to turn a checked position back into its Con2.
            choice.tag = getItem(position)
            return view
        }
    }
}
