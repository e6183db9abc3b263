/*
 * Shows a paged list of results for one tab, with an empty state when there are none. onCreate
 * copies the tab id from the arguments and the budget-fit predicate into the view model.
 * onViewCreated wires up the list, loads the next page when scrolled to the bottom, and adds
 * pull-to-refresh. Each premiumsList emission switches between the empty view and the list.
 */
package com.quaroza.stockdetail.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.StrikeSaveListAdapter
import com.quaroza.stockdetail.ui.viewmodel.StrikeSaveListViewModel
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

//期权 安全边际结果（全部结果/预算内结果）
class StrikeSaveListFragment : BaseStockFragment() {
    companion object {
        const val KEY_TAB_ID = "tab_id"
    }

    /**
     * Null counts as "not selected". It is read in onCreate and again on every list emission.
     */
    private var isBudgetFitSelected: (() -> Boolean)? = null
    private val emptyView by lazyFind<CommonEmptyView>(R.id.list_layout_empty_data)

    private val rv by lazyFind<RecyclerView>(R.id.rv)

    /**
     * The lambdas read viewModel only when called, so it is fine that viewModel is declared after
     * the adapter.
     */
    private val listAdapter = StrikeSaveListAdapter(
        { false },
        { viewModel.hasNextPage }
    )
    private val viewModel by viewModels<StrikeSaveListViewModel>()

    fun setIsBudgetFitSelected(isBudgetFitSelected: () -> Boolean) {
        this.isBudgetFitSelected = isBudgetFitSelected
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, viewModel.tabId keeps its current value.
        arguments?.let {
            viewModel.tabId = it.getInt(KEY_TAB_ID, 0)
        }
        // This copies the predicate only once, so setIsBudgetFitSelected must be called before
        // onCreate for the view model to see it.
        viewModel.isBudgetFitSelected = isBudgetFitSelected
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent means the root's layout_* attributes are ignored.
        return inflater.inflate(R.layout.fragment_strike_save_list, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = listAdapter
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                // reached the bottom: load the next page
                if (rv.computeVerticalScrollExtent() + rv.computeVerticalScrollOffset() >= rv.computeVerticalScrollRange()) {
                    viewModel.loadData(true)
                }
            }
        })

        val ptrFrame: FixedPtrClassicFrameLayout = view.findViewById(R.id.list_ptr_frame)
        ptrFrame.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(
                frame: PtrFrameLayout,
                content: View,
                header: View
            ): Boolean = PtrDefaultHandler.checkContentCanBePulledDown(frame, rv, header)

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // The callback ends the refresh indicator once loading finishes.
                viewModel.loadData { ptrFrame.refreshComplete() }
            }
        })

        observePremiumsList()
        viewModel.loadData()
    }

    fun refreshIfAdded() {
        // If the fragment is not added yet, onViewCreated will do the first load anyway.
        if (isAdded) {
            viewModel.loadData()
        }
    }

    private fun observePremiumsList() {
        viewModel.premiumsList.observe(viewLifecycleOwner) {
            visibleOrGone(emptyView, it.isEmpty())
            emptyView.setDescription(
                ResourceUtil.getString(
                    if (isBudgetFitSelected?.invoke() == true) {
                        R.string.mobile_comm_common_no_budget_fit_desc
                    } else {
                        R.string.common_no_data
                    }
                )
            )
            visibleOrGone(rv, it.isNotEmpty())
            // An empty list leaves the adapter's old rows in place, hidden while rv is gone.
            if (it.isNotEmpty()) {
                listAdapter.setData(it)
            }
        }
    }

}
