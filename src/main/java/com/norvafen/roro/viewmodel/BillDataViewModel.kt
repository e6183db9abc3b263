package com.norvafen.roro.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torteren.lib_api.http.RxAdapter
import com.torteren.lib_api.manager.RetrofitManager
import com.torteren.lib_api.result.BillDateResult
import com.torteren.lib_api.result.PdfBillResult
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * The account statements: for each kind (fund changes, stock trades, monthly bill) the months
 * that have one, and the PDF of a period. Each result is posted to its LiveData only when its
 * code is 0.
 */
class BillDataViewModel : ViewModel() {

    val fundDateLiveData = MutableLiveData<BillDateResult>()
    val stockDateLiveData = MutableLiveData<BillDateResult>()
    val billDateLiveData = MutableLiveData<BillDateResult>()

    val fundPdfUrlLiveData = MutableLiveData<PdfBillResult>()
    val stockPdfUrlLiveDate = MutableLiveData<PdfBillResult>()
    val billPdfUrlLiveData = MutableLiveData<PdfBillResult>()

    private val disposables = CompositeDisposable()

    private val service get() = RetrofitManager.getInstance().commonService

    fun getFundDate(currency: String) = load(service.getFundDate(currency), fundDateLiveData) { it.code == 0 }

    fun getStockData(currency: String) = load(service.getStockDate(currency), stockDateLiveData) { it.code == 0 }

    fun getBillDate(currency: String) = load(service.getBillDate(currency), billDateLiveData) { it.code == 0 }

    fun getFundPdfUrl(startDate: String, endDate: String, currency: String) =
        load(service.getFundPdfUrl(startDate, endDate, currency, RENEW), fundPdfUrlLiveData) { it.code == 0 }

    fun getStockPdfUrl(startDate: String, endDate: String, currency: String) =
        load(service.getStockPdfUrl(startDate, endDate, currency, RENEW), stockPdfUrlLiveDate) { it.code == 0 }

    fun getBillPdfUrl(startDate: String, endDate: String, currency: String) =
        load(service.getBillPdfUrl(startDate, endDate, currency, RENEW), billPdfUrlLiveData) { it.code == 0 }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> load(request: Observable<T>, target: MutableLiveData<T>, ok: (T) -> Boolean) {
        disposables.add(
            (request.compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer()) as Observable<T>)
                .subscribe({ if (ok(it)) target.value = it }, { })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        /**
         * Asks for the statement as already generated, not a fresh one.
         */
        private const val RENEW = "0"
    }
}
