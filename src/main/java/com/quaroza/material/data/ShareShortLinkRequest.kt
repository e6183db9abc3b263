package com.quaroza.material.data

/**
 * A long link to shorten (ShareModel.getShortLink): the target, an optional description, and the
 * scene ("inside" the community or "outside").
 */
class ShareShortLinkRequest {
    var target: String? = null
    var description: String? = null
    var scene: String? = null
}
