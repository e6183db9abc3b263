package com.quaroza.kernel.data.community

import android.text.TextUtils
import base.stock.tools.view.Toasts

/**
 * Shows the response's message as a toast (for an [ErrorBody], its [ErrorBody.errorMessage]).
 * An empty message shows nothing.
 */
fun CommunityResponse<*>?.toastMessage() {
    if (this == null) return
    val msg = if (this is ErrorBody) errorMessage else message
    if (!TextUtils.isEmpty(msg)) {
        Toasts.show(msg)
    }
}
