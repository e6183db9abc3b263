package com.norvafen.roro.utils

import android.content.Context
import id.zelory.compressor.Compressor
import kotlinx.coroutines.runBlocking
import java.io.File

/**
 * Blocking image compression for Java callers.
 *
 * The served Compressor (3.x) is a suspend API; the host code was written against the 2.x form
 * `new Compressor(context).compressToFile(file)`, which compressed synchronously. This keeps that
 * behaviour: the file is scaled to at most 612 x 816 and saved as JPEG quality 80 (Compressor's
 * default constraint, the same values 2.x used) in the app cache, and the compressed file is returned.
 */
object ImageCompressor {
    @JvmStatic
    fun compressToFile(context: Context, file: File): File = runBlocking {
        Compressor.compress(context, file)
    }
}
