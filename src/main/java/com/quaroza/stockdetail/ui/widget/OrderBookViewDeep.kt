/*
 * Shows an order book as two lists of price levels, bids and asks, each with its own adapter, and
 * shows an empty layout instead when neither side has levels. Data comes in through
 * onLoadFinished. It reads the level count from the presenter, sets each adapter's layout mode and
 * size, and then passes the levels on. Each adapter keeps the previous snapshot, so its view
 * holders can flash a row whose price or volume changed. convertVertical stacks asks above bids
 * and flips the ask adapter, so from the next load on the ask levels are reversed and numbered
 * downward.
 */
package com.quaroza.stockdetail.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.orDefault
import base.stock.tools.visible
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quotechart.tradedata.AbOrderBookView
import com.quaroza.stock.interfaces.MarketTradeItemClickListener3
import com.quaroza.stock.ui.adapter.AbsListAdapter
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.utils.MATCH_PARENT
import com.quaroza.stock.utils.WRAP_CONTENT
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

class OrderBookViewDeep @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AbOrderBookView(context, attrs, defStyleAttr) {

    private val scrollView: ScrollView
    private val bidAndAskListLayout: LinearLayout
    private val bidListView: ListView
    private val askListView: ListView
    private val emptyView: LinearLayout

    /**
     * Type 1 is the bid side and type 2 the ask side; the type picks row layouts, the badge colour
     * and the bid flag passed on click.
     */
    private val bidListAdapter: StockOrderBookAdapter = StockOrderBookAdapter(1)
    private val askListAdapter: StockOrderBookAdapter = StockOrderBookAdapter(2)

    init {
        View.inflate(context, R.layout.layout_stock_detail_order_book_deep, this)
        scrollView = findViewById(R.id.scroll_container)
        bidAndAskListLayout = findViewById(R.id.order_book_bid_and_ask_list)
        bidListView = findViewById(R.id.order_book_bid_list)
        askListView = findViewById(R.id.order_book_ask_list)
        emptyView = findViewById(R.id.empty_view)
        bidListView.setAdapter(bidListAdapter)
        askListView.setAdapter(askListAdapter)
    }

    override fun onLoadFinished(data: MarketAskBidTape) {
        if (data != null && data.isInvalidData(contract)) return
        // The level count is the last entry of the presenter's size-level list, and 1 when there
        // is no presenter or the list is empty.
        val currentSize = getPresenter()?.getSizeLevelList()?.lastOrNull().orDefault(1)
        if (data == null || CollectionUtil.isEmpty(data.ask) && CollectionUtil.isEmpty(data.bid)) { //空档位 出空数据界面
            showEmptyView()
        } else {  // 非空档位
            // If either side has fewer than currentSize levels, the tape is asked to create
            // default data for that size before it is shown.
            if (CollectionUtil.getCount(data.ask) < currentSize || CollectionUtil.getCount(data.bid) < currentSize) {
                data.createDefaultData(currentSize)

            }
            // The layout flag is set before rows are bound, because getView chooses the row layout
            // from it.
            val uSOptionL2 = contract.isUsOption() && AccountKernelModel.isOptionQuoteLv2()
            askListAdapter.updateViewLayout(uSOptionL2)
            bidListAdapter.updateViewLayout(uSOptionL2)
            showListView()
            // The size is set before setAllData, because setAllData re-applies the stored size
            // with a forced refresh.
            askListAdapter.setSizeLimited(currentSize, false)
            bidListAdapter.setSizeLimited(currentSize, false)

            bidListAdapter.setAllData(data.bid)
            if (askListAdapter.convertLeftRight) {
                // For the flipped ask list, the first currentSize asks are reversed: with asks
                // [a1, a2, a3] and size 3 the rows become [a3, a2, a1], labelled 3, 2, 1, so level
                // 1 sits next to the bids below.
                val dataCopy: ArrayList<MarketAskBidTape.Item> = ArrayList(data.ask.orEmpty().take(currentSize).reversed())
                askListAdapter.setAllData(dataCopy)
            } else {
                askListAdapter.setAllData(data.ask)
            }
        }
    }

    override fun presenterPermissionUpdate() {
        super.presenterPermissionUpdate()
        // Clearing both snapshots means the next load has no previous data to compare, so no row
        // flashes on it.
        askListAdapter.clearOldData()
        bidListAdapter.clearOldData()
        showEmptyView()
    }

    override fun updateContract(contract: IBContract) {
        super.updateContract(contract)
        // A new contract makes the presenter re-select its highest permission.
        getPresenter()?.selectHighestPermission()
    }

    fun convertVertical() {
        askListAdapter.convertLeftRight()
        // Moving the ask list to index 0 puts asks above bids, and full-width params let each list
        // span the vertical layout.
        bidAndAskListLayout.orientation = LinearLayout.VERTICAL
        bidAndAskListLayout.removeView(askListView)
        bidAndAskListLayout.addView(askListView, 0)
        bidListView.setLayoutParams(LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        askListView.setLayoutParams(LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        // The measured heights are read after the delay rather than now. Scrolling by bid height
        // minus half the viewport puts the ask/bid boundary in the middle of the viewport when
        // both lists are equally tall.
        postDelayed(Runnable { scrollView.scrollBy(0, bidListView.measuredHeight - scrollView.measuredHeight / 2) }, 500)
    }

    private fun showEmptyView() {
        visible(emptyView)
        gone(bidAndAskListLayout)
    }

    private fun showListView() {
        gone(emptyView)
        visible(bidAndAskListLayout)
    }

    override fun onPause() {
    }

    override fun setDefaultData() {
        super.setDefaultData()
        // setAllData(null) moves the current rows into the old snapshot and leaves both lists
        // empty.
        bidListAdapter.setAllData(null)
        askListAdapter.setAllData(null)
        // If the size was not already 1, this adds one NaN placeholder row; if it was 1, the call
        // returns early and the list stays empty.
        askListAdapter.setSizeLimited(1, false)
        bidListAdapter.setSizeLimited(1, false)
    }

    fun setMarketTradeItemClickListener(itemClickListener: MarketTradeItemClickListener3?) {
        askListAdapter.setItemClickListener(itemClickListener)
        bidListAdapter.setItemClickListener(itemClickListener)

    }

    inner class StockOrderBookAdapter(val type: Int) : MyArrayAdapter<MarketAskBidTape.Item>(this@OrderBookViewDeep.context, 0) {
        private var listener: MarketTradeItemClickListener3? = null
        /**
         * data holds the latest levels and may be padded with NaN items; oldData holds the
         * previous load, index for index.
         */
        val data: ArrayList<MarketAskBidTape.Item> = ArrayList()//最新数据
        private val oldData: ArrayList<MarketAskBidTape.Item>//前一个数据
        private var size: Int = 1//档位
        private var isUSOptionL2 = false //是否为美股期权L2 档位布局有区别
        var convertLeftRight = false

        init {
            this.oldData = ArrayList()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val item = getItem(position)
            var root: View? = convertView
            // A recycled row is reused only if its holder was built for the current layout id;
            // after an option-L2 switch, an old row is inflated again.
            var holder = root?.tag as OrderBookViewHolder?
            val layoutResourceId = getLayoutResourceId()
            if (root == null || holder == null || holder!!.layoutResourId != layoutResourceId) {
                root = ViewUtil.newInstance(parent!!, layoutResourceId)
                holder = OrderBookViewHolder(root, listener, type, layoutResourceId)
                root.setTag(holder)
            }
            if (convertLeftRight && root != null) {
                // RTL direction mirrors the row's contents for the flipped ask list.
                root.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
            val positionString: String
            // Labels: option L2 shows the item's code; flipped rows count down, so with size 5,
            // position 0 shows "5"; otherwise position 0 shows "1".
            if (isUSOptionL2) {//美股期权L2的头部档位显示报价的CODE
                positionString = item?.code ?: ""
            } else if (convertLeftRight) {//左右翻转时 头部档位向下递减
                positionString = (size - position).toString()
            } else {//头部档位向下递增
                positionString = (position + 1).toString()
            }
            // The old item at the same position is null when the previous snapshot was shorter,
            // which turns off the change flash for that row.
            holder.bindData(item, positionString, CollectionUtil.getItemNullable(oldData, position), isUSOptionL2)
            return root!!
        }

        //保存上一份数据 用于比较变化
        fun setAllData(data: ArrayList<MarketAskBidTape.Item>?) {
            // The current rows become the old snapshot before being replaced, so each call shifts
            // one load back.
            oldData.clear()
            oldData.addAll(this.data)
            this.data.clear()
            // Empty input clears the displayed list but leaves the stored size unchanged.
            if (CollectionUtil.isEmpty(data)) {
                set(null)
                return
            }
            if (data != null) {
                this.data.addAll(data)
            }
            setSizeLimited(size, true)
        }

        /**
         * @param size 档位数
         * @param forceUpdate 档位数不变时也强制刷新
         */
        fun setSizeLimited(size: Int, forceUpdate: Boolean = false) {
            // A call with an unchanged size is skipped unless forced.
            if (this.size == size && !forceUpdate) {
                return
            }
            this.size = size
            // With enough rows, only the first size items are shown.
            if (CollectionUtil.getCount(data) >= size) {
                set(CollectionUtil.safeSubList(data, 0, size))
            } else {
                // Padding stops exactly at size: with 2 rows and size 5, iterations 3, 4 and 5
                // each add one NaN item, which gives 5.
                for (i in 0..size) {
                    if (CollectionUtil.getCount(data) < i) {
                        data.add(MarketAskBidTape.Item(Double.NaN, Double.NaN))
                    }
                }
                set(data)
            }
        }

        fun setItemClickListener(listener: MarketTradeItemClickListener3?) {
            this.listener = listener
        }

        fun clearOldData() {
            this.oldData.clear()
            this.data.clear()
        }

        fun updateViewLayout(isUSOptionL2: Boolean) {
            this.isUSOptionL2 = isUSOptionL2
        }

        private fun getLayoutResourceId(): Int {
            return if (isUSOptionL2) {//美股期权L2 有特殊的布局
                // Four row layouts: option-L2 or stock, each in bid and ask variants.
                if (type == 1) R.layout.item_us_option_detail_order_book_bid else R.layout.item_us_option_detail_order_book_ask
            } else {
                if (type == 1) R.layout.item_stock_detail_order_book_bid else R.layout.item_stock_detail_order_book_ask
            }
        }

        fun convertLeftRight() {
            convertLeftRight = true
        }
    }

    inner class OrderBookViewHolder constructor(itemView: View, val listener: MarketTradeItemClickListener3?, val type: Int, val layoutResourId: Int) : AbsListAdapter.ViewHolder(itemView) {
        private val positionView: TextView
        private val priceView: TextView
        private val volumeView: TextView
        private val animationView: View
        private var oldPriceString: String
        private var priceString: String
        private val objectAnimation: ObjectAnimator

        init {
            positionView = itemView.findViewById(R.id.order_item_position) as TextView
            priceView = itemView.findViewById(R.id.order_item_price) as TextView
            volumeView = itemView.findViewById(R.id.order_item_volume) as TextView
            animationView = itemView.findViewById(R.id.animation_view)
            this.oldPriceString = ""
            this.priceString = ""
            // A single animator per row fades the overlay from alpha 0 up to 0.1 and back to 0;
            // each detected change restarts it.
            objectAnimation = ObjectAnimator.ofFloat(animationView, "alpha", 0f, 0.1f, 0f)
            objectAnimation.setDuration(700)
        }

        fun bindData(data: MarketAskBidTape.Item?, position: String, oldData: MarketAskBidTape.Item?, isUSOptionL2: Boolean) {
            // Placeholder rows show "--" and keep whatever click listener they had before.
            if (data == null) {
                positionView.setText(position)
                priceView.setText("--")
                volumeView.setText("--")
                return
            }
            itemView.setOnClickListener {
                if (listener != null) {
                    // The click reports the level's price and whether the row is on the bid side.
                    listener!!.onMarketItemClicked(data.price, type == 1)
                }
            }
            priceString = contract.formatPrice(data.price)
            // A flash needs both prices present and a displayable new price. Formatted strings are
            // compared, so a change below the display precision (1.2345 to 1.2346 shown as "1.23")
            // causes no price flash and falls through to the volume check.
            if (!data.price.isNaN() && oldData != null && !oldData.price.isNaN() && "--" != priceString) {
                oldPriceString = contract.formatPrice(oldData.price)
                if (!StringUtil.equals(oldPriceString, priceString) && "--" != oldPriceString) {
                    // The colour depends on whether the new formatted price is higher than the old
                    // one.
                    animationView.setBackgroundColor(ColorConfigs.getColor(NumberUtil.parseDouble(priceString) > NumberUtil.parseDouble(oldPriceString)))
                    objectAnimation.start()
                } else if (!oldData.volume.isNaN() && !data.volume.isNaN() && oldData.volume != data.volume) {
                    animationView.setBackgroundColor(ColorConfigs.getColor(data.volume > oldData.volume))
                    objectAnimation.start()
                }
            }
            positionView.setText(position)
            // A zero volume is shown as "--".
            volumeView.setText(if (data.volume != 0.0) data.getVolumeString() else "--")
            // The change is measured from the presenter's previous close, or from 0 without a
            // presenter; for example price 10.5 with preClose 10 gives 0.5. A price of 0 is forced
            // to a change of 0.
            var priceChange: Double = data.price - (getPresenter()?.preClose ?: 0.0)
            if (data.price == 0.0) {
                priceChange = 0.0
            }
            if (!isUSOptionL2)//美股期权不需要头部档位背景
            {
                val drawable = GradientDrawable()
                // The position badge uses the down colour for asks and the rise colour for bids,
                // with 3dp corners and a 0.5dp transparent stroke; a new drawable is built on each
                // bind.
                drawable.setColor(if (type == 2) ColorConfigs.getDownColor() else ColorConfigs.getRiseColor())
                drawable.setCornerRadius(DensityUtil.dp2px(3f).toFloat())
                drawable.setStroke(DensityUtil.dp2px(0.5f), ResourceUtil.getColor(R.color.transparent))
                positionView.setBackground(drawable)
            }
            // The price text is coloured from the sign of priceChange.
            UIUtils.setTextWithColor(priceView, priceString, priceChange)
        }

    }

}
