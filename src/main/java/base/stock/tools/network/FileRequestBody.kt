/*
 * Streams a file as an OkHttp request body and reports upload progress while it is written. The
 * content type and length come from the constructor arguments. writeTo copies the file to the sink
 * in reads of bounded size and calls the optional listener after each read.
 */
package base.stock.tools.network

import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.internal.closeQuietly

import okio.BufferedSink
import okio.Source
import okio.source

/**
 *
 * FileRequestBody
 *
 * Make requests support upload progress
 *
 */
class FileRequestBody(private val contentType: MediaType?, private val file: File) : RequestBody() {

    var onProgressListener: OnProgressListener? = null

    override fun contentType(): MediaType? {
        return contentType
    }

    override fun contentLength(): Long {
        return file.length()
    }

    /**
     * Each read takes at most 5 × 1024 = 5120 bytes, so a 12,000-byte file reports 5120, then
     * 10240, then 12000.
     */
    private val segmentSize: Long = 5 * 1024

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        var source: Source? = null
        try {
            source = file.source()
            val totalSize = file.length()
            var cursorSize = 0L
            var readSize = source.read(sink.buffer(), segmentSize)
            while (readSize != -1L) {
                cursorSize += readSize
                onProgressListener?.onProgress(cursorSize, totalSize)
                // Each segment is flushed before the next read, so progress follows the bytes
                // pushed past the sink's buffer.
                sink.flush()
                readSize = source.read(sink.buffer(), segmentSize)
            }
        } finally {
            if (source != null) {
                // Read and flush errors still propagate out of writeTo.
                source.closeQuietly()
            }
        }

    }


    interface OnProgressListener {

        fun onProgress(progressSize: Long, totalSize: Long)

    }


}
