/*
 * Shows a compact market-depth panel: a level selector with an optional refresh button, an ask/bid
 * ratio bar, and a list of price rows, all driven by a presenter. setData replaces the presenter
 * for a new contract, attaches it to this view and to the hosting activity's lifecycle, then
 * renders. The presenter calls back onLevelDatasChanged, onDataChanged and refreshComplete. The
 * first two re-render from the presenter's own state, and the refresh button and refreshComplete
 * go through an optional refresher supplied by the host.
 */
package base.stock.trade.ui.widget.askbid

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.config.ColorConfigs
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.PlaceOrderTrackHelper
import base.stock.widget.SimpleViewHolder
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import kotlin.math.abs

class AskBidLiteView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attributeSet, defStyleAttr), AbstractAskBidLitePresenter.IAskBidLiteView {

    private val vLevel: TextView by lazyFind(R.id.level)
    private val vRefresh: View by lazyFind(R.id.refresh)
    private val vBidName: TextView by lazyFind(R.id.bid_name)
    private val vAskName: TextView by lazyFind(R.id.ask_name)
    private val vCard: View by lazyFind(R.id.card_ask_bid_list)
    private val vAskBidBar: AskBidBarLite by lazyFind(R.id.ask_bid_bar)
    private val vList: RecyclerView by lazyFind(R.id.list)

    private val adapter = Adapter()

    private var presenterOrNull: AbstractAskBidLitePresenter? = null
    /**
     * Creates a presenter with a null contract on first access if setData has not run yet, so the
     * render methods always have a presenter to read. That default presenter is never given this
     * view or a lifecycle.
     */
    val presenter: AbstractAskBidLitePresenter
        get() {
            if (presenterOrNull == null) {
                presenterOrNull = AbstractAskBidLitePresenter.createAskBidLitePresenter(null)
            }
            return presenterOrNull!!
        }

    var refresher: AskBidLiteRefresher? = null

    init {
        inflate(context, R.layout.view_ask_bid_lite, this)
        vBidName.setTextColor(ColorConfigs.getColor(1.0))
        vAskName.setTextColor(ColorConfigs.getColor(-1.0))

        vRefresh.setOnClickListener { refresher?.refresh() }
        vList.layoutManager = LinearLayoutManager(context)
        vList.adapter = adapter

    }

    /**
     * The old presenter is detached from this view and its lifecycle before it is replaced, so
     * callbacks from it no longer render here.
     */
    fun setData(contract: IBContract?, stockMarket: StockMarket?) {
        presenterOrNull?.view = null
        presenterOrNull?.unregisterLifeCycle()
        presenterOrNull = AbstractAskBidLitePresenter.createAskBidLitePresenter(contract)
        presenterOrNull?.view = this
        // Unwrap themed / font-scaled contexts to reach the hosting activity
        val viewContext = context
        val originalContext = when (viewContext) {
            is FontScaleContext -> viewContext.originalContext
            is TigerThemeContext -> viewContext.originalContext
            else -> viewContext
        }
        (originalContext as? AppCompatActivity)?.let {
            // If the unwrapped context is not an AppCompatActivity, the new presenter is not
            // registered with any lifecycle.
            presenterOrNull?.registerLifeCycle(it.lifecycle)
        }
        renderLevelDatas()
        renderAskBidData()
        // Both render calls run before setDetail, so a null stockMarket still leaves the view
        // rendered from whatever the presenter already holds.
        if (stockMarket != null) {
            presenterOrNull?.setDetail(stockMarket)
        }
    }

    /**
     * The passed list is ignored; rendering reads levelDatas from the presenter.
     */
    override fun onLevelDatasChanged(levelDatas: List<LevelData>) {
        renderLevelDatas()
    }

    override fun onDataChanged(data: List<AskBidLiteData>) {
        renderAskBidData()
    }

    override fun refreshComplete() {
        refresher?.refreshComplete()
    }

    private fun renderLevelDatas() = presenter.let { presenter ->
        val contract = presenter.contract
        // The panel shows when there are levels and the quote is not delayed for the contract's
        // region and security type. A CN contract always shows it, even with an empty level list.
        val showLevel = (!presenter.levelDatas.isNullOrEmpty() && AccountKernelModel.isDelayQuote(contract?.region, contract?.secType).not()) || contract?.isCn.orFalse()

        if (showLevel.not()) {
            gone()
        } else {
            visible()
            // With a single level the selector label is hidden but still gets its text, and the
            // refresh button follows that level's useManualRefresh flag.
            if (presenter.levelDatas.size == 1) {
                vLevel.gone()
                vLevel.text = presenter.curLevelData?.name
                vRefresh.visibleOrGone(presenter.curLevelData?.useManualRefresh.orFalse())
            } else {
                vLevel.visible()
                vLevel.text = presenter.curLevelData?.name
                vRefresh.visibleOrGone(presenter.curLevelData?.useManualRefresh.orFalse())

                // The listener is set again on each render and reads presenter.levelDatas at click
                // time, so the popup lists the current levels.
                vLevel.setOnClickListener {
                    val data = presenter.levelDatas.map { levelData ->
                        DropdownPopupWindow.ItemData(text = levelData.name)
                    }
                    var curIndex = 0
                    presenter.curLevelData?.let { data ->
                        curIndex = presenter.levelDatas.indexOf(data)
                    }
                    // indexOf gives -1 when the current level is not in the list, and the popup
                    // then marks the first item.
                    if (curIndex < 0) {
                        curIndex = 0
                    }
                    DropdownPopupWindow(context).apply {
                        tickMode = true
                        showLine = true
                        showBarrier = true
                        centerMode = true
                        tickMode = true
                        setData(data, curIndex)
                        setOnDropdownItemClickListener { itemData ->
                            val data = presenter.levelDatas.getOrNull(data.indexOf(itemData))
                            vLevel.text = data?.name
                            vRefresh.visibleOrGone(data?.useManualRefresh.orFalse())
                            presenter.curLevelData = data
                        }
                        showAsDropDown(vLevel)
                        PlaceOrderTrackHelper.onActionClick("lite\u7248\u4e0b\u5355\u9875", presenter.contract, "market-depth")
                    }

                }
            }
        }
    }

    private fun renderAskBidData() = presenter.let { presenter ->
        val preSize = adapter.itemCount
        val size = presenter.data.size
        // Animates only once the card has been measured, the list already had rows and the row
        // count changed. For example, going from 5 to 10 rows with a 30px row height animates 150
        // to 300px, plus the bar height, over 300 ms.
        if (vCard.measuredHeight != 0 && preSize != 0 && size != preSize) {
            val height = ResourceUtil.getDimension(R.dimen.height_ask_bid_lite_item)
            ValueAnimator.ofFloat((preSize * height), (size * height)).apply {
                addUpdateListener { animation ->
                    vCard.layoutParams?.let {
                        it.height = (animation.animatedValue as Float).toInt() + vAskBidBar.measuredHeight
                    }
                    // Reassigning the same params object is what makes the card lay out again at
                    // the new height.
                    vCard.layoutParams = vCard.layoutParams
                }
                duration = 60L * abs(size - preSize)
            }.start()
        }
        var askCount = 0.0
        var bidCount = 0.0
        for (item in presenter.data) {
            askCount += if (item.askSize.isNaN()) 0.0 else item.askSize
            bidCount += if (item.bidSize.isNaN()) 0.0 else item.bidSize
        }
        // When both totals are zero, the bar and the list keep their previous data, unless every
        // row is a placeholder with absent sizes. NaN sizes count as zero in these totals.
        if (askCount != 0.0 || bidCount != 0.0 ||
            (presenter.data.isNotEmpty() && presenter.data.all { it.askSize.isNaN() && it.bidSize.isNaN() })) {
            vAskBidBar.setData(askCount, bidCount)
            adapter.setData(presenter.data)
        }
    }

    class Adapter : RecyclerArrayAdapter<AskBidLiteData, SimpleViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            val context = parent.context
            val view = AskBidPriceAmountLiteView(context).apply {
                layoutParams = RecyclerView.LayoutParams(-1, -2)
            }
            return SimpleViewHolder(view)
        }

        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            with(holder.itemView as AskBidPriceAmountLiteView) {
                shimmer(get(position), position)
            }
        }
    }

    /**
     * refresh is triggered by the refresh button, and refreshComplete is forwarded from the
     * presenter's callback.
     */
    interface AskBidLiteRefresher {
        fun refresh()
        fun refreshComplete()
    }

}
