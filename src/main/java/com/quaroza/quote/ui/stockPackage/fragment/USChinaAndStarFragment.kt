/*
 * Shows a stock list as two vertical RecyclerViews, a header column and a content table, kept
 * scrolled together, with the adapters, presenter and column titles chosen from the list id and
 * the hosting activity. onCreateView reads the region from the arguments and inflates the layout.
 * onViewCreated sets the layout managers, builds everything through switchListType and then wires
 * the scroll listeners in syncScroll. The presenter is registered with the fragment lifecycle and
 * is asked for more rows when the content list nears its end while hasMore is true.
 */
package com.quaroza.quote.ui.stockPackage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.market.R
import com.quaroza.quote.data.StockChinaAndStarItem
import com.quaroza.quote.ui.stockPackage.activity.ChinaAndStarStockListActivity
import com.quaroza.quote.ui.stockPackage.activity.PlateConstituentStockActivity
import com.quaroza.quote.ui.stockPackage.adapter.PackageGlobalIndexesAdapter
import com.quaroza.quote.ui.stockPackage.adapter.PlateConstituentStockListAdapter
import com.quaroza.quote.ui.stockPackage.adapter.USChinaAndStarAdapter
import com.quaroza.quote.ui.stockPackage.adapter.USChinaAndStarHeaderAdapter
import com.quaroza.quote.ui.stockPackage.presenter.BaseStockListPresenter
import com.quaroza.quote.ui.stockPackage.presenter.PlateConstituentStockPresenter
import com.quaroza.quote.ui.stockPackage.presenter.USChinaAndStarPresenter
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class USChinaAndStarFragment : BaseStockFragment() {
    private lateinit var header: View
    private lateinit var headerAdapter: USChinaAndStarHeaderAdapter
    private lateinit var contentAdapter: RecyclerArrayAdapter<StockChinaAndStarItem, *>
    /**
     * Stays null until extractBundleExtra parses it; while null, switchListType builds nothing.
     */
    private var region: Region? = null
    private var id: String? = null
    private lateinit var rootView: View
    private val contentRecyclerView: RecyclerView by lazyFind<RecyclerView>(R.id.recycler_view_content)
    private val headerRecyclerView: RecyclerView? by lazyFind<RecyclerView>(R.id.pinned_section_header)
    lateinit var headerScrollListener: RecyclerView.OnScrollListener
    lateinit var contentScrollListener: RecyclerView.OnScrollListener
    /**
     * Renames the generated setter so it does not clash on the JVM with the explicit setHasMore
     * below.
     */
    @set:JvmName("assignHasMore")
    var hasMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before onViewCreated, because switchListType needs region to be set.
        extractBundleExtra()
        rootView = inflater.inflate(R.layout.fragment_china_and_start_list_layout, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        headerRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        switchListType(id)
        // Runs after switchListType because the load-more listener reads contentAdapter, which
        // only switchListType assigns.
        syncScroll()
    }

    /**
     * Replaces the frame's children with a fresh inflation of the presenter's header layout, and
     * points header at list_header_layout inside it; if there is no id or no frame, header keeps
     * its earlier value.
     */
    private fun updateHeaderView() {
        val headerFrameLayout: FrameLayout? = rootView.findViewById(R.id.list_header_frame_layout)
        val headerResourceId = presenter?.getHeaderResourceId() ?: 0
        if (headerResourceId > 0 && headerFrameLayout != null) {
            headerFrameLayout.removeAllViews()
            val headerContainer = ViewUtil.newInstance(headerFrameLayout, headerResourceId) as ViewGroup
            header = headerContainer.findViewById(R.id.list_header_layout)
            headerFrameLayout.addView(headerContainer)
        }
    }

    /**
     * Renames the generated getter so it does not clash on the JVM with the explicit getPresenter.
     */
    @get:JvmName("readPresenter")
    var presenter: BaseStockListPresenter? = null
    fun getPresenter(): BaseStockListPresenter? = presenter

    /**
     * The order matters: the presenter takes both adapters, updateHeaderView needs the presenter's
     * layout id, and renderHeaderView needs the inflated header.
     */
    fun switchListType(newId: String?) {
        this.id = newId
        // The new id is stored even when nothing is rebuilt.
        if (this.id == null || region == null) return
        headerAdapter = USChinaAndStarHeaderAdapter(this.id!!)
        // Cases are tried in order: a global-indexes id in a ChinaAndStarStockListActivity, then a
        // BK contract in a PlateConstituentStockActivity, then any other id in a
        // ChinaAndStarStockListActivity; in any other host the method returns after replacing
        // headerAdapter.
        val headers = if (PackageType.isPackageGlobalIndexes(this.id) && activity is ChinaAndStarStockListActivity) {
            contentAdapter = PackageGlobalIndexesAdapter()
            presenter = USChinaAndStarPresenter(this.id!!, region!!, headerAdapter, contentAdapter, activity as ChinaAndStarStockListActivity, true)
            ResourceUtil.getStringList(R.array.title_package_global_indexes)
        } else if (Contract.isBK(newId) && activity is PlateConstituentStockActivity) {
            contentAdapter = PlateConstituentStockListAdapter(this.id!!)
            presenter = PlateConstituentStockPresenter(this.id!!, region!!, headerAdapter, contentAdapter, activity as PlateConstituentStockActivity)
            ResourceUtil.getStringList(R.array.title_plate_detail)
        } else if (activity is ChinaAndStarStockListActivity) {
            contentAdapter = USChinaAndStarAdapter(this.id!!)
            presenter = USChinaAndStarPresenter(this.id!!, region!!, headerAdapter, contentAdapter, activity as ChinaAndStarStockListActivity, false)
            ResourceUtil.getStringList(R.array.title_china_and_start)
        } else {
            return
        }
        updateHeaderView()
        renderHeaderView(headers)
        presenter?.registerLifeCycle(lifecycle)
        contentRecyclerView.adapter = contentAdapter
        headerRecyclerView?.adapter = headerAdapter
    }

    /**
     * Only stores the id; the lists change only when switchListType is called.
     */
    fun updateId(newId: String?) {
        this.id = newId
    }

    // Keeps the header and content lists scrolled together; each side detaches the other's
    // listeners while mirroring the scroll so the two don't feed back into each other.
    private fun syncScroll() {
        // Attached to both lists but always measures the content list; with 20 rows the threshold
        // is 15, so a last visible position of 16 calls onLoadMore, again on every scroll event
        // until setHasMore(false).
        val loadMoreListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = contentRecyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val position = layoutManager
                            .findLastVisibleItemPosition()
                    if (position > contentAdapter.size() - 5) {
                        if (hasMore) {
                            onLoadMore()
                        }
                    }
                }
            }
        }
        headerScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Clearing also drops loadMoreListener, so both listeners are re-added after the
                // mirrored scroll, in their first order.
                contentRecyclerView.clearOnScrollListeners()
                contentRecyclerView.scrollBy(dx, dy)
                contentRecyclerView.addOnScrollListener(contentScrollListener)
                contentRecyclerView.addOnScrollListener(loadMoreListener)
            }
        }
        contentScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                headerRecyclerView?.clearOnScrollListeners()
                // Only the vertical offset is mirrored, so the header column never follows
                // horizontal scrolling of the content.
                headerRecyclerView?.scrollBy(0, dy)
                headerRecyclerView?.addOnScrollListener(headerScrollListener)
                headerRecyclerView?.addOnScrollListener(loadMoreListener)
            }
        }
        headerRecyclerView?.addOnScrollListener(headerScrollListener)
        contentRecyclerView.addOnScrollListener(contentScrollListener)
        contentRecyclerView.addOnScrollListener(loadMoreListener)
        headerRecyclerView?.addOnScrollListener(loadMoreListener)
    }

    private fun onLoadMore() {
        presenter?.onLoadMore()
    }

    /**
     * Explicit setter for hasMore.
     */
    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    /**
     * Needs header to have been set by updateHeaderView, or the lateinit read throws.
     */
    fun renderHeaderView(headers: List<String>) {
        presenter?.renderHeaderView(header, headers)
    }

    fun scrollToTopPosition() {
        // Both lists live in the fragment's view, so nothing is scrolled while that view does not
        // exist.
        if (view == null) return
        contentRecyclerView.scrollToPosition(0)
        headerRecyclerView?.scrollToPosition(0)
    }

    private fun extractBundleExtra() {
        arguments?.apply {
            // Without arguments, region stays null.
            region = Region.fromString(getString("package_region"))
        }
    }
}
