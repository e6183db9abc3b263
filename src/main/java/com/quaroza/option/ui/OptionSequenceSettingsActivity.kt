/*
 * Drives the option chain settings screen, which has a choice of list or T layout, a reorderable
 * list of column keys and several display switches stored in QuotePrefs and StockDetailUIPrefs.
 * onCreate reads the contract extra and calls initViews, which builds the adapter and restores the
 * saved layout by simulating a click on the matching button. Each layout has its own column order
 * in OptionSeqModel. The order shown is saved on every layout switch and in onPause, after the
 * STR, DIR and PRI keys are dropped. The restore action resets the switches and the current
 * layout's order, and sets isRestore, which is passed on each later save.
 */
package com.quaroza.option.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.widget.PrefItemView
import com.mobeta.android.dslv.DragSortListView
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.ActionPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.OptionSeqModel
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs

class OptionSequenceSettingsActivity : BaseStockActivity() {
    private val mTextSubtitle: TextView by lazy {
        findViewById<TextView>(R.id.text_subtitle)
    }
    private val mTextExplain: TextView by lazy {
        findViewById<TextView>(R.id.text_explain)
    }
    private val mTextDirection: TextView by lazy {
        findViewById<TextView>(R.id.text_direction)
    }
    private val mBtnListType: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.layout_style_list)
    }
    private val mBtnTType: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.layout_style_t)
    }
    private val mDragPositionSequence: DragSortListView by lazy {
        findViewById<DragSortListView>(R.id.drag_market_sequence)
    }
    private val optionStatisticsSwitch: PrefItemView by lazy {
        findViewById<PrefItemView>(R.id.layout_function_switch_option_statistics)
    }
    private val optionWeekMarkSwitch: PrefItemView by lazy {
        findViewById<PrefItemView>(R.id.layout_function_switch_week_mark)
    }
    private val mSwitchShowOldOption: PrefItemView by lazy {
        findViewById<PrefItemView>(R.id.layout_function_switch_show_old_option)
    }
    private val mSwitchShowLeftDays: PrefItemView by lazy {
        findViewById<PrefItemView>(R.id.layout_function_switch_show_left_days)
    }

    private lateinit var adapterSortable: DataSortableAdapter

    /**
     * Parsed from the "contract" intent extra. It is only read when the explain text is tapped.
     */
    private var contract: IBContract? = null

    // 0 = list style, 1 = T style
    private var currentType = 0

    /**
     * Starts false and becomes true after the first restore. It is then passed on every later save
     * of the column order.
     */
    private var isRestore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.common_settings_2)
        setBackEnabled(true)
        setContentView(R.layout.activity_option_sequence_settings)
        setActionTextRight(R.string.common_restore)

        contract = IBContract.fromString(intent.getStringExtra("contract"))

        initViews()

        // Joins the first five column keys of the current order with commas for the tracking
        // event. The list needs at least five entries, or subList throws.
        val seq = OptionSeqModel.getOptionSortable(currentType).subList(0, 5).reduce { acc, s -> "$acc,$s" }
        TrackUtils.onAppBehaviorWithSuffix("标的详情页", "期权链设置", seq.toString())
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        TrackUtils.onPageView("期权链设置页", null, mapOf("requirement_id" to 118, "track_sign" to "adetails.b15838.pageview.page_view"))
    }

    private fun initViews() {
        adapterSortable = DataSortableAdapter(context)
        refreshList()
        mDragPositionSequence.setAdapter(adapterSortable)
        // Moves the dragged item by removing it and reinserting it, so `to` indexes into the
        // shortened list. For example, dragging from 1 to 3 in [A,B,C,D,E] gives [A,C,D,B,E].
        mDragPositionSequence.setDropListener { from: Int, to: Int ->
            if (from != to) {
                val item = adapterSortable.getItem(from)
                adapterSortable.remove(item)
                adapterSortable.insert(item, to)
            }
        }
        mTextExplain.setOnClickListener {
            // Hong Kong contracts open the explain page with 16 and all others with 5.
            if (contract?.isHk == true)
                IQuoteNavigations.startIndexExplainPage(context, contract!!, 16)
            else
                IQuoteNavigations.startIndexExplainPage(context, contract!!, 5)
        }
        // The order is saved before currentType changes, so the column order on screen is stored
        // under the layout it belongs to. If it were saved after the change, the old list would
        // overwrite the new layout's order. refreshList then loads the order for the new layout.
        val clickFun: (View) -> Unit = {
            mBtnListType.isSelected = false
            mBtnTType.isSelected = false
            it.isSelected = true
            savePositionSequences()
            if (mBtnListType.isSelected) {
                currentType = 0
                mTextSubtitle.setText(R.string.common_list_columns)
                mTextDirection.visible()
            } else {
                currentType = 1
                mTextSubtitle.setText(R.string.common_t_type_columns)
                mTextDirection.gone()
            }
            QuotePrefs.setOptionChainShowType(currentType)
            refreshList()
        }
        mBtnTType.setOnClickListener { clickFun(it) }
        mBtnListType.setOnClickListener { clickFun(it) }
        // The layout buttons have no selected state until one is clicked. This click sets the
        // selection, subtitle and direction text, and reloads the list for the saved layout.
        if (QuotePrefs.getOptionChainShowType() == 0) {
            mBtnListType.performClick()
        } else {
            mBtnTType.performClick()
        }
        optionStatisticsSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            StockDetailUIPrefs.setOptionChainStatisticsShow(isChecked)
        }
        optionWeekMarkSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            QuotePrefs.setOptionWeekMarkShow(isChecked)
        }
        mSwitchShowOldOption.setOnCheckedChangeListener { buttonView, isChecked ->
            QuotePrefs.setOldOptionChainHide(isChecked)
        }
        mSwitchShowLeftDays.setOnCheckedChangeListener { buttonView, isChecked ->
            QuotePrefs.setLeftDaysOptionChainShow(isChecked)
            TrackUtils.onActionClick(ActionPropes("标的详情页-期权链设置页", "期权到期具体天数",
                    mapOf("requirement_id" to 118, "track_sign" to "adetails.b15838.d15839.behavior.action", "switch_state" to isChecked)))
        }
        // The switches are filled from prefs after their listeners are set, so setting isChecked
        // also writes the same value back.
        updateFeatureSetState()

        // The statistics switch is hidden, but restore still sets its pref to true.
        optionStatisticsSwitch.gone()
    }

    private fun updateFeatureSetState() {
        optionStatisticsSwitch.isChecked = StockDetailUIPrefs.isShowOptionChainStatistics()
        optionWeekMarkSwitch.isChecked = QuotePrefs.isShowOptionWeekMark()
        mSwitchShowOldOption.isChecked = QuotePrefs.isOldOptionChainHide()
        mSwitchShowLeftDays.isChecked = QuotePrefs.isLeftDaysOptionChainShow()
    }

    private fun refreshList() {
        val optionSeqs = OptionSeqModel.getOptionSortable(currentType)
        adapterSortable.addAllAfterClear(optionSeqs)
    }

    /**
     * Resets all four switches to their defaults. It then saves a comma-joined default order for
     * the current layout only and reloads the list. The other layout's order is left unchanged.
     */
    override fun onClickTextRight() {
        super.onClickTextRight()
        QuotePrefs.setOldOptionChainHide(false)
        StockDetailUIPrefs.setOptionChainStatisticsShow(true)
        QuotePrefs.setOptionWeekMarkShow(true)
        QuotePrefs.setLeftDaysOptionChainShow(true)
        updateFeatureSetState()

        val seqStr = OptionSeqModel.getDefaultOptionSortable(currentType).reduce { acc, str -> "$acc,$str" }
        OptionSeqModel.saveOptionSortable(seqStr.toString(), currentType)
        refreshList()
        isRestore = true
    }

    /**
     * Saves the column order before the base pause runs, then asks the account model to update
     * personal settings.
     */
    override fun onPause() {
        savePositionSequences()
        super.onPause()
        AccountKernelModel.updatePersonalSetting()
    }

    /**
     * remove(Object) drops only the first match of each key. reduce throws if nothing is left, so
     * at least one other key must remain.
     */
    private fun savePositionSequences() {
        val list = ArrayList<String>(adapterSortable.list).apply {
            remove("STR")
            remove("DIR")
            remove("PRI")
        }
        val seqStr = list.reduce { acc, str -> "$acc,$str" }.toString()
        OptionSeqModel.saveOptionSortable(seqStr, currentType, isRestore)
    }

    class DataNameViewHolder(view: View) {
        var name: TextView
        var top: View
        var dragView: View

        init {
            name = view.findViewById<View>(R.id.text_edit_name) as TextView
            top = view.findViewById<View>(R.id.image_top) as View
            dragView = view.findViewById<View>(R.id.image_edit_drag) as View
        }
    }

    /**
     * Reuses rows through the view holder stored in each row's tag.
     */
    inner class DataSortableAdapter(context: Context) : MyArrayAdapter<String>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: DataNameViewHolder
            if (view == null) {
                view = layoutInflater.inflate(R.layout.list_item_drag_single_line_option, parent, false)
                holder = DataNameViewHolder(view)
                view.tag = holder
            } else {
                holder = view.tag as DataNameViewHolder
            }
            val item = getItem(position)
            // The listener is set again on every bind, so a reused row moves its current item and
            // not an earlier one. A tap moves the item to index 0 and redraws the list.
            holder.top.setOnClickListener {
                remove(item)
                insert(item, 0)
                notifyDataSetChanged()
            }

            // Fixed items get neither the pin-to-top nor the drag handle, so the user can't move
            // them by tapping or dragging.
            holder.top.visibleOrGone(!OptionSeqModel.isFixedItem(item))
            holder.dragView.visibleOrGone(!OptionSeqModel.isFixedItem(item))

            val nameText = holder.name
            nameText.setText(getText(item))
            return view
        }

        private fun getText(key: String): String {
            // Converts the column key to a string resource through OptionSeqModel.getReadableText.
            return ResourceUtil.getString(OptionSeqModel.getReadableText(key))
        }
    }
}
