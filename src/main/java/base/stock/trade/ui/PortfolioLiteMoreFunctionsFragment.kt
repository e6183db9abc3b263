/*
 * Shows a horizontal strip of shortcut entries for a lite portfolio page. refresh gets a list of
 * entry names, either from TradePrefs or from a BFF config request run in a coroutine, and passes
 * it to render. render turns the names into AccountOption items through the
 * OmnibusAccountOptionsActivity group builders, loads them into the adapter, hides the strip when
 * nothing matches and drives a scroll indicator for long lists. Each item takes up to a fifth of
 * the usable screen width, and a tap either opens the full options screen or triggers that option.
 * render touches views, so refresh must run only after onViewCreated.
 */
package base.stock.trade.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PortfolioConfigModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.utils.toDeferred2
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class PortfolioLiteMoreFunctionsFragment : BaseLoaderFragment() {
    private val root: View by lazyFind(R.id.functions_root)
    private val recyclerView: RecyclerView by lazyFind(R.id.functions_list)
    private val indicatorView: View by lazyFind(R.id.layout_indicator)
    private val indicatorLine: View by lazyFind(R.id.indicator_line)
    private val adapter: Adapter = Adapter()
    /**
     * Holds the listener added by the last render so that the next render can remove it first.
     */
    private var indicatorScrollListener: RecyclerView.OnScrollListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trade_fortfolio_lite_more_functions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        this.recyclerView.adapter = this.adapter
    }

    /**
     * The entry list comes from remote config only when PortfolioConfigModel allows it. Otherwise
     * the entries saved in prefs are used.
     */
    fun refresh() {
        if (!PortfolioConfigModel.shouldFunctionRefresh()) {
            //降级兜底
            this.render(TradePrefs.getLitePortfolioEntryBff())
            return
        }

        launch {
            val result = BFFModel.getConfigByModuleType("LitePortfolioPageModule").toDeferred2().await()
            // The list is rendered only when the request has no error (u) and has a body (t). On
            // failure, the strip keeps whatever it showed before. A rule with a null moduleName
            // becomes an empty string, and getOptions does not match that to any option.
            if (result.u == null && result.t != null) {
                //正常流程, 拉取接口
                render(result.t?.moduleRuleList?.firstOrNull { item ->
                    item.scene == "LitePortfolioPageModule"
                }?.moduleRules?.map { item -> item.moduleName ?: "" } ?: emptyList())
            }
        }
    }

    private fun render(configs: List<String>) {
        val list = ArrayList<AccountOption>()
        list.addAll(getOptions(configs))

        adapter.setData(list)

        root.visibleOrGone(!CollectionUtil.isEmpty(list))
        // Removing the old listener before adding a new one stops repeated refreshes from stacking
        // several listeners that all move the same indicator line.
        indicatorScrollListener?.let { recyclerView.removeOnScrollListener(it) }

        // The indicator is needed only past five items, because updateItemWidth fits up to five
        // items exactly and lets more items overflow.
        if (CollectionUtil.moreThan(list, 5)) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val temp = recyclerView.computeHorizontalScrollRange()
                    val range = if (temp > 0) temp else 0
                    val offset = recyclerView.computeHorizontalScrollOffset()
                    val extent = recyclerView.computeHorizontalScrollExtent()

                    // This maps the scroll position onto the indicator track. For example, with
                    // offset 300, range 1500 and extent 1000, proportion is 0.6. With a 100px
                    // track and a 40px line, the line moves 60 * 0.6 = 36px.
                    val proportion = (offset * 1.0 / (range - extent)).toFloat()
                    val transMaxRange = (indicatorView.width - indicatorLine.width).toFloat()
                    indicatorLine.translationX = transMaxRange * proportion
                }
            }.also { indicatorScrollListener = it })
            indicatorView.visible()
        } else {
            indicatorView.gone()
        }
    }

    /**
     * Options are gathered group by group in a fixed order: trade, asset, account, quote, setting,
     * then other. That order is the order shown in the strip. An empty or null list returns no
     * options.
     */
    private fun getOptions(entryList: List<String>?): List<AccountOption> {
        val resultList: MutableList<AccountOption> = arrayListOf()

        if (!CollectionUtil.isEmpty(entryList)) {
            // 交易
            val tradeOptions = OmnibusAccountOptionsActivity.tradeOptions(context, entryList!!)
            resultList.addAll(tradeOptions.options)
            // 账务
            val assetOptions = OmnibusAccountOptionsActivity.assetOptions(context, entryList)
            resultList.addAll(assetOptions.options)
            // 账户
            val accountOptions = OmnibusAccountOptionsActivity.accountOptions(context, entryList)
            resultList.addAll(accountOptions.options)
            // 行情相关
            val quoteOptions = OmnibusAccountOptionsActivity.quoteOptions(context, entryList)
            resultList.addAll(quoteOptions.options)
            // 设置相关
            val settingOptions = OmnibusAccountOptionsActivity.settingOptions(context, entryList)
            resultList.addAll(settingOptions.options)
            // 其他
            val otherOptions = OmnibusAccountOptionsActivity.otherOptions(context, entryList)
            resultList.addAll(otherOptions.options)

            // The "more" entry is added last and is keyed by its title string. onClickOption uses
            // the same string to recognise it.
            if (entryList.contains("MoreFunction")) {
                resultList.add(AccountOption(
                        R.string.mobile_comm_common_more,
                        ResourceUtil.getDrawableResId(context, R.attr.tradeTabMoreIcon)))
            }
        }

        return resultList
    }

    inner class Adapter : RecyclerArrayAdapter<AccountOption, Adapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.item_list_portfolio_lite_more_functions)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(this[position])
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val layout: LinearLayout = itemView.findViewById(R.id.layout_item)
            private val icon: ImageView = itemView.findViewById(R.id.icon)
            private val name: TextView = itemView.findViewById(R.id.name)

            /**
             * Divides the screen width minus 20dp among the items. For example, on a 1080px screen
             * where 20dp is 60px, 3 items each get 340px and 8 items each get 204px, which makes
             * the list scroll. The 1..5 check also keeps a count of zero from being used as a
             * divisor.
             */
            private fun updateItemWidth() {
                val count = this@Adapter.size()
                val totalWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(20f)
                val width =
                    if (count in 1..5) {
                        totalWidth / count
                    } else {
                        totalWidth / 5
                    }

                layout.layoutParams.width = width
            }

            /**
             * The title resource acts as the option key. It is passed to onClickOption for
             * dispatch.
             */
            fun bind(item: AccountOption?) {
                item?.let {
                    updateItemWidth()

                    itemView.setOnClickListener {
                        onClickOption(item.titleRes)
                    }

                    icon.setImageResource(item.iconRes)
                    name.text = ResourceUtil.getString(item.titleRes)
                }
            }

            private fun onClickOption(strRes: Int) {
                // Taps that come too quickly in a row are dropped, so one option does not launch
                // twice.
                if (ViewUtil.isFastClick()) return

                if (strRes == R.string.mobile_comm_common_more) {
                    ITradeNavigations.startAccountOptionsActivity(context, KernelService.getTradeService().isUsingOmnibus)
                } else {
                    OmnibusAccountOptionsActivity.onTriggerOption(
                            requireActivity(),
                            strRes
                    )
                }
            }
        }
    }
}
