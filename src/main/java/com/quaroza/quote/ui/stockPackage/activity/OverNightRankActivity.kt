/*
 * Shows a paged, pull-to-refresh ranking list fed by the view model's overNightRankData LiveData.
 * The creation load, the right icon, the pull gesture and a tap on the sort header all go through
 * onRefresh, which resets the view model's page to zero and requests data. The load-more footer
 * requests data without resetting the page. Each delivered batch either replaces or extends the
 * adapter, advances the page and stops the progress indicators. The sort state is kept in the view
 * model, where it alternates between 0 and 1 and chooses the header's arrow icon.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels

import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.ui.viewmodel.OverNightRankViewModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.loadmore.LoadMoreRecyclerContainer
import com.quaroza.stock.ui.ptr.PtrRecyclerController
import com.quaroza.stock.ui.recyclerview.HeaderFooterRecyclerView
import com.quaroza.stock.ui.recyclerview.HeaderViewRecyclerAdapter
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.ui.widget.LoadMoreView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class OverNightRankActivity:BaseStockActivity() {

    companion object{
        /**
         * The intent carries no extras, so the screen's state comes only from its view model.
         */
        fun start(context: Context){
            val i = Intent(context,OverNightRankActivity::class.java)
            Navigations.startActivity(context, i)
        }
    }

    private val recyclerView by lazyFind<RecyclerListView>(R.id.over_night_rank_list)
    private val container by lazyFind<LoadMoreRecyclerContainer>(R.id.load_more_container)
    private val headerChangeRate by lazyFind<TextView>(R.id.over_night_header_change_rate)
    private val headerPriceView by lazyFind<TextView>(R.id.over_night_header_price)
    private lateinit var adapter: HourTradingRankAdapter
    private lateinit var ptrController: PtrRecyclerController
    /**
     * Obtained through viewModels(), so page, sortState and the last batch outlive a configuration
     * change that recreates this activity.
     */
    val viewModel: OverNightRankViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_over_night_rank_layout)
        setBackEnabled(true)
        setIconRight(ResourceUtil.getResIdByAttr(this,R.attr.refreshIcon))
        setTitle(ResourceUtil.getString(R.string.mobile_comm_common_24h))
        // LiveData delivers only once the activity is started, so adapter and ptrController from
        // initView are set by then.
        // A batch already held by the view model was delivered before this activity existed;
        // skip its replay so page is not advanced without a load.
        var heldData = viewModel.overNightRankData.value
        viewModel.overNightRankData.observe(this){
            // Uses identity (===), so only the exact held batch is skipped; any newly delivered
            // list, even an equal one, is processed.
            if (heldData != null && it === heldData) {
                heldData = null
                return@observe
            }
            // Cleared on every delivery so that only the first replay can ever be skipped.
            heldData = null
            val value = it
            val page = viewModel.page
            // The second argument is true only for a batch requested after a reset; for example,
            // after two load-mores page is 2, and a sort tap sets it back to 0, so this call gets
            // true.
            adapter.addAll(value,page == 0)
            // Page counts the batches handled since the last reset, so the next load-more request
            // sees the following index.
            viewModel.page += 1
            hideActionBarProgress()
            ptrController.refreshComplete()
            // The first argument marks an empty list, so the empty text set in initView can show;
            // the second reports whether more pages exist.
            container.loadMoreFinish(adapter.size() == 0,viewModel.hasMore())
        }
        initView()
    }

    private fun initView(){
        headerPriceView.text = "${ResourceUtil.getString(R.string.mobile_comm_common_24h_price)}|${ResourceUtil.getString(R.string.common_latest_price)}"
        ptrController = PtrRecyclerController(
            container,
            findViewById<PtrFrameLayout>(R.id.ptr_frame_layout)
        )
        ptrController.setPtrHandler(object: PtrHandler{
            override fun checkCanDoRefresh(
                frame: PtrFrameLayout,
                content: View,
                header: View
            ): Boolean {
                // Tests the recycler view instead of the passed content view, so a pull only
                // starts when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                onRefresh()
            }
        })
        val loadMoreView: LoadMoreView? = LoadMoreView.setLoadMoreView(container.context, container)
        loadMoreView?.setEmptyRes(R.string.common_no_data_1)
        container.setUp(recyclerView as HeaderFooterRecyclerView<*>)
        container.setLoadMoreHandler {
            // Leaves page unchanged, unlike onRefresh, so this request continues from the current
            // page.
            viewModel.loadOverNightRankData()
        }
        adapter = HourTradingRankAdapter()
        recyclerView.adapter = HeaderViewRecyclerAdapter(null, null, adapter)
        ViewUtil.setTextViewDrawableByAttr(
            headerChangeRate,
            if (viewModel.sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon,
            2
        )
        // Toggle between the two sort states and reload from the first page
        headerChangeRate.setOnClickListener {
            viewModel.sortState += 1
            // Keeps sortState in 0..1: from 1, adding 1 gives 2, and 2 % 2 is 0.
            viewModel.sortState %= 2
            ViewUtil.setTextViewDrawableByAttr(
                headerChangeRate,
                if (viewModel.sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon,
                2
            )
            // Going through onRefresh resets the page, so the re-sorted first page replaces the
            // old rows instead of being appended.
            onRefresh()
        }
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        onRefresh()
    }

    override fun onClickIconRight() {
        onRefresh()
    }

    private fun onRefresh(){
        // Only the observer hides this progress, once a batch is delivered.
        showActionBarProgress()
        viewModel.page = 0
        viewModel.loadOverNightRankData()
    }
}
