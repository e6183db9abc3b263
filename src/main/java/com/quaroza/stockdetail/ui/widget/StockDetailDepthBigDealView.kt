/*
 * Lists US level-2 big orders for the current contract. loadData requests them only for US
 * contracts, and onResume triggers it. The reply arrives as a broadcast whose receiver is
 * registered through ViewBroadCastHelper, which registerLifeCycle ties to a lifecycle. Each reply
 * goes to updateUsLv2BigDealAdapter, which either shows a "no data" footer with the header hidden,
 * or shows the header and replaces the adapter's rows. The nested adapter reuses row views through
 * a holder stored in each row's tag.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import base.stock.consts.Event
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketLv2BigOrder
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R

class StockDetailDepthBigDealView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    ViewBroadCastHelper.OnRegisterEvent, ViewBroadCastHelper.ActivityStateListener {
    private val bigDealWatcherList: ListView by lazyFind(R.id.list_big_deal_watcher)
    private val bigDealWatcherListHeader: View by lazyFind(R.id.header_big_deal)
    /**
     * Inflated lazily without a parent, and attached only as the list's footer when there is no
     * data.
     */
    private val emptyFooter: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.list_data_no, null)
    }

    private val viewBroadCastHelper = ViewBroadCastHelper(this, this)
    var contract: IBContract? = null
    /**
     * Lazy, but forced during init when it is set as the list's adapter.
     */
    private val usLv2BigDealAdapter by lazy { return@lazy USLv2BigDealAdapter(context) }

    init {
        inflate(context, R.layout.layout_stock_detail_depth_big_deal, this)
        // Inflation must come first, because lazyFind looks up the list in the inflated layout.
        bigDealWatcherList.adapter = usLv2BigDealAdapter
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_US_LV2_ASK_BID_MARKET_BIG, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A failed reply clears the list by passing an empty list. A successful reply that
                // does not parse returns without changing anything.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val askBidMarketBigList = MarketLv2BigOrder.fromJson(IntentUtil.extractMsg(intent)) ?: return
                    updateUsLv2BigDealAdapter(askBidMarketBigList.askBidBigList)
                } else {
                    updateUsLv2BigDealAdapter(emptyList())
                }
            }
        })
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    fun updateUsLv2BigDealAdapter(data: List<MarketLv2BigOrder.AskBidBean>?) {
        // Only when both the new data and the current rows are empty is the footer added, once,
        // with the header hidden. If the rows are non-empty and the new list is empty, the else
        // branch runs. For example, three old rows followed by an empty reply leave the header
        // visible, remove any footer and clear the rows to none.
        if (CollectionUtil.isEmpty(data) && usLv2BigDealAdapter.isEmpty) {
            // Show the empty footer once and leave the list untouched
            if (bigDealWatcherList.footerViewsCount == 0) {
                val emptyTV = emptyFooter.findViewById<TextView>(R.id.list_data_no_text)
                emptyTV.setText(R.string.common_no_big_order_detection_dat)
                bigDealWatcherList.addFooterView(emptyFooter)
                bigDealWatcherListHeader.gone()
                return
            }
        } else {
            bigDealWatcherListHeader.visible()
            bigDealWatcherList.removeFooterView(emptyFooter)
        }
        // The whole content is replaced rather than merged.
        usLv2BigDealAdapter.clear()
        usLv2BigDealAdapter.addAll(data)
    }

    override fun onResume() {
        loadData()
    }

    fun loadData() {
        // Non-US or null contracts make no request.
        contract?.takeIf { it.isUs }?.let {
            QuoteModel.loadUSAskBidMarketAllType(Event.STOCK_DETAIL_US_LV2_ASK_BID_MARKET_BIG, contract?.symbol)
        }
    }

    override fun onPause() {
    }

    /**
     * This removes the footer, so the next empty update adds it again because footerViewsCount is
     * back to zero.
     */
    fun setDefaultData() {
        usLv2BigDealAdapter.clear()
        bigDealWatcherList.removeFooterView(emptyFooter)
        bigDealWatcherListHeader.gone()
    }


    class USLv2BigDealAdapter(context: Context) :
        MyArrayAdapter<MarketLv2BigOrder.AskBidBean>(context, 0) {
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            var uiHolder = convertView
            val holder: USLv2BigDealVHolder
            // A new row is inflated without attaching it to the parent, and its holder is kept in
            // the row's tag for reuse. Price, volume and time get the theme's primary text color
            // once here, while direction and source are colored per item in bindData.
            if (uiHolder == null) {
                holder = USLv2BigDealVHolder()
                uiHolder =
                    LayoutInflater.from(context).inflate(R.layout.list_item_us_lv2_big_deal, parent, false)
                holder.textPrice = uiHolder.findViewById(R.id.text_price)
                holder.textDirection = uiHolder.findViewById(R.id.text_direction)
                holder.textDataSource = uiHolder.findViewById(R.id.text_data_source)
                holder.textTime = uiHolder.findViewById(R.id.text_time)
                holder.textVolume = uiHolder.findViewById(R.id.text_volume)
                val textColor =
                    ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
                holder.textPrice.setTextColor(textColor)
                holder.textVolume.setTextColor(textColor)
                holder.textTime.setTextColor(textColor)
                uiHolder.tag = holder
            } else {
                holder = uiHolder.tag as USLv2BigDealVHolder
            }
            holder.bindData(getItem(position))
            return uiHolder!!
        }

        class USLv2BigDealVHolder {
            lateinit var textPrice: TextView
            lateinit var textDirection: TextView
            lateinit var textDataSource: TextView
            lateinit var textTime: TextView
            lateinit var textVolume: TextView
            fun bindData(item: MarketLv2BigOrder.AskBidBean?) {
                // The item is asserted non-null, and isRise picks the color shared by the
                // direction and source labels.
                val textColor = ColorConfigs.getColor(item!!.isRise)
                textDirection.text = item.direction
                textDataSource.text = item.source
                textDirection.setTextColor(textColor)
                textDataSource.setTextColor(textColor)
                textPrice.text = NumberUtil.formatPrice(item.price)
                textVolume.text = NumberUtil.formatInteger(item.volume, false)
                // The time is always formatted in the America/New_York zone as HH:mm:ss, whatever
                // the device's time zone.
                textTime.text = TimeUtil.toString(item.timestamp, "HH:mm:ss", "America/New_York")
            }
        }
    }
}
