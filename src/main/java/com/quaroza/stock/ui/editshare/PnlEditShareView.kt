/*
 * Shows a horizontal strip of selectable share tabs above share and cancel buttons, and reports
 * taps to an OnShareClickListener. Callers pass string keys to updateData, which looks each one up
 * in a fixed table of icon and label entries, selects the first and appends them to dataList. The
 * adapter reads that same list object. Tapping a tab, or calling selectTabPosition, clears every
 * isSelected flag, sets one and redraws. When one key or none is given, the strip is hidden.
 */
package com.quaroza.stock.ui.editshare

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.component.AndroidUtil

import com.quaroza.common.ui.R
import com.quaroza.stock.ui.ThemeManager

class PnlEditShareView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * Tab keys are the strings "1" to "27" and are compared as map keys in data. Every key a
     * caller passes to updateData needs an entry there, or `data[key]!!` throws a
     * NullPointerException.
     */
    companion object {
        var positionTabShareTagPlRatio = "1"
        var positionTabShareTagPl = "2"

        // 持仓分析分享tab
        var positionTabShareUnrealizedPl = "3"
        var positionTabShareUnrealizedRatio = "4"
        var positionTabShareRealizedPl = "5"

        var tabShareTagPlRatio = "6"
        var tabShareTagPl = "7"

        // 账户分享tab

        var tabShareTagPortfolioPl = "8"
        var tabShareTagPortfolioRatio = "9"
        var tabShareTagSecuritiesValue = "10"
        var tabShareTagTradesNumber = "11"

        // 收益分享tab

        var tabShareTagCalendarPnl = "12"
        var tabShareTagPlRatioUnselect = "13"

        var tabShareTagSingleFundDailyChange = "14"
        var tabShareTagSingleFundCurrentPnl = "15"
        var tabShareTagSingleFundCurrentPnlRatio = "16"
        var tabShareTagSingleFundAccumulatePnl = "17"

        var tabShareTagHomeTigerVault = "18"

        //定投分享tab
        var tabShareTagRIAmount = "19"
        var tabShareTagRICount = "20"
        var tabShareTagRiPlRatio = "21"
        var tabShareTagPnl = "22"

        //PnL分析
        var tabPnlAnalysisTrendsInAssets = "23"
        var tabPnlAnalysisRateOfReturn = "24"
        var tabPnlAnalysisWinningRates = "25"
        var tabPnlAnalysisWinTop5= "26"
        var tabPnlAnalysisLossTop5 = "27"


    }

    private val rv: RecyclerView by lazyFind(R.id.rv)
    private val share: TextView by lazyFind(R.id.share)
    private val cancel: TextView by lazyFind(R.id.cancel)
    /**
     * The JVM setter is renamed so that the generated property setter does not clash with the
     * explicit setOnShareClickListener function, which has the same JVM signature.
     */
    @set:JvmName("assignOnShareClickListener")
    var onShareClickListener: OnShareClickListener? = null

    // Function form of the setter above (callers write it so).
    fun setOnShareClickListener(value: OnShareClickListener?) {
        this.onShareClickListener = value
    }

    /**
     * The adapter receives this same ArrayList object, so changes made here show once the adapter
     * is notified. updateData only appends to this list, and nothing in this class clears it.
     */
    var dataList = ArrayList<TabData>()

    /**
     * Built once for each view when it is constructed, with labels resolved through ResourceUtil
     * at that moment. The Boolean is a starting selection flag, but updateData overwrites it for
     * every key it uses. The TabData objects are mutable, so the selection state lives on these
     * shared instances.
     */
    private val data: Map<String, TabData> = mapOf(

            Pair(tabShareTagRIAmount, TabData(R.drawable.icon_ri_amount, ResourceUtil.getString(R.string.mobile_comm_common_cumulative_a_amount), true)),//累计定投金额
            Pair(tabShareTagRICount, TabData(R.drawable.icon_ri_count, ResourceUtil.getString(R.string.mobile_comm_common_installments_share), false)),//定投份数
            Pair(tabShareTagRiPlRatio, TabData(R.drawable.share_pnl, ResourceUtil.getString(R.string.mobile_comm_common_p_and_l_ratio), false)),//累计收益率
            Pair(tabShareTagPnl, TabData(R.drawable.share_day_pnl, ResourceUtil.getString(R.string.mobile_comm_common_p_n_l), false)),//累计收益


            Pair(positionTabShareTagPlRatio, TabData(R.drawable.share_pnl, ResourceUtil.getString(R.string.mobile_comm_common_p_a_l_ratio), false)),//累计盈亏比例
            Pair(positionTabShareTagPl, TabData(R.drawable.share_day_pnl, ResourceUtil.getString(R.string.mobile_comm_common_p_l), true)),//累计盈亏

            Pair(positionTabShareUnrealizedPl, TabData(R.drawable.icon_position_tab_share_unrealized_pnl, ResourceUtil.getString(R.string.mobile_comm_common_unrealized_p_l), false)),//未实现盈亏
            Pair(positionTabShareUnrealizedRatio, TabData(R.drawable.icon_position_tab_share_unrealized_ratio, ResourceUtil.getString(R.string.mobile_comm_common_unrealized_p_l_ratio), false)),//未实现盈亏比例
            Pair(positionTabShareRealizedPl, TabData(R.drawable.icon_position_tab_share_realized_pnl, ResourceUtil.getString(R.string.mobile_comm_common_realized_p_l), false)),//已实现盈亏

            Pair(tabShareTagPlRatio, TabData(R.drawable.share_pnl, ResourceUtil.getString(R.string.common_pl_ratio_1), true)),//日盈亏比例
            Pair(tabShareTagPl, TabData(R.drawable.share_day_pnl, ResourceUtil.getString(R.string.common_pl_4), false)),//日盈亏

            Pair(tabShareTagPortfolioPl, TabData(R.drawable.share_portfolio_pnl, ResourceUtil.getString(R.string.mobile_comm_common_portfolio_pl), false)),//组合收益
            Pair(tabShareTagPortfolioRatio, TabData(R.drawable.share_portfolio_radio, ResourceUtil.getString(R.string.mobile_comm_common_portfolio_ratio), false)),//组合收益比例
            Pair(tabShareTagSecuritiesValue, TabData(R.drawable.share_value, ResourceUtil.getString(R.string.mobile_comm_common_securities_value), false)),//证券净值
            Pair(tabShareTagTradesNumber, TabData(R.drawable.share_trades, ResourceUtil.getString(R.string.mobile_comm_common_trades_number), false)),//已执行交易数
            Pair(tabShareTagCalendarPnl, TabData(R.drawable.pnl_share_pnl, ResourceUtil.getString(R.string.mobile_comm_common_pnl_para), false)),//PnL参数
            Pair(tabShareTagPlRatioUnselect, TabData(R.drawable.share_pnl, ResourceUtil.getString(R.string.common_pl_ratio_1), false)),//日盈亏比例

            Pair(tabShareTagSingleFundDailyChange, TabData(R.drawable.share_daily_change, ResourceUtil.getString(R.string.mobile_comm_common_dod_pl), true)),//DoD PL
            Pair(tabShareTagSingleFundCurrentPnl, TabData(R.drawable.share_day_pnl, ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), false)),//当日浮盈亏
            Pair(tabShareTagSingleFundCurrentPnlRatio, TabData(R.drawable.share_pnl, ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl_rate), false)),//当日浮盈亏率
            Pair(tabShareTagSingleFundAccumulatePnl, TabData(R.drawable.share_portfolio_radio, ResourceUtil.getString(R.string.mobile_comm_common_accum_pl), false)),//累计盈亏

                Pair(tabPnlAnalysisTrendsInAssets, TabData(R.drawable.icon_trends_in_assets, ResourceUtil.getString(R.string.common_trends_in_account_assets), false)),//资产走势
                        Pair(tabPnlAnalysisRateOfReturn, TabData(R.drawable.icon_rate_of_return, ResourceUtil.getString(R.string.common_rate_of_return_on_accoun), false)),//收益率
                        Pair(tabPnlAnalysisWinningRates, TabData(R.drawable.icon_winning_rate, ResourceUtil.getString(R.string.common_trading_winning_rate), false)),//胜率
                        Pair(tabPnlAnalysisWinTop5, TabData(R.drawable.icon_win_top_5, ResourceUtil.getString(R.string.common_top_s_of_my_profi,5), false)),//盈利Top5
                        Pair(tabPnlAnalysisLossTop5, TabData(R.drawable.icon_loss_top_5, ResourceUtil.getString(R.string.common_top_s_of_my_los,5), false)),//亏损Top5

    )

    /**
     * Declared after dataList and data, so both exist when it is built. It must also come before
     * the init block, because initView attaches it to rv.
     */
    var adapter = ShareTabAdapter(dataList)

    /**
     * Inflating into this view adds the layout's children to it, and the lazyFind views can only
     * resolve after that.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_pnl_share_view, this)
        initView()
    }

    private fun initView() {
        share.setOnClickListener(this)
        cancel.setOnClickListener(this)

        // Replaces the layout's params with a fixed dp_75 height and a width that wraps its
        // content.
        rv.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, ResourceUtil.getDimensionPixelSize(R.dimen.dp_75))
        rv.setPadding(ResourceUtil.getDimensionPixelSize(R.dimen.dp_20), 0, ResourceUtil.getDimensionPixelSize(R.dimen.dp_20), 0)
        val column = 5
        // Integer pixel gap unit shared between five columns. Worked example: if dp_20 is 40 px,
        // dp_70 is 140 px and the screen is 1080 px, the result is (1080 − 80 − 700) / 20 = 15.
        // When five items do not fit, the result is zero or negative, and integer division
        // truncates it.
        val spaceWidth = (AndroidUtil.getScreenWidth() - ResourceUtil.getDimensionPixelSize(R.dimen.dp_20) * 2 - ResourceUtil.getDimensionPixelSize(R.dimen.dp_70) * column) / ((column - 1) * column)
        // The decoration indents each item by space times its column index, as computed in
        // SpaceItemDecoration.
        rv.addItemDecoration(SpaceItemDecoration(spaceWidth, column))
        rv.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)

        rv.adapter = adapter
    }

    /**
     * Only acts when there are at least two keys. For example, keys ["6", "7"] append two tabs
     * with flags true and false, then redraw. With zero or one key, the strip is hidden and
     * dataList is left unchanged.
     */
    fun updateData(keys: List<String>) {
        if (keys.size > 1) {
            keys.forEachIndexed { index, key ->
                data[key]!!.isSelected = index == 0
                dataList.add(data[key]!!)
            }
            adapter.notifyDataSetChanged()
        } else {
            rv.gone()
        }
    }

    /**
     * keys is used only for its size check, while position indexes dataList. If position is
     * outside dataList, every flag ends up false. The scroll is requested before the flags change,
     * and the redraw happens only when dataList holds more than one tab.
     */
    fun selectTabPosition(keys: List<String>, position: Int) {
        if (keys.size > 1) {
            rv.smoothScrollToPosition(position)
            for (i in 0 until dataList.size) {
                dataList[i].isSelected = false
                if (i == position) dataList[i].isSelected = true
            }
            if (dataList.size > 1) {
                adapter.notifyDataSetChanged()
            }
        } else {
            rv.gone()
        }
    }

    /**
     * Share and cancel are sent to the listener if one is set. Clicks from any other id are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.share -> {
                onShareClickListener?.onShareClick()
            }
            R.id.cancel -> {
                onShareClickListener?.onCancelClick()
            }
        }
    }

    /**
     * onShareTabClick receives the adapter position of the tapped tab, which is its index in
     * dataList.
     */
    interface OnShareClickListener {
        fun onShareTabClick(position: Int)
        fun onShareClick()
        fun onCancelClick()
    }

    /**
     * An inner class, so it can reach the outer onShareClickListener, rv, adapter and context.
     */
    inner class ShareTabAdapter(var dataList: List<TabData>) : RecyclerView.Adapter<ShareTabViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareTabViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_share_tab, parent, false)
            return ShareTabViewHolder(view)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Recycled holders keep their old background, so the unselected branch clears it with
         * resource 0. The selected background depends on whether ThemeManager reports light mode.
         */
        override fun onBindViewHolder(holder: ShareTabViewHolder, position: Int) {
            holder.iv.setImageDrawable(ResourceUtil.getDrawable(holder.itemView.context, dataList[position].icon))
            holder.tv.text = dataList[position].text
            if (dataList[position].isSelected) {
                if (ThemeManager.isLightMode(context)) {
                    holder.container.setBackgroundResource(R.drawable.bg_share_tab_white)
                } else {
                    holder.container.setBackgroundResource(R.drawable.bg_share_tab_blue)
                }
            } else {
                holder.container.setBackgroundResource(0)
            }
            // The click listener is replaced on every bind and captures the position at that bind.
            // The tap updates the flags first, then tells the listener, then redraws.
            holder.itemView.setOnClickListener {
                dataList.forEach {
                    it.isSelected = false
                }
                dataList[position].isSelected = true
                onShareClickListener?.onShareTabClick(position)

                if (dataList.size > 1) {
                    adapter.notifyDataSetChanged()
                }

                // Taps on index 3 or later scroll toward the end, using target dataList.size. Taps
                // on indexes 0 to 2 scroll back to the start. For example, tapping index 4 of six
                // tabs moves toward the last tab.
                if (position >= 3) {
                    rv.smoothScrollToPosition(dataList.size)
                }
                if (position <= 2) {
                    rv.smoothScrollToPosition(0)
                }
            }
        }
    }

    /**
     * Caches the three child views. The item_share_tab layout must contain the ids iv, tv and
     * container.
     */
    inner class ShareTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv: ImageView = itemView.findViewById(R.id.iv)
        val tv: TextView = itemView.findViewById(R.id.tv)
        val container: LinearLayout = itemView.findViewById(R.id.container)
    }

    class SpaceItemDecoration(private val space: Int, private val column: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The column index repeats every `column` items. With space 15 and column 5, positions
            // 0 to 4 get left offsets of 0, 15, 30, 45 and 60, and position 5 starts again at 0.
            val pos: Int = parent.getChildAdapterPosition(view) % column
            outRect.left = space * pos
        }
    }

    /**
     * isSelected is the only field this class changes after construction, and it drives the
     * background chosen in onBindViewHolder.
     */
    data class TabData(var icon: Int, var text: String, var isSelected: Boolean)
}
