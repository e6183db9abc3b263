/*
 * Hosts a tabbed pager of hot-trade rank lists, with one fragment per region in the order US, SI,
 * HK, and keeps the shared title bar and column headers in step with the selected tab. Pages and
 * the activity talk through broadcasts. A tab change or the refresh icon sends
 * DISCOVERY_TRADE_RANK_SUB_TAB_REFRESH with the page index as its message. Replies arrive as
 * DISCOVERY_TRADE_RANK_TAB_REFRESH, sent by updateProgressBar, and
 * DISCOVERY_TRADE_RANK_REFRESH_TIME. Each reply carries a page index and is ignored unless it
 * equals viewPager.currentItem, so pages the pager keeps alive in the background cannot change the
 * shared header.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.trade.ui.discovery.BaseHotListFragment
import base.stock.trade.ui.discovery.HKHotListFragment
import base.stock.trade.ui.discovery.SIHotListFragment
import base.stock.trade.ui.discovery.USHotListFragment
import base.stock.widget.PagerSlidingTabStrip
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.getStockQuoteEnabled
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.PagesAdapter
import androidx.viewpager.widget.ViewPager

class HotTradeRankListActivity : BaseStockActivity() {

    companion object {
        @JvmStatic
        fun addPosition(intent: Intent, position: Int) {
            intent.putExtra("position", position)
        }

        fun extractPosition(intent: Intent): Int {
            // A missing extra defaults to 0, the first tab of the list built in init.
            return intent.getIntExtra("position", 0)
        }

        fun updateProgressBar(position: Int, show: Boolean) {
            // The message is the page index as text. The TAB_REFRESH receiver below parses it back
            // and, for the selected page only, shows or hides the action bar progress according to
            // IntentUtil.isSuccessWithoutError on this intent.
            val intent = IntentUtil.makeIntent(Event.DISCOVERY_TRADE_RANK_TAB_REFRESH, show, position.toString())
            BroadcastUtil.sendBroadcast(intent)
        }
    }

    private val viewPager: ViewPager by lazyFind(R.id.vp)
    private val tabBar: PagerSlidingTabStrip by lazyFind(R.id.tabbar)
    private val legendView: HorizontalLegendView by lazyFind(R.id.legend_view)
    private val textHeaderRank: TextView by lazyFind(R.id.text_header_rank)
    private val textHeaderChangeRatio: TextView by lazyFind(R.id.text_header_change_ratio)
    /**
     * Ask/bid column header, which the refresh-time receiver hides for MF pages.
     */
    private val layoutHeaderAskBid: View by lazyFind(R.id.layout_ask_bid)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_hot_trade_rank_list)
        setTitle(base.stock.R.string.common_top_buys_and_sells)
        setBackEnabled(true)
        setIconRight(ResourceUtil.getDrawableResId(context, base.stock.R.attr.refreshIcon))
        // init configures views bound by lazyFind to ids in the layout set above, so it must run
        // after setContentView.
        init()
    }

    override fun onClickIconRight() {
        super.onClickIconRight()
        // Asks for a refresh of the selected page only, identified by its index.
        refreshSubPage(viewPager.currentItem)
    }

    private fun init() {
        ViewUtil.setTextViewDrawable(titleView,
                ResourceUtil.getDrawableResId(context, base.stock.R.attr.explanationIcon), 2)
        // Tapping the title, which gets an explanation icon above, opens a dialog describing top
        // buys and sells.
        titleView.setOnClickListener {
            MessageDialogs.showMessage(context, base.stock.R.string.common_top_buys_and_sells,
                    base.stock.R.string.common_top_buys_and_sells_is)

        }

        // set legend
        with(legendView) {
            // The buy and sell swatches take ColorConfigs.getColor with 1.0 and -1.0, and each
            // swatch is followed by its label.
            addElement(FormEle(Shape.CIRCLE, ColorConfigs.getColor(1.0), 5, 10))
            addElement(LabelEle("${ResourceUtil.getString(base.stock.R.string.common_buy_2)}/", 0))

            addElement(FormEle(Shape.CIRCLE, ColorConfigs.getColor(-1.0), 5, 10))
            addElement(LabelEle(ResourceUtil.getString(base.stock.R.string.common_sell_3), 0))
        }

        // set adapter
        // 美股，港股，新加坡股
        val tags = listOf(Region.US, Region.SI, Region.HK).getStockQuoteEnabled()
        // Page order follows the list returned by getStockQuoteEnabled, so a page index maps to
        // tags[index] and not to a fixed region.
        with(PagesAdapter(supportFragmentManager,
                tags.map { initFragment(it) },
                tags.map { it.marketString })) {
            viewPager.adapter = this // PagerAdapter
        }
        // Every tab switch sends a refresh request for the newly selected page.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                refreshSubPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        tabBar.setViewPager(viewPager) // PagerSlidingTabStrip

        // intent extract
        viewPager.offscreenPageLimit = 2
        // The offscreen limit of 2 keeps two pages on each side alive, so none of the three tabs
        // is destroyed when switching. The start tab is set after the listener is attached, so a
        // non-zero position from the intent goes through onPageSelected and its refresh. Position
        // 0 is already current and does not.
        viewPager.currentItem = extractPosition(intent)
    }

    /**
     * Maps a region to its list fragment, falling back to the US fragment for any other region. It
     * tags the fragment with SUB_TAB_REFRESH, the event that refreshSubPage broadcasts.
     */
    private fun initFragment(region: Region): BaseHotListFragment {
        val result = when (region) {
            Region.US -> USHotListFragment()
            Region.HK -> HKHotListFragment()
            Region.SI -> SIHotListFragment()
            else -> USHotListFragment()
        }
        result.setEvent(Event.DISCOVERY_TRADE_RANK_SUB_TAB_REFRESH)
        return result
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.DISCOVERY_TRADE_RANK_TAB_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                with(NumberUtil.parseInt(IntentUtil.extractMsg(intent))) {
                    if (this == viewPager.currentItem) {
                        if (IntentUtil.isSuccessWithoutError(intent)) {
                            showActionBarProgress()
                        } else {
                            hideActionBarProgress()
                        }
                    }
                }
            }
        })

        // Carries the subtitle as the message, the page index as the extra int and an optional
        // change-ratio header text. All of them are ignored unless the index is the selected page.
        registerEvent(Event.DISCOVERY_TRADE_RANK_REFRESH_TIME, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                with(IntentUtil.extractMsg(intent)) {
                    val p = IntentUtil.getExtraInt(intent)
                    val changeRatio = IntentUtil.getExtraStringOther(intent)
                    if (p == viewPager.currentItem) {
                        setSubtitle(this)
                        // An empty ratio leaves the previous header text in place.
                        if (!TextUtils.isEmpty(changeRatio))
                            textHeaderChangeRatio.text = changeRatio
                        // The region is read from the fragment at that index. If the adapter or
                        // the fragment has another type, the region is null and the non-MF headers
                        // are shown.
                        val region = ((viewPager.adapter as? PagesAdapter)?.getItem(p) as? BaseHotListFragment)?.getRegion()
                        if (region == Region.MF) {
                            gone(layoutHeaderAskBid)
                            textHeaderRank.text = ResourceUtil.getString(base.stock.R.string.common_subscription_ranking_in_the_past)
                        } else {
                            visible(layoutHeaderAskBid)
                            textHeaderRank.text = ResourceUtil.getString(base.stock.R.string.common_ranking)
                        }
                    }
                }
            }
        })

    }

    private fun refreshSubPage(currentItem: Int) {
        // The page index travels as the message text, the same format updateProgressBar uses in
        // the opposite direction.
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.DISCOVERY_TRADE_RANK_SUB_TAB_REFRESH, true, currentItem.toString()))
    }
}
