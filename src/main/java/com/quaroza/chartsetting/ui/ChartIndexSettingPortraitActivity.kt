/*
 * Lets the user manage chart indicators. A tab switches between main-chart and sub-chart
 * indicators, one list shows the indicators in use, and a second list shows removed ones grouped
 * under title rows. Both adapters call back into refreshList, so any checkbox toggle saves the
 * ChartIndex and rebuilds both lists from MMKVModel storage. The right-hand action restores two
 * server modules, reloads server config and then refreshes. startActivity writes the landscape
 * flag through a proxy over the Intent, and the class header reads it back through a proxy backed
 * by the shared arguments handler.
 */
package com.quaroza.chartsetting.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import base.stock.tools.data.CollectionUtil
import base.stock.tools.io.MMKVModel
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import com.garvidex.IndexType
import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quotechart.ChartIndex
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.widget.TabBar
import com.quaroza.stock.utils.ArgumentsHandler
import com.quaroza.stock.utils.ExtraArguments
import com.quaroza.stock.utils.IntentValueHolder
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.utils.getReadableName
import java.lang.reflect.Proxy
import java8.util.concurrent.CompletableFuture
import java.util.ArrayList
import java.util.Collections

// The extras are read through a proxy backed by the shared arguments handler.
class ChartIndexSettingPortraitActivity: BaseStockActivity(), ChartIndexSettingExtra by (Proxy.newProxyInstance(
    ChartIndexSettingExtra::class.java.classLoader,
    arrayOf(ChartIndexSettingExtra::class.java),
    ExtraArguments.argumentsHandler
) as ChartIndexSettingExtra) {

    private val  listAddedIndex: ListView by lazyFind(R.id.list_added_index)
    private val  listToAddedIndex: ListView by lazyFind(R.id.list_to_added_index)
    private val indexTypeTab: TabBar by lazyFind(R.id.tab_bar_type)
    private val titleAddedIndex: TextView by lazyFind(R.id.title_added_index)
    private val titleToAddIndex: TextView by lazyFind(R.id.title_to_add_index)

    /**
     * Both adapters receive refreshList, so a checkbox change in either list rebuilds both lists.
     * This is how an index moves from one list to the other.
     */
    private val selectedAdapter: SelectedAdapter by lazy {
        SelectedAdapter(context, { refreshList() })
    }

    private val unSelectedAdapter: UnSelectedAdapter by lazy {
        UnSelectedAdapter(context, { refreshList() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        setContentView(R.layout.activity_chart_index_setting_portrait)
        setTitle(R.string.common_indicator_management)
        setActionTextRight(R.string.common_restore)
        // extraIsLandscape is nullable, so a missing extra counts as not landscape and leaves the
        // orientation unspecified.
        requestedOrientation = if (extraIsLandscape == true) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        indexTypeTab.switchEnMode()

        listAddedIndex.adapter = selectedAdapter
        listToAddedIndex.adapter = unSelectedAdapter
        indexTypeTab.setTabSelectedListener { _, _ ->
            refreshList()
        }
        listAddedIndex.setOnItemClickListener { _, _, position, _ ->
            StockDetailNavigations.startIndexSettingDetail(activity,selectedAdapter.getItem(position).indexType,extraIsLandscape == true)
        }
        // The to-add list mixes group title rows with indicator rows. Only VIEW_TYPE_ITEM rows
        // open the detail screen, so tapping a title does nothing.
        listToAddedIndex.setOnItemClickListener { parent, _, position, _ ->
            if (parent.adapter.getItemViewType(position) == UnSelectedAdapter.VIEW_TYPE_ITEM) {
                StockDetailNavigations.startIndexSettingDetail(activity, unSelectedAdapter.getItem(position).indexType,extraIsLandscape == true)
            }
        }

        // onCreate never calls refreshList directly. The first fill depends on this tab selection
        // reaching the listener registered above, so this call must stay after that registration.
        indexTypeTab.setCurrentTabCallListener(0)
    }

    override fun onClickTextRight() {
        super.onClickTextRight()
        val profile1 = BFFModel.restoreModule("majorChartIndicatrix", true)
        val profile2 = BFFModel.restoreModule("minorChartIndicatrix", true)
        // allOf completes once both restores finish. whenComplete ignores the result and any
        // error, so the config reload and the refresh still run if either restore fails.
        val all = CompletableFuture.allOf(profile1, profile2)
        all.scheduleUIResumed(this).whenComplete { _, _ ->
            KernelService.getAndroidService().initConfigAllFromServer().scheduleUIResumed(this).whenComplete { _, _ ->
                refreshList()
            }
        }
    }

    fun refreshList() {
        // Tab 0 is the main chart. Any other selected tab is treated as the sub chart.
        if (indexTypeTab.selectedTab == 0) {
            titleAddedIndex.setText(R.string.common_main_chart_indicators)
            titleToAddIndex.setText(R.string.common_main_chart_indicators_can_be)
            selectedAdapter.addAllAfterClear(ChartIndex.getSelectedMainIndexes())
            unSelectedAdapter.addAllAfterClear(getUnselectedMainIndexes())
        } else {
            titleAddedIndex.setText(R.string.common_sub_chart_indicators)
            titleToAddIndex.setText(R.string.common_sub_chart_indicators_can_be)
            selectedAdapter.addAllAfterClear(ChartIndex.getSelectedSubIndexes())
            unSelectedAdapter.addAllAfterClear(getUnselectedSubIndexes())
        }
    }

    private fun getUnselectedMainIndexes(): List<ChartIndex> {
        // Unselected main indexes are the stored ones with isDeleted set. They are sorted once
        // here, and filterByGroup keeps that order, so each group stays sorted.
        val temp = MMKVModel.getAll(ChartIndex::class.java).filter { it.isMain && it.isDeleted }.toList()

        if (!CollectionUtil.isEmpty(temp)) {
            // sort
            Collections.sort(temp, ChartIndex.UnSelectedComparator())
        }

        val ret = ArrayList<ChartIndex>()

        // Every group gets a title row even when it has no members. For example, if no deleted
        // main index has group 1, the list ends with the group 0 entries followed by a lone group
        // 1 title.
        ret.add(newTitleIndex(0))
        ret.addAll(filterByGroup(temp, 0))
        ret.add(newTitleIndex(1))
        ret.addAll(filterByGroup(temp, 1))
        return ret
    }

    private fun getUnselectedSubIndexes(): List<ChartIndex> {
        // The sub-chart list also drops IndexType.NONE and spreads the rest over groups 2 to 8. An
        // index whose group is outside 2 to 8 never appears in it.
        val temp = MMKVModel.getAll(ChartIndex::class.java).filter { !it.isMain && it.isDeleted && it.indexType != IndexType.NONE }.toMutableList()

        if (!CollectionUtil.isEmpty(temp)) {
            Collections.sort(temp, ChartIndex.UnSelectedComparator())
        }

        val ret = ArrayList<ChartIndex>()

        ret.add(newTitleIndex(2))
        ret.addAll(filterByGroup(temp, 2))
        ret.add(newTitleIndex(3))
        ret.addAll(filterByGroup(temp, 3))
        ret.add(newTitleIndex(4))
        ret.addAll(filterByGroup(temp, 4))
        ret.add(newTitleIndex(5))
        ret.addAll(filterByGroup(temp, 5))
        ret.add(newTitleIndex(6))
        ret.addAll(filterByGroup(temp, 6))
        ret.add(newTitleIndex(7))
        ret.addAll(filterByGroup(temp, 7))
        ret.add(newTitleIndex(8))
        ret.addAll(filterByGroup(temp, 8))
        return ret
    }

    /**
     * Makes one pass that keeps the input order and returns an empty list when nothing matches.
     */
    private fun filterByGroup(list: List<ChartIndex>, targetIndex: Int): List<ChartIndex> {
        val ret = ArrayList<ChartIndex>()
        for (index in list) {
            if (index.unSelectedGroup == targetIndex) {
                ret.add(index)
            }
        }
        return ret
    }

    /**
     * A title row carries only its group number. UnSelectedAdapter tells it apart from real
     * indexes by its TitleIndex type.
     */
    private fun newTitleIndex(group: Int): ChartIndex {
        val ret = TitleIndex()
        ret.unSelectedGroup = group
        return ret
    }

    class TitleIndex: ChartIndex()

    class SelectedAdapter(context: Context, var refresh: () -> Unit ): MyArrayAdapter<ChartIndex>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // The apply block runs for recycled views too, so a fresh ViewHolder, with new
            // findViewById lookups, replaces the tag on every getView.
            val convert = (convertView ?: ViewUtil.newInstance(context, R.layout.list_item_chart_index_setting_portrait)).apply {
                this.tag = ViewHolder(this as ViewGroup)
            }
            val viewHolder = convert.tag as ViewHolder
            viewHolder.bindData(getItem(position), refresh)
            return convert
        }
    }

    class ViewHolder(val rootView: ViewGroup) {
        private val cbAddedState: CheckBox = rootView.findViewById(R.id.cb_index_add_state)
        private val indexName: TextView = rootView.findViewById(R.id.tv_index_name)
        private val indexCnName: TextView = rootView.findViewById(R.id.tv_index_cn_name)

        fun bindData(index: ChartIndex, refreshList: () -> Unit) {
            // The old listener is cleared first. Otherwise setting isChecked below would fire the
            // previous binding's listener and flip and save isDeleted on the wrong index.
            cbAddedState.setOnCheckedChangeListener(null)
            // Checked means the index is in use, which is the reverse of isDeleted.
            cbAddedState.isChecked = !index.isDeleted
            indexName.text = index.indexType.name
            indexCnName.text = index.indexType.getReadableName()
            // VOL and MA are always shown checked and disabled, so their checkbox cannot remove
            // them. Their stored isDeleted value is left as it is.
            if (index.indexType == IndexType.VOL || index.indexType == IndexType.MA) {
                cbAddedState.isChecked = true
                cbAddedState.isEnabled = false
                cbAddedState.isFocusable = false
                cbAddedState.isClickable = false
            } else {
                cbAddedState.isClickable = true
                cbAddedState.isEnabled = true
            }
            // The listener flips isDeleted rather than copying the new checked state, then saves
            // and rebuilds both lists. The rebuild moves the index to the other list.
            cbAddedState.setOnCheckedChangeListener { _, _ ->
                index.isDeleted = !index.isDeleted
                index.save()
                refreshList()
            }
        }
    }

    class UnSelectedAdapter(context: Context, var refresh: () -> Unit ): MyArrayAdapter<ChartIndex>(context, 0) {

        /**
         * Title rows and indicator rows use different layouts, so ListView keeps separate recycle
         * pools for them. getItemViewType must stay within 0 and 1.
         */
        override fun getViewTypeCount(): Int {
            return 2
        }

        override fun getItemViewType(position: Int): Int {
            return if (getItem(position) is TitleIndex) VIEW_TYPE_TITLE else VIEW_TYPE_ITEM
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            when(getItemViewType(position)) {
                VIEW_TYPE_ITEM -> {
                    // This branch only ever sees views recycled from item rows, thanks to the view
                    // types, so the cast to ViewGroup matches the item layout.
                    val convert = (convertView ?: ViewUtil.newInstance(context, R.layout.list_item_chart_index_setting_portrait)).apply {
                        this.tag = ViewHolder(this as ViewGroup)
                    }
                    val viewHolder = convert.tag as ViewHolder
                    viewHolder.bindData(getItem(position), refresh)
                    return convert
                }
                VIEW_TYPE_TITLE -> {
                    // Title rows inflate a new view on every call and ignore convertView. The text
                    // comes from the group number stored on the TitleIndex.
                    val convert = LayoutInflater.from(context).inflate(R.layout.list_header_chart_index_title, parent, false)
                    val title = convert.findViewById<TextView>(R.id.txt_title)
                    title.text = ChartIndex.getIndexGroupName(getItem(position).unSelectedGroup)
                    return convert
                }
                else -> return View(context)
            }
        }

        companion object {
            /**
             * These two values must match the range 0 to getViewTypeCount() minus 1, and the click
             * handler in onCreate compares against VIEW_TYPE_ITEM.
             */
            const val VIEW_TYPE_ITEM = 1
            const val VIEW_TYPE_TITLE = 0
        }
    }

    companion object {

        @JvmStatic
        fun startActivity(context: Context, isLandscape: Boolean) {
            // The flag is set through a proxy whose handler wraps this Intent, and the Intent is
            // launched only after that, so the new activity can read the flag through its own
            // proxy.
            val intent = Intent(context, ChartIndexSettingPortraitActivity::class.java)
            val handler = ArgumentsHandler(IntentValueHolder(intent))
            val extra = Proxy.newProxyInstance(
                ChartIndexSettingExtra::class.java.classLoader,
                arrayOf(ChartIndexSettingExtra::class.java),
                handler
            ) as ChartIndexSettingExtra
            extra.apply {
                extraIsLandscape = isLandscape
            }
            Navigations.startActivity(context, intent)
        }
    }
}
