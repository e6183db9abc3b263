/*
 * Shows one large unusual option order as a row in the market list and sends taps to either the
 * option detail page or a ranking list. pickDataAddItem adds an OptionBulk item to the adapter,
 * and getView later inflates or reuses a row and binds that item through a cached holder. The
 * holder sets up the title click once, when it is built. bindData then refreshes the texts and the
 * row click on every bind. Each tap and each exposure is reported through TrackUtils or the kernel
 * service.
 */
package com.quaroza.quote.ui.market.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BulkOrder
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.activity.OptionRankListActivity
import com.quaroza.stock.navigation.IQuoteNavigations

class ViewHolderOptionBulk(view: View, region: Region?) {
    var title: TextView = view.findViewById(R.id.text_item_market_title)
    var titleArrow: View = view.findViewById(R.id.iv_market_title_arrow)
    var textOptionKey: TextView = view.findViewById(R.id.text_option_key)
    var textOrderAction: TextView = view.findViewById(R.id.text_option_order_action)
    var layoutOptionBulk: View = view.findViewById(R.id.layout_option_bulk)
    /**
     * The listener is set only when the holder is built, so it uses the region passed to the
     * constructor rather than the region of later bound items.
     */
    var titleLayout: View? = view.findViewById<View>(R.id.layout_item_market_title).apply {
        setOnClickListener {
            val intent = Intent(context, OptionRankListActivity::class.java)
            OptionRankListActivity.addExtra(intent, 4, region)
            Navigations.startActivity(context, intent)
            TrackUtils.onAppBehavior("行情", "美股Tab、港股Tab", "大单异动期权-点击进入榜单", emptyMap())
        }
    }

    fun bindData(item: OptionBulk) {
        textOptionKey.text = item.bulkOrder.getOptionKey()
        textOrderAction.text = item.bulkOrder.getAction()

        title.text = ResourceUtil.getString(R.string.common_unusual_1)

        // The listener is replaced on every bind, so a reused row opens the option from the item
        // it currently shows.
        layoutOptionBulk.setOnClickListener {
            val bulkOrder = item.bulkOrder
            // The expiry is passed in its toString form, and the right comes from the boolean, so
            // call=true gives CALL and false gives PUT.
            val contract = IBContract(bulkOrder.symbol, "", bulkOrder.region, SecType.OPT, bulkOrder.expireDate.toString(), bulkOrder.strike, if (bulkOrder.call) OptRight.CALL else OptRight.PUT)
            IQuoteNavigations.startOptionDetail(layoutOptionBulk.context, contract, false)
            
            TrackUtils.onAppBehavior("行情", "美股Tab、港股Tab", "大单异动期权-点击跳转", mapOf("private_parameter" to bulkOrder.getOptionKey(),
                    "symbols" to contract.key))
        }
    }

    class OptionBulk(region: Region?, val bulkOrder: BulkOrder) :
            MarketDataset.MarketBaseItem(region, 16)


    companion object {
        /**
         * A null convertView inflates a new row and stores a new holder in its tag; otherwise the
         * holder in the tag is reused.
         */
        fun getView(parent: ViewGroup?, convertView: View?, context: Context?, item: MarketDataset.MarketBaseItem?): View {
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item_option_bulk_market, parent, false)
            val holder = if (convertView == null) ViewHolderOptionBulk(view, item?.region).also { view.tag = it } else view.tag as ViewHolderOptionBulk
            // The cast fails for a null item or any item that is not an OptionBulk, so callers
            // must route only OptionBulk items here.
            holder.bindData(item as OptionBulk)
            KernelService.getAndroidService().addExposureTarget(view, "行情", "美股Tab、港股Tab", "大单异动期权-曝光")
            return view
        }

        @JvmStatic
        fun pickDataAddItem(marketListAdapter: MarketListAdapter, data: MarketDataset, clearOrigin: Boolean) {
            // An item is added only when the dataset has an optionBulk entry and the
            // "UnusualOptionsHide" feature flag is false.
            if(data.optionBulk != null && FeaturesConfigModel.isFalse("UnusualOptionsHide")) {
                marketListAdapter.add(OptionBulk(marketListAdapter.region, data.optionBulk))
            }
        }
    }

}
