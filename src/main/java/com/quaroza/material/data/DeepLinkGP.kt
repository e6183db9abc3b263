package com.quaroza.material.data

/**
 * Reply of the guidance deep-link lookup (StreamPopupMaterialModel.getGoogleDeepLink): the in-app
 * link the install referrer resolves to.
 */
class DeepLinkGP {
    var data: String? = null
}
