/*
 * Shows the ETFs that carry one style tag and lets the user open a stock or toggle it in the
 * portfolio. The tag name and region come from the launching intent's "type" and "region" extras.
 * loadData sends a request through FundamentalModel; the result comes back as a
 * STOCK_DETAIL_US_ETF_STYLE_TAG broadcast, which fills HotTagAdapter. A PORTFOLIO_SINGLE_TOGGLE
 * broadcast redraws the matching row so its portfolio icon updates. HeadHolder fills the header
 * row with the tag name and column titles.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.ETFStyleTagDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.ptr.PtrRecyclerListView
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

class ETFStyleTagsActivity : BaseStockActivity() {

    lateinit var ptrHotTag: PtrRecyclerListView
    var adapter = HotTagAdapter()

    private lateinit var headHolder: HeadHolder

    /**
     * Starts as US but is overwritten from the intent's "region" extra on every loadData call.
     */
    var region = Region.US

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.common_style_labels)
        setBackEnabled(true)
        setContentView(R.layout.activity_etf_style_tags)
        ptrHotTag = findViewById(R.id.ptr_hot_tag_list)
        val headerView = ViewUtil.newInstance(ptrHotTag, R.layout.list_item_hot_tag_header)
        headHolder = HeadHolder(headerView)
        ptrHotTag.addHeaderView(headerView)
        ptrHotTag.setAdapter(adapter)
        // Each pull-to-refresh calls loadData again, which re-reads the intent extras and rebinds
        // the header before requesting the data.
        ptrHotTag.setOnRefreshHandler { loadData() }

    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        loadData()

    }

    /**
     * Reads the extras and sends the request; the response is handled by the receiver registered
     * in onCreateEventHandler. A missing "type" extra becomes an empty tag name.
     */
    private fun loadData() {
        val tagName = intent.getStringExtra("type") ?: ""
        val regionString = intent.getStringExtra("region")
        region = Region.getRegionByRegionString(regionString)
        headHolder.bind(tagName)
        FundamentalModel.loadUSStockETFStyleTagData(region, tagName);
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.STOCK_DETAIL_US_ETF_STYLE_TAG, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The refresh indicator is stopped before the success check, so a failed load also
                // ends it. On failure the list keeps whatever it showed before.
                ptrHotTag.onRefreshComplete()
                if (IntentUtil.isSuccess(intent)) {
                    val styleDetail = ETFStyleTagDetail.fromJson(IntentUtil.extractMsg(intent))
                    adapter.setDirectly(styleDetail?.items)
                }
            }
        })
        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    // The extra is the symbol that was toggled; it is compared with each row's
                    // symbol.
                    val key = IntentUtil.getExtraString(intent)
                    val itemCount = adapter.itemCount
                    (0 until itemCount).forEach { i ->
                        val item = adapter.get(i)
                        if (TextUtils.equals(item.symbol, key)) {
                            adapter.notifyItemChanged(i)
                            // forEach is inline, so this return leaves onReceive itself. Only the
                            // first matching row is redrawn, and the full refresh below is
                            // skipped.
                            return
                        }
                    }
                    // Reached only when no row matches the symbol, so every visible row is
                    // rebound.
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }


    inner class HotTagAdapter : RecyclerArrayAdapter<ETFStyleTagDetail.ItemsBean, HotTagItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotTagItemViewHolder {
            return HotTagItemViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_style_tags_item));
        }

        override fun onBindViewHolder(holder: HotTagItemViewHolder, position: Int) {
            val o = get(position);
            holder.bindItem(o);
        }
    }


    inner class HotTagItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imgRegion: ImageView = itemView.findViewById(R.id.image_stock_region);
        private val imgPortfolio: ImageView = itemView.findViewById(R.id.image_portfolio);
        private val tvItem1: TextView = itemView.findViewById(R.id.text_hot_stock_list_item1);
        private val tvCode: TextView = itemView.findViewById(R.id.text_hot_stock_list_code);
        private val tvItem2: TextView = itemView.findViewById(R.id.text_hot_stock_list_item2);
        private val tvItem3: TextView = itemView.findViewById(R.id.text_hot_stock_list_item3);

        fun bindItem(item: ETFStyleTagDetail.ItemsBean) {
            val symbol = item.symbol
            val name = item.name
            // The region parsed from the item's market sets the flag icon, the number of price
            // decimals and the contract used by both click actions.
            val region = Region.fromString(item.market)
            tvItem1.text = name
            UIUtils.setRegionIcon(imgRegion, region)
            tvCode.text = symbol
            // US prices use 2 decimals, others 3
            if (region.isUs) {
                tvItem2.text = NumberUtil.formatNumber(item.price, 2)
            } else {
                tvItem2.text = NumberUtil.formatNumber(item.price, 3)
            }
            UIUtils.setRatioWithColor(tvItem3, item.changeRatio)
            // The icon is picked through a theme attribute, so it follows the current theme. A
            // null symbol is checked as an empty string.
            imgPortfolio.setImageResource(ResourceUtil.getResIdByAttr(imgPortfolio.context,
                    if (PortfolioModel.isInPortfolio(symbol.orEmpty()))
                        R.attr.addedPortfolioIcon
                    else
                        R.attr.addPortfolioPlusIcon
            ))
            imgPortfolio.setOnClickListener { v -> IQuoteNavigations.togglePortfolio(v.context, IBContract(symbol, name, region)) }
            // Tapping the row opens stock detail for the same symbol, name and region shown in the
            // row.
            itemView.setOnClickListener { v -> Navigations.startStockDetail(v.context, IBContract(symbol, name, region)) }
        }

    }

    /**
     * The header labels its three columns to match the row layout (name/code, latest price,
     * change). The tag description view is always hidden.
     */
    public class HeadHolder(headerView: View) {
        private val tvTagName: TextView = headerView.findViewById(R.id.text_tag_name)
        private val tvTagDesc: TextView = headerView.findViewById(R.id.text_tag_desc)

        private val tvItem1: TextView = headerView.findViewById(R.id.text_item1)
        private val tvItem2: TextView = headerView.findViewById(R.id.text_item2)
        private val tvItem3: TextView = headerView.findViewById(R.id.text_item3)

        public fun bind(name: String) {
            tvTagName.text = name
            tvTagDesc.gone()
            tvItem1.setText(R.string.common_name_code)
            tvItem2.setText(R.string.common_latest_price)
            tvItem3.setText(R.string.common_chg)
        }

    }


}
