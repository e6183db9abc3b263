/*
 * Copies an image file to a public temp file off the main thread, then, back on the main thread,
 * registers the copy with the media store and asks the system and a MediaScanner to index it.
 * Nothing is indexed when the copy fails.
 */
package base.stock.tools.nio

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore
import android.text.TextUtils

import base.stock.Contexts
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.data.ImageUtil
import base.stock.tools.io.FileUtil

import java.io.File
import java.io.FileNotFoundException

open class CopyImageTask : AsyncTask<String, Void, File?>() {

    override fun doInBackground(vararg params: String): File? {
        // Only the first path argument is used; no argument or an empty path yields null.
        val filePath = params.firstOrNull()
        val srcFile: File? = if (TextUtils.isEmpty(filePath)) null else File(filePath)
        if (srcFile != null && srcFile.exists()) {
            // Picks the label passed to createPublicTempFile: "gif" for GIF files, otherwise the
            // enum name "JPEG"; the bytes are copied unchanged.
            val format = if (ImageUtil.isGifFile(srcFile)) "gif" else Bitmap.CompressFormat.JPEG.name
            val destFile = FileUtil.createPublicTempFile(format)
            if (FileUtil.copyFile(srcFile, destFile)) {
                return destFile
            }
        }
        return null
    }

    override fun onPostExecute(file: File?) {
        super.onPostExecute(file)
        if (file != null && file.exists()) {
            val uri = Uri.fromFile(file)
            try {
                // A FileNotFoundException from the insert is swallowed so the two scan requests
                // below still run.
                MediaStore.Images.Media.insertImage(Contexts.getContext().contentResolver,
                        file.absolutePath, uri.lastPathSegment, null)
            } catch (ignore: FileNotFoundException) {
            }

            BroadcastUtil.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            MediaScanner(Contexts.getContext(), file.absolutePath, "image/*").scan()
        }
    }
}
