package com.quaroza.material.data

/**
 * Reply of StreamPopupMaterialModel.getShareChannelOrder: the share channels in display order.
 */
class ShareChannelOrder {
    var data: List<String>? = null
}
