package com.quaroza.common

/**
 * How the account-opening (Flutter) page asked for a picture of a document: from the album, with
 * the recommended (guided) camera, or with the system camera; [type] names the document.
 */
interface ObtainPictureCallback {
    fun onClickSystemAlbum(type: String)
    fun onClickRecommend(type: String)
    fun onClickSystemCamera(type: String)
}
