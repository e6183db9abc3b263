/*
 * Shows ask and bid brokers, grouped by price level, in an expandable list that always stays fully
 * expanded, filled from broadcast events that carry AskBidBrokers JSON. onResume asks
 * FundamentalModel to load data for the contract symbol. Both registered events lead to
 * updateBrokers, which drops messages for other contracts, builds or refreshes the inner adapter
 * and scrolls the ask/bid boundary to mid-view. The adapter puts asks top-down behind a
 * placeholder group, shifts each ask level's broker list so brokers sit above their header, and
 * shades rows by level. A touch with little finger travel opens the broker detail page for
 * contract, and move events are kept from the list.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.TextViewUtil

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.AskBidBrokers
import com.quaroza.kernel.data.AskBidBrokers.BrokerBean
import com.quaroza.kernel.data.AskBidBrokers.BrokerItem
import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.stock.navigation.IHKBrokerNavigations
import com.quaroza.stock.ui.widget.ViewHolder
import com.quaroza.stockdetail.R

import kotlin.math.sqrt

/**
 * contract should be set before onResume, since it supplies the symbol that is loaded, the
 * fullSymbol that incoming messages are checked against, and the page target.
 */
class LargeScreenHkBrokerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), ViewBroadCastHelper.OnRegisterEvent, ViewBroadCastHelper.ActivityStateListener{

    private val livHkBrokers: ExpandableListView by lazy { findViewById<ExpandableListView>(R.id.liv_hk_brokers) }
    /**
     * The view passes itself as both the event-registration and the activity-state listener, so
     * the helper drives registerEvent, onResume and onPause.
     */
    private val viewBroadCastHelper = ViewBroadCastHelper(this, this)
    /**
     * Stays null until the first valid message arrives; later messages reuse it.
     */
    private var adapter: HkBrokersAdapter? = null
    var contract: IBContract = IBContract.DEFAULT_CONTRACT

    init {
        LayoutInflater.from(context).inflate(R.layout.view_hk_brokers_large_screen, this, true)
    }

    /**
     * Finger tracking for tap detection, reset on every ACTION_DOWN.
     */
    private var lastX = -1f
    private var lastY = -1f
    private var totalDistance = 0.0

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            totalDistance = 0.0
            lastX = ev.x
            lastY = ev.y
        } else if (ev != null && ev.action == MotionEvent.ACTION_MOVE) {
            val curX = ev.x
            val curY = ev.y
            // Straight-line length of one move step, for example from (0,0) to (30,40) gives 50.
            val distance = sqrt(((curX - lastX) * (curX - lastX) + (curY - lastY) * (curY - lastY)).toDouble())
            lastX = curX
            lastY = curY
            totalDistance += distance
            // Returning true without calling super means MOVE events never reach the list, so the
            // list receives no drags.
            return true
        } else if (ev != null && ev.action == MotionEvent.ACTION_UP) {
            // The threshold is on total path length, not on net displacement, so moving back and
            // forth still adds up; the single 30/40 step above reaches 50 and does not count as a
            // tap.
            if (totalDistance < 50) {
                IHKBrokerNavigations.startAskBidBrokerDetailPage(context, contract)
            }
            // UP is still passed on after any navigation, so children see the release.
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onResume() {
        // The result is not returned here; it comes back through the broadcasts registered below.
        FundamentalModel.loadAskBidBrokerData(contract.symbol)
    }

    override fun onPause() {

    }

    override fun registerEvent() {
        // Both events carry the same payload shape and share one handler.
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_HK_ASK_BID_BROKERS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateBrokers(intent)
            }
        })
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_MARKET_TEN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateBrokers(intent)
            }
        })
    }

    private fun updateBrokers(intent: Intent) {
        val askBidBroker = AskBidBrokers.fromJson(IntentUtil.extractMsg(intent))
        // On failure or unparseable JSON it returns silently and keeps the previous list.
        if (!IntentUtil.isSuccessWithoutError(intent) || askBidBroker == null) {
            return
        }
        // 忽略不属于当前股票的消息
        if (askBidBroker.symbol != null && askBidBroker.symbol != contract.fullSymbol) {
            return
        }
        // A message whose symbol is null passes the check above. Both sides must be present,
        // because the adapter indexes into both lists.
        if (askBidBroker.bidBroker == null || askBidBroker.askBroker == null) {
            return
        }
        // The adapter reads isAsk for labels, colours and child colour lookup, so it is set here
        // from the list each bean came from.
        askBidBroker.bidBroker.forEach { bean -> bean.isAsk = false }
        askBidBroker.askBroker.forEach { bean -> bean.isAsk = true }
        if (adapter == null) {
            adapter = HkBrokersAdapter(context, askBidBroker)
            livHkBrokers.setAdapter(adapter)
        } else {
            // data must be a freshly parsed object, because updateData rewrites the broker fields
            // of the ask beans in place.
            adapter!!.data = askBidBroker
            adapter!!.updateData()
            adapter!!.notifyDataSetChanged()
        }
        for (i in 0 until adapter!!.groupCount) {
            livHkBrokers.expandGroup(i)
        }
        // Consuming group clicks keeps every group expanded.
        livHkBrokers.setOnGroupClickListener { _, _, _, _ -> true }
        livHkBrokers.visibility = View.VISIBLE
        visibility = View.VISIBLE
        // Posted so the scroll runs after layout, when height is known.
        livHkBrokers.post {
            var index = 0
            for (brokerBean in askBidBroker.askBroker) {
                // Sums one header row plus brokerCount child rows per ask level. The extra 1 below
                // covers the placeholder group row.
                index += brokerBean.brokerCount + 1
            }
            // 将买卖分界处滚动到视图中部
            livHkBrokers.setSelectionFromTop(index + 1, height / 2)
        }
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    inner class HkBrokersAdapter(val context: Context, var data: AskBidBrokers) : BaseExpandableListAdapter() {

        private val adapterList: MutableList<BrokerBean> = ArrayList()
        private val askColors: MutableList<Int> = ArrayList()
        private val bidColors: MutableList<Int> = ArrayList()

        init {
            updateData()
        }

        /**
         * Builds the rows: a placeholder group, then the asks from the last entry to the first,
         * then the bids. For asks [a0,a1,a2], the placeholder takes a2's brokers, a2 takes a1's,
         * a1 takes a0's and a0 gets null. Each ask level's brokers are therefore drawn just above
         * its header.
         */
        fun updateData() {
            adapterList.clear()
            var i = 0
            // Runs askBroker.size + 1 times: one placeholder plus one pass per ask level.
            while (i <= data.askBroker.size) {
                val item: BrokerBean = if (i == 0) {
                    val bean = BrokerBean()
                    // A price of -1.0 marks the placeholder, which getGroupView draws as an empty
                    // view.
                    bean.price = -1.0
                    bean
                } else {
                    data.askBroker[data.askBroker.size - i]
                }
                // Going up in i reads askBroker[size-i-1].broker before that bean is reached and
                // overwritten on the next pass.
                item.broker = if (i == data.askBroker.size) null else data.askBroker[data.askBroker.size - i - 1].broker
                item.isAsk = true
                adapterList.add(item)
                i++
            }
            // Bid beans keep their own broker lists, so their brokers sit below their header.
            adapterList.addAll(data.bidBroker)
            val isReverse = KernelPrefs.isRedDown()
            askColors.clear()
            bidColors.clear()
            // Seven shades, with alpha falling from .35 at level 0 to .05 at level 6.
            // KernelPrefs.isRedDown swaps which side gets red.
            for (j in 0..6) {
                val red = ResourceUtil.getColorWithAlpha(R.color.bg_hk_broker_red, .35f - j * .05f)
                val green = ResourceUtil.getColorWithAlpha(R.color.bg_hk_broker_green, .35f - j * .05f)
                if (!isReverse) {
                    askColors.add(green)
                    bidColors.add(red)
                } else {
                    askColors.add(red)
                    bidColors.add(green)
                }

            }
        }

        override fun getGroupCount(): Int {
            return adapterList.size
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            // Groups with null broker, such as the lowest ask level after the shift, have no
            // children.
            return getGroup(groupPosition).broker?.size ?: 0
        }

        override fun getGroup(groupPosition: Int): BrokerBean {
            return adapterList[groupPosition]
        }

        override fun getChild(groupPosition: Int, childPosition: Int): BrokerItem? {
            return getGroup(groupPosition).broker?.get(childPosition)
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return 0
        }

        override fun hasStableIds(): Boolean {
            return false
        }

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val item = getGroup(groupPosition)
            if (item.price != -1.0) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_large_screen_broker_title, parent, false)
                val brokersLevel = ViewHolder.get(view, R.id.txt_brokers_level) as TextView
                val brokersPrice = ViewHolder.get(view, R.id.txt_brokers_price) as TextView
                val brokersCount = ViewHolder.get(view, R.id.txt_brokers_count) as TextView
                // The label is the sell or buy string followed by the level number.
                brokersLevel.text = ResourceUtil.getString(if (item.isAsk) R.string.common_sell_2 else R.string.common_buy_1) + item.level
                brokersPrice.text = item.priceString
                brokersCount.text = item.brokerCountString
                view.setBackgroundColor(getColorByLevel(item.level, item.isAsk))
            } else {
                view = View(context)
            }

            return view
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val item = getChild(groupPosition, childPosition)
            if (item != null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_large_screen_broker_item, parent, false)
                val brokerId = ViewHolder.get(view, R.id.txt_broker_id) as TextView
                val brokerName = ViewHolder.get(view, R.id.txt_broker_name) as TextView
                brokerName.text = item.name
                brokerId.text = item.id
                TextViewUtil.adjustWidth(brokerName)
                // Ask children belong to the header in the next group, so they take that group's
                // level. Bid children use their own group's level.
                view.setBackgroundColor(getColorByLevel(if (getGroup(groupPosition).isAsk) getGroup(groupPosition + 1).level else getGroup(groupPosition).level, getGroup(groupPosition).isAsk))
            } else {
                view = View(context)
            }

            return view
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return false
        }

        fun getColorByLevel(level: Int, isAsk: Boolean): Int {
            // Levels of 7 or more, or empty colour lists, return 0, which is a fully transparent
            // background.
            if (CollectionUtil.isEmpty(askColors) || level >= askColors.size) {
                return 0
            }
            return if (isAsk) {
                askColors[level]
            } else {
                bidColors[level]
            }
        }

    }
}
