/*
 * Hosts the omnibus order screen as a ViewPager2. Its pages come from
 * OrderFragmentType.getOrderFragmentTypes for the activity's segment, and OrdersPageAdapter builds
 * each one as an OrdersFragment or a ConditionOrdersFragment. While the activity is alive,
 * OrdersHandler broadcasts Event.TAB_CONDITION_ORDERS_REFRESH every 10 seconds and reschedules
 * itself. onResume restarts that cycle if no message is pending, and onDestroy empties the queue.
 * onStart sends accounts that are neither omnibus nor virtual to the regular orders screen and
 * finishes this one. A TAB_ORDERS_REFRESH broadcast shows or hides the action bar progress.
 */
package com.quaroza.stock.order.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.quickLazy
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.PagerSlidingTabStrip
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.model.ExtremeScenarioModel
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.order.R
import com.quaroza.stock.order.OrderFragmentType
import com.quaroza.stock.order.fragment.ConditionOrdersFragment
import com.quaroza.stock.order.fragment.OrdersFragment
import com.quaroza.stock.order.viewmodel.ConditionOrderListViewModel
import com.quaroza.stock.order.viewmodel.OmniOrderListViewModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.BannerView
import java.lang.ref.WeakReference

/**
 * Order page activity for omnibus
 */
class OmnibusOrdersActivity : BaseStockActivity() {

    companion object {
        /**
         * The msg.what of the refresh cycle, also the key onResume passes to hasMessages.
         */
        private const val HANDLER_MSG_ODER_REFRESH = 1
    }

    private val bannerView by lazyFind<BannerView>(R.id.banner_tips)

    private val back by lazyFind<ImageView>(R.id.orders_back)
    private val tabLayout by lazyFind<PagerSlidingTabStrip>(R.id.orders_tab_strip)
    private val viewPager by lazyFind<ViewPager2>(R.id.orders_view_pager)

    private val adapter: OrdersPageAdapter by quickLazy { OrdersPageAdapter(this) }
    private val title by lazyFind<TextView>(R.id.orders_title)
    /**
     * The handler holds the activity only through a WeakReference, so pending delayed messages do
     * not keep a finished activity reachable. It reads mainHandler back through that reference to
     * reschedule.
     */
    private val mainHandler: OrdersHandler by quickLazy { OrdersHandler(WeakReference(this)) }

    /**
     * Resolved once by OrdersActivity.getSegType and used here only to choose the page list.
     */
    private val segType: SegType by quickLazy { OrdersActivity.getSegType(this) }
    private val viewModel: OmniOrderListViewModel by viewModels()
    private val conditionViewModel: ConditionOrderListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        hideActionBar()

        setContentView(R.layout.activity_omnibus_orders)

        back.setOnClickListener { finish() }

        viewPager.adapter = adapter

        // The observer below is registered after this first update, so its onChanged does not fire
        // for it. Later update calls reach the tab strip through it.
        adapter.update(OrderFragmentType.getOrderFragmentTypes(segType))
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                tabLayout.notifyDataSetChanged()
            }
        })
        tabLayout.setViewPager(viewPager)
        // The strip stays bound to the pager but is hidden.
        gone(tabLayout)
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // recreate those fragments.
        viewPager.offscreenPageLimit = 2
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                hideKeyboard()
                // Position 0 is tracked with the first label and every other position with the
                // second.
                TrackUtils.onAppBehavior(Account.OMNIBUS, if (position == 0) "订单" else "条件订单", false)
            }
        })

        ExtremeScenarioModel.bindBannerView("19", bannerView)
        // The first refresh fires 10 s after creation.
        mainHandler.sendEmptyMessageDelayed(HANDLER_MSG_ODER_REFRESH, 10 * 1000)

        setNotificationPriority(4)
    }

    private fun hideKeyboard() {
        // Runs 300 ms later on the pager's message queue, with the pager as the view handed to
        // ViewUtil.hideKeyboard.
        viewPager.postDelayed({
            ViewUtil.hideKeyboard(viewPager);
        }, 300)
    }


    override fun onStart() {
        super.onStart()
        // Checked on every start, not only on creation. If the account is neither omnibus nor
        // virtual when the activity returns, it redirects and closes.
        if (!TigerAccountModel.isUsingOmnibus() && !TigerAccountModel.isUsingVirtual()) {
            IOrderNavigations.startOrders(this)
            finish()
            return
        }
    }


    override fun onResume() {
        super.onResume()
        // onCreate already queued a message, and handleMessage re-queues itself. This check keeps
        // resume from starting a second parallel cycle.
        if (!mainHandler.hasMessages(HANDLER_MSG_ODER_REFRESH)) {
            mainHandler.sendEmptyMessageDelayed(HANDLER_MSG_ODER_REFRESH, 10 * 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 主动清理Handler
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.TAB_ORDERS_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A success without error shows the progress indicator; any other result hides it.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    showActionBarProgress()
                } else {
                    hideActionBarProgress()
                }
            }
        })
    }

    private inner class OrdersPageAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity),
            PagerSlidingTabStrip.IconTabProvider2 {

        /**
         * Set only when the ORDER page is created and overwritten each time that page is rebuilt.
         * It stays null before then.
         */
        var orderFragment: OrdersFragment? = null

        @StringRes
        override fun getPageTitleResId(position: Int): Int {
            return orderFragmentTypes[position].textRes
        }

        /**
         * The list order is the page order. Titles, count and fragment creation all index into it,
         * so a position outside it would throw.
         */
        private val orderFragmentTypes: MutableList<OrderFragmentType> = mutableListOf()

        /**
         * Replaces the whole list, keeping any duplicates, and then notifies the adapter.
         */
        fun update(types: List<OrderFragmentType>) {
            orderFragmentTypes.clear()
            orderFragmentTypes.addAll(types)
            notifyDataSetChanged();
        }

        override fun getItemCount(): Int {
            return orderFragmentTypes.size
        }


        /**
         * Both branches read the segment from the activity through OrdersActivity rather than the
         * cached segType. Only the ORDER branch also passes the tab index.
         */
        override fun createFragment(position: Int): Fragment {
            return when (orderFragmentTypes[position]) {
                OrderFragmentType.ORDER -> {
                    val fg = OrdersFragment.newInstance(
                        OrdersActivity.getSegType(this@OmnibusOrdersActivity),
                        OrdersActivity.getTabIndex(this@OmnibusOrdersActivity)
                    )
                    orderFragment = fg
                    fg
                }
                OrderFragmentType.CONDITION_ORDER -> ConditionOrdersFragment.newInstance(
                    OrdersActivity.getSegType(this@OmnibusOrdersActivity)
                )
            }
        }

    }

    /**
     * Declared as a nested, not inner, class, so its only link to the activity is the weak
     * reference.
     */
    class OrdersHandler(private val reference: WeakReference<OmnibusOrdersActivity>) : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == HANDLER_MSG_ODER_REFRESH) {
                val activity = reference.get()
                // If the activity has been collected, nothing is broadcast or rescheduled, and the
                // cycle stops.
                if (activity != null) {
                    val intent = IntentUtil.makeIntent(Event.TAB_CONDITION_ORDERS_REFRESH)
                    BroadcastUtil.sendBroadcast(intent)
                    activity.mainHandler.sendEmptyMessageDelayed(HANDLER_MSG_ODER_REFRESH, 10 * 1000)
                }
            }
        }
    }
}
