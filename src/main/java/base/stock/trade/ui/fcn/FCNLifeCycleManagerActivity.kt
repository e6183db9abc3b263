/*
 * Shows the FCN life-cycle screen: a filtered, paged list of holdings under two asset totals that
 * can be masked. Loading asks the view model for filter options and totals, and the view model
 * publishes results through LiveData that the observers here render. Each filter spinner passes
 * only the chosen position to the view model, and the load-more handler raises pageNum before
 * asking for the next page. Page 1 replaces the adapter's rows and later pages append to them. The
 * show/hide flag is kept in TradePrefs and pushed to both the header and the adapter so they mask
 * together.
 */
package base.stock.trade.ui.fcn

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import base.stock.tiger.trade.TradePrefs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.fcn.adapter.FCNLifeCycleAdapter
import base.stock.trade.ui.fcn.viewmodel.FCNLifeCycleViewModel

import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.dialogs.CommonDialogs
import com.quaroza.stock.ui.loadmore.LoadMoreRecyclerContainer
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.ui.scollDispatch.ScrollDispatchParentView
import com.quaroza.stock.ui.widget.KeyValueSpinnerParent
import com.quaroza.stock.ui.widget.KeyValueSpinnerSingleLine
import com.quaroza.stock.ui.widget.LoadMoreView

//FCN存续
class FCNLifeCycleManagerActivity : BaseStockActivity() {

    private val viewModel: FCNLifeCycleViewModel by viewModels()
    /**
     * Text put in place of both totals while amounts are masked.
     */
    private val hidden = "******"

    private val portfolioTotalAssetValue: TextView by lazyFind(this, R.id.portfolio_total_asset_value)   //组合总价值
    private val historyTotalAssetValue: TextView by lazyFind(this, R.id.history_total_asset_value)   //历史至今总收回
    private val currencyView: TextView by lazyFind(this, R.id.currency)
    private val filterViewGroup: LinearLayout by lazyFind(this, R.id.filter_parent)
    private val filterProductTypeView: KeyValueSpinnerSingleLine by lazyFind(this, R.id.spinner_product_type)   //所有产品类型筛选
    private val filterStatusView: KeyValueSpinnerSingleLine by lazyFind(this, R.id.spinner_status)   //所有状态筛选
    private val filterLatestEventView: KeyValueSpinnerSingleLine by lazyFind(this, R.id.spinner_latest_event)   //最新事件筛选
    private val filterSourceView: KeyValueSpinnerSingleLine by lazyFind(this, R.id.spinner_source)   //买入来源筛选
    private val visibilityView: ImageView by lazyFind(this, R.id.total_asset_visibility)  //开眼睛
    private val historyTotalAsset: TextView by lazyFind(this, R.id.history_total_asset_title)
    private val emptyView: View by lazyFind(this, R.id.empty_data)
    private val recyclerView: RecyclerListView by lazyFind(this, R.id.fcn_life_cycle_list)   //列表
    private val loadMoreContainer: LoadMoreRecyclerContainer by lazyFind(this, R.id.load_more_container)
    private val viewContainer: ScrollDispatchParentView by lazyFind(this, R.id.view_container)   //整个容器

    private val adapter = FCNLifeCycleAdapter()
    /**
     * Read once when the activity is built. The eye icon flips it and writes it back, so the
     * choice survives the next visit.
     */
    private var showTotalAsset: Boolean = TradePrefs.getFCNShowTotalAsset()
    /**
     * Shared by every spinner's init and by the scroll-to-list animation, which uses it as a 200
     * ms duration after toInt().
     */
    private var filterDelayMillis: Long = 200   //过滤窗延时

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fcn_life_cycle_layout)
        setBackEnabled(true)
        setTitle(R.string.mobile_comm_common_life_cycle_management)
        observeData()
        initView()
        com.quaroza.kernel.utils.TrackUtils.onPageView("FCN存续列表")
    }

    /**
     * Only filter options and totals are requested here; this class requests list pages only from
     * the load-more handler.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        viewModel.getFCNLifeCycleFilterData()
        viewModel.getFCNLifeCycleTotalAsset()
    }

    private fun initView() {
        // Puts the explanation icon at the title's right end; tapping the title opens a bottom
        // dialog with the exclusion note.
        getTitleView().setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtil.getDrawableFromAttr(getTitleView(), R.attr.explanationIcon), null)
        getTitleView().setOnClickListener {
            CommonDialogs.showBottomDialog(this, base.stock.R.string.empty, base.stock.R.string.empty,
                    base.stock.R.string.mobile_comm_common_lcm_exclusion, base.stock.R.string.common_i_know)
        }

        loadMoreContainer.setUp(recyclerView)   //加载更多监听器配置
        LoadMoreView.setLoadMoreView(context, loadMoreContainer)
        // pageNum is raised before loading so the list observer sees a value above 1 and appends
        // instead of replacing the rows.
        loadMoreContainer.setLoadMoreHandler {
            viewModel.pageNum = viewModel.pageNum + 1
            viewModel.loadFCNLifeCycleListData()
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setAdapter(adapter)

        // Starts the eye icon in the stored state so the icon matches what updateTotalAssetView
        // renders.
        visibilityView.isSelected = showTotalAsset
        // Flips and saves the flag, then refreshes the header and tells the adapter, so header and
        // rows mask or unmask in the same tap.
        visibilityView.setOnClickListener {
            showTotalAsset = !showTotalAsset
            TradePrefs.setFCNShowTotalAsset(showTotalAsset)
            visibilityView.isSelected = showTotalAsset
            updateTotalAssetView()
            adapter.changeShowTotalAsset(showTotalAsset)
        }

        historyTotalAsset.setOnClickListener {
            // Ignores rapid repeat taps so the explanation dialog is not opened more than once.
            if (ViewUtil.isFastClick()) return@setOnClickListener
            CommonDialogs.showBottomDialog(this, base.stock.R.string.mobile_comm_common_portfolio_total_assets,
                    base.stock.R.string.empty, base.stock.R.string.mobile_comm_common_fcn_portfolio_assets_explaination,
                    base.stock.R.string.common_i_know)
        }

        // Each spinner reports only a position, and the view model maps it to its own option list.
        // A wrong order in getProductTypeListString would therefore select the wrong filter.
        filterProductTypeView.init(filterViewGroup, filterDelayMillis)
        filterProductTypeView.onItemSelectedByPositionListener = (object : KeyValueSpinnerParent.OnItemSelectedByPositionListener {
            override fun onItemSelected(item: String?, position: Int) {
                viewModel.changeProductTypeByPosition(position)
            }
        })

        filterStatusView.init(filterViewGroup, filterDelayMillis)
        filterStatusView.onItemSelectedByPositionListener = (object : KeyValueSpinnerParent.OnItemSelectedByPositionListener {
            override fun onItemSelected(item: String?, position: Int) {
                viewModel.changeStatusByPosition(position)
            }
        })

        filterLatestEventView.init(filterViewGroup, filterDelayMillis)
        filterLatestEventView.onItemSelectedByPositionListener = (object : KeyValueSpinnerParent.OnItemSelectedByPositionListener {
            override fun onItemSelected(item: String?, position: Int) {
                viewModel.changeLatestEventByPosition(position)
            }
        })

        filterSourceView.init(filterViewGroup, filterDelayMillis)
        filterSourceView.onItemSelectedByPositionListener = (object : KeyValueSpinnerParent.OnItemSelectedByPositionListener {
            override fun onItemSelected(item: String?, position: Int) {
                viewModel.changeSourceByPosition(position)
            }
        })

        // Scrolls the container by the list container's top offset over filterDelayMillis. For
        // example, with top = 480 px and the container at rest at 0, it moves 480 px in 200 ms,
        // bringing the list under the filters.
        val toFirstPosition = View.OnClickListener {
            viewContainer.smoothScrollBy(0, loadMoreContainer.top, filterDelayMillis.toInt())
        }
        filterProductTypeView.onViewClickListener = toFirstPosition
        filterStatusView.onViewClickListener = toFirstPosition
        filterLatestEventView.onViewClickListener = toFirstPosition
        filterSourceView.onViewClickListener = toFirstPosition
    }

    private fun observeData() {
        viewModel.fcnLifeCycleFilterData.observe(this, {
            // Shows "--" when the view model has no selected label. The option list is rebuilt on
            // every emission of filter data.
            filterProductTypeView.value = viewModel.getSelectedProductTypeString() ?: "--"
            filterProductTypeView.selection = viewModel.getProductTypeListString().toMutableList()
            // Keeps the spinner label on one line and ellipsizes it at the end.
            TextViewUtil.setTextSingleLine(filterProductTypeView.tvName, TextUtils.TruncateAt.END)

            filterStatusView.value = viewModel.getSelectedStatusString() ?: "--"
            filterStatusView.selection = viewModel.getStatusListString().toMutableList()
            TextViewUtil.setTextSingleLine(filterStatusView.tvName, TextUtils.TruncateAt.END)

            filterLatestEventView.value = viewModel.getSelectedLatestEventString() ?: "--"
            filterLatestEventView.selection = viewModel.getLatestEventListString().toMutableList()
            TextViewUtil.setTextSingleLine(filterLatestEventView.tvName, TextUtils.TruncateAt.END)

            filterSourceView.value = viewModel.getSelectedSourceString() ?: "--"
            filterSourceView.selection = viewModel.getSourceListString().toMutableList()
            TextViewUtil.setTextSingleLine(filterSourceView.tvName, TextUtils.TruncateAt.END)
        })
        // Any emitted page hides the empty view, even an empty list, because empty results arrive
        // through fcnLifeCycleListEmptyData instead.
        viewModel.fcnLifeCycleListData.observe(this, {
            gone(emptyView)
            visible(recyclerView)
            if (viewModel.pageNum == 1) {
                adapter.setData(it)
            } else {
                adapter.addAll(it)
            }
            // More loading stays on only if this page had rows and hasMore() is true. An empty
            // page 3 ends paging even when hasMore() says otherwise.
            loadMoreContainer.loadMoreFinish(false, !CollectionUtil.isEmpty(it) && viewModel.hasMore())
        })

        viewModel.fcnLifeCycleTotalAsset.observe(this, {
            updateTotalAssetView()
        })

        // On page 1 the old rows are cleared and the empty view is shown. On later pages the
        // existing rows stay, and only the load-more state is updated.
        viewModel.fcnLifeCycleListEmptyData.observe(this, {
            loadMoreContainer.loadMoreFinish(false, viewModel.hasMore())
            if (viewModel.pageNum == 1) {
                adapter.clear()
                gone(recyclerView)
                visible(emptyView)
            }
        })
    }

    /**
     * Reads totalAssetData at call time, which is why both the totals observer and the eye toggle
     * call this method. When masked, the currency label is hidden along with the amounts.
     */
    private fun updateTotalAssetView() {
        if (showTotalAsset) {
            portfolioTotalAssetValue.text = NumberUtil.formatNumber(viewModel.totalAssetData?.portfolioTotalAsset, true)
            historyTotalAssetValue.text = NumberUtil.formatNumber(viewModel.totalAssetData?.historyTotalAsset, true)
            visible(currencyView)
        } else {
            portfolioTotalAssetValue.text = hidden
            historyTotalAssetValue.text = hidden
            gone(currencyView)
        }
    }
}
