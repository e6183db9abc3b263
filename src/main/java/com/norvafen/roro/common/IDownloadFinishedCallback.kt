/*
 * Reports how a download ended: a path and server MD5 on success, or a message on failure.
 */
package com.norvafen.roro.common

interface IDownloadFinishedCallback {
    fun onFinished(path: String, serverMd5: String)
    fun onFailed(msg: String)
}
