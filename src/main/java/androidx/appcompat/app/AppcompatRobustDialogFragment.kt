package androidx.appcompat.app

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import base.stock.tools.L

/**
 * An AppCompatDialogFragment that does not crash when shown or dismissed after its host saved its
 * state (or is gone): the transaction is then committed allowing state loss, or dropped and logged.
 */
open class AppcompatRobustDialogFragment : AppCompatDialogFragment {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isDestroyed) return
        if (!manager.isStateSaved) {
            super.show(manager, tag)
            return
        }
        try {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            L.exception(e)
        }
    }

    override fun dismiss() {
        val manager = if (isAdded) parentFragmentManager else null
        if (manager == null || manager.isStateSaved) {
            dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }
}
