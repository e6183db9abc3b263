/*
 * Base list screen for condition orders of one category, which each subclass supplies through
 * getOrderCategory. Its four views are found by id lazily, and the cached lookups are dropped
 * whenever the fragment's view is destroyed. The list ViewModel lives in the activity's store and
 * is shared there. onViewCreated links the load-more container to the list and adds the divider
 * and adapter. It then routes pull-to-refresh and load-more events to the overridable onRefresh
 * and onLoadMore hooks.
 */
package com.quaroza.stock.order.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.createViewModelLazy

import base.stock.app.BaseFragment
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil

import com.quaroza.kernel.data.trade.ConditionOrderCategory
import com.quaroza.stock.order.R
import com.quaroza.stock.order.adapter.ConditionOrdersAdapter
import com.quaroza.stock.order.viewmodel.ConditionOrderListViewModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.divider.SimpleItemDecoration
import com.quaroza.stock.ui.loadmore.LoadMoreRecyclerContainer
import com.quaroza.stock.ui.recyclerview.HeaderFooterRecyclerView
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.ui.scollDispatch.refreshNestedLayout.RefreshNestedLayout
import com.quaroza.stock.ui.widget.LoadMoreView

abstract class BaseConditionOrderFragment : BaseLoaderFragment {

    constructor() : super(R.layout.fragment_condition_order_pager)

    constructor(layoutRes: Int) : super(layoutRes)

    abstract fun getOrderCategory(): ConditionOrderCategory

    /**
     * 列表刷新控件
     */
    protected val refreshLayout: RefreshNestedLayout by lazyFindView(R.id.fragment_ptr_home_ptr_frame, ::RefreshLayoutFactory)

    /**
     * 加载更多控件
     */
    protected val loadMoreContainer: LoadMoreRecyclerContainer by lazyFindView(R.id.load_more_container, ::LoadMoreFactory)

    /**
     * 条件单列表
     */
    protected val recyclerView: RecyclerListView by lazyFindView(R.id.prl_condition_orders, ::RecyclerFactory)

    /**
     * 空页面view
     */
    protected val emptyView: View by lazyFindView(R.id.empty_view_trade_orders, ::EmptyViewFactory)

    /**
     * Scoped to the activity's ViewModelStore and default factory, so every fragment of this class
     * in one activity gets the same instance; the null producer makes the extras fall back to the
     * activity's defaults.
     */
    protected val viewModel: ConditionOrderListViewModel by createViewModelLazy(
        ConditionOrderListViewModel::class,
        { requireActivity().viewModelStore },
        ActivityViewModelsCreationExtras(null, this),
        { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Built on first access, which must come after the fragment is attached because
     * requireActivity throws otherwise; the category is read only this once.
     */
    protected val adapter: ConditionOrdersAdapter by lazy { ConditionOrdersAdapter(requireActivity(), getOrderCategory()) }

    /**
     * 按 id 延迟查找视图，[creator] 根据当前 Context 生成备用视图；视图销毁时清除缓存
     */
    private fun <T : View> lazyFindView(id: Int, creator: (Context) -> () -> T): Lazy<T> {
        // This runs while properties initialize at construction, before the fragment is attached,
        // when activity is still null, so the later fallbacks are tried in order.
        val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: context
        val clearable = ClearableUnsafeLazyImpl({ requireView().findViewById<T>(id) }, creator(ctx))
        // Clearing on view destruction makes the first access after a new view is created look the
        // id up again instead of keeping the old view.
        addOnDestroyViewListener(BaseFragment.OnDestroyViewListener { clearable.clear() })
        return clearable
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the list view to be a HeaderFooterRecyclerView; any other type throws
        // ClassCastException here.
        loadMoreContainer.setUp(recyclerView as HeaderFooterRecyclerView<*>)
        LoadMoreView.setLoadMoreView(context, loadMoreContainer)
        // The divider drawable comes from the theme's android listDivider attribute.
        recyclerView.addItemDecoration(SimpleItemDecoration(context, ResourceUtil.getDrawableResId(context, android.R.attr.listDivider)))
        recyclerView.setAdapter(this.adapter)
        refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        loadMoreContainer.setLoadMoreHandler {
            onLoadMore()
        }
    }

    /**
     * Called on each pull-to-refresh; does nothing unless overridden.
     */
    protected open fun onRefresh() {

    }

    /**
     * Called when the load-more container asks for the next page; does nothing unless overridden.
     */
    protected open fun onLoadMore() {

    }

    open fun reLoadData() {

    }

    fun setOrderCount(count: Int) {

    }
}
