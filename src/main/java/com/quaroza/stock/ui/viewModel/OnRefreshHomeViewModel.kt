package com.quaroza.stock.ui.viewModel

import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.stock.utils.OnViewModelAttachedToWindowListener
import com.quaroza.stock.utils.ViewModerFinder

/**
 * View model of a home page module (used through ViewModelForViewDelegateWithAttachedToWindowListener):
 * while the module's view is attached it follows the page's HomeRefreshModel and reloads in
 * loadDataOnRefresh.
 */
abstract class OnRefreshHomeViewModel : BaseViewModel(), OnViewModelAttachedToWindowListener {

    private var refreshModel: HomeRefreshModel? = null

    private val refreshListener = HomeRefreshModel.OnRefreshListener { event -> loadDataOnRefresh(event) }

    /** The home page asked for fresh data (pulled to refresh, or became visible). */
    abstract fun loadDataOnRefresh(event: HomeRefreshModel.RefreshEvent)

    override fun onAttachedToWindow(finder: ViewModerFinder) {
        val model = finder.findViewModel(HomeRefreshModel::class.java)
        if (model !== refreshModel) {
            refreshModel?.removeOnRefreshListener(refreshListener)
            refreshModel = model
        }
        model.addOnRefreshListener(refreshListener)
    }

    override fun onDetachedToWindow() {
        refreshModel?.removeOnRefreshListener(refreshListener)
    }

    override fun onCleared() {
        refreshModel?.removeOnRefreshListener(refreshListener)
        refreshModel = null
        super.onCleared()
    }
}
