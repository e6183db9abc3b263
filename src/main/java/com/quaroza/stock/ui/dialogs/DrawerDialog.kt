package com.quaroza.stock.ui.dialogs

import android.content.Context

/**
 * The plain drawer dialog: a bottom sheet built from its [Builder] (title, content or items,
 * buttons, check box), see BaseDrawerDialog.
 */
open class DrawerDialog(builder: Builder) : BaseDrawerDialog(builder) {

    /** The context must be given (a null one throws). */
    class Builder(context: Context?) : BaseBuilder<DrawerDialog, Builder>(requireNotNull(context)) {
        override fun build(): DrawerDialog {
            return DrawerDialog(this)
        }
    }
}
