/*
 * Shows a table of option or warrant profit-and-loss rows that arrive as a JSON string extra, with
 * a tappable header that changes the sort order. extractExtras parses the extra into
 * optionPnlList, puts a blank item at index 0 to stand for the header, and copies everything into
 * showOptionPnlList, which the adapter renders. Each header tap rewrites showOptionPnlList, either
 * sorted by codeStr or restored from optionPnlList, and then calls setData again. The title is
 * chosen from the secType of the first real row.
 */
package com.quaroza.stock.pnl

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tiger.trade.data.omnibus.OptionOrWarrantPnl
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.widget.FakeActionBar

import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.table.TableAdapter
import com.quaroza.stock.ui.table.TableRowHorizontalScrollableColumns

import java.util.Collections

/**
 *  options pnl details
 */
class PnlOptionsActivity : BaseStockActivity() {
    companion object {
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_CONTENT_OPTION = 2

        /**
         * Writes under the same key that extractExtras reads; the value must be a JSON array of
         * OptionOrWarrantPnl, and a null or empty list makes the activity call onBackPressed as
         * soon as it is created.
         */
        fun addExtras(intent: Intent, optionsList: String?){
            intent.putExtra("options_list", optionsList)
        }

        /**
         * These are the values for OptionsComparator.order; any value other than SORT_ASC, null
         * included, sorts descending.
         */
        const val SORT_ASC = "asc" //升序
        const val SORT_DESC = "desc" // 降序
    }

    private val listView by lazyFind<RecyclerView>(R.id.recycler_view)
    private var adapter: PnlOptionsListAdapter? = null
    /**
     * Keeps the parsed rows in their received order, header placeholder included, and is the
     * source used to restore that order, so it is never sorted itself.
     */
    private var optionPnlList: MutableList<OptionOrWarrantPnl>? = null
    /**
     * Holds the rows actually displayed; index 0 is the header placeholder, and the real rows
     * follow it.
     */
    private val showOptionPnlList = mutableListOf<OptionOrWarrantPnl>()

    private fun extractExtras() {
        val json = intent.getStringExtra("options_list")

        optionPnlList = GsonHelper.listFromJson(json, OptionOrWarrantPnl::class.java)

        // onBackPressed does not stop onCreate, so the adapter is still created and bound to an
        // empty showOptionPnlList.
        if (optionPnlList.isNullOrEmpty()){
            onBackPressed()
        } else{
            // The blank item fills position 0, so list indexes line up with adapter positions,
            // where position 0 is always the header view type.
            optionPnlList?.add(0, OptionOrWarrantPnl()) // 表格第一行为表头
            showOptionPnlList.addAll(optionPnlList!!)
        }



    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pnl_options_list)
        actionBarView.setBackEnabled(true)
        actionBarView.setOnActionListener(object: FakeActionBar.SimpleOnActionListener(){
            override fun onClickIconLeft() {
                onBackPressed()
            }
        })

        extractExtras()

        // Index 1 is the first real row. With no rows, no title is set.
        if (showOptionPnlList.size > 1)
            if ( showOptionPnlList[1].secType ==  SecType.OPT.value ){
                actionBarView.setTitle(R.string.common_options)
            } else{
                actionBarView.setTitle(R.string.common_warrants_2)
            }

        adapter=  PnlOptionsListAdapter(listView)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter

        adapter?.setData(showOptionPnlList)
    }


    private inner class PnlOptionsListAdapter(recyclerView: RecyclerView) : TableAdapter<OptionOrWarrantPnl, RecyclerView.ViewHolder>(recyclerView), PinnedSectionRecyclerView.Adapter {
        /**
         * Only position 0 is the header, so this relies on showOptionPnlList keeping its
         * placeholder at index 0.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) VIEW_TYPE_HEADER
            else VIEW_TYPE_CONTENT_OPTION
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_HEADER){
                val view = ViewUtil.newInstance(parent, R.layout.list_item_pnl_options_header)
                HeaderViewHolder(view)
            } else{
                val view = ViewUtil.newInstance(parent, R.layout.list_item_pnl_options_content)
                ContentViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HeaderViewHolder) {
                holder.bindData()
            } else if (holder is ContentViewHolder) {
                // Reads the activity's list directly by position, so showOptionPnlList must match
                // the data last passed to setData.
                holder.bindData(showOptionPnlList[position])
            }
        }

        override fun isPinnedSectionItem(position: Int): Boolean = false

        private inner class HeaderViewHolder(itemView: View) : TableAdapter<OptionOrWarrantPnl, RecyclerView.ViewHolder>.TableRowViewHolder(itemView, 0, itemView.findViewById<TableRowHorizontalScrollableColumns>(R.id.scrollable_columns)) {
            val nameSymbolTv: TextView = itemView.findViewById(R.id.header_name_symbol)
            var compareOrder : String? = null
            /**
             * Each tap moves through null, which means the received order, then descending, then
             * ascending, and back to null; drawableIds uses the same order, so an order's index
             * also picks its icon.
             */
            val orders = listOf(null, SORT_DESC, SORT_ASC)
            val drawableIds = listOf( ResourceUtil.getDrawableResId(context, R.attr.sortUpDownIcon), ResourceUtil.getDrawableResId(context, R.attr.sortDownIcon), ResourceUtil.getDrawableResId(context, R.attr.sortUpIcon))

            init {
                nameSymbolTv.setOnClickListener {
                    // For example, from null indexOf gives 0 and the next order is index 1,
                    // descending; from ascending, (2 + 1) % 3 = 0 brings it back to null.
                    compareOrder = orders[ ( orders.indexOf(compareOrder) + 1 ) % orders.size ]
                    nameSymbolTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableIds[orders.indexOf(compareOrder)], 0)

                    compareOrder?.apply {
                        // The placeholder is removed before sorting and put back at index 0
                        // afterwards, so the sort never moves the header row.
                        showOptionPnlList.removeAt(0)
                        Collections.sort(showOptionPnlList, OptionsComparator(this))
                        showOptionPnlList.add(0, OptionOrWarrantPnl())
                    } ?: let{ // null时恢复原始顺序展示
                        // Restores the received order by copying optionPnlList, which already has
                        // its own placeholder at index 0.
                        showOptionPnlList.clear()
                        showOptionPnlList.addAll(optionPnlList!!)
                    }
                    adapter?.setData(showOptionPnlList)
                }
            }

            fun bindData() {
            }
        }

        private inner class ContentViewHolder(itemView: View) : TableAdapter<OptionOrWarrantPnl, RecyclerView.ViewHolder>.TableRowViewHolder(itemView, 0, itemView.findViewById<TableRowHorizontalScrollableColumns>(R.id.scrollable_columns)) {
            val mainTitleTv: TextView = itemView.findViewById(R.id.option_main_title)
            val subTitleTv: TextView = itemView.findViewById(R.id.option_sub_title)
            val pnlTv: TextView = itemView.findViewById(R.id.pnl_amount)

            fun bindData(data: OptionOrWarrantPnl) {
                // Options show symbol and right as the title, with expiry and strike below.
                // Warrants show name and right as the title, with symbol, expiry and strike below.
                if (data.secType == SecType.OPT.value){
                    mainTitleTv.text = data.symbol + " " + data.right
                    subTitleTv.text = data.expiry + " " + data.strike
                } else {
                    mainTitleTv.text = data.name + " " + data.right
                    subTitleTv.text = data.symbol + " " + data.expiry + " " + data.strike
                }
                // Shows two decimal places, and the text colour comes from ColorConfigs based on
                // the same totalPnl value.
                pnlTv.text = NumberUtil.formatNumber(data.totalPnl, 2)
                pnlTv.setTextColor(ColorConfigs.getColor(data.totalPnl))
            }
        }
    }


    /**
     * Compares rows by codeStr with String.compareTo, which is lexicographic, so "10" comes before
     * "9". If either item is null, the pair compares as equal.
     */
    class OptionsComparator(val order: String?): Comparator<OptionOrWarrantPnl> {
        override fun compare(o1: OptionOrWarrantPnl?, o2: OptionOrWarrantPnl?): Int {
            if (o1 != null && o2 != null){
                val res = compare(o1.codeStr, o2.codeStr)
                // Descending order is produced by negating the ascending result.
                return if (order == SORT_ASC) res else -res
            }
            return 0
        }

        private fun compare(value1 : String, value2 : String) : Int {
           return value1.compareTo(value2)
        }
    }

}
