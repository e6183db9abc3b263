/*
 * Mutable holder for one image upload's outcome: success, remote URL, error.
 */
package com.quaroza.common

data class ImageUploadResult(var success: Boolean, var remoteUrl: String?, var errorMsg: String?)
