/*
 * Shows a titled list of popular crypto entries with column headers, refreshed by polling.
 * onAttach gets a CryptoPopularListViewModel from the host context and observes its popularData.
 * Each emission goes to bindData, which hides the widget on null, or sets the title and headers
 * and hands the rows to a SimpleCryptoAdapter. onResume starts a Timer that requests data
 * immediately and then every 6 seconds. onPause cancels that Timer, and onDetach removes the
 * observer. If attached with a context other than the one it was built with, the RecyclerView is
 * replaced at the same position by one created from the new context.
 */
package com.quaroza.quote.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.quote.CryptoDataResponse
import com.quaroza.market.R
import com.quaroza.quote.ui.market.adapter.SimpleCryptoAdapter
import com.quaroza.quote.ui.utils.CryptoUiUtil
import com.quaroza.quote.ui.viewmodel.CryptoPopularListViewModel
import com.quaroza.stock.interfaces.AbCryptoPopularListView
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import java.util.Timer
import java.util.TimerTask

/**
 * The constructor's context and attrs are kept as properties because initRecyclerView reads this
 * context and rebuildViews reuses attrs.
 */
class CryptoPopularListView @JvmOverloads constructor(
    private val context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbCryptoPopularListView(context, attrs, defStyleAttr) {
    /**
     * This is a var because rebuildViews swaps in a new instance. It is first assigned in init.
     */
    private lateinit var recyclerView: FullHeightRecyclerView
    private val title by lazyFind<TextView>(R.id.text_title)

    private val column3 by lazyFind<View>(R.id.layout_item_market_subtitle_3)
    private val column4 by lazyFind<View>(R.id.layout_item_market_subtitle_4)

    private val subtitle1 by lazyFind<TextView>(R.id.text_item_market_subtitle_1)
    private val subtitle2 by lazyFind<TextView>(R.id.text_item_market_subtitle_2)
    private val subtitle3 by lazyFind<TextView>(R.id.text_item_market_subtitle_3)
    private val subtitle4 by lazyFind<TextView>(R.id.text_item_market_subtitle_4)
    /**
     * This is captured once after inflation, so a four-header binding can restore the gravity that
     * a three-header binding replaced.
     */
    private val subtitle3Gravity: Int
    /**
     * A single observer instance is kept so onDetach can remove exactly the one that onAttach
     * registered.
     */
    private val popularObserver = Observer<CryptoDataResponse?> { bindData(it) }
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { SimpleCryptoAdapter() }
    private var viewModel: CryptoPopularListViewModel? = null

    init {
        // The layout is inflated with this widget as its parent, so the views found afterwards are
        // children of this widget.
        val layout = View.inflate(context, R.layout.layout_market_crypto_popular_list, this)
        recyclerView = layout.findViewById(R.id.recycler_view)
        initRecyclerView(recyclerView)
        subtitle3Gravity = subtitle3.gravity
    }

    fun bindData(data: CryptoDataResponse?) {
        // Null hides the whole widget and leaves the title, headers and rows as they were.
        visibleOrGone(data != null)
        data?.let {
            it.name.let { text ->
                title.text = text
            }
            it.leftHeader.let { text -> subtitle1.text = text }
            it.secondHeader.let { text -> subtitle2.text = text }
            it.thirdHeader.let { text -> subtitle3.text = text }
            // With four or more headers, both extra columns are shown. With exactly three, column
            // 4 is hidden and subtitle 3 is aligned to the end; for example, a size of 3 gives END
            // or CENTER_VERTICAL. With fewer than three, column visibility is not changed.
            if (CollectionUtil.moreOrEqualThan(it.headers, 4)) {
                column3.visible()
                column4.visible()
                it.leftHeader.let { text -> subtitle1.text = text }
                it.secondHeader.let { text -> subtitle2.text = text }
                it.thirdHeader.let { text -> subtitle3.text = text }
                it.fourthHeader.let { text -> subtitle4.text = text }
                // This undoes the end alignment that an earlier three-header binding may have
                // applied.
                subtitle3.gravity = subtitle3Gravity
            } else if (CollectionUtil.moreOrEqualThan(it.headers, 3)) {
                column3.visible()
                column4.gone()
                it.leftHeader.let { text -> subtitle1.text = text }
                it.secondHeader.let { text -> subtitle2.text = text }
                it.thirdHeader.let { text -> subtitle3.text = text }
                subtitle3.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            // Rows are set for every non-null response, whatever the header count.
            adapter.setData(it.data)
        }
    }

    /**
     * This is non-null exactly while polling is active. The null checks below make repeated resume
     * or pause calls neither start a second timer nor cancel twice.
     */
    var timer: Timer? = null

    override fun onResume() {
        initTimer()
    }

    override fun onPause() {
        stopTimer()
    }

    private fun initTimer() {
        if (timer == null) {
            timer = Timer()
            // The task runs on the Timer's own background thread, not the main thread. A delay of
            // 0 makes the first request immediate, with later ones every 6000 ms.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // Before onAttach or after onDetach, viewModel is null and the tick does
                    // nothing.
                    viewModel?.getPopularListData()
                }
            }, 0, 6000)
        }
    }

    private fun stopTimer() {
        if (timer != null) {
            // A cancelled java.util.Timer cannot be scheduled again. It is therefore dropped so
            // the next onResume creates a fresh one.
            timer?.cancel()
            timer = null
        }
    }

    private fun initRecyclerView(recyclerView: FullHeightRecyclerView) {
        recyclerView.apply {
            // This uses the widget's constructor context even when the recycler view itself was
            // rebuilt with another context.
            layoutManager = LinearLayoutManager(this@CryptoPopularListView.context, LinearLayoutManager.VERTICAL, false)
            CryptoUiUtil.addItemDecoration(this@CryptoPopularListView.context, this)
            // The same adapter instance is attached to any replacement RecyclerView, so its rows
            // carry over after a rebuild.
            adapter = this@CryptoPopularListView.adapter
        }
    }

    override fun onAttach(context: Context) {
        // Both casts require the context to be a ViewModelStoreOwner and a LifecycleOwner, or a
        // ClassCastException is thrown. Widgets attached to the same owner get the same view model
        // instance.
        val viewModelProvider = ViewModelProvider(context as ViewModelStoreOwner)
        viewModel = viewModelProvider.get(CryptoPopularListViewModel::class.java)
        // Observer registration happens before the early return, so it runs on every attach.
        viewModel?.popularData?.observe(context as LifecycleOwner, popularObserver)

        // When the context matches the one used to build the views, nothing needs rebuilding.
        if (this.context == context) return

        rebuildViews(context)
    }

    private fun rebuildViews(context: Context) {
        // The child index is taken before removal so the replacement goes back into the same slot
        // among its siblings.
        val parentView = recyclerView.parent as ViewGroup
        val index = parentView.indexOfChild(recyclerView)
        parentView.removeView(recyclerView)
        // The new instance uses the new context together with the original attribute set.
        recyclerView = FullHeightRecyclerView(context, attrs)

        parentView.addView(recyclerView, index)
        initRecyclerView(recyclerView)
    }

    override fun onDetach() {
        viewModel?.popularData?.removeObserver(popularObserver)
        // Clearing the reference makes later timer ticks do nothing. The timer itself keeps
        // running until onPause.
        viewModel = null
    }
}
