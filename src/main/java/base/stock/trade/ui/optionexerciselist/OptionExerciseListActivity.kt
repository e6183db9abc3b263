/*
 * Shows a paged list of option exercise submissions with pull-to-refresh and load-more on scroll.
 * The view model holds the list and paging state. The activity starts loads from its create-time
 * hook, the refresh handler and the scroll listener, then observes the list to switch between the
 * empty view and the adapter.
 */
package base.stock.trade.ui.optionexerciselist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class OptionExerciseListActivity : BaseStockActivity() {
    private val viewModel by viewModels<OptionExerciseListViewModel>()
    private val rv by lazyFind<RecyclerView>(R.id.rv)
    /**
     * The lambda makes the adapter read hasNextPage from the view model each time it asks, not
     * once at construction.
     */
    private val adapter = OptionExerciseListAdapter { viewModel.hasNextPage }
    private val emptyView by lazyFind<View>(R.id.empty_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ResourceUtil.getString(R.string.mobile_comm_common_all_submissions)
        setBackEnabled(true)
        setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(this, R.attr.colorA1))
        // The layout must be set before initView, because initView looks its views up with
        // findViewById.
        setContentView(R.layout.activity_option_exercise_list)
        initView()
        observerList()
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Runs the initial load with loadData's default arguments, as the refresh handler does.
        viewModel.loadData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.list_header_type_status).text =
                "${ResourceUtil.getString(R.string.mobile_comm_common_type)} | ${ResourceUtil.getString(R.string.mobile_comm_common_status)}"
        findViewById<TextView>(R.id.list_header_applied_completed).text =
                "${ResourceUtil.getString(R.string.mobile_comm_common_applied)} |\n${ResourceUtil.getString(R.string.mobile_comm_common_completed)}"
        findViewById<FixedPtrClassicFrameLayout>(R.id.list_ptr_frame).also {
            it.setPtrHandler(object : PtrHandler {
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                    // Tests rv rather than the content view passed in, so a pull starts only while
                    // the RecyclerView is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv, header)
                }

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // Stop the pull-to-refresh indicator once loading finishes
                    viewModel.loadData(onPtrComplete = { it.refreshComplete() })
                }
            })
        }

        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                // Reaching the bottom triggers a load-more, e.g. extent 800 + offset 1200 >= range
                // 2000.
                if (rv.computeVerticalScrollExtent() + rv.computeVerticalScrollOffset() >= rv.computeVerticalScrollRange()) {
                    viewModel.loadData(isLoadMore = true)
                }
            }
        })
    }

    private fun observerList() {
        viewModel.list.observe(this, {
            // A null or empty list shows the empty view and hides rv.
            visibleOrGone(emptyView, it.isNullOrEmpty())
            visibleOrGone(rv, !it.isNullOrEmpty())
            // A null list becomes empty and null items are dropped before the adapter gets them.
            adapter.setData(it.orEmpty().filterNotNull())
        })
    }
}
