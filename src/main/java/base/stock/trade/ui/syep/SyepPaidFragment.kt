/*
 * Shows a paged list of paid records between the selected start and end dates, loaded through
 * SyepModel.syepPaid with an offset kept in mStart. Each lifecycle, refresh, filter and time
 * callback inherited from SyepListFragment calls loadData. Refreshing resets the offset to zero
 * and replaces the adapter's items, while load-more appends the next page. A response is applied
 * only if mStart still equals the offset it was requested with.
 */
package base.stock.trade.ui.syep

import android.os.Bundle
import android.view.View
import base.stock.tiger.trade.model.SyepModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.TimeUtil
import base.stock.tools.invisible
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils

//到账记录
class SyepPaidFragment : SyepListFragment() {

    private val adapter = SyepPaidAdapter()
    private var vTips: View? = null

    /**
     * Offset of the next page: the total number of items received since the last refresh.
     */
    private var mStart: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textFilterCode?.invisible()
        // The tips layout is added as a list footer, so it sits below the last record.
        val layoutTips = ViewUtil.newInstance(vList, R.layout.layout_tips_syep_paid)
        vTips = layoutTips.findViewById(R.id.tips)
        vList?.addFooterView(layoutTips)
        vList?.setAdapter(adapter)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadData(true)
    }

    override fun onPullToRefresh() {
        super.onPullToRefresh()
        loadData(true)
    }

    override fun onClickTime() {
        super.onClickTime()
        TrackUtils.onAppBehavior(AppBehaviorPropes(
                "交易",
                TrackUtils.getAppBehaviorType(TigerAccountModel.currentAccountType()),
                "syep-到账记录-时间筛选"))
    }

    override fun onTimeSelected() {
        super.onTimeSelected()
        loadData(true)
    }

    override fun onTextFilter() {
        super.onTextFilter()
        loadData(true)
    }

    override fun onLoadMore() {
        super.onLoadMore()
        loadData(false)
    }

    private fun loadData(refresh: Boolean) {
        // A load-more issued while nothing has been loaded yet (mStart is 0) is also treated as a
        // refresh, so the list is replaced rather than appended to.
        val isPullToRefresh = refresh || mStart <= 0
        if (isPullToRefresh) {
            mStart = 0
        }
        val since = TimeUtil.toString(startTime.timeInMillis, "yyyyMMdd")
        val to = TimeUtil.toString(endTime.timeInMillis, "yyyyMMdd")
        // Captured so the callback can compare it with mStart and drop a stale response.
        val start = mStart
        scheduleUIResumed(SyepModel.syepPaid(since, to, start), this)
                .whenComplete { t, u ->
                    // ignore responses of an outdated request
                    if (start != mStart) {
                        return@whenComplete
                    }
                    if (t.isSuccess) {
                        val page = t?.data?.records
                        val items = t?.data?.records?.items
                        // For example, at mStart 20 a page of 10 items moves the offset to 30,
                        // which the next load-more requests.
                        mStart += items?.size ?: 0
                        adapter.setItems(items, isPullToRefresh)
                        // Only a first page with no items counts as empty; an empty later page
                        // does not.
                        val isEmpty = isPullToRefresh && (items == null || items.isEmpty())
                        // The second argument is pageNum < pageCount, or true when the response
                        // has no page data.
                        vLoadMoreContainer?.loadMoreFinish(isEmpty, page?.let { it.pageNum < it.pageCount } ?: true)
                        vTips?.visibleOrGone(!isEmpty)
                    } else {
                        // mStart is left unchanged, so the next load-more asks for the same offset
                        // again.
                        vLoadMoreContainer?.loadMoreFinish(false, true)
                    }
                }
    }
}
