/*
 * Shows a bond ranking list that can be narrowed by four drop-down filters and sorted by column,
 * with a banner above it, pull-to-refresh and load-more paging. The filter values, sort column and
 * order, and paging state are all held in the activity-scoped BondRankListViewModel. Every filter,
 * sort or pull-refresh change writes into the view model and calls loadBondRank(true), while the
 * load-more handler calls loadBondRank(false). The fragment only renders what the view model's
 * LiveData later publishes. Its view setup in onViewCreated must run before refresh() is called.
 */
package com.quaroza.quote.ui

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
import base.stock.tools.FontScaleType
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.setTextMedium
import base.stock.widget.FakeActionBar
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.R
import com.quaroza.quote.ui.viewmodel.BondRankListViewModel
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.loadmore.PinnedRecyclerLoadMoreContainer
import com.quaroza.stock.ui.ptr.PtrPinnedRecyclerController
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.widget.CommonBannerView
import com.quaroza.stock.ui.widget.KeyValueSpinner
import com.quaroza.stock.ui.widget.KeyValueSpinnerExpandHelper
import com.quaroza.stock.ui.widget.KeyValueSpinnerParent
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class BondRankListPortraitFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so the filter and sort state outlive this fragment's view and
     * are shared with other fragments of the same activity.
     */
    val viewModel: BondRankListViewModel by activityViewModels()
    private val actionBar: FakeActionBar by lazyFind(R.id.fake_action_bar)
    private val banner: CommonBannerView by lazyFind(R.id.bond_banner)
    private val spinnerContainer: LinearLayout by lazyFind(R.id.spinner_container)
    private val spinnerType: KeyValueSpinner by lazyFind(R.id.bond_type)
    private val spinnerYtm: KeyValueSpinner by lazyFind(R.id.bond_ytm)
    private val spinnerCouponRate: KeyValueSpinner by lazyFind(R.id.bond_coupon_rate)
    private val spinnerTenor: KeyValueSpinner by lazyFind(R.id.bond_tenor)
    private val ptrFrameLayout: PtrClassicFrameLayout  by lazyFind(R.id.ptr_frame_layout)
    private val loadMoreContainer: PinnedRecyclerLoadMoreContainer by lazyFind(R.id.load_more_container)

    /**
     * Assigned only in onViewCreated, so refresh() must not be called before the view exists.
     */
    private lateinit var adapter: BondRankListAdapter
    private val list: PinnedSectionRecyclerView by lazyFind(R.id.bond_rank_list)
    private lateinit var ptrController: PtrPinnedRecyclerController
    private val emptyHolder: View by lazyFind(R.id.list_layout_empty_data)
    private val tvEmpty: TextView by lazyFind(R.id.list_data_no_text)
    private val ivEmpty: ImageView by lazyFind(R.id.list_data_no_img)

    override fun getMaxFontScaleType() = FontScaleType.Larger

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_bond_rank_list_portrait, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        actionBar.setTitle(ResourceUtil.getString(R.string.mobile_comm_common_us_treasury))
        actionBar.visible()
        actionBar.setOnClickIconLeftListener { activity?.finish() }

        // Labels are built from the enum values in declaration order, and the callback maps the
        // position back with values()[it], so label order and enum order always match. Labels must
        // be distinct because the position comes from indexOf, which returns the first match.
        initKeyValueSpinner(spinnerType,
            BondRankListViewModel.BondSubType.values().map { ResourceUtil.getString(it.stringRes) }
        ) {
            viewModel.subType = BondRankListViewModel.BondSubType.values()[it]
            // true is used for every filter, sort and pull-refresh change, and false only for
            // load-more.
            viewModel.loadBondRank(true)
        }
        initKeyValueSpinner(spinnerYtm,
            BondRankListViewModel.BondYTMRange.values().map { ResourceUtil.getString(it.stringRes) }
        ) {
            viewModel.ytmRange = BondRankListViewModel.BondYTMRange.values()[it]
            viewModel.loadBondRank(true)
        }
        initKeyValueSpinner(spinnerCouponRate,
            BondRankListViewModel.BondCouponRateRange.values().map { ResourceUtil.getString(it.stringRes) }
        ) {
            viewModel.couponRateRange = BondRankListViewModel.BondCouponRateRange.values()[it]
            viewModel.loadBondRank(true)
        }
        initKeyValueSpinner(spinnerTenor,
            BondRankListViewModel.BondTenorRange.values().map { ResourceUtil.getString(it.stringRes) }
        ) {
            viewModel.tenorRange = BondRankListViewModel.BondTenorRange.values()[it]
            viewModel.loadBondRank(true)
        }

        KeyValueSpinnerExpandHelper(spinnerContainer)

        // Runs after the four spinners default to their first label, replacing that default with
        // the selection the view model already holds. A recreated view therefore shows the filters
        // that are still in effect.
        refreshSpinners()

        list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        list.addItemDecoration(
            HorizontalDividerDecoration.Builder(context)
                .showLastDivider()
                .visibilityProvider { _, _ -> false }
                .color(ResourceUtil.getColorFromTheme(context, android.R.attr.listDivider))
                .margin(ResourceUtil.getDimenPixelSize(context, base.stock.R.dimen.dp_15))
                .size(DensityUtil.dp2px(context, 0.5f))
                .build()
        )
        adapter = BondRankListAdapter(viewModel, list)
        list.setAdapter(adapter)
        // Both the column and the direction are written before reloading, so the request sees the
        // new pair together.
        adapter.setRankChangeListener { rankId: BondRankListViewModel.RankId, rankOrder: BondRankListViewModel.RankOrder ->
            viewModel.rankId = rankId
            viewModel.rankOrder = rankOrder
            viewModel.loadBondRank(true)
        }
        adapter.setOnBondRankItemClickListener{ item ->
            Navigations.startStockDetail(context, IBContract(item.symbol, item.name, Region.BOND.name, SecType.BOND.value))
            // The extra map keys are the spinner captions as displayed and the values are their
            // current labels, so the tracked keys follow the UI text. If two captions were equal,
            // mapOf would keep only the later pair.
            TrackUtils.onActionClick("财富Tab", "bond列表二级列表页标的点击",
                mapOf(
                    "symbol_name" to item.symbol,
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

        ptrController = PtrPinnedRecyclerController(loadMoreContainer, ptrFrameLayout)

        viewModel.bondRankData.observe(viewLifecycleOwner) {
            // A null item list is drawn as empty, and the placeholder shows in both cases. For
            // example, items = null gives an empty adapter with the placeholder visible.
            adapter.setData(it.items ?: emptyList())
            emptyHolder.visibleOrGone(it.items == null || it.items!!.isEmpty())
            ptrController.refreshComplete()
            // hasMore() decides whether the load-more footer keeps offering another page.
            ptrController.loadMoreFinish(false, viewModel.hasMore())
        }
        // On failure only the refresh and load-more indicators are stopped. The rows already shown
        // and the placeholder state stay as they were.
        viewModel.bondRankFailData.observe(viewLifecycleOwner) {
            ptrController.refreshComplete()
            ptrController.loadMoreFinish(false, viewModel.hasMore())
        }
        viewModel.bannerData.observe(viewLifecycleOwner) {
            banner.showMaterials(it)
        }

        loadMoreContainer.setLoadMoreHandler {
            viewModel.loadBondRank(false)
        }
        ptrController.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Checks the recycler itself rather than the content view passed in, so a pull
                // starts only once the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                viewModel.loadBondRank(true)
            }
        })

        // Each load is skipped when the view model already holds data. Returning to a view whose
        // activity kept the view model therefore does not refetch.
        if (viewModel.bannerData.value.isNullOrEmpty())
            viewModel.loadBannerData()
        if (viewModel.bondRankData.value?.items.isNullOrEmpty())
            viewModel.loadBondRank(true)
    }

    /**
     * Lets the host re-sync the screen with the view model without reloading: it updates the
     * spinner labels, rebinds all rows and redraws the pinned section header.
     */
    fun refresh() {
        refreshSpinners()
        adapter.notifyDataSetChanged()
        list.updatePinnedSection()
    }

    private fun refreshSpinners() {
        spinnerType.value = ResourceUtil.getString(viewModel.subType.stringRes)
        spinnerYtm.value = ResourceUtil.getString(viewModel.ytmRange.stringRes)
        spinnerCouponRate.value = ResourceUtil.getString(viewModel.couponRateRange.stringRes)
        spinnerTenor.value = ResourceUtil.getString(viewModel.tenorRange.stringRes)
    }

    /**
     * Attaches the spinner to the shared container and sets its choice list. The shown value
     * starts at the first label, so choice must be non-empty or first() throws
     * NoSuchElementException.
     */
    private fun initKeyValueSpinner(view: KeyValueSpinner, choice: List<String>, onItemSelected: (position: Int) -> Unit) {
        view.init(spinnerContainer, 200L)
        view.selection = choice.toMutableList()
        view.value = choice.first()
        view.onItemSelectedListener = (object : KeyValueSpinnerParent.OnItemSelectedListener {
            // The listener hands over the chosen label; its position in the choice list is passed on.
            override fun onItemSelected(selectedItem: String?) = onItemSelected(choice.indexOf(selectedItem))
        })
        view.tvValue.setTextMedium(true)
        // The 15dp value is converted to pixels once. The caption is padded on both sides, while
        // the value is padded only on its left.
        DensityUtil.dp2px(context, 15f).let {
            view.tvName.setPadding(it, 0, it, 0)
            view.tvValue.setPadding(it, 0, 0, 0)
        }
    }

}
