/*
 * Shows condition orders split by status in a ViewPager2 whose swiping is turned off, so pages
 * change only through an OrderFilterView. The pager, the filter view and the adapter are cached on
 * first access and dropped when the view is destroyed. onViewCreated builds the page fragments and
 * registers a tracking callback. It then picks the starting status from the activity-scoped
 * ConditionOrderListViewModel and wires the filter menu, which switches pages and reloads the
 * shown one. The segment type travels in the arguments under "future_account", written by
 * newInstance and read by getSegType.
 */
package com.quaroza.stock.order.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.stock.consts.AppBehaviorCons
import base.stock.data.SegType
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.order.R
import com.quaroza.stock.order.activity.OrdersActivity
import com.quaroza.stock.order.viewmodel.BaseOrderListViewModel.OrderStatus
import com.quaroza.stock.order.viewmodel.ConditionOrderListViewModel
import com.quaroza.stock.order.widget.OrderFilterView
import com.quaroza.stock.ui.BaseLoaderFragment

/**
 * 所有条件委托放一起
 */
class ConditionOrdersFragment : BaseLoaderFragment(R.layout.fragment_condition_orders) {

  /**
   * Found in the inflated view on first use. The second lambda is a fallback: only on the online
   * build, it builds a ViewPager2 reflectively, passing the context to each constructor parameter
   * that accepts it and a default value to the rest; other builds throw.
   */
  private val viewPager: ViewPager2 by run {
    val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: context!!
    val clearable = ClearableUnsafeLazyImpl<ViewPager2>(
      { requireView().findViewById(R.id.condition_orders_view_pager) },
      {
        // 线上版本兜底：反射创建一个实例
        if (!Volatiles.isOnlineVersion()) {
          throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val constructor = ViewPager2::class.java.constructors.first()
        val params = ViewPager2::class.java.constructors.first().parameterTypes.map {
          if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
        }.toTypedArray()
        constructor.newInstance(*params) as ViewPager2
      }
    )
    // Clearing the cache when the view is destroyed makes a recreated view look up its own pager
    // instead of keeping the old one.
    addOnDestroyViewListener { clearable.clear() }
    clearable
  }

  /**
   * Same cache-and-clear pattern as the pager, so the filter view always belongs to the current
   * view.
   */
  private val orderFilterView: OrderFilterView by run {
    val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: context!!
    val clearable = ClearableUnsafeLazyImpl<OrderFilterView>(
      { requireView().findViewById(R.id.order_filter_view) },
      {
        // 线上版本兜底：反射创建一个实例
        if (!Volatiles.isOnlineVersion()) {
          throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val constructor = OrderFilterView::class.java.constructors.first()
        val params = OrderFilterView::class.java.constructors.first().parameterTypes.map {
          if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
        }.toTypedArray()
        constructor.newInstance(*params) as OrderFilterView
      }
    )
    addOnDestroyViewListener { clearable.clear() }
    clearable
  }
  /**
   * Also cleared when the view is destroyed, so each new view gets a new adapter bound to this
   * fragment.
   */
  private val adapter: ConditionOrdersPageAdapter by run {
    val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: context!!
    val clearable = ClearableUnsafeLazyImpl<ConditionOrdersPageAdapter>(
      { ConditionOrdersPageAdapter(this@ConditionOrdersFragment) },
      {
        // 线上版本兜底：反射创建一个实例
        if (!Volatiles.isOnlineVersion()) {
          throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val constructor = ConditionOrdersPageAdapter::class.java.constructors.first()
        val params = ConditionOrdersPageAdapter::class.java.constructors.first().parameterTypes.map {
          if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
        }.toTypedArray()
        constructor.newInstance(*params) as ConditionOrdersPageAdapter
      }
    )
    addOnDestroyViewListener { clearable.clear() }
    clearable
  }
  /**
   * The adapter returns the entry at the page index, so the position of a status in statusList
   * selects the fragment at that same position here.
   */
  private lateinit var fragments: List<BaseConditionOrderFragment>

  private var initStatusIndex = 0
  /**
   * Status names taken from the view model; they set the page count, the tracking labels and the
   * first filter menu.
   */
  private var statusList: List<String> = ArrayList()
  /**
   * Filled by the view model before initFilterMenu hands it to the second menu.
   */
  private val secTypeList: ArrayList<String> = ArrayList()
  /**
   * Kept as one instance so onPause can remove exactly the callback that hideKeyboard() posted.
   */
  private val hideKeyboard = Runnable { ViewUtil.hideKeyboard(viewPager) }

  private val viewModel: ConditionOrderListViewModel by activityViewModels()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    fragments = arrayListOf(
      ConditionOrderAllFragment.newInstance(),
      ConditionOrderPendingFragment.newInstance(),
      ConditionOrderActiveFragment.newInstance(),
      ConditionOrderFilledFragment.newInstance(),
      ConditionOrderCancelledFragment.newInstance()
    )
    viewPager.adapter = adapter
    viewPager.requestDisallowInterceptTouchEvent(true)
    // Setting the limit to the page count keeps every page alive while the user switches between
    // them.
    viewPager.offscreenPageLimit = fragments.size
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        hideKeyboard()
        // 埋点
        TrackUtils.onAppBehavior(
          Account.OMNIBUS, AppBehaviorCons.Trade.getConditionOrderAction(
            when (statusList.getOrNull(position)) {
              OrderStatus.PENDING_TRIGGER.name -> "待触发"
              OrderStatus.ACTIVE.name -> "待成交"
              OrderStatus.FILLED.name -> "已成交"
              OrderStatus.INACTIVE.name -> "已撤销"
              else -> OrderStatus.ALL.name
            }
          ),
          false
        )
      }
    })
    statusList = viewModel.orderStatusList

    var defaultStatus = viewModel.orderStatus
    // A stored status that is no longer offered is replaced by FILLED and written back, so the
    // view model and the selected page agree.
    if (!statusList.contains(defaultStatus)) {
      defaultStatus = OrderStatus.FILLED.name
      viewModel.orderStatus = defaultStatus
    }
    initStatusIndex = statusList.indexOf(defaultStatus)
    // Must run before initFilterMenu, which reads secTypeList.
    viewModel.updateSecCodeList(secTypeList)
    initFilterMenu()

    // Posting defers the jump until after this setup pass. With user input off, only the filter
    // menu changes pages.
    viewPager.post {
      viewPager.currentItem = initStatusIndex
      viewPager.isUserInputEnabled = false
    }
  }

  /**
   * 初始化过滤
   */
  private fun initFilterMenu() {
    // The filter menu gets its labels from the view model. It reloads the current page when a
    // filter changes, and it jumps without animation to the page index it passes.
    orderFilterView
      .setViewModel(viewModel)
      .setMenu1CodeList(R.string.mobile_comm_common_status, statusList)
      .setMenu2CodeList(R.string.mobile_comm_common_type, secTypeList)
      .initFilterMenu(
        OrdersActivity.getSegType(requireActivity()),
        { viewModel.getOrderStatusStr(it) },
        { viewModel.getSecShowStr(it) },
        { reloadCurrentPageData() },
        { viewPager.setCurrentItem(it, false) },
        isConditionOrder = true
      )
  }

  /**
   * Inner so it can read statusList and fragments from this fragment.
   */
  inner class ConditionOrdersPageAdapter(
    fragment: Fragment
  ) : FragmentStateAdapter(fragment) {

    override fun getItemCount() =
      statusList.size

    override fun createFragment(position: Int): BaseConditionOrderFragment =
      fragments[position]

  }

  /**
   * Called from the filter menu. It matches by class, so every page must be a distinct fragment
   * class.
   */
  private fun reloadCurrentPageData() {
    val page = fragments[viewPager.currentItem]
    // After a restore the pager re-adds saved pages without createFragment, so use the attached one.
    val attached = childFragmentManager.fragments
      .firstOrNull { it.javaClass == page.javaClass } as? BaseConditionOrderFragment
    (attached ?: page).reLoadData()
  }

  private fun hideKeyboard() {
    // The 300 ms delay lets the page change settle first. Each page change posts again.
    viewPager.postDelayed(hideKeyboard, 300)
  }

  override fun onPause() {
    super.onPause()
    // Drops any pending hide so it cannot run while the fragment is paused.
    viewPager.removeCallbacks(hideKeyboard)
  }

  companion object {
    fun getSegType(fragment: Fragment?): SegType {
      // A null fragment or missing arguments passes null to SegType.fromString.
      val string = fragment?.arguments?.getString("future_account")
      return SegType.fromString(string)
    }

    fun newInstance(setType: SegType): ConditionOrdersFragment {
      val bundle = Bundle()
      // Stores the name under the same key that getSegType reads.
      bundle.putString("future_account", setType.name)
      val fragment = ConditionOrdersFragment()
      fragment.arguments = bundle
      return fragment
    }
  }
}
