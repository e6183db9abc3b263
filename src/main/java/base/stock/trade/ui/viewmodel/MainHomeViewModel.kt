package base.stock.trade.ui.viewmodel

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.fund.HomePage
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData

/**
 * Home page data that is not the account's: the fund mall's home (Tiger Vault set-up flag and the
 * vault products shown on the home page).
 */
class MainHomeViewModel : BaseViewModel() {

    /** The fund mall home; stays at its last value when a load fails. */
    val liveHomeFund: ViewModelWriteableLiveData<HomePage> = createLiveData()

    fun loadHomeFund() {
        KernelService.getFundService().getMainHomeFund().whenComplete { response, _ ->
            if (response != null && response.isApiSuccess()) {
                response.data?.let { postValue(liveHomeFund, it) }
            }
        }
    }

    /** Fund amounts follow the asset currency, so they are loaded again. */
    fun onCurrencyChange() {
        loadHomeFund()
    }
}
