/*
 * Loads SYEP income details page by page for the chosen date range and optional symbol prefix, and
 * shows them in SyepDetailsAdapter. The base class's refresh, date, search and load-more hooks all
 * lead to loadData: true restarts at offset zero, and false continues from mStart. Each accepted
 * reply updates the offset, the rows, a disclosure footer added once, and the load-more state.
 */
package base.stock.trade.ui.syep

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.stock.tiger.trade.model.SyepModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.TimeUtil
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.EWBDisclosureWidget

class SyepDetailsFragment : SyepListFragment() {

    private val adapter = SyepDetailsAdapter()

    /**
     * Offset of the next page to request. It grows by the item count of each accepted reply, so
     * after two pages of 20 it is 40.
     */
    private var mStart = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
                "syep-收益明细-时间筛选"
        ))
    }

    override fun onTimeSelected() {
        super.onTimeSelected()
        loadData(true)
    }

    override fun onTextFilter() {
        super.onTextFilter()
        loadData(true)
        TrackUtils.onAppBehavior(AppBehaviorPropes(
                "交易",
                TrackUtils.getAppBehaviorType(TigerAccountModel.currentAccountType()),
                "syep-收益明细-标的搜索"
        ))
    }

    override fun onLoadMore() {
        super.onLoadMore()
        loadData(false)
    }

    private fun loadData(refresh: Boolean) {
        // A load-more made before any item has arrived counts as a first page, so its reply
        // replaces the rows instead of appending to them.
        val isFirstPage = refresh || mStart <= 0
        if (isFirstPage) {
            mStart = 0
        }
        val beginDate = TimeUtil.toString(startTime.timeInMillis, "yyyyMMdd")
        val endDate = TimeUtil.toString(endTime.timeInMillis, "yyyyMMdd")
        val symbolPrefix = textFilterCode?.text?.toString()?.trim()?.toString()
        // Captured so the callback can drop stale replies. If a refresh reset mStart to 0 while a
        // request at 40 was pending, 40 no longer equals mStart and that reply is ignored.
        val start = mStart
        val vLoadMore = EWBDisclosureWidget(context!!, null)
        vLoadMore.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        scheduleUIResumed(SyepModel.syepDetails(beginDate, endDate, symbolPrefix, start), this).whenComplete { t, u ->
            if (start == mStart) {
                if (t != null && t.isSuccess) {
                    val data = t.data
                    val pageData = data?.details

                    val items = pageData?.items
                    mStart += (items?.size ?: 0)
                    adapter.setItems(items, isFirstPage)

                    // 列表有数据时只添加一次披露底部视图
                    if (adapter.size() > 1) {
                        if (vList != null && vList?.footerCount == 0) {
                            vList?.addFooterView(vLoadMore)
                        }
                    }
                    val isResultEmpty = isFirstPage && (items == null || items.isEmpty())
                    // A missing page object counts as having more. Otherwise pageNum 2 of
                    // pageCount 3 means more, and 3 of 3 means done.
                    val hasMore = pageData == null || (pageData.pageNum < pageData.pageCount)
                    vLoadMoreContainer?.loadMoreFinish(isResultEmpty, hasMore)
                } else {
                    // On failure or no reply, the rows stay as they are and are reported as
                    // neither empty nor finished, so load-more can run again.
                    vLoadMoreContainer?.loadMoreFinish(false, true)
                }
            }
        }
    }
}
