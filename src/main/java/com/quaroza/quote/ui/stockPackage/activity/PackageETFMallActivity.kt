/*
 * Turns the inherited stock list page into an ETF screen with pull-to-refresh. Before the header
 * is inflated, it swaps in an ETF adapter and presenter. It adds a three-column grid of index
 * quotes filled through setHeaderGridData, a promotional banner and a tabbed community view.
 * Loading is spread across lifecycle hooks: creation starts some loads at once and defers others
 * by 200 ms, and each resume reloads the banner and calls initTimer, which onPause pairs with
 * stopTimer. The chosen community tab index is kept in a field so refresh and resume reuse it.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Region
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.quote.data.EtfIndice
import com.quaroza.quote.ui.market.adapter.ETFMallIndiceViewHolder
import com.quaroza.quote.ui.stockPackage.adapter.ETFMALL
import com.quaroza.quote.ui.stockPackage.presenter.ETFMallPresenter
import com.quaroza.quote.ui.stockPackage.view.ETFMallCommunityView
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.ui.divider.GridMarginDecoration
import com.quaroza.stock.ui.widget.CommonBannerView
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class PackageETFMallActivity : PackageStockListActivity() {
    private val recyclerViewEtfMallHeader by lazyFind<RecyclerView>(R.id.recyclerView_etf_mall_header)
    private val layoutMoreETFList by lazyFind<View>(R.id.layout_more)
    private val etfIndexAdapter = ETFMallHeaderAdapter()
    private val etfMallCommunityView by lazyFind<ETFMallCommunityView>(R.id.etf_mall_community)
    private val layoutBanner by lazyFind<CommonBannerView>(R.id.image_material)
    /**
     * Last community tab picked by the user, starting at 0; pull-to-refresh and onResume read it
     * so reloads follow the visible tab.
     */
    private var communityViewTabPosition = 0

    override fun getHeaderResourceId(): Int {
        // Runs when the parent asks for the header layout, so events of any earlier presenter are
        // unregistered before it is replaced.
        presenter?.unregisterAllEvent()
        adapter = ETFMALL.ETFMALLAdapter(Region.HK)
        // The presenter is built on the same adapter instance, which keeps the cast of adapter
        // valid.
        presenter = ETFMallPresenter(id, adapter as ETFMALL.ETFMALLAdapter, this)
        // The header layout id comes from the new presenter, so presenter must be assigned first;
        // the !! relies on that.
        return presenter!!.getHeaderResourceId()
    }

    override fun getRootResourceId(): Int {
        return R.layout.activity_etf_mall
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TrackUtils.onPageView("ETF List", TrackPageUtils.getSourcePageName(this))
        // The title depends on a trade service flag.
        setTitle(if (KernelService.getTradeService().isTBSG) R.string.mobile_comm_common_etf_mall else R.string.mobile_comm_common_hk_etf)
        ViewUtil.setViewHeightByRatio(layoutBanner, 4.14)
        ptrController.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // The library check allows a refresh only when the content cannot scroll further
                // up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // A refresh reloads the list and then community data for the tab currently shown.
                onRefresh()
                loadEtfCommunityInfo(communityViewTabPosition)
            }

        })
        layoutMoreETFList.setOnClickListener {
            val presenter = presenter as ETFMallPresenter
            val data = presenter.data
            val etfTopics = data?.etfTopics
            val labels = etfTopics?.map { MarketDataset.Label(it.name, it.id) }
            // The list page opens only when the presenter data holds at least one topic; a null
            // data or topic list yields null labels and nothing happens.
            if (!labels.isNullOrEmpty()) {
                // data is non-null here because non-empty labels could only come from its
                // etfTopics; the page opens on data.etfTopic.
                IMarketUiNavigations.startPackageListPage(context, PackageType.OTHER, data.etfTopic.id, data.etfTopic.name,
                        "etfTopic", labels, Region.HK)
                TrackUtils.onActionClick("HK\u9996\u9875", "ETF\u4e8c\u7ea7\u9875btn")
            }
        }
        recyclerViewEtfMallHeader.addItemDecoration(GridMarginDecoration(3, R.dimen.dp_10, R.dimen.dp_10))
        recyclerViewEtfMallHeader.isNestedScrollingEnabled = false
        // The span count of 3 matches the column count given to GridMarginDecoration.
        recyclerViewEtfMallHeader.layoutManager = GridLayoutManager(context, 3)
        // The adapter uses only the default view type 0, so this lets up to 15 of its holders be
        // recycled.
        recyclerViewEtfMallHeader.recycledViewPool.setMaxRecycledViews(0, 15)
        recyclerViewEtfMallHeader.adapter = etfIndexAdapter
        pinnedSectionRecyclerView.setHasFixedSize(true)
        // Nested scrolling is off in both lists.
        pinnedSectionRecyclerView.isNestedScrollingEnabled = false
        etfMallCommunityView.setOnTabSelectListener(object : ETFMallCommunityView.OnTabSelectListener {
            override fun onTabSelected(position: Int) {
                communityViewTabPosition = position
                showCommunityTabData(position)
            }
        })
    }

    override fun loadDataOnCreate() {
        // Community position 1, the banner and the parent's data are requested at once. After 200
        // ms on the handler, the remaining loads run together with community position 0.
        loadEtfCommunityInfo(1)
        loadHKETFAdsBanner()
        super.loadDataOnCreate()
        handler.postDelayed({
            loadAcademyData()
            loadLiveData()
            loadEtfCommunityInfo(0)
        }, 200)
    }

    override fun onResume() {
        super.onResume()
        loadHKETFAdsBanner()
        loadAcademyData()
        loadLiveData()
        showCommunityTabData(communityViewTabPosition)
        initTimer()
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    private fun loadHKETFAdsBanner() {
        // scheduleUIResumed(this) ties the callback to this activity. A null result, an error or
        // an empty group list leaves the banner unchanged; otherwise only the first group's
        // materials are shown.
        StreamPopupMaterialModel.getPopupMaterials(StreamPopupRequest(StreamPopupGroup.HkETFAds)).scheduleUIResumed(this).whenComplete { t, throwable ->
            t?.data?.groupTypeList?.let {
                if (it.isEmpty()) return@let
                layoutBanner.showMaterials(StreamPopupMaterialModel.getMaterials(it[0]))
            }
        }
    }

    private fun loadAcademyData() {
        if (FeaturesConfigModel.isTrue("AcademyHide")) return
    }

    private fun loadEtfCommunityInfo(position: Int) {
        // When this feature flag is set, the community view is hidden and nothing is loaded.
        if (FeaturesConfigModel.isTrue("CommunityHide")) {
            gone(etfMallCommunityView)
            return
        }
    }

    private fun loadLiveData() {

    }


    private fun showCommunityTabData(position: Int) {

    }


    /**
     * Replaces the whole grid data of the header adapter.
     */
    fun setHeaderGridData(etfIndices: List<EtfIndice?>) {
        etfIndexAdapter.setETFData(etfIndices)
    }

    /**
     * Holds a nullable list of nullable indices; every row uses the one quote layout.
     */
    class ETFMallHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var etfIndices: List<EtfIndice?>? = null
        fun setETFData(etfIndices: List<EtfIndice?>) {
            this.etfIndices = etfIndices
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.layout_etf_mall_quote)
            return ETFMallIndiceViewHolder(view)
        }

        /**
         * Entries may be null and are passed to bind as they are; the list is non-null here
         * because the count is 0 while it is unset.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ETFMallIndiceViewHolder).bind(etfIndices!![position])
        }

        override fun getItemCount(): Int {
            return if (etfIndices == null) 0 else etfIndices!!.size
        }
    }

    companion object {
        const val communityTypeHotEtf = "1"
        const val communityTypeEtfNews = "2"
    }
}
