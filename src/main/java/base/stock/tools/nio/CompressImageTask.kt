/*
 * Prepares a picked image or video as a private temp file before upload, on a background thread.
 * Videos are only size-checked, GIFs are size-checked unchanged, and other images are rotated,
 * scaled to maxWidth and maxHeight, then recompressed toward maximumImageSize bytes. Every failure
 * sets errMsgId and returns null, so errorMsg is only meaningful after a null result. Temp copies
 * made along the way are deleted on each failing path and once the compressed copy exists.
 */
package base.stock.tools.nio

import android.net.Uri
import android.os.AsyncTask

import base.stock.Contexts
import base.stock.R
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.data.ImageUtil
import base.stock.tools.io.FileUtil

import java.io.File

open class CompressImageTask constructor(private val imageUri: Uri, private val maximumImageSize: Int, val maxWidth: Int, val maxHeight: Int) : AsyncTask<Void, Void, File>() {
    /**
     * Resource id of the last failure; it stays 0 until doInBackground fails.
     */
    private var errMsgId: Int = 0
    val errorMsg: String
        get() = ResourceUtil.getString(errMsgId)

    companion object {
        // Byte limits: LARGE is 3,145,728, SMALL is 1024*1024*1.2 = 1,258,291.2 truncated to
        // 1,258,291, and SMALL_OCR is 131,072.
        const val MAXIMUM_IMAGE_SIZE_LARGE = 1024 * 1024 * 3
        const val MAXIMUM_IMAGE_SIZE_SMALL = (1024 * 1024 * 1.2).toInt()
        const val MAXIMUM_IMAGE_SIZE_SMALL_OCR = 128 * 1024
        const val REQ_WIDTH = 2048
    }

    /**
     * Int.MAX_VALUE as a bound leaves that dimension unlimited; only the byte limit applies.
     */
    constructor(imageUri: Uri, maxSize: Int) : this(imageUri, maxSize, Int.MAX_VALUE, Int.MAX_VALUE)

    constructor(imageUri: Uri, maxSize: Int, maxWidth: Int) : this(imageUri, maxSize, maxWidth, Int.MAX_VALUE)

    /**
     * Treats the string as a Uri and uses the SMALL byte limit with no width or height bound.
     */
    constructor(localPath: String) : this(Uri.parse(localPath), MAXIMUM_IMAGE_SIZE_SMALL)

    override fun doInBackground(vararg params: Void): File? {
        if (!FileUtil.exists(imageUri)) {
            errMsgId = R.string.common_this_image_not_found
            return null
        }
        // Works on a private copy, so all later checks and deletions touch the copy, not the
        // source behind imageUri.
        val privateTempFile = FileUtil.savePrivateTempFile(imageUri)
        if (isVideo) {
            if (!FileUtil.exists(privateTempFile)) {
                errMsgId = R.string.common_fail_to_create_iupload_imag
                return null
            }
            // Videos use a fixed 100 MiB (104,857,600 bytes) ceiling and ignore maximumImageSize;
            // the copy is returned uncompressed.
            return if (FileUtil.getFolderSize(privateTempFile) >= 100 * 1024 * 1024) {
                errMsgId = R.string.common_nan_116
                FileUtil.deleteFile(privateTempFile)
                null
            } else {
                privateTempFile
            }
        } else if (!FileUtil.exists(privateTempFile)) {
            errMsgId = R.string.common_fail_to_create_iupload_imag
            FileUtil.deleteFile(privateTempFile)
            return null
        } else if (!ImageUtil.isImageFile(privateTempFile)) {
            errMsgId = R.string.common_invalid_image_format_please_select
            FileUtil.deleteFile(privateTempFile)
            return null
        } else if (ImageUtil.isGifFile(privateTempFile)) {
            // GIFs skip rotation and scaling and are returned as copied if under maximumImageSize.
            return if (FileUtil.getFolderSize(privateTempFile) >= maximumImageSize) {
                errMsgId = R.string.common_nan_116
                FileUtil.deleteFile(privateTempFile)
                null
            } else {
                privateTempFile
            }
        } else {
            val rotateImage = ImageUtil.rotateImage(privateTempFile, 2)
            if (rotateImage == null) {
                errMsgId = R.string.common_image_compression_failed_please_select
                FileUtil.deleteFile(privateTempFile)
                return null
            }
            val scaledBitmap = ImageUtil.scaleBitmap(rotateImage, maxWidth, maxHeight)
            if (scaledBitmap == null) {
                errMsgId = R.string.common_image_compression_failed_please_select
                FileUtil.deleteFile(privateTempFile)
                return null
            }
            // The output keeps the copy's extension, so the compressed file has the same type
            // suffix as the input.
            val createPrivateTempFile = FileUtil.createPrivateTempFile(FileUtil.getExtension(privateTempFile))
            // The return value is not used; success is judged only by whether the output file
            // exists afterwards.
            ImageUtil.compressImage(scaledBitmap, createPrivateTempFile, maximumImageSize.toLong())
            if (!FileUtil.exists(createPrivateTempFile)) {
                errMsgId = R.string.common_image_compression_failed_please_select
                FileUtil.deleteFile(privateTempFile)
                return null
            }
            // The intermediate copy is removed once the compressed file is present, so only
            // createPrivateTempFile survives.
            FileUtil.deleteFile(privateTempFile)
            if (FileUtil.exists(createPrivateTempFile)) {
                val length = createPrivateTempFile.length()
                L.e("compress image", "compressed file - $createPrivateTempFile, size - $length")
                // A zero-length result sets the error, deletes the file and returns null.
                if (length == 0L) {
                    errMsgId = R.string.common_image_compression_failed_please_select
                    FileUtil.deleteFile(createPrivateTempFile)
                    return null
                }
            }
            return createPrivateTempFile
        }
    }

    /**
     * A null MIME type from the content resolver yields false, so unknown types go down the image
     * path.
     */
    val isVideo: Boolean
        get() = Contexts.getContext().contentResolver.getType(imageUri)?.startsWith("video/") ?: false
}
