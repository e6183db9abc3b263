/*
 * Shows a landscape bond ranking list filtered by four spinners (type, YTM, coupon rate, tenor).
 * Each spinner choice and each sort change from the adapter is written into an activity-scoped
 * view model, which then reloads from the start. The view model's success and failure live data
 * drive the adapter, the empty placeholder and the pull-to-refresh and load-more controller.
 * Filter state lives in the view model, so refreshSpinners copies it back into the spinner labels
 * whenever the view is rebuilt.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.app.BaseFragment
import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.setTextMedium
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.R
import com.quaroza.quote.ui.viewmodel.BondRankListViewModel
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.divider.VisibilityProvider
import com.quaroza.stock.ui.loadmore.PinnedRecyclerLoadMoreContainer
import com.quaroza.stock.ui.ptr.PtrPinnedRecyclerController
import com.quaroza.stock.ui.widget.KeyValueSpinner
import com.quaroza.stock.ui.widget.KeyValueSpinnerExpandHelper
import com.quaroza.stock.ui.widget.KeyValueSpinnerParent
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class BondRankListLandscapeFragment : BaseFragment() {

    /**
     * Each of these delegates is built by lazyFind while the fragment is being constructed, but
     * the view lookup only runs on first access, so they must not be read before onCreateView has
     * returned a view.
     */
    private val spinnerContainer: LinearLayout by lazyFind(R.id.spinner_container)
    private val spinnerType: KeyValueSpinner by lazyFind(R.id.bond_type)
    private val spinnerYtm: KeyValueSpinner by lazyFind(R.id.bond_ytm)
    private val spinnerCouponRate: KeyValueSpinner by lazyFind(R.id.bond_coupon_rate)
    private val spinnerTenor: KeyValueSpinner by lazyFind(R.id.bond_tenor)
    private val ptrFrameLayout: PtrClassicFrameLayout by lazyFind(R.id.ptr_frame_layout)
    private val loadMoreContainer: PinnedRecyclerLoadMoreContainer by lazyFind(R.id.load_more_container)
    private val list: RecyclerView by lazyFind(R.id.bond_rank_list)
    private val emptyHolder: View by lazyFind(R.id.list_layout_empty_data)
    private val tvEmpty: TextView by lazyFind(R.id.list_data_no_text)
    private val ivEmpty: ImageView by lazyFind(R.id.list_data_no_img)
    private val switchPortrait: View by lazyFind(R.id.iv_switch_portrait)

    /**
     * Scoped to the activity, so filters, sort order and loaded rows are shared with other
     * fragments of the same activity and outlive this fragment's view.
     */
    val viewModel: BondRankListViewModel by activityViewModels()

    /**
     * Both are assigned in onViewCreated; the observers, handlers and listeners registered there
     * use them afterwards.
     */
    private lateinit var ptrController: PtrPinnedRecyclerController
    private lateinit var adapter: BondRankListAdapter

    // Finds the view on first access; the cached view is dropped when the fragment's view is destroyed.
    private fun <T : View> lazyFind(id: Int): Lazy<T> {
        // Runs when each delegate is created, which happens during construction before attachment,
        // so activity is usually null and the fallbacks are tried; the !! throws if none of the
        // three is available.
        val ctx: Context = (activity ?: AndroidUtil.getCurrentActivity() ?: context)!!
        @Suppress("UNCHECKED_CAST")
        val clearable = ClearableUnsafeLazyImpl<T>({ view!!.findViewById<T>(id) }, { ctx as T })
        // Clearing on view destruction forces the next access to look the view up again, so a
        // recreated view is never served a view from the old hierarchy.
        addOnDestroyViewListener(BaseFragment.OnDestroyViewListener { clearable.clear() })
        return clearable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_bond_rank_list_landscape, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Labels follow enum declaration order, so the position reported by the spinner indexes
        // straight back into values(); for example, picking the third label sets the third enum
        // constant. Reloading with true matches what pull-to-refresh does, while load-more passes
        // false.
        initKeyValueSpinner(spinnerType, BondRankListViewModel.BondSubType.values().map { ResourceUtil.getString(it.stringRes) }) {
            viewModel.subType = BondRankListViewModel.BondSubType.values()[it]
            viewModel.loadBondRank(true)
        }
        initKeyValueSpinner(spinnerYtm, BondRankListViewModel.BondYTMRange.values().map { ResourceUtil.getString(it.stringRes) }) {
            viewModel.ytmRange = BondRankListViewModel.BondYTMRange.values()[it]
            viewModel.loadBondRank(true)
        }
        initKeyValueSpinner(spinnerCouponRate, BondRankListViewModel.BondCouponRateRange.values().map { ResourceUtil.getString(it.stringRes) }) {
            viewModel.couponRateRange = BondRankListViewModel.BondCouponRateRange.values()[it]
            viewModel.loadBondRank(true)
        }
        initKeyValueSpinner(spinnerTenor, BondRankListViewModel.BondTenorRange.values().map { ResourceUtil.getString(it.stringRes) }) {
            viewModel.tenorRange = BondRankListViewModel.BondTenorRange.values()[it]
            viewModel.loadBondRank(true)
        }
        KeyValueSpinnerExpandHelper(spinnerContainer)
        // Must come after the initKeyValueSpinner calls, which set every spinner to its first
        // label; this overwrites that default with the view model's current choices, for example
        // after rotation.
        refreshSpinners()

        list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        list.addItemDecoration(
            HorizontalDividerDecoration.Builder(context)
                .showLastDivider()
                .visibilityProvider(object : VisibilityProvider {
                    // Returning false for every position means every row, including the last, gets
                    // a divider.
                    override fun shouldHideDivider(position: Int, parent: RecyclerView): Boolean = false
                })
                .color(ResourceUtil.getColorFromTheme(context, android.R.attr.listDivider))
                .margin(ResourceUtil.getDimenPixelSize(base.stock.R.dimen.dp_15))
                .size(DensityUtil.dp2px(0.5f))
                .build()
        )
        adapter = BondRankListAdapter(viewModel, list, true)
        list.adapter = adapter
        // Sort changes from the list replace the rank id and order in the view model and restart
        // loading with the current filters.
        adapter.setRankChangeListener { rankId, rankOrder ->
            viewModel.rankId = rankId
            viewModel.rankOrder = rankOrder
            viewModel.loadBondRank(true)
        }
        adapter.setOnBondRankItemClickListener {
            Navigations.startStockDetail(context, IBContract(it.symbol, it.name, Region.BOND.name, SecType.BOND.value))
            // The tracking map uses each spinner's visible name as a key and its chosen label as
            // the value; if two spinners showed the same name, mapOf would keep only the later
            // pair.
            TrackUtils.onActionClick(
                "财富Tab",
                "bond列表二级列表页标的点击",
                mapOf(
                    "symbol_name" to it.symbol,
                    "symbol_type" to SecType.BOND.value,
                    spinnerType.tvName.text.toString() to spinnerType.tvValue.text.toString(),
                    spinnerYtm.tvName.text.toString() to spinnerYtm.tvValue.text.toString(),
                    spinnerCouponRate.tvName.text.toString() to spinnerCouponRate.tvValue.text.toString(),
                    spinnerTenor.tvName.text.toString() to spinnerTenor.tvValue.text.toString()
                )
            )
        }

        tvEmpty.setText(R.string.common_no_data_1)
        ivEmpty.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.commonEmptyNoContent))
        // The cast requires the image's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        val layoutParams = ivEmpty.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = DensityUtil.dp2px(50f)

        ptrController = PtrPinnedRecyclerController(loadMoreContainer, ptrFrameLayout)
        // Each success replaces the whole adapter list, and a null item list becomes empty. The
        // placeholder is shown only when items are null or empty, and load-more stays enabled only
        // while hasMore() is true.
        viewModel.bondRankData.observe(viewLifecycleOwner) {
            adapter.setData(it.items ?: listOf())
            emptyHolder.setPadding(0, 0, 0 ,0)
            emptyHolder.visibleOrGone(it.items.isNullOrEmpty())
            ptrController.refreshComplete()
            ptrController.loadMoreFinish(false, viewModel.hasMore())
        }
        // A failure leaves the current rows untouched and only ends the refresh and load-more
        // indicators, so the user can retry.
        viewModel.bondRankFailData.observe(viewLifecycleOwner) {
            ptrController.refreshComplete()
            ptrController.loadMoreFinish(false, viewModel.hasMore())
        }
        loadMoreContainer.setLoadMoreHandler { viewModel.loadBondRank(false) }
        ptrController.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // The check uses the list rather than the given content view, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                viewModel.loadBondRank(true)
            }
        })

        switchPortrait.setOnClickListener { viewModel.switchPortrait() }

        // Loads only when nothing is cached; when rows already exist, for example after rotation,
        // the live data hands its current value to the new observer instead.
        if (viewModel.bondRankData.value?.items.isNullOrEmpty()) {
            viewModel.loadBondRank(true)
        }
    }

    private fun refreshSpinners() {
        spinnerType.value = ResourceUtil.getString(viewModel.subType.stringRes)
        spinnerYtm.value = ResourceUtil.getString(viewModel.ytmRange.stringRes)
        spinnerCouponRate.value = ResourceUtil.getString(viewModel.couponRateRange.stringRes)
        spinnerTenor.value = ResourceUtil.getString(viewModel.tenorRange.stringRes)
    }

    /**
     * The choice list must not be empty, or first() throws. The listener maps the selected label
     * back with indexOf, so a label outside the list yields -1, which makes the callers'
     * values()[it] throw. Duplicate labels always resolve to the first match.
     */
    private fun initKeyValueSpinner(view: KeyValueSpinner, choice: List<String>, onItemSelected: (Int) -> Unit) {
        view.init(spinnerContainer)
        view.selection = choice.toMutableList()
        view.value = choice.first()
        view.onItemSelectedListener = (object : KeyValueSpinnerParent.OnItemSelectedListener {
            override fun onItemSelected(item: String?) {
                onItemSelected(choice.indexOf(item))
            }
        })
        // Sets the medium text style on the value label.
        view.tvValue.setTextMedium(true)
    }
}
