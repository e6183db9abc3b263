package base.stock.widget.dialog

import android.content.Context

/** The standard dialog: title, text or custom content, up to two buttons and a check box. */
open class CommonDialog(builder: Builder) : BaseCommonDialog(builder) {

    class Builder(context: Context) : BaseBuilder<CommonDialog, Builder>(context) {
        override fun build(): CommonDialog = CommonDialog(this)
    }
}
