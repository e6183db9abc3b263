/*
 * A dialog with no visible content that opens the system photo picker for images as soon as its
 * view exists, and reports the chosen Uris through the callback after closing itself. The result
 * launcher is registered in onCreate and launched in onViewCreated, so registration always comes
 * first. A cancelled or empty pick still reaches the callback, as an empty list.
 */
package com.norvafen.roro.view.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.norvafen.roro.view.dialog.base.BaseDialog

class ImageChooseDialog(
    private val maxCount: Int = 9
) : BaseDialog() {

    private var launcher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var onChooseCallback: ((List<Uri>) -> Unit)? = null

    override fun onInit() {
        dialog?.setCanceledOnTouchOutside(true)
    }

    fun setChooseCallback(callback: (List<Uri>) -> Unit) {
        onChooseCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before the fragment is started, follows the activity-result API's
        // requirement that launchers be registered during creation.
        launcher = registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(maxCount)
        ) {
            // Both branches dismiss first and then invoke the callback, so the callback runs with
            // the dialog already closing.
            if (it.isEmpty()) {
                dialog?.dismiss()
                onChooseCallback?.invoke(emptyList())
                return@registerForActivityResult
            }
            dialog?.dismiss()
            onChooseCallback?.invoke(it)
        }
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A blank View is the only content; the dialog exists to host the picker launch.
        return View(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        launcher?.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }
}
