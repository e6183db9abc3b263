/*
 * Lets the user reorder holding data fields and choose which are shown, using a "shown" list and a
 * "hidden" list built from one working list. notifyCostTypeSelected loads the fields for a cost
 * type, and notifyDataFieldsChanged splits them into the two adapters. Rows share their RuleField
 * objects with dataFields, so a tap that flips visibility or a drag that reorders rows edits the
 * working list directly. hasChanged compares that list with a snapshot taken on first load. save
 * sends the result through BFFModel; only on success does it store the result locally and close
 * the activity.
 */
package base.stock.trade.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tiger.trade.model.PositionFieldSettingModel
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.quickLazy
import base.stock.tools.toJson
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.data.PositionCostType
import com.quaroza.kernel.data.config.BFFAccount
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.config.ModuleRule
import com.quaroza.kernel.data.config.ModuleRuleListItem
import com.quaroza.kernel.data.config.PortfolioDataField
import com.quaroza.kernel.data.config.RuleField
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/**
 * 持仓字段顺序/隐藏 自定义选择页
 */
class PositionFieldSettingFragment : PositionSettingsBaseFragment() {

    private val vLayoutSeqVisible: View by lazyFind(R.id.layout_seq_visible)
    private val vSeqVisible: RecyclerView by lazyFind(R.id.seq_visible)
    private val seqVisibleAdapter by quickLazy { SeqAdapter(true) }
    /**
     * Drag support is attached only to the shown list, so rows in the hidden list cannot be
     * reordered.
     */
    private val itemTouchHelper by quickLazy { ItemTouchHelper(SimpleItemTouchHelperCallback(seqVisibleAdapter)) }

    private val vLayoutSeqInvisible: View by lazyFind(R.id.layout_seq_invisible)
    private val vSeqInvisible: RecyclerView by lazyFind(R.id.seq_invisible)
    private val seqInvisibleAdapter by quickLazy { SeqAdapter(false) }

    /**
     * Stays null until notifyCostTypeSelected runs; while it is null, save does nothing and
     * getDataFields returns its input unchanged.
     */
    private var selCostType: PositionCostType? = null
    /**
     * Snapshot used by hasChanged; it is written only when notifyCostTypeSelected is called with
     * isInit set to true.
     */
    private var dataFieldsInit: ArrayList<RuleField>? = null
    /**
     * Working list that the user edits; both adapters hold references to its elements, not copies.
     */
    private var dataFields: ArrayList<RuleField>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_position_filed_setting, container, false)
        // With the "scrollable" argument the layout is wrapped in a ScrollView, so the whole page
        // scrolls as one.
        return if (arguments?.getBoolean("scrollable").orFalse()) {
            ScrollView(view.context).also { it.addView(view) }
        } else {
            view
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vSeqVisible.layoutManager = LinearLayoutManager(context)
        vSeqVisible.adapter = seqVisibleAdapter
        itemTouchHelper.attachToRecyclerView(vSeqVisible)

        vSeqInvisible.layoutManager = LinearLayoutManager(context)
        vSeqInvisible.adapter = seqInvisibleAdapter
    }

    /**
     * Changed when exactly one list is null, when sizes differ, or when any index differs in
     * fieldName or visible. For example, swapping A and B gives [B, A] against [A, B] and returns
     * true at index 0.
     */
    override fun hasChanged(): Boolean {
        val dataInit = dataFieldsInit
        val dataCur = dataFields
        if ((dataInit == null && dataCur != null) ||
            (dataInit != null && dataCur == null)) {
            return true
        }
        if (dataInit != null && dataCur != null) {
            if (dataInit.size != dataCur.size) {
                return true
            }
            dataInit.indices.forEach {
                val data1 = dataInit[it]
                val data2 = dataCur[it]
                if (data1.fieldName != data2.fieldName) {
                    return true
                }
                if (data1.visible != data2.visible) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Used by the drag handle, which is bound in both adapters; a null result makes a press in the
     * hidden list do nothing.
     */
    private fun getItemTouchHelper(adapter: SeqAdapter): ItemTouchHelper? {
        if (adapter == seqVisibleAdapter) {
            return itemTouchHelper
        }
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loads with isInit set to true, so the baseline snapshot matches the fields first shown.
        notifyCostTypeSelected(PositionSettingsModel.getCostAlgo(segType), true)

        TrackUtils.onPageView("持仓字段自选页", TrackPageUtils.getSourcePagePosition(requireActivity()))
    }

    /**
     * Reloads the working list for a cost type; later calls keep the first snapshot, so switching
     * cost type counts as a change once the lists differ.
     */
    fun notifyCostTypeSelected(costType: PositionCostType, isInit: Boolean = false) {
        selCostType = costType
        dataFields = if (PositionSettingsModel.isDataFieldSettingsSupported(segType)) {
            if (PositionFieldSettingModel.shouldUseThisApi(segType, secGroupType)) {
                // Serialising and parsing again gives objects separate from the model's own data.
                // Parsing twice keeps the snapshot apart from the working list, so toggling a row
                // does not also change dataFieldsInit.
                var json = PositionFieldSettingModel.getSettingDataField(segType, costType, secGroupType).toJson()
                GsonHelper.fromJson<ArrayList<RuleField>>(json, object : TypeToken<ArrayList<RuleField>>() {}.type)
                    ?.let { ArrayList(it) }
                    .also {
                        if (isInit) {
                            dataFieldsInit = GsonHelper.fromJson<ArrayList<RuleField>>(json, object : TypeToken<ArrayList<RuleField>>() {}.type)
                                ?.let { ArrayList(it) }
                        }
                    }
            } else {
                var json = PositionSettingsModel.getSettingDataField(segType, costType).toJson()
                GsonHelper.fromJson<ArrayList<RuleField>>(json, object : TypeToken<ArrayList<RuleField>>() {}.type)
                    ?.let { ArrayList(it) }
                    .also {
                        if (isInit) {
                            dataFieldsInit = GsonHelper.fromJson<ArrayList<RuleField>>(json, object : TypeToken<ArrayList<RuleField>>() {}.type)
                                ?.let { ArrayList(it) }
                        }
                    }
            }
        } else {
            // When the segment does not support field settings, both lists end up empty and both
            // sections are hidden.
            null.also {
                if (isInit) {
                    dataFieldsInit = null
                }
            }
        }
        notifyDataFieldsChanged()
    }

    /**
     * Rebuilds both adapters from dataFields and keeps its order. Fields that are not in
     * SEQS_SUPPORTED, and the two margin fields on cash accounts, are left out of the display but
     * stay in dataFields and are still saved.
     */
    private fun notifyDataFieldsChanged() {
        val visibleSeqs = arrayListOf<RuleField>()
        val invisibleSeqs = arrayListOf<RuleField>()

        val isCash = ElmeRioDataModel.getAssets(segType).isCashAccount
        dataFields?.forEach {
            if (PositionSettingsModel.SEQS_SUPPORTED.contains(it.fieldName) &&
                !(isCash && (it.fieldName == "MarginAmount" || it.fieldName == "ProportionOfMargin"))) {
                if (it.visible) {
                    visibleSeqs.add(it)
                } else {
                    invisibleSeqs.add(it)
                }
            }
        }

        seqVisibleAdapter.setDirectly(visibleSeqs)

        seqInvisibleAdapter.setDirectly(invisibleSeqs)

        // Each section is hidden when it is empty or when the HoldingDataDisplayedHide feature
        // flag is not false.
        vLayoutSeqVisible.visibleOrGone(visibleSeqs.size > 0 && FeaturesConfigModel.isFalse("HoldingDataDisplayedHide"))
        vLayoutSeqInvisible.visibleOrGone(invisibleSeqs.size > 0 && FeaturesConfigModel.isFalse("HoldingDataDisplayedHide"))
    }

    /**
     * Finds the fields by reference because adapter positions do not match indices in dataFields,
     * which also holds hidden and filtered-out fields.
     */
    private fun moveDataField(sourceField: RuleField, targetField: RuleField) {
        var sourceIndex = -1
        var targetIndex = -1
        dataFields?.forEachIndexed { index, it ->
            if (it === sourceField) {
                sourceIndex = index
            } else if (it === targetField) {
                targetIndex = index
            }
        }
        // If either field is missing from the working list, it is left unchanged.
        if (sourceIndex >= 0 && targetIndex >= 0) {
            CollectionUtil.move(dataFields!!, sourceIndex, targetIndex)
        }
    }

    /**
     * The type of the first element decides the output format. PortfolioDataField entries are set
     * as portfolioDataField. ModuleRule entries are set as moduleRuleList only when the server
     * already has data for the key. Any other case returns out unchanged.
     */
    fun getDataFields(out: ConfigAll): ConfigAll {
        selCostType?.let { costType ->
            if (dataFields?.firstOrNull() is PortfolioDataField) {
                val db = dataFields?.mapNotNull { it as? PortfolioDataField }
                if (!db.isNullOrEmpty()) {
                    out.portfolioDataField = PositionSettingsModel.refactorPortfolioDataField(segType, costType, db)
                }
            } else if (dataFields?.firstOrNull() is ModuleRule) {
                val dataFieldKey = PositionFieldSettingModel.dataFieldKey(BFFAccount.currentBFFAccount(), segType, costType, secGroupType)
                if (PositionFieldSettingModel.hasDataFromServer(dataFieldKey)) {
                    val db = dataFields?.mapNotNull { it as? ModuleRule }
                    if (!db.isNullOrEmpty()) {
                        out.moduleRuleList = mutableListOf(ModuleRuleListItem(db, dataFieldKey))
                    }
                }
            }
        }
        return out
    }

    /**
     * Writes whichever part getDataFields filled into the local models, so the page reflects it
     * without a reload.
     */
    fun onSaved(data: ConfigAll) {
        data.portfolioDataField?.let {
            PositionSettingsModel.setPortfolioDataField(it)
        }
        data.moduleRuleList?.let {
            PositionFieldSettingModel.setPortfolioDataField(it, false)
        }
    }

    /**
     * onSaved reads the same configAll instance that was sent, so local state matches the request
     * exactly.
     */
    override fun save() {
        if (selCostType == null) {
            return
        }
        val configAll = ConfigAll()
        BFFModel.putConfigAll(getDataFields(configAll))
            .scheduleUIResumed(this)
            .whenComplete { _, u ->
                if (u != null) {
                    Toasts.show(R.string.common_save_failed)
                } else {
                    onSaved(configAll)
                    activity?.finish()
                    Toasts.show(R.string.mobile_comm_common_save_successfully)
                }
            }
    }

    /**
     * Lists the fields of one section; a single row layout serves both the shown and hidden lists.
     */
    inner class SeqAdapter(val visibleSeq: Boolean) : RecyclerArrayAdapter<RuleField, SeqAdapter.FieldViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
            return FieldViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_position_data_field))
        }

        override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
            holder.bind(this[position])
        }

        inner class FieldViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val vCheck: View = itemView.findViewById(R.id.checkbox)
            val vText: TextView = itemView.findViewById(R.id.text)
            val vDrag: View = itemView.findViewById(R.id.image_edit_drag)
            var data: RuleField? = null

            init {
                // Shown fields can be hidden only when removable, and hidden fields can always be
                // shown again. Rebuilding afterwards moves the row into the other section.
                itemView.setOnClickListener {
                    data?.takeIf { it.removable || !it.visible }?.let {
                        it.visible = !it.visible
                        notifyDataFieldsChanged()
                        if (it.fieldName == "AccruedInterest") {
                            TrackUtils.onActionClick("持仓字段自选页", "应计利息")
                        }
                    }
                }
                // Drag starts as soon as the handle is pressed; returning false leaves the event
                // to the rest of the touch handling.
                vDrag.setOnTouchListener { view, motionEvent ->
                    if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                        getItemTouchHelper(this@SeqAdapter)?.startDrag(this)
                    }
                    false
                }
            }

            /**
             * A shown field has its check selected and enabled only if removable. A hidden field
             * has its check enabled and unselected.
             */
            fun bind(data: RuleField?) {
                this.data = data
                data?.let { item ->
                    if (item.visible) {
                        vCheck.isEnabled = item.removable
                        vCheck.isSelected = true
                    } else {
                        vCheck.isEnabled = true
                        vCheck.isSelected = false
                    }
                    // The label is the readable field name followed by a space, plus the
                    // options-only text for option fields.
                    vText.text = PositionSettingsModel.getReadableText(item.fieldName) + " " + if (PositionSettingsModel.isSeqOption(item.fieldName)) ResourceUtil.getString(R.string.common_options_only) else ""
                    // The handle shows only for shown, sortable fields, matching the fields
                    // getMovementFlags allows to move.
                    vDrag.visibleOrGone(item.sortable && item.visible)
                }
            }
        }
    }

    inner class SimpleItemTouchHelperCallback(val adapter: SeqAdapter) : ItemTouchHelper.Callback() {

        /**
         * Sortable rows may move up or down; other rows get no movement flags and cannot be
         * dragged.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return if (viewHolder is SeqAdapter.FieldViewHolder
                && viewHolder.data?.sortable.orFalse()) {
                makeMovementFlags(ItemTouchHelper.DOWN or ItemTouchHelper.UP,0)
            } else {
                makeMovementFlags(0,0)
            }
        }

        /**
         * Long press is off, so drags start only from the handle; swipes are off as well.
         */
        override fun isLongPressDragEnabled(): Boolean = false
        override fun isItemViewSwipeEnabled(): Boolean = false

        /**
         * A move is accepted only when both rows are sortable, so non-sortable rows stay in place.
         * It updates the adapter and then dataFields in the same order.
         */
        override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val sourceField = adapter.data.getOrNull(source.adapterPosition)
            val targetField = adapter.data.getOrNull(target.adapterPosition)
            if (sourceField?.sortable == true && targetField?.sortable == true) {
                adapter.move(source.adapterPosition, target.adapterPosition)
                moveDataField(sourceField, targetField)
                return true
            }
            return false
        }
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {}

    }
}
