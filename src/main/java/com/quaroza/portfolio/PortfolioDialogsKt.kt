/*
 * Decides whether to show a startup popup for a material, choosing a compliance, picture or IPO
 * dialog from its material type, and returns whether a dialog was shown or is on its way. When the
 * activity implements FragmentHostDialogListener, it can refuse the dialog and is told when one
 * becomes active. Each dialog that is started marks its material through StreamPopupMaterialModel.
 * The IPO path is asynchronous: true is returned before the IPO info loads, and the host is told
 * the dialog is off if that info comes back empty.
 */
package com.quaroza.portfolio

import androidx.fragment.app.FragmentActivity
import com.quaroza.common.FragmentHostDialogListener
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.material.data.StreamPopupMaterialType
import com.quaroza.material.model.StreamPopUpIpoInfoModel
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.stock.ui.dialogs.MaterialDialogs

object PortfolioDialogsKt {

    /**
     * 根据素材类型显示启动弹窗，返回是否已显示
     */
    @JvmStatic
    fun showStartupMaterialDialog(activity: FragmentActivity, material: StreamPopupMaterial): Boolean {
        // A refusing host returns false before anything is marked; a non-host activity gets a null
        // manager, so every notify call below is skipped.
        val fragmentDialogMgr = if (activity is FragmentHostDialogListener) {
            if (!activity.allowFragmentShowDialog()) {
                return false
            }
            activity
        } else {
            null
        }
        var isShowed = false

        // A material type matching no branch leaves isShowed false and the material unmarked.
        when (material.materialInfo.materialType) {
            StreamPopupMaterialType.DialogCompliance.materialType -> {
                PortfolioDialogs.showComplianceDialog(activity, material, fragmentDialogMgr)
                fragmentDialogMgr?.notifyHostMyDialogStatus(true)
                isShowed = true
                StreamPopupMaterialModel.markMaterial(material)
            }
            StreamPopupMaterialType.DialogStartUp.materialType -> {
                StreamPopupMaterialModel.markMaterial(material)
                fragmentDialogMgr?.notifyHostMyDialogStatus(true)
                isShowed = true
                MaterialDialogs.showPicDialog(activity, material, fragmentDialogMgr)
            }
            StreamPopupMaterialType.DialogIpo.materialType -> {
                // An IPO popup skipped here is neither marked nor told to the host.
                if (material.materialInfo.symbols.isEmpty() || KernelService.getAndroidService().isTradeUp) {
                    return false
                }
                // The host is notified and the material marked before the fetch finishes, so an
                // empty result resets only the host status and leaves the material marked.
                fragmentDialogMgr?.notifyHostMyDialogStatus(true)
                StreamPopupMaterialModel.markMaterial(material)

                isShowed = true
                // The error argument of the completion is ignored, and only the result decides
                // between resetting the host status and showing the IPO dialog.
                scheduleUIResumed(StreamPopUpIpoInfoModel.getIpoInfo(material.materialInfo.symbols), activity.lifecycle)
                    .whenComplete { it, _ ->
                        if (it == null || it.isNullOrEmpty()) {
                            fragmentDialogMgr?.notifyHostMyDialogStatus(false)
                        } else {
                            PortfolioDialogs.showIpoDialog(activity, material, it,
                                fragmentDialogMgr)
                        }
                    }
            }
        }
        return isShowed
    }
}
