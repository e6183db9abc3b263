/*
 * Shows a vertical list of ADR stock rows for a region read from the fragment arguments, with a
 * presenter supplying the rows, the header layout and paging. onCreateView reads the region and
 * inflates the root. onViewCreated then builds the adapter and presenter, fills the header,
 * attaches the scroll listener and binds the RecyclerView. The host must be a
 * ChinaAndStarStockListActivity, because the presenter receives it by cast. Callers control paging
 * through hasMore.
 */
package com.quaroza.quote.ui.stockPackage.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.app.BaseFragment
import base.stock.data.Region
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.component.AndroidUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.activity.ChinaAndStarStockListActivity
import com.quaroza.quote.ui.stockPackage.adapter.HKStockAdr
import com.quaroza.quote.ui.stockPackage.presenter.BaseStockListPresenter
import com.quaroza.quote.ui.stockPackage.presenter.HKStockAdrPresenter
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class ADRStockPackageListFragment : BaseStockFragment() {

    private lateinit var contentAdapter: RecyclerArrayAdapter<*, *>
    var presenter: BaseStockListPresenter? = null
    private lateinit var header: View
    private var region: Region? = null
    /**
     * Passed to the presenter as the first constructor argument.
     */
    private val id="package_adr"

    // Looks the view up lazily; if it is not there, online builds build a bare RecyclerView by reflection
    private val contentRecyclerView: RecyclerView by run {
        // This runs while the fragment is being constructed, so activity is usually still null and
        // the fallbacks supply the context; if all three are null, the !! throws.
        val ctx: Context = (activity ?: AndroidUtil.getCurrentActivity() ?: context)!!
        val clearable = ClearableUnsafeLazyImpl<RecyclerView>(
            { view!!.findViewById<RecyclerView>(R.id.recycler_view_content) },
            {
                if (!Volatiles.isOnlineVersion()) {
                    throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
                }
                val constructor = RecyclerView::class.java.constructors.first()
                // Builds arguments for the first public constructor: any parameter that can take
                // the context's class gets ctx, and each other parameter gets a default value for
                // its type.
                val params = RecyclerView::class.java.constructors.first().parameterTypes.map {
                    if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
                }.toTypedArray()
                constructor.newInstance(*params) as RecyclerView
            }
        )
        // Clearing on destroy-view drops the cached view, so a recreated view is found again
        // instead of reusing the old detached one.
        addOnDestroyViewListener(BaseFragment.OnDestroyViewListener { clearable.clear() })
        clearable
    }

    private lateinit var rootView: ViewGroup
    /**
     * Renames the generated setter so it does not clash on the JVM with setHasMore(Boolean) below.
     */
    @set:JvmName("assignHasMore")
    var hasMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        extractBundleExtra()
        rootView = inflater.inflate(R.layout.fragment_adr_stock_list_layout, container, false) as ViewGroup
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentAdapter = HKStockAdr.HKStockAdrAdapter()
        // Throws if the fragment had no arguments, since region then stays null.
        presenter = HKStockAdrPresenter(id,region!!,
            contentAdapter as HKStockAdr.HKStockAdrAdapter,activity as ChinaAndStarStockListActivity
        )
        presenter?.registerLifeCycle(lifecycle)

        // Must follow the presenter assignment, because the header layout id comes from the
        // presenter; if that id is 0 or the frame is missing, header stays uninitialized.
        updateHeaderView()
        syncScroll()
        contentRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        contentRecyclerView.adapter = contentAdapter
    }

    private fun updateHeaderView() {
        val headerFrameLayout = rootView.findViewById<FrameLayout>(R.id.list_header_frame_layout)
        val headerResourceId = presenter?.getHeaderResourceId() ?: 0
        if (headerResourceId > 0 && headerFrameLayout != null) {
            headerFrameLayout.removeAllViews()
            val headerContainer = ViewUtil.newInstance(headerFrameLayout, headerResourceId) as ViewGroup
            header = headerContainer.findViewById(R.id.list_header_layout)
            headerFrameLayout.addView(headerContainer)
        }
    }

    private fun syncScroll() {
        val loadMoreListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = contentRecyclerView.layoutManager
                if (manager is LinearLayoutManager) {
                    val lastItemPosition = manager.findLastVisibleItemPosition()
                    // With 20 items the threshold is 15, so a last visible position of 16 loads
                    // more; this fires on every scroll event past the threshold while hasMore is
                    // true.
                    if (lastItemPosition > contentAdapter.size() - 5 && hasMore) {
                        onLoadMore()
                    }

                }
            }
        }
        contentRecyclerView.addOnScrollListener(loadMoreListener)

    }

    private fun onLoadMore() {
        presenter?.onLoadMore()
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun renderHeaderView(headers: List<String>) {
        // Throws if updateHeaderView never inflated a header, because header is lateinit.
        presenter?.renderHeaderView(header, headers)
    }

    private fun extractBundleExtra() {
        if(arguments!=null) {
            // Runs from onCreateView, so region is set before onViewCreated reads it.
            region=Region.fromString(arguments!!.getString("package_region"))
        }
    }

}
