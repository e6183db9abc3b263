package base.stock.trade.ui.placeorder.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import base.stock.tiger.trade.TradePrefs
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.oauth.AccountKernelModel

/**
 * Shared by the quick order controller dialog and the stage fragments it hosts: the current stage,
 * the order being placed and the dialog's back / dismiss / confirm signals.
 */
class QuickOrderOpViewModel : ViewModel() {

    private val _stage = MutableLiveData(QuickOrderOpStage.Editing)
    val stage: LiveData<QuickOrderOpStage> = _stage

    private val _dismiss = MutableLiveData(false)
    val dismiss: LiveData<Boolean> = _dismiss

    private val _back = MutableLiveData(false)
    val back: LiveData<Boolean> = _back

    var order: Order? = null
        private set

    fun updateStage(stage: QuickOrderOpStage) {
        _stage.value = stage
    }

    fun updateOrder(order: Order?) {
        this.order = order
    }

    fun updateDismiss(dismiss: Boolean) {
        _dismiss.value = dismiss
    }

    fun updateBack(back: Boolean) {
        _back.value = back
    }

    /**
     * The preview's confirm, with its "Do not remind again" box: the box is kept (pushed to the
     * personal settings when ticked) and the order goes on to the Submitted stage, as
     * OrderPreviewConfirmAction does.
     */
    fun updateConfirm(confirm: Boolean) {
        TradePrefs.setQuickOrderPreviewHidden(confirm)
        if (confirm) {
            AccountKernelModel.updatePersonalSetting()
        }
        updateStage(QuickOrderOpStage.Submitted)
    }
}
