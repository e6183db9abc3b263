/*
 * Base fragment that inflates a pull-to-refresh frame around a RecyclerView, attaches a lazily
 * created adapter, and sends pull gestures and the first visibility to hooks that subclasses
 * override. The view is set up in a fixed order: layout manager, then onRecyclerViewCreated, then
 * the adapter, then the refresh handler. The adapter is held by the fragment, not by the view, so
 * it outlives a view being recreated and is detached in onDestroyView.
 */
package com.quaroza.action.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quaroza.kernel.data.IBContract
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.WithHeaderFooterRecyclerView
import com.quaroza.stockdetail.R

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

abstract class CompanyActionBaseFragment<T, VH : RecyclerView.ViewHolder, AP : RecyclerArrayAdapter<T, VH>> :
    BaseLoaderFragment() {
    var contract: IBContract? = null

    internal var adapter: AP? = null
    /**
     * Set on the first loadDataOnVisible and never reset, so loadDataOnceOnVisible runs once per
     * fragment instance, even if the view is recreated.
     */
    private var hasInited = false

    protected var refreshLayout: PtrClassicFrameLayout? = null
    protected var recyclerView: WithHeaderFooterRecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(
            R.layout.fragment_company_action_base, container, false
        )
        this.refreshLayout = view.findViewById<PtrClassicFrameLayout>(R.id.ptr_frame_layout)
        this.recyclerView = view.findViewById<WithHeaderFooterRecyclerView>(R.id.recycler_view)
        recyclerView?.setLayoutManager(LinearLayoutManager(getContext()))
        onRecyclerViewCreated(recyclerView!!)

        recyclerView?.setAdapter(getAdapter())

        refreshLayout?.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(ptrFrameLayout: PtrFrameLayout) {
                onRefresh()
            }
        })
        return view
    }

    override fun onDestroyView() {
        // Detaches the held adapter before the view is torn down, so the adapter no longer refers
        // to the old RecyclerView.
        recyclerView?.swapAdapter(null, false)
        super.onDestroyView()
    }

    protected open fun onRecyclerViewCreated(recyclerView: WithHeaderFooterRecyclerView) {
    }

    abstract fun createAdapter(): AP

    /**
     * Creates the adapter on the first call and returns the same instance after that.
     */
    fun getAdapter(): AP {
        if (adapter == null) {
            adapter = createAdapter()
        }
        return adapter!!
    }

    protected open fun onRefresh() {}

    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        if (!hasInited) {
            hasInited = true
            loadDataOnceOnVisible()
        }
    }

    open fun loadDataOnceOnVisible() {
    }
}
