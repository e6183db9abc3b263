/*
 * Splits messages longer than `maxLogSize` characters into consecutive chunks and writes each
 * through `android.util.Log`, between start and end marker lines. The four public methods share
 * the same chunking logic and differ only in log level. Null messages are ignored, and a message
 * of exactly `maxLogSize` characters is logged as a single line.
 */
package base.stock.tools

import android.util.Log

object LongLogUtil {
    private const val TAG = "LongLogUtil"
    /**
     * The chunk size is 4096 characters.
     */
    private const val maxLogSize = 4 * 1024

    fun v(tag: String = TAG, msg: String?) {
        if (msg == null) {
            return
        }
        // The comparison is strict, so a 4096-character message is not split.
        if (msg.length > maxLogSize) {
            val chunkCount = chunkCount(msg)
            Log.v(tag, "start long verbose: >>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
            for (i in 0 until chunkCount) {
                // For a 9000-character message there are 3 chunks: [0,4096), [4096,8192) and
                // [8192,9000). In the last chunk `max` is 12288, which is at least 9000, so the
                // substring runs to the end.
                val max = maxLogSize * (i + 1)
                val chunk =
                    if (max >= msg.length) msg.substring(maxLogSize * i) else msg.substring(
                        maxLogSize * i,
                        max
                    )
                Log.v(tag, chunk)
            }
            Log.v(tag, "end long verbose: >>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
        } else {
            Log.v(tag, msg)
        }
    }

    /**
     * Same chunking as `v`, at info level.
     */
    fun i(tag: String = TAG, msg: String?) {
        if (msg == null) {
            return
        }
        if (msg.length > maxLogSize) {
            val chunkCount = chunkCount(msg)
            Log.i(tag, "start long info: >>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
            for (i in 0 until chunkCount) {
                val max = maxLogSize * (i + 1)
                val chunk =
                    if (max >= msg.length) msg.substring(maxLogSize * i) else msg.substring(
                        maxLogSize * i,
                        max
                    )
                Log.i(tag, chunk)
            }
            Log.i(tag, "end long info: >>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
        } else {
            Log.i(tag, msg)
        }
    }

    /**
     * Same chunking as `v`, at debug level.
     */
    fun d(tag: String = TAG, msg: String?) {
        if (msg == null) {
            return
        }
        if (msg.length > maxLogSize) {
            val chunkCount = chunkCount(msg)
            Log.d(tag, "start long debug: >>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
            for (i in 0 until chunkCount) {
                val max = maxLogSize * (i + 1)
                val chunk =
                    if (max >= msg.length) msg.substring(maxLogSize * i) else msg.substring(
                        maxLogSize * i,
                        max
                    )
                Log.d(tag, chunk)
            }
            Log.d(tag, "end long debug: >>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
        } else {
            Log.d(tag, msg)
        }
    }

    /**
     * Same chunking as `v`, at error level.
     */
    fun e(tag: String = TAG, msg: String?) {
        if (msg == null) {
            return
        }
        if (msg.length > maxLogSize) {
            val chunkCount = chunkCount(msg)
            Log.e(tag, "start long error: >>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
            for (i in 0 until chunkCount) {
                val max = maxLogSize * (i + 1)
                val chunk =
                    if (max >= msg.length) msg.substring(maxLogSize * i) else msg.substring(
                        maxLogSize * i,
                        max
                    )
                Log.e(tag, chunk)
            }
            Log.e(tag, "end long error: >>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
        } else {
            Log.e(tag, msg)
        }
    }

    private fun chunkCount(msg: String): Int {
        // Ceiling division: 8192 characters give 2 chunks and 8193 give 3.
        return if (msg.length % maxLogSize == 0) msg.length / maxLogSize else msg.length / maxLogSize + 1
    }
}
