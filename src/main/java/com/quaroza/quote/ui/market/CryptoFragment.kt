/*
 * Shows a crypto market screen by binding views in the inflated layout to LiveData streams of an
 * activity-scoped CryptoViewModel, so each section repaints whenever its stream emits. Loading
 * starts when the network is reported available or on pull-to-refresh. While the fragment is
 * resumed, market data is also polled every 6000 ms. The rank-list and average-return sections can
 * request narrower reloads when their choice changes. Index cards show the top entries, and an
 * index card opens that coin's detail screen when tapped.
 */
package com.quaroza.quote.ui.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import com.quaroza.kernel.data.quote.CryptoBriefData
import com.quaroza.kernel.data.quote.ExploreMoreItem
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.ui.viewmodel.CryptoViewModel
import com.quaroza.quote.ui.widget.CryptoIndexView
import com.quaroza.quote.ui.widget.CryptoPopularListView
import com.quaroza.stock.ui.BaseCheckNetTabFragment
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

class CryptoFragment : BaseCheckNetTabFragment() {

	private val ptrFrameLayout by lazyFind<PtrFrameLayout>(R.id.ptr_frame_layout)
	private val indexContainer by lazyFind<ViewGroup>(R.id.layout_index)
	private val popularListView by lazyFind<CryptoPopularListView>(R.id.view_popular_list)

	private val viewModel by activityViewModels<CryptoViewModel>()

	private lateinit var indexGroup: ArrayList<CryptoIndexView.CryptoIndexViewItem>
	private lateinit var rankListView: RankListViewHolder
	private lateinit var averageReturnView: AverageReturnViewHolder
	private lateinit var faqView: FAQViewHolder

	/**
	 * The runnable re-posts itself after each request, so polling keeps going until onPause
	 * removes it; it is lazy so the lambda can refer to itself.
	 */
	private val runnable: Runnable by lazy {
		Runnable {
			requestMarketData()
			handler.postDelayed(runnable, 6000)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_crypto, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		indexGroup = CryptoIndexView.buildIndexView(indexContainer)
		rankListView = RankListViewHolder(view.findViewById(R.id.layout_rank_list))
		averageReturnView = AverageReturnViewHolder(view.findViewById(R.id.layout_average_return))
		faqView = FAQViewHolder(view.findViewById(R.id.layout_faq))

		viewModel.topData.observe(viewLifecycleOwner) {
			renderIndexGroup(it)
			if (!it.isNullOrEmpty()) {
				// Thumb charts are requested only for non-empty top data; when they arrive, the
				// observer below re-renders the cards from the current topData value.
				viewModel.loadThumbChartData(it, lifecycle)
			}
		}

		viewModel.thumbChartDataChange.observe(viewLifecycleOwner) {
			if (it) {
				renderIndexGroup(viewModel.topData.value)
			}
		}

		viewModel.popularData.observe(viewLifecycleOwner) {
			popularListView.bindData(it)
		}

		viewModel.exploreMoreData.observe(viewLifecycleOwner) {
			rankListView.bindData(it)
		}

		// Both explore-more and ranking data bind into the same rank list holder, so whichever
		// stream emitted last is what is shown.
		viewModel.rankingData.observe(viewLifecycleOwner) {
			rankListView.bindData(it)
		}

		viewModel.averageReturnData.observe(viewLifecycleOwner) {
			averageReturnView.bindData(it)
		}

		viewModel.averageReturnQuoteData.observe(viewLifecycleOwner) {
			averageReturnView.bindData(it.first, it.second)
		}

		viewModel.faqData.observe(viewLifecycleOwner) {
			faqView.bindData(it)
		}

		viewModel.registerLifeCycle(lifecycle)

		ptrFrameLayout.setPtrHandler(object : PtrDefaultHandler() {
			override fun onRefreshBegin(frame: PtrFrameLayout?) {
				loadData()
			}
		})

		rankListView.setOnChoiceChangedListener {
			requestMarketData(it)
		}

		averageReturnView.setOnChoiceChangedListener {
			viewModel.getAverageReturnData(it)
		}

	}

	override fun onNetworkOk() {
		loadData()
	}

	private fun loadData() {
		requestMarketData()
		viewModel.getCryptoFAQ()
	}

	private fun requestMarketData(rank: ExploreMoreItem? = null) {
		// With no rank, the id is null and the flag is true, as on refresh or polling; a chosen
		// rank sends its id and false. The callback ends the pull-to-refresh indicator.
		viewModel.getCryptoMarketData(rank?.id, rank == null) {
			ptrFrameLayout.refreshComplete()
		}
	}

	override fun onResume() {
		super.onResume()
		handler.postDelayed(runnable, 6000)
	}

	override fun onPause() {
		super.onPause()
		handler.removeCallbacks(runnable)
	}

	private fun renderIndexGroup(datas: List<CryptoBriefData>?) {
		// if empty, hide
		if (datas.isNullOrEmpty()) {
			indexContainer.gone()
		} else {
			indexContainer.visible()

			// With three views and two items, views 0 and 1 get data and click handlers, while
			// view 2 becomes invisible and keeps its layout space.
			indexGroup.forEachIndexed { i, view ->
				if (i < datas.size) {
					view.visible()
					val data = datas[i]
					view.setData(data)
					view.setOnLayoutClickListener {
						// The listener captures the item bound during this render, so a tap opens
						// that item even if newer data has arrived since.
						Navigations.startStockDetail(activity, data.toContract())
					}
				} else {
					view.invisible()
				}
			}
		}
	}

}
