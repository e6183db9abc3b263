/*
 * Shows a paged table of per-underlying call and put averages loaded through OptionModel. Each
 * page's response comes back as a broadcast under Event.WI_OS_IVS, is parsed into WarrantIVSItem
 * and appended to the adapter. The adapter treats position 0 as a pinned row of column titles and
 * every later position as one data item, split into a fixed name/symbol header and a horizontally
 * scrollable seven-column content area. The page counter is shared by the load-more handler and
 * the receiver's failure branch. Tapping a data row's tagged views opens a detail screen for that
 * item's ul and name.
 */
package com.quaroza.warrant.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.data.WarrantIVSItem
import com.quaroza.quote.data.WarrantIVSItem.ItemsBean
import com.quaroza.quote.model.OptionModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.ui.hscroll.ItemScrollableRecyclerAdapter
import com.quaroza.stock.ui.loadmore.PinnedRecyclerLoadMoreContainer
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView

import java.util.ArrayList

class WarrantIVSFragment : BaseLoaderFragment() {

    companion object {
        /**
         * View types returned by getItemViewType and checked by initHeaderView and
         * initContentView; only row 0 is PINNED.
         */
        private const val ITEM = 0
        private const val PINNED = 1
    }

    /**
     * Shows the update time of the most recently parsed response.
     */
    private lateinit var textData: TextView
    private lateinit var listIvs: PinnedSectionRecyclerView
    private lateinit var loadMoreContainer: PinnedRecyclerLoadMoreContainer
    private lateinit var warrantIVSAdapter: WarrantIVSAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_warrant_ivs, container, false)
        textData = view.findViewById(R.id.text_data)
        listIvs = view.findViewById(R.id.list_ivs)
        loadMoreContainer = view.findViewById(R.id.load_more_list_view_container)
        return view
    }

    /**
     * Index of the last page requested. It is written by the load-more handler and decremented by
     * the receiver on failure.
     */
    private var page = 0

    /**
     * The receiver calls warrantIVSAdapter, a lateinit set here, so a response delivered before
     * this method runs would throw UninitializedPropertyAccessException.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        listIvs.setShadowVisible(false)
        warrantIVSAdapter = WarrantIVSAdapter(listIvs)
        listIvs.setAdapter(warrantIVSAdapter)
        // The first request asks for page 0; each later load-more call increments the page before
        // sending it, so the sequence runs 0, 1, 2 and so on. A failed request steps the counter
        // back so the same page is requested again.
        loadMoreContainer.setLoadMoreHandler { OptionModel.loadHKWarrantIVS(Event.WI_OS_IVS, ++page) }
        // The first request sends page as it stands, 0, without incrementing.
        OptionModel.loadHKWarrantIVS(Event.WI_OS_IVS, page)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Registered under the same event that both load calls pass to OptionModel, so every
        // page's response arrives here.
        registerEvent(Event.WI_OS_IVS, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A failed response ends loading and keeps more pages available. A parsed body with an item list
                // appends rows and shows the update time. A missing body or missing item list ends
                // loading with the opposite pair of flags.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    // fromJson can yield null, hence the safe call on the next line.
                    val warrantIVS = WarrantIVSItem.fromJson(IntentUtil.extractMsg(intent))
                    val items = warrantIVS?.items
                    if (warrantIVS != null && items != null) {
                        warrantIVSAdapter.addAll(items)
                        textData.text = TimeUtil.toStandard(warrantIVS.updateDate)
                        loadMoreContainer.loadMoreFinish(false, true)
                    }
                    // Covers the complement of the check above, so a successful response ends
                    // loading exactly once.
                    if (warrantIVS == null || warrantIVS.items == null) {
                        loadMoreContainer.loadMoreFinish(true, false)
                    }
                } else {
                    // Example: a request for page 3 fails, page drops to 2, and the next load-more
                    // call sends ++page, which is 3 again.
                    page--
                    loadMoreContainer.loadMoreFinish(false, true)
                }
            }
        })
    }

    /**
     * A member extension, so it is visible only inside this fragment and its inner adapter; it
     * delegates to NumberUtil.formatPrice.
     */
    fun Double.toPrice(): String {
        return NumberUtil.formatPrice(this)
    }

    /**
     * Each row is built from a header part and a content part. The header is 150dp wide and the
     * content is seven columns of itemWidth, so 630dp in total.
     */
    private inner class WarrantIVSAdapter(listView: PinnedSectionRecyclerView) :
        ItemScrollableRecyclerAdapter(listView), PinnedSectionRecyclerView.Adapter,
        View.OnClickListener {

        /**
         * Pixel width of one content column, applied to each text view and multiplied by the
         * column count for the container.
         */
        private val itemWidth = DensityUtil.dp2px(90f)
        /**
         * Data item i is displayed at adapter position i + 1.
         */
        private val data: MutableList<ItemsBean> = ArrayList()

        init {
            setHeaderWidth(DensityUtil.dp2px(150f))
        }

        /**
         * Intentionally empty: rows do nothing extra when dragged horizontally.
         */
        override fun onHorizontalPositionChanged(
            layout: ItemDraggableLayout?, changedView: View?, left: Int, top: Int, dx: Int, dy: Int
        ) {

        }

        /**
         * Appends rather than replaces, so every page adds rows and repeated items are kept. The
         * full notify rebinds all visible rows.
         */
        fun addAll(data: List<ItemsBean>) {
            this.data.addAll(data)
            notifyDataSetChanged()
        }

        // Position 0 is the pinned header row, so data items start at position 1.
        fun getItem(position: Int): ItemsBean? {
            if (position == 0) {
                return null
            }
            // getOrNull turns an out-of-range index into null. With 3 items, position 4 maps to
            // index 3 and returns null.
            return data.getOrNull(position - 1)
        }

        override fun updateHeaderView(position: Int, header: ViewHolder) {
            // The pinned header layout never gets a tag, so row 0 returns here before anything is
            // bound. Any other tag type would fail the cast.
            val holder = (header.header.tag ?: return) as ItemHeaderHolder
            val item = getItem(position)

            // The row is tagged and made clickable even when item is null; onClick then finds no
            // item and does nothing.
            setViewTag(holder.itemView, position)
            if (item != null) {
                // IBContract is built from the item's ul and name and supplies the two text lines.
                val contract = IBContract(item.ul, item.name)
                holder.stockName.text = contract.firstLineInfo
                holder.stockSymbol.text = contract.secondLineInfo
            }
        }

        override fun updateContentView(position: Int, content: ViewHolder) {
            val holder = (content.content.tag ?: return) as ItemContentHolder
            val item = getItem(position)

            setViewTag(holder.itemView, position)
            if (item != null) {
                // The seven column pairs are filled in order: overall average, expiry up, expiry
                // down, in-price up, in-price down, out-price up and out-price down. Views with
                // ids 1n get the call value and ids 2n get the put value, where n is the column
                // from 1 to 7.
                holder.callAvg.text = item.ivAvg.ivCall.toPrice()
                holder.putAvg.text = item.ivAvg.ivPut.toPrice()

                holder.callUpExpireAvg.text = item.expireDateAvg.up.ivCall.toPrice()
                holder.putUpExpireAvg.text = item.expireDateAvg.up.ivPut.toPrice()

                holder.callDownExpireAvg.text = item.expireDateAvg.down.ivCall.toPrice()
                holder.putDownExpireAvg.text = item.expireDateAvg.down.ivPut.toPrice()

                holder.callUpInPrice.text = item.inPriceAvg.up.ivCall.toPrice()
                holder.putUpInPrice.text = item.inPriceAvg.up.ivPut.toPrice()

                holder.callDownInPrice.text = item.inPriceAvg.down.ivCall.toPrice()
                holder.putDownInPrice.text = item.inPriceAvg.down.ivPut.toPrice()

                holder.callUpOutPrice.text = item.outPriceAvg.up.ivCall.toPrice()
                holder.putUpOutPrice.text = item.outPriceAvg.up.ivPut.toPrice()

                holder.callDownOutPrice.text = item.outPriceAvg.down.ivCall.toPrice()
                holder.putDownOutPrice.text = item.outPriceAvg.down.ivPut.toPrice()

                // These eight text views and the row view are tagged with the same position, so a
                // tap on any of them resolves the same item in onClick.
                setViewTag(holder.callAvg, position)
                setViewTag(holder.putAvg, position)
                setViewTag(holder.callUpExpireAvg, position)
                setViewTag(holder.putUpExpireAvg, position)
                setViewTag(holder.callDownExpireAvg, position)
                setViewTag(holder.putDownExpireAvg, position)
                setViewTag(holder.callUpInPrice, position)
                setViewTag(holder.putUpInPrice, position)
            }
        }

        override fun getItemCount(): Int {
            // The extra 1 is the pinned title row, so an empty list still reports one row and
            // shows the titles.
            return data.size + 1
        }

        override fun initHeaderView(viewType: Int, header: ViewGroup, layout: ItemDraggableLayout?) {
            if (viewType == PINNED) {
                initPinnedHeader(header)
            } else if (viewType == ITEM) {
                initItemHeader(header)
            }
        }

        /**
         * Inflates into layout itself. Only the first title is set in code; the other views keep
         * their XML text.
         */
        private fun initPinnedHeader(layout: ViewGroup) {
            View.inflate(context, R.layout.warrants_ivs_pinned_header, layout)
            val text1 = layout.findViewById<TextView>(R.id.text_option_pinned_header_1)
            text1.setText(R.string.mobile_comm_common_name_symbol)
        }

        /**
         * Example: with n = 7 and itemWidth equal to 90dp in pixels, the container becomes 630dp
         * wide.
         */
        private fun initLayoutWidth(layout: ViewGroup, n: Int) {
            val params = layout.layoutParams
            params.width = itemWidth * n
            layout.layoutParams = params
        }

        /**
         * Gives each view a fixed column width and full height. The LinearLayout params assume a
         * LinearLayout parent, and null entries are skipped.
         */
        private fun initTextViewWidth(vararg textViews: TextView?) {
            for (tv in textViews) {
                val params = LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                tv?.layoutParams = params
            }
        }

        /**
         * View.inflate with a non-null root returns that root, so view is layout itself. Disabling
         * it disables the content container.
         */
        private fun initItemContent(layout: ViewGroup) {
            val view = View.inflate(context, R.layout.warrants_ivs_item_content, layout)
            view.isEnabled = false

            // The holder is stored as layout's tag at the end and read back by updateContentView.
            val holder = ItemContentHolder(layout)

            holder.callAvg = view.findViewById(R.id.text_option_pinned_content_11)
            holder.putAvg = view.findViewById(R.id.text_option_pinned_content_21)

            holder.callUpExpireAvg = view.findViewById(R.id.text_option_pinned_content_12)
            holder.putUpExpireAvg = view.findViewById(R.id.text_option_pinned_content_22)

            holder.callDownExpireAvg = view.findViewById(R.id.text_option_pinned_content_13)
            holder.putDownExpireAvg = view.findViewById(R.id.text_option_pinned_content_23)

            holder.callUpInPrice = view.findViewById(R.id.text_option_pinned_content_14)
            holder.putUpInPrice = view.findViewById(R.id.text_option_pinned_content_24)

            holder.callDownInPrice = view.findViewById(R.id.text_option_pinned_content_15)
            holder.putDownInPrice = view.findViewById(R.id.text_option_pinned_content_25)

            holder.callUpOutPrice = view.findViewById(R.id.text_option_pinned_content_16)
            holder.putUpOutPrice = view.findViewById(R.id.text_option_pinned_content_26)

            holder.callDownOutPrice = view.findViewById(R.id.text_option_pinned_content_17)
            holder.putDownOutPrice = view.findViewById(R.id.text_option_pinned_content_27)

            initTextViewWidth(
                holder.callAvg,
                holder.putAvg,
                holder.callUpExpireAvg,
                holder.putUpExpireAvg,
                holder.callDownExpireAvg,
                holder.putDownExpireAvg,
                holder.callUpInPrice,
                holder.putUpInPrice,
                holder.callDownInPrice,
                holder.putDownInPrice,
                holder.callUpOutPrice,
                holder.putUpOutPrice,
                holder.callDownOutPrice,
                holder.putDownOutPrice
            )
            // Seven columns, matching the seven titles set in initPinnedContent, so titles and
            // values line up.
            initLayoutWidth(layout, 7)
            layout.tag = holder
        }

        /**
         * Builds the column titles with the same per-view and container widths as item content,
         * keeping each title over its column.
         */
        private fun initPinnedContent(layout: ViewGroup) {
            View.inflate(context, R.layout.warrants_ivs_pinned_content, layout)
            val text1 = layout.findViewById<TextView>(R.id.text_option_pinned_content_1)
            val text2 = layout.findViewById<TextView>(R.id.text_option_pinned_content_2)
            val text3 = layout.findViewById<TextView>(R.id.text_option_pinned_content_3)
            val text4 = layout.findViewById<TextView>(R.id.text_option_pinned_content_4)
            val text5 = layout.findViewById<TextView>(R.id.text_option_pinned_content_5)
            val text6 = layout.findViewById<TextView>(R.id.text_option_pinned_content_6)
            val text7 = layout.findViewById<TextView>(R.id.text_option_pinned_content_7)
            initTextViewWidth(text1, text2, text3, text4, text5, text6, text7)
            initLayoutWidth(layout, 7)
            text1.text = ResourceUtil.getString(R.string.common_iv_avg)
            text2.text = ResourceUtil.getString(R.string.common_avg_within_months_1)
            text3.text = ResourceUtil.getString(R.string.common_avg_after_months_1)
            text4.text = ResourceUtil.getString(R.string.common_avg_over_itm_1)
            text5.text = ResourceUtil.getString(R.string.common_avg_below_itm_1)
            text6.text = ResourceUtil.getString(R.string.common_avg_over_otm_1)
            text7.text = ResourceUtil.getString(R.string.common_avg_below_tm)
        }

        /**
         * The holder is stored as the header's tag, which updateHeaderView reads; item headers
         * always get a tag, unlike the pinned header.
         */
        private fun initItemHeader(layout: ViewGroup) {
            val holder = ItemHeaderHolder(layout)
            val view = View.inflate(context, R.layout.warrants_ivs_item_header, layout)
            holder.stockName = view.findViewById(R.id.tv_stock_name)
            holder.stockSymbol = view.findViewById(R.id.tv_stock_code)
            holder.layoutStockSymbol = view.findViewById(R.id.layout_stock_code)
            layout.tag = holder
        }

        override fun initContentView(viewType: Int, content: ViewGroup, layout: ItemDraggableLayout?) {
            if (viewType == PINNED) {
                initPinnedContent(content)
            } else if (viewType == ITEM) {
                initItemContent(content)
            }
        }

        /**
         * The resource id serves as the tag key because View.setTag with a key requires an app
         * resource id. The adapter itself is the click listener.
         */
        private fun setViewTag(v: View, position: Int) {
            v.setTag(R.integer.tag_position, position)
            v.setOnClickListener(this)
        }

        override fun isPinnedSectionItem(position: Int): Boolean {
            return position == 0
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                PINNED
            } else {
                ITEM
            }
        }

        /**
         * The cast expects setViewTag to have run on v. Row 0 yields a null item, so no navigation
         * happens for it.
         */
        override fun onClick(v: View) {
            val position = v.getTag(R.integer.tag_position) as Int
            val item = getItem(position)
            if (item != null) {
                Navigations.startWarrantIVSActivity(context, item.ul, item.name)
            }
        }

        /**
         * Name and symbol views for one row's header, filled in initItemHeader.
         */
        private inner class ItemHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            lateinit var stockName: TextView
            lateinit var stockSymbol: TextView
            lateinit var layoutStockSymbol: View
        }

        /**
         * The fourteen value views of one row's content, seven call/put pairs, filled in
         * initItemContent.
         */
        private inner class ItemContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            lateinit var callAvg: TextView
            lateinit var putAvg: TextView
            lateinit var callUpExpireAvg: TextView
            lateinit var putUpExpireAvg: TextView
            lateinit var callDownExpireAvg: TextView
            lateinit var putDownExpireAvg: TextView
            lateinit var callUpInPrice: TextView
            lateinit var putUpInPrice: TextView
            lateinit var callDownInPrice: TextView
            lateinit var putDownInPrice: TextView
            lateinit var callUpOutPrice: TextView
            lateinit var putUpOutPrice: TextView
            lateinit var callDownOutPrice: TextView
            lateinit var putDownOutPrice: TextView
        }
    }
}
