package com.quaroza.stockdetail.ui.fragment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import base.stock.tools.view.Toasts
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.stock.ui.dialogs.MaterialDialogs
import com.quaroza.stockdetail.R

/** Where a shake for a material came from: the stock detail page's bottom bar. */
const val SHAKE_MATERIAL_SOURCE_STOCK = "stock"

/** Ids of the logged actions of the stock detail page. */
object GAStr {
    const val LOG_ID_SHAKE_GOOD = "shake_good"
}

/**
 * The shake-for-a-material materials of the current screen (the activity's view model), shown one
 * after the other.
 */
class ShakeMaterialViewModel : ViewModel() {
    internal var materials: MutableList<StreamPopupMaterial>? = null
    internal var loading = false
}

/**
 * 摇一摇: a click on the shake action shows the next material of the shake group as a picture
 * dialog; the group is loaded on the first shake, a shown material is marked (its display rule
 * then decides whether it comes again).
 */
class ShakeMaterialManager private constructor() {

    fun onShakeClick(viewModel: ShakeMaterialViewModel, activity: FragmentActivity, source: String) {
        val pending = viewModel.materials
        if (pending != null) {
            showNext(viewModel, activity)
            return
        }
        if (viewModel.loading) return
        viewModel.loading = true
        StreamPopupMaterialModel.loadMaterialsByGroup(StreamPopupGroup.StockShakeMaterial)
            .scheduleUIResumed(activity)
            .whenComplete { list, _ ->
                viewModel.loading = false
                viewModel.materials = list.orEmpty().toMutableList()
                showNext(viewModel, activity)
            }
    }

    private fun showNext(viewModel: ShakeMaterialViewModel, activity: FragmentActivity) {
        val material = viewModel.materials?.removeFirstOrNull()
        if (material == null) {
            Toasts.show(R.string.common_no_data)
            // Asks the server again on the next shake.
            viewModel.materials = null
            return
        }
        MaterialDialogs.showPicDialog(activity, material, null)
        StreamPopupMaterialModel.markMaterial(material)
    }

    companion object {
        private val instance = ShakeMaterialManager()

        @JvmStatic
        fun getInstance(): ShakeMaterialManager = instance
    }
}
