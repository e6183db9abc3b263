package base.stock.tiger.trade.vm.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import base.stock.tiger.trade.vm.PretradeViewModel

/**
 * Creates the pre-trade check view model of the quick order screens.
 */
class PretradeViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(PretradeViewModel::class.java)) { "Unknown ViewModel class: $modelClass" }
        return PretradeViewModel() as T
    }
}
