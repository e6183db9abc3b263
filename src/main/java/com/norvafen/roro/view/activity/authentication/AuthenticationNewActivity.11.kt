package com.norvafen.roro.view.activity.authentication

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.view.activity.base.AppBaseActivity
import java.io.File
import java.util.UUID

class AuthenticationNewActivity : AppBaseActivity<ActivityAuthenticationNewBinding>() {

    /**
     * Registered as a property initializer because launchers must be registered before the
     * activity reaches STARTED. A null uri means the picker was cancelled; the group 6 check still
     * runs.
     */
    private val pickVisualLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let {
                dataSources1.add(it.toString())
                // The position is the list size after the add, e.g. 3 once the third image (index
                // 2) is stored.
                binding.recyclerViewOpenAccountData.adapter?.notifyItemChanged(dataSources1.size)
            }

            checkGroup6IsInputFinished()
        }

    /**
     * Same as above, but it feeds dataSources2 and the personal data list.
     */
    private val pickVisualLauncher2: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let {
                dataSources2.add(it.toString())
                binding.recyclerViewPersonalData.adapter?.notifyItemChanged(dataSources2.size)
            }

            checkGroup6IsInputFinished()
        }

    private var imgType: Int = 0

    private var cameraFilePath: String? = null

    var dataSources1 = mutableListOf<String>()
    var dataSources2 = mutableListOf<String>()

    private var pop: PopupWindow? = null


    /**
     * type 1 targets dataSources1; any other value targets dataSources2. Each list holds at most
     * nine images.
     */
    private fun showPop(type: Int) {

        // At nine images the sheet is not shown, so no limit tip comes from this path.
        if (if (type == 1) dataSources1.size == 9 else dataSources2.size == 9) return

        val bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null)
        val mAlbum = bottomView.findViewById<TextView>(R.id.tv_album)
        val mCamera = bottomView.findViewById<TextView>(R.id.tv_camera)
        val mCancel = bottomView.findViewById<TextView>(R.id.tv_cancel)

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        pop = PopupWindow(bottomView, -1, -2)

        // A background drawable is set so that outside touches can dismiss the popup.
        pop?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        pop?.isOutsideTouchable = true

        pop?.isFocusable = true

        // This dims the whole activity window while the sheet is open.
        val lp = window.attributes
        lp.alpha = 0.5f

        window.attributes = lp

        // Brightness is restored here rather than in the click handler, so outside touches and
        // back presses also undo the dimming.
        pop?.setOnDismissListener {

            val lp = window.attributes
            lp.alpha = 1f
            window.attributes = lp

        }

        pop?.animationStyle = R.style.main_menu_photo_anim
        pop?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)

        val clickListener = View.OnClickListener {

            when (it.id) {

                R.id.tv_album -> {
                    choosePic(type)
                }
                R.id.tv_camera -> startCamera(type)

                R.id.tv_cancel -> {}

            }

            // Any of the three buttons closes the sheet and drops the reference, so the next
            // showPop builds a new one.
            if (pop != null && pop!!.isShowing) {

                pop!!.dismiss()
                pop = null

            }

        }
        mAlbum.setOnClickListener(clickListener)
        mCamera.setOnClickListener(clickListener)
        mCancel.setOnClickListener(clickListener)
    }

    private fun choosePic(type: Int) {

        if (type == 1) {

            if (dataSources1.size == 9) {

                val msg = getString(R.string.image_count_limit_tips)
                showTips(this, msg)

                return
            }

            pickVisualLauncher.launch(
                PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
            )


        } else {

            if (dataSources2.size == 9) {

                val msg = getString(R.string.image_count_limit_tips)
                showTips(this, msg)

                return
            }

            pickVisualLauncher2.launch(
                PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
            )

        }


    }

    private fun startCamera(type: Int) {

        // -1 is PERMISSION_DENIED. Capture starts again from onRequestPermissionsResult once
        // access is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == -1) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 0)
            return
        }

        // Each capture gets a unique file under filesDir. The path is kept so onActivityResult can
        // add it to a list.
        cameraFilePath = "$filesDir${File.separator}${UUID.randomUUID()}.png"
        val f = File(cameraFilePath!!)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The authority must match a FileProvider declared for this app, and filesDir must be
        // among its paths. Otherwise getUriForFile throws IllegalArgumentException.
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                this, "com.norvafen.roro.fileProvider", f
            )
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // 99 and 100 are how onActivityResult tells which list the photo belongs to.
        val requestCode = if (type == 1) 99 else 100
        // If no camera app can handle the intent, a tip is shown instead.
        try {
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            val msg = getString(R.string.start_camera_error_tips)
            showTips(this, msg)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as from an interrupted request, leaves isAllGrant true.
        var isAllGrant = true
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isAllGrant = false
            }
        }
        if (isAllGrant) {
            // This retries the capture for imgType: 1 targets the first list, and any other value
            // targets the second.
            startCamera(imgType)
        } else {
            val msg = getString(R.string.no_camera_permission_tips)
            showTips(this, msg)
        }
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only 99 and 100 are handled. Each adds the stored cameraFilePath and then rechecks group
        // 6.
        when (requestCode) {
            99 -> {
                dataSources1.add(cameraFilePath!!)
                binding.recyclerViewOpenAccountData.adapter?.notifyItemChanged(dataSources1.size)

                checkGroup6IsInputFinished()
            }
            100 -> {
                dataSources2.add(cameraFilePath!!)
                binding.recyclerViewPersonalData.adapter?.notifyItemChanged(dataSources2.size)

                checkGroup6IsInputFinished()
            }

        }


    }

    @SuppressLint("ResourceType")
    private fun haveRoRoAccountClick(tv: TextView) {

        val noCheckDrawable = AppCompatResources.getDrawable(this, R.drawable.radio_button_noselected)
        binding.tvHave.setCompoundDrawablesWithIntrinsicBounds(noCheckDrawable, null, null, null)
        binding.tvNone.setCompoundDrawablesWithIntrinsicBounds(noCheckDrawable, null, null, null)

        val checkDrawable = AppCompatResources.getDrawable(this, R.drawable.radio_button_selected)
        tv.setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null)
    }

    /**
     * Collapses every scroll view and hides the apply button. Groups before v stay visible and
     * groups after it are hidden. For example, cslGroup3 leaves groups 1 to 3 shown and 4 to 6
     * gone.
     */
    private fun hideOtherGroup(v: View) {
        binding.scrollView1.visibility = View.GONE
        binding.scrollView2.visibility = View.GONE
        binding.scrollView3.visibility = View.GONE
        binding.scrollView4.visibility = View.GONE
        binding.scrollView5.visibility = View.GONE
        binding.scrollView6.visibility = View.GONE

        binding.btnApply.visibility = View.GONE

        if (v == binding.cslGroup1) {
            binding.cslGroup2.visibility = View.GONE
            binding.cslGroup3.visibility = View.GONE
            binding.cslGroup4.visibility = View.GONE
            binding.cslGroup5.visibility = View.GONE
            binding.cslGroup6.visibility = View.GONE
        }

        if (v == binding.cslGroup2) {
            binding.cslGroup1.visibility = View.VISIBLE
            binding.cslGroup3.visibility = View.GONE
            binding.cslGroup4.visibility = View.GONE
            binding.cslGroup5.visibility = View.GONE
            binding.cslGroup6.visibility = View.GONE
        }

        if (v == binding.cslGroup3) {
            binding.cslGroup1.visibility = View.VISIBLE
            binding.cslGroup2.visibility = View.VISIBLE
            binding.cslGroup4.visibility = View.GONE
            binding.cslGroup5.visibility = View.GONE
            binding.cslGroup6.visibility = View.GONE
        }

        if (v == binding.cslGroup4) {
            binding.cslGroup1.visibility = View.VISIBLE
            binding.cslGroup2.visibility = View.VISIBLE
            binding.cslGroup3.visibility = View.VISIBLE
            binding.cslGroup5.visibility = View.GONE
            binding.cslGroup6.visibility = View.GONE
        }

        if (v == binding.cslGroup5) {
            binding.cslGroup1.visibility = View.VISIBLE
            binding.cslGroup2.visibility = View.VISIBLE
            binding.cslGroup3.visibility = View.VISIBLE
            binding.cslGroup4.visibility = View.VISIBLE
            binding.cslGroup6.visibility = View.GONE
        }

        if (v == binding.cslGroup6) {
            binding.cslGroup1.visibility = View.VISIBLE
            binding.cslGroup2.visibility = View.VISIBLE
            binding.cslGroup3.visibility = View.VISIBLE
            binding.cslGroup4.visibility = View.VISIBLE
            binding.cslGroup5.visibility = View.VISIBLE
        }

        v.visibility = View.VISIBLE
    }

    /**
     * Returns to the overview: every group is visible, each expanded scroll view is collapsed, and
     * the apply button is shown.
     */
    private fun showAllGroup(type: Int) {

        when (type) {
            1 -> {
                binding.cslGroup2.visibility = View.GONE
                binding.cslGroup3.visibility = View.GONE
                binding.cslGroup4.visibility = View.GONE
                binding.cslGroup5.visibility = View.GONE
                binding.cslGroup6.visibility = View.GONE
            }
            2 -> {
                binding.cslGroup1.visibility = View.VISIBLE
                binding.cslGroup3.visibility = View.GONE
                binding.cslGroup4.visibility = View.GONE
                binding.cslGroup5.visibility = View.GONE
                binding.cslGroup6.visibility = View.GONE
            }
            3 -> {
                binding.cslGroup1.visibility = View.VISIBLE
                binding.cslGroup2.visibility = View.VISIBLE
                binding.cslGroup4.visibility = View.GONE
                binding.cslGroup5.visibility = View.GONE
                binding.cslGroup6.visibility = View.GONE
            }
            4 -> {
                binding.cslGroup1.visibility = View.VISIBLE
                binding.cslGroup2.visibility = View.VISIBLE
                binding.cslGroup3.visibility = View.VISIBLE
                binding.cslGroup5.visibility = View.GONE
                binding.cslGroup6.visibility = View.GONE
            }
            5 -> {
                binding.cslGroup1.visibility = View.VISIBLE
                binding.cslGroup2.visibility = View.VISIBLE
                binding.cslGroup3.visibility = View.VISIBLE
                binding.cslGroup4.visibility = View.VISIBLE
                binding.cslGroup6.visibility = View.GONE
            }
            6 -> {
                binding.cslGroup1.visibility = View.VISIBLE
                binding.cslGroup2.visibility = View.VISIBLE
                binding.cslGroup3.visibility = View.VISIBLE
                binding.cslGroup4.visibility = View.VISIBLE
                binding.cslGroup5.visibility = View.VISIBLE
            }
            else -> {

            }

        }


        // These assignments run after the when, so all six groups end visible for any type.
        binding.cslGroup1.visibility = View.VISIBLE
        binding.cslGroup2.visibility = View.VISIBLE
        binding.cslGroup3.visibility = View.VISIBLE
        binding.cslGroup4.visibility = View.VISIBLE
        binding.cslGroup5.visibility = View.VISIBLE
        binding.cslGroup6.visibility = View.VISIBLE

        binding.scrollView1.visibility = View.GONE
        binding.scrollView2.visibility = View.GONE
        binding.scrollView3.visibility = View.GONE
        binding.scrollView4.visibility = View.GONE
        binding.scrollView5.visibility = View.GONE
        binding.scrollView6.visibility = View.GONE

        binding.btnApply.visibility = View.VISIBLE
    }

    /**
     * Re-evaluates all six groups in order, from 1 to 6.
     */
    private fun checkInput() {
        checkGroup1IsInputFinished()
        checkGroup2IsInputFinished()
        checkGroup3IsInputFinished()
        checkGroup4IsInputFinished()
        checkGroup5IsInputFinished()
        checkGroup6IsInputFinished()
    }

}
