/*
 * Shows one type of option request, either expiry ("Expire") or early exercise ("Exercise"): a
 * list of pending requests and a list of holdings. The fragment reads the type from its arguments
 * into the view model and renders the view model's LiveData lists. The view model reloads its data
 * on every resume and on each pull-to-refresh. Holding rows open the add-exercise screen. Pending
 * rows open a confirmation sheet whose "yes" button asks the view model to cancel the request. The
 * pending list folds to a fixed count that the view model controls.
 */
package base.stock.trade.ui.optionexercise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.trade.ui.R
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class OptionExerciseFragment : BaseStockFragment() {

    companion object {
        /**
         * Argument key for the type; if the key is absent, onCreate falls back to "Expire".
         */
        const val KEY_TYPE = "type"
    }

    private val viewModel by viewModels<OptionExerciseViewModel>()

    private val pendingMore by lazyFind<View>(R.id.pending_more)
    private val pendingMoreIc by lazyFind<ImageView>(R.id.pending_more_ic)
    /**
     * Created at field init, before any view exists; the row callback only passes the request id
     * to the cancel flow.
     */
    private val pendingRvAdapter = PendingRvAdapter { id ->
        onCancelPendingClick(id)
    }
    private val pendingRv by lazyFind<RecyclerView>(R.id.pending_rv)
    private val pendingEmptyView by lazyFind<View>(R.id.pending_empty_view)

    /**
     * Any type other than "Expire" gets the early-exercise tracking label, and the screen it opens
     * gets the current type along with the holding id.
     */
    private val holdingRvAdapter = HoldingRvAdapter { id ->
        TrackUtils.onActionClick("期权行权",
                if (viewModel.type == "Expire") "option_dne_exercise_edit" else "option_early_exercise_edit")
        ITradeNavigations.startAddOptionExerciseActivity(requireContext(), viewModel.type, id)
    }
    private val holdingRv by lazyFind<RecyclerView>(R.id.positions_rv)
    private val holdingEmptyView by lazyFind<View>(R.id.holding_empty_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onViewCreated, so the title and click labels below see the
        // chosen type.
        arguments?.let {
            it.getString(KEY_TYPE, "Expire")?.let {
                viewModel.type = it
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_option_exercise, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters are attached in initView before the observers are registered, so the first
        // LiveData value has a RecyclerView to fill.
        initView(view)
        observerPendingList()
        observerPendingListExpand()
        observerPositionsList()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means that returning from the add-exercise screen shows any
        // new request without a manual pull.
        viewModel.loadData()
    }

    private fun initView(view: View) {
        val scrollView = view.findViewById<View>(R.id.scroll_view)
        view.findViewById<FixedPtrClassicFrameLayout>(R.id.list_ptr_frame).apply {
            setPtrHandler(object : PtrHandler {
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                    // Pull-down is checked against the scroll view rather than the content
                    // argument, so refresh starts only when that view is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header)
                }

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // refreshComplete runs in the load callback so the refresh header stays open
                    // until the data arrives.
                    viewModel.loadData { refreshComplete() }
                }
            })
        }
        view.findViewById<View>(R.id.pending_list_title).setOnClickListener {
            TrackUtils.onActionClick("期权行权", "option_exercise_view_all")
            ITradeNavigations.startOptionExerciseListActivity(requireContext())
        }
        // An unknown type leaves the title empty.
        view.findViewById<TextView>(R.id.pending_list_title_text).text = when (viewModel.type) {
            "Expire" -> ResourceUtil.getString(R.string.mobile_comm_common_pending_dne_contracts)
            "Exercise" -> ResourceUtil.getString(R.string.mobile_comm_common_pending_exercise_contracts)
            else -> ""
        }
        // Only flips the view model flag; the expand observer then re-renders the list.
        pendingMore.setOnClickListener {
            viewModel.togglePendingListExpand()
        }
        pendingRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = pendingRvAdapter
        }
        holdingRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = holdingRvAdapter
        }
    }

    private fun observerPendingList() {
        // The list and the expand flag both feed updatePending, so either change re-renders using
        // the latest value of both.
        viewModel.pendingList.observe(this) {
            updatePending()
        }
    }

    private fun observerPendingListExpand() {
        viewModel.pendingListExpand.observe(this) {
            updatePending()
        }
    }

    private fun updatePending() {
        val dataList = viewModel.pendingList.value.orEmpty()
        if (dataList.isEmpty()) {
            pendingRv.gone()
            pendingEmptyView.visible()
            pendingMore.gone()
        } else {
            pendingRv.visible()
            pendingEmptyView.gone()
            // Invisible rather than gone keeps the row's space. With pendingCountCollapsed = 3,
            // five items show the button and three items hide it.
            pendingMore.visibleOrInvisible(dataList.size > viewModel.pendingCountCollapsed)
            // A flag that has not been set yet counts as collapsed.
            val isExpand = viewModel.pendingListExpand.value ?: false
            pendingMoreIc.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, if (isExpand) R.attr.arrowUpIcon3 else R.attr.arrowDownIcon3))
            // When collapsed, only the first pendingCountCollapsed items are shown
            pendingRvAdapter.setData(
                if (isExpand || dataList.size <= viewModel.pendingCountCollapsed) dataList
                else dataList.subList(0, viewModel.pendingCountCollapsed)
            )
        }
    }

    private fun observerPositionsList() {
        viewModel.positionsList.observe(this) {
            // Exactly one of the list and the empty view is shown.
            holdingRv.visibleOrGone(it.isNotEmpty())
            holdingEmptyView.visibleOrGone(it.isEmpty())
            holdingRvAdapter.setData(it)
        }
    }

    private fun onCancelPendingClick(id: Long) {
        // Repeated taps are dropped so only one confirmation sheet opens.
        if (ViewUtil.isFastClick()) return
        TrackUtils.onActionClick("期权行权", if (viewModel.type == "Expire") "option_dne_exercise_cancel" else "option_early_exercise_cancel")
        commonBottomSheet {
            setTitle(ResourceUtil.getString(R.string.mobile_comm_common_cancel_request))
            setContent(when (viewModel.type) {
                "Expire" -> ResourceUtil.getString(R.string.mobile_comm_common_are_you_sure_to_cancel_dne)
                "Exercise" -> ResourceUtil.getString(R.string.mobile_comm_common_are_you_sure_to_cancel)
                else -> ""
            })
            setPositiveButton(R.string.mobile_comm_common_yes) {
                // Cancellation is handed to the view model; the sheet does not change the list
                // itself.
                viewModel.cancelPendingData(id)
            }
            setNegativeButton(R.string.mobile_comm_common_no)
        }.show(context)
    }
}
