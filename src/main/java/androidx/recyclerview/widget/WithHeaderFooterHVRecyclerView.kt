/*
 * Adds header and footer views to the HV recycler by wrapping whatever adapter is set in a
 * WithHeaderFooterRecyclerViewAdapter. Views added before setAdapter are kept in local lists and
 * handed to the wrapper when it is built. After that, each add or remove updates both the local
 * list and the wrapper. getAdapter returns the wrapper rather than the adapter passed in. The
 * count methods read the wrapper and give zero before any adapter is set.
 */
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.quaroza.stock.ui.recyclerview.WithHeaderFooterRecyclerViewAdapter

class WithHeaderFooterHVRecyclerView(context: Context, attributeSet: AttributeSet? = null) : HVRecyclerView(context, attributeSet) {
    private var wrapperAdapter: WithHeaderFooterRecyclerViewAdapter? = null
    private var headerViewInfo = ArrayList<View>()
    private var footerViewInfo = ArrayList<View>()

    override fun getAdapter(): RecyclerView.Adapter<*>? {
        return wrapperAdapter
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // The wrapper needs an adapter; a null one throws here.
        wrapperAdapter = WithHeaderFooterRecyclerViewAdapter(headerViewInfo, footerViewInfo, adapter!!)
        // The filled lists go to the wrapper and new empty ones start here, so a later setAdapter
        // passes only views added after this call.
        headerViewInfo = ArrayList()
        footerViewInfo = ArrayList()
        super.setAdapter(wrapperAdapter)
    }

    fun addHeaderView(headerView: View) {
        headerViewInfo.add(headerView)
        wrapperAdapter?.addHeaderView(headerView)
    }

    fun addHeaderView(position: Int, headerView: View) {
        // The index is capped at the local list size, so an out-of-range position appends instead
        // of throwing; the wrapper still receives the uncapped position.
        headerViewInfo.add(position.coerceAtMost(headerViewInfo.size), headerView)
        wrapperAdapter?.addHeaderView(position, headerView)
    }

    fun addFooterView(position: Int, footerView: View) {
        footerViewInfo.add(position.coerceAtMost(footerViewInfo.size), footerView)
        wrapperAdapter?.addFooterView(position, footerView)
    }

    fun addFooterView(footerView: View) {
        footerViewInfo.add(footerView)
        wrapperAdapter?.addFooterView(footerView)
    }

    fun removeHeaderView(headerView: View) {
        headerViewInfo.remove(headerView)
        wrapperAdapter?.removeHeaderView(headerView)
    }

    fun removeFooterView(footerView: View) {
        footerViewInfo.remove(footerView)
        wrapperAdapter?.removeFooterView(footerView)
    }

    fun removeAllFooterView() {
        footerViewInfo.clear()
        wrapperAdapter?.removeAllFooterView()
    }

    fun getItemCount(): Int {
        return wrapperAdapter?.itemCount ?: 0
    }

    fun getWrappedAdapterItemCount(): Int {
        // Example: 12 total items with 2 headers and 1 footer gives 9 items from the wrapped
        // adapter.
        return getItemCount() - getHeaderCount() - getFooterCount()
    }

    fun getHeaderCount(): Int {
        return wrapperAdapter?.headerCount ?: 0
    }

    fun getFooterCount(): Int {
        return wrapperAdapter?.footerCount ?: 0
    }
}
