package com.quaroza.common

/**
 * How a picked image is cropped, as the H5 page / caller passes it (JSON `{"aspectX":1,"aspectY":1}`).
 * When both aspect values are positive the crop frame keeps that ratio; otherwise it is free.
 */
open class CropImageConfig(
    var aspectX: Float = 0f,
    var aspectY: Float = 0f,
) {
    /** The image to crop (a content uri as string) with the crop settings; sent to the crop screen as JSON. */
    class CropImage @JvmOverloads constructor(
        var uriString: String? = null,
        var config: CropImageConfig? = null,
    )

    override fun toString(): String = "CropImageConfig(aspectX=$aspectX, aspectY=$aspectY)"
}
