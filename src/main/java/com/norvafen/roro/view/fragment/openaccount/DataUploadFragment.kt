/*
 * Runs the account-opening step where the user attaches two image sets, type 1 account data and
 * type 2 personal data, each capped at nine. Images come from files already saved on the server,
 * from sets cached in user MMKV on back, from the photo picker or from the camera, and each grid's
 * adapter reads its list directly. On next, check prunes the URL lists and starts a sequential
 * chain: uploadImg walks list one, then list two, uploads only local paths through OkHttp and
 * collects the returned URLs. The last step calls post, which submits every URL with its type. A
 * successful submit clears the cached sets and finishes the activity from the dialog.
 */
package com.norvafen.roro.view.fragment.openaccount

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.FragmentDataUploadBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.ext.getUserMMKV
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.md5.MD5Util
import com.norvafen.roro.view.dialog.FullScreenImageDialog
import com.norvafen.roro.view.dialog.OptionOpenSucceedDialog
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel
import com.norvafen.roro.viewmodel.authentication.OpenAccountViewModel
import com.torteren.lib_api.config.API
import com.torteren.lib_api.entity.json_body.DataFileBody
import com.torteren.lib_api.result.AccountUploadFileResult
import com.torteren.lib_common.util.SPUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Both grids, the popup, the camera and the upload chain share the list fields below, so a change
 * to one list must keep its adapter notified and its URL list in step.
 */
class DataUploadFragment :
    AppBaseFragment<FragmentDataUploadBinding>(FragmentDataUploadBinding::inflate) {

    /**
     * Scoped to the host activity, so setStep and onBackClickLiveData belong to the activity-wide
     * instance, not one owned by this fragment.
     */
    private val openAccountViewModel by activityViewModels<OpenAccountViewModel>()

    /**
     * Fragment-scoped; it supplies the saved files on load and performs the final submit in post.
     */
    private val viewModel: AuthenticationViewModel by viewModels()

    /**
     * Reassigned on each showPop and set to null once a choice has dismissed it.
     */
    private var pop: PopupWindow? = null

    /**
     * Type 1 images in display order; each entry is either a local cache path or a server URL, and
     * later code tells them apart only by whether the text contains "http".
     */
    var dataSources1: MutableList<String> = ArrayList()

    /**
     * Type 2 counterpart of dataSources1, shown in the personal data grid and bound by index in
     * its adapter.
     */
    var dataSources2: MutableList<String> = ArrayList()

    /**
     * Remembers which list the latest popup targets, so onRequestPermissionsResult can restart the
     * camera for that same list after a grant.
     */
    private var imgType = 1

    /**
     * Written by startCamera before the capture intent and read back in onActivityResult, so only
     * one pending capture is tracked at a time.
     */
    private var cameraFilePath = ""

    /**
     * Adapters are installed before loadDataFile, so its observer has adapters to notify when data
     * arrives; the camera permission is asked for up front.
     */
    override fun onLoad() {
        initViewClick()
        initRecyclerView()
        checkSelfPermission()
        loadDataFile()
        addObserveListener()
    }

    private fun addObserveListener() {
        openAccountViewModel.onBackClickLiveData.observe(this) {
            // Stores both lists as string sets under file1 and file2 so a later visit can restore
            // them when the server has no files; duplicates collapse in the set, and commit writes
            // before the activity finishes.
            getUserMMKV(this).putStringSet("file1", dataSources1.toSet()).commit()
            getUserMMKV(this).putStringSet("file2", dataSources2.toSet()).commit()
            requireActivity().finish()
        }
    }

    /**
     * 检查拍照权限
     */
    private fun checkSelfPermission() {
        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_DENIED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(android.Manifest.permission.CAMERA),
                0
            )
        }
    }

    /**
     * 加载资料文件
     */
    private fun loadDataFile() {
        // The request is sent before the observer is attached; the result is handled when the
        // LiveData delivers it.
        viewModel.getOpenAccountInfo("5")
        viewModel.getOpenAccountInfoLiveData.observe(this) {
            // A non-zero code leaves both lists untouched.
            if (it.code == 0) {
                if (it.data.files.isNullOrEmpty()) {
                    // No files on the server: fall back to the sets saved on back, which may hold
                    // local cache paths as well as URLs.
                    val file1 = getUserMMKV(this).getStringSet("file1", setOf())
                    file1?.let { dataSources1.addAll(it.toList()) }
                    binding.recyclerViewOpenAccountData.adapter?.notifyItemRangeChanged(
                        0,
                        dataSources1.size
                    )

                    val file2 = getUserMMKV(this).getStringSet("file2", setOf())
                    file2?.let { dataSources2.addAll(it.toList()) }
                    binding.recyclerViewPersonalData.adapter?.notifyItemRangeChanged(
                        0,
                        dataSources2.size
                    )
                } else {
                    val fileList = it.data.files
                    // Server files are split by type into the URL lists, because post resends them
                    // with the new uploads; the !! is reached only in this branch, where files is
                    // already known to be non-empty.
                    uploadFileList1.addAll(fileList?.filter { item1 -> item1.type == 1 }!!
                        .map { item2 -> item2.url }.toMutableList())
                    uploadFileList2.addAll(fileList.filter { item1 -> item1.type == 2 }
                        .map { item2 -> item2.url }.toMutableList())
                    // Only URLs not already shown are added, e.g. dataSources1 [u1] with server
                    // URLs [u1, u2] becomes [u1, u2].
                    uploadFileList1.forEach { item ->
                        if (!dataSources1.contains(item)) {
                            dataSources1.add(item)
                        }
                    }
                    uploadFileList2.forEach { item ->
                        if (!dataSources2.contains(item)) {
                            dataSources2.add(item)
                        }
                    }
                    binding.recyclerViewOpenAccountData.adapter?.notifyItemRangeChanged(
                        0,
                        dataSources1.size
                    )
                    binding.recyclerViewPersonalData.adapter?.notifyItemRangeChanged(
                        0,
                        dataSources2.size
                    )
                }
            }
        }
    }

    /**
     * Type 1 server URLs for post: filled from server files on load and from each upload response,
     * and trimmed by check and by image removal.
     */
    val uploadFileList1: MutableList<String> = ArrayList()

    /**
     * Type 2 counterpart of uploadFileList1, filled and trimmed the same way.
     */
    val uploadFileList2: MutableList<String> = ArrayList()

    private fun initRecyclerView() {
        // Both grids show four images per row.
        binding.recyclerViewOpenAccountData.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recyclerViewPersonalData.layoutManager = GridLayoutManager(requireContext(), 4)

        binding.recyclerViewOpenAccountData.adapter = object : AbsRecyclerViewAdapter<String>(
            dataSources1,
            R.layout.layout_img
        ) {
            override fun onBindData(holder: CommonViewHolder, position: Int) {
                // onBindData indexes dataSources1 directly by position, so the list and the
                // adapter's notifications must stay in step.
                Glide.with(this@DataUploadFragment)
                    .load(dataSources1[position])
                    .into(holder.getView(R.id.img) as ImageView)

                (holder.getView(R.id.img) as ImageView).setOnClickListener {
                    // The full-screen viewer receives the whole list, not just the tapped image.
                    FullScreenImageDialog(dataSources1)
                        .show(childFragmentManager)
                }

                (holder.getView(R.id.imgRemove) as View).setOnClickListener {
                    try {

                        if (uploadFileList1.isNotEmpty()) {
                            // Keeps the submit list in step: a server URL removed from the grid is
                            // dropped from uploadFileList1 too, while a local path matches
                            // nothing; layoutPosition is read at click time because earlier items
                            // may have been removed since binding.
                            uploadFileList1.removeIf { it == dataSources1[holder.layoutPosition] }
                        }
                        dataSources1.removeAt(holder.layoutPosition)
                        binding.recyclerViewOpenAccountData.adapter?.notifyItemRemoved(holder.layoutPosition)
                    } catch (e: Exception) {
                        // A stale position makes the list lookups throw; the exception is only
                        // logged.
                        Log.d("recyclerViewOpenAccountData", "删除图片异常:${e.message}")
                    }
                }
            }
        }

        binding.recyclerViewPersonalData.adapter = object : AbsRecyclerViewAdapter<String>(
            dataSources2,
            R.layout.layout_img
        ) {
            override fun onBindData(holder: CommonViewHolder, position: Int) {
                Glide.with(this@DataUploadFragment)
                    .load(dataSources2[position])
                    .into(holder.getView(R.id.img) as ImageView)

                (holder.getView(R.id.img) as ImageView).setOnClickListener {
                    FullScreenImageDialog(dataSources2)
                        .show(childFragmentManager)
                }

                (holder.getView(R.id.imgRemove) as View).setOnClickListener {
                    try {
                        // Same removal as the first grid, applied to uploadFileList2 and
                        // dataSources2.
                        if (uploadFileList2.isNotEmpty()) {
                            uploadFileList2.removeIf { it == dataSources2[holder.layoutPosition] }
                        }
                        this@DataUploadFragment.dataSources2.removeAt(holder.layoutPosition)
                        binding.recyclerViewPersonalData.adapter?.notifyItemRemoved(holder.layoutPosition)
                    } catch (e: Exception) {
                        Log.d("recyclerViewOpenAccountData", "删除图片异常:${e.message}")
                    }
                }
            }
        }
    }

    private fun initViewClick() {
        binding.btnNextStep.setOnClickListener {
            // check validates both lists before any upload starts.
            check()
        }

        binding.btnPrevStep.setOnClickListener {
            // Going back only sets step 4 in the shared view model; nothing in the lists is saved
            // here.
            openAccountViewModel.setStep(4)
        }

        binding.imgPersonalData.setOnClickListener {
            onImgPersonalDataClick()
        }

        binding.imgAddOpenAccountData.setOnClickListener {
            onImgAddOpenAccountDataClick()
        }
    }

    //点击开户资料
    private fun onImgAddOpenAccountDataClick() {
        // imgType is set before the popup so the permission callback can target the same list.
        imgType = 1
        showPop(imgType)
    }

    //点击个人资料
    private fun onImgPersonalDataClick() {
        imgType = 2
        showPop(imgType)
    }

    private fun showPop(type: Int) {
        if (type == 1) {
            // At exactly nine images a tip is shown and no popup opens; the add paths keep each
            // list from going past nine.
            if (dataSources1.size == 9) {
                showTips(
                    this,
                    getString(R.string.image_count_limit_tips)
                )
                return
            }
        } else {
            if (dataSources2.size == 9) {
                showTips(
                    this,
                    getString(R.string.image_count_limit_tips)
                )
                return
            }
        }

        val bottomView = View.inflate(requireContext(), R.layout.layout_bottom_dialog, null)
        val mAlbum = bottomView.findViewById<TextView>(R.id.tv_album)
        val mCamera = bottomView.findViewById<TextView>(R.id.tv_camera)
        val mCancel = bottomView.findViewById<TextView>(R.id.tv_cancel)

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width sheet as tall as its
        // content.
        pop = PopupWindow(bottomView, -1, -2)

        // A transparent background with outside touch and focus enabled lets a tap outside or the
        // back key close the sheet.
        pop?.setBackgroundDrawable(ColorDrawable(0x00000000))
        pop?.isOutsideTouchable = true
        pop?.isFocusable = true

        val window = requireActivity().window
        val lp = window.attributes
        // Dims the whole activity window to half alpha while the sheet shows.
        lp.alpha = 0.5f
        window.attributes = lp
        // Restoring alpha in the dismiss listener undims the window whichever way the sheet
        // closes.
        pop?.setOnDismissListener {
            val lp = window.attributes
            lp.alpha = 1.0f
            window.attributes = lp
        }

        pop?.animationStyle = R.style.main_menu_photo_anim
        pop?.showAtLocation(
            window.decorView,
            Gravity.BOTTOM, 0, 0
        )

        // Each option acts first and then dismisses the sheet; cancel only dismisses.
        val itemOnClick = View.OnClickListener { v ->
            when (v.id) {
                R.id.tv_album -> choosePic(type)
                R.id.tv_camera -> startCamera(type)
                R.id.tv_cancel -> {
                }
            }
            if (pop != null && pop!!.isShowing) {
                pop!!.dismiss()
                pop = null
            }

        }

        mAlbum.setOnClickListener(itemOnClick)
        mCamera.setOnClickListener(itemOnClick)
        mCancel.setOnClickListener(itemOnClick)
    }

    private fun choosePic(type: Int) {
        if (type == 1) {
            // Checks the limit again before launching; the picker allows up to nine per launch,
            // and the result callback trims the picks to the room left.
            if (dataSources1.size == 9) {
                showTips(
                    this,
                    getString(R.string.image_count_limit_tips)
                )
                return
            }

            pickVisualLauncher.launch(
                PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    .build()
            )
        } else {
            if (dataSources2.size == 9) {
                showTips(
                    this,
                    getString(R.string.image_count_limit_tips)
                )
                return
            }

            pickVisualLauncher2.launch(
                PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    .build()
            )
        }
    }

    //调用系统相机拍照，调用之前判断摄像头权限
    private fun startCamera(type: Int) {

        // Without camera permission it asks through the fragment and returns;
        // onRequestPermissionsResult calls startCamera again with imgType once the permission is
        // granted.
        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_DENIED
        ) {
            requestPermissions(
                arrayOf(android.Manifest.permission.CAMERA),
                0
            )
            return
        }

        // Each capture gets a fresh UUID-named .png in cacheDir, so an earlier shot is never
        // overwritten.
        cameraFilePath =
            context?.cacheDir.toString() + File.separator + UUID.randomUUID().toString() + ".png"
        val outFile = File(cameraFilePath)
        val intt = Intent("android.media.action.IMAGE_CAPTURE")
        //照相机所拍照片输出到本地缓存目录
        intt.addCategory("android.intent.category.DEFAULT")
        // The camera app writes through a content URI from FileProvider; the authority string must
        // match a provider declared by the app.
        intt.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                requireContext(),
                "com.norvafen.roro.fileProvider", outFile
            )
        )

        intt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Code 99 means type 1 and 100 means type 2; onActivityResult uses it to pick the list.
        val requestCode = if (type == 1) 99 else 100
        startActivityForResult(intt, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any entry that is not granted turns isAllGrant false; a full grant retries the capture
        // for imgType, and a denial shows the tip.
        var isAllGrant = true
        for (grant in grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                //若有一个权限被拒绝，则提示用户
                isAllGrant = false
            }
        }
        if (isAllGrant) {
            //用户全部同意
            startCamera(imgType)
        } else {
            showTips(this, getString(R.string.no_camera_permission_tips))
        }
    }



    private val pickVisualLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(9)) { uris ->
            uris.forEach {
                // Each URI is copied to cache first, then appended only while fewer than nine are
                // held, e.g. seven held and four picked adds the first two; the other two are
                // copied but not added.
                val file = uriToFileApiQ(it, requireContext())
                if (file != null && dataSources1.size < 9) {
                    dataSources1.add(file.toString())
                }
            }

            binding.recyclerViewOpenAccountData.adapter?.notifyItemRangeChanged(
                0,
                dataSources1.size
            )
        }

    private val pickVisualLauncher2: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(9)) { uris ->
            uris.forEach {
                // Same flow as pickVisualLauncher, filling dataSources2 and refreshing the
                // personal data grid.
                val file = uriToFileApiQ(it, requireContext())
                if (file != null && dataSources2.size < 9) {
                    dataSources2.add(file.toString())
                }
            }
            binding.recyclerViewPersonalData.adapter?.notifyItemRangeChanged(
                0,
                dataSources2.size
            )
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Whether the camera wrote the file at cameraFilePath decides what happens, not
        // resultCode; no limit check is needed here because showPop checked it before the camera
        // opened.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            99 -> {
                val targetFile = File(cameraFilePath)
                if (!targetFile.exists()) return
                //获取到返回到图片
                dataSources1.add(cameraFilePath)
                // The new item is the last one, e.g. a list that grows to 3 inserts at position 2.
                binding.recyclerViewOpenAccountData.adapter?.notifyItemInserted(dataSources1.size - 1)
            }

            100 -> {
                val targetFile = File(cameraFilePath)
                if (!targetFile.exists()) return
                //获取到返回到图片
                dataSources2.add(cameraFilePath)
                binding.recyclerViewPersonalData.adapter?.notifyItemInserted(dataSources2.size - 1)
            }
        }
    }

    /**
     * 之前的一些文件处理在高版本可能无法读取文件，所以加入一个拷贝的方法，将返回的uri的文件拷贝到指定的路径
     * 读取到新的文件的路径之后就可以实现上传了
     */
    private fun uriToFileApiQ(uri: Uri?, context: Context): File? {
        // A file URI is used in place, a content URI is copied into the cache dir, and a null URI
        // or any other scheme returns null, which the pickers skip.
        var file: File? = null
        if (uri == null) return file
        //android10以上转换
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            file = uri.path?.let { File(it) }
        } else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            //把文件保存到沙盒
            val contentResolver = context.contentResolver
            // The name is the current millis plus a random 1000 to 2000, then the MIME extension,
            // e.g. 1000000 plus round(1.5 × 1000) gives 1001500.jpg for image/jpeg.
            val displayName =
                (System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000))
                    .toString() + "." +
                        MimeTypeMap.getSingleton()
                            .getExtensionFromMimeType(contentResolver.getType(uri))
            try {
                val cache = File(context.cacheDir.absolutePath, displayName)
                contentResolver.openInputStream(uri)!!.use { `is` ->
                    FileOutputStream(cache).use { fos ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // FileUtils.copy exists only from Q, so older versions use Kotlin's
                            // copyTo; use closes both streams either way.
                            FileUtils.copy(`is`, fos)
                        } else {
                            `is`.copyTo(fos)
                        }
                    }
                }
                file = cache
            } catch (e: IOException) {
                // On IOException file stays null, so the caller adds nothing for this URI.
                e.printStackTrace()
            }
        }
        return file
    }


    private fun check() {
        // Each list needs at least one image, and each empty list shows its own tip before any
        // upload.
        if (dataSources1.isEmpty()) {
            showTips(this, getString(R.string.data_image_1_tips))
            return
        }
        if (dataSources2.isEmpty()) {
            showTips(this, getString(R.string.data_image_2_tips))
            return
        }
        // Local images are uploaded again on every try, so URLs from an earlier try are dropped;
        // server URLs still listed as images stay.
        uploadFileList1.retainAll(dataSources1)
        uploadFileList2.retainAll(dataSources2)
        uploadOpenAccountFiles()
    }

    fun post() {
        // Type 1 entries go first, then type 2, each in uploadFileList order, so retained server
        // URLs come before new uploads rather than following display order.
        val body = DataFileBody().apply {
            files = arrayListOf()
        }
        for (index in uploadFileList1.indices) {
            DataFileBody.FilesDTO().apply {
                type = 1
                url = uploadFileList1[index]
                body.files.add(this)
            }
        }

        for (index in uploadFileList2.indices) {
            DataFileBody.FilesDTO().apply {
                type = 2
                url = uploadFileList2[index]
                body.files.add(this)
            }
        }

        //UI线程刷新
        activity?.runOnUiThread {
            // post can be reached from the OkHttp callback thread, so the view model call and
            // observer registration run on the UI thread.
            viewModel.updateData(body)
            // Any earlier observer is removed before a new one is registered.
            viewModel.updateDataFileLiveData.removeObservers(this)
            viewModel.updateDataFileLiveData.observe(this) {
                // On success the cached sets are cleared so a later visit does not restore
                // submitted images, applySucceed is stored, and the dialog's confirm finishes the
                // activity; a non-zero code does nothing.
                if (it.code == 0) {
                    //清空
                    getUserMMKV(this).putStringSet("file1", setOf()).commit()
                    getUserMMKV(this).putStringSet("file2", setOf()).commit()
                    val singDialog = OptionOpenSucceedDialog().apply {
                        this.setTitle(this@DataUploadFragment.getString(R.string.submission_success))
                        this.setConfirmText(this@DataUploadFragment.getString(R.string.ok))
                        this.setTips(this@DataUploadFragment.getString(R.string.account_opening_submitted))
                        this.setOnConfirmCallback {
                            this@DataUploadFragment.requireActivity().finish()
                        }
                    }
                    SPUtils.getInstance().put("applySucceed", true, true)
                    singDialog.show(childFragmentManager)
                }
            }
        }
    }

    private fun uploadOpenAccountFiles(index: Int = 0) {
        // The wait dialog is force-dismissed after 30 × 1000 ms, so it cannot stay up if the chain
        // never finishes.
        WaitDialog.show(getString(R.string.uploading_image_tips))
        binding.root.postDelayed({
            WaitDialog.dismiss()
        }, 30 * 1000)

        // Starts the chain at index 0 of list one; an empty list one goes straight to the personal
        // data files.
        if (dataSources1.size == 0) {
            Log.d("uploadOpenAccountFiles", "if(dataSources1.size == 0){")
            uploadPersonalDataFiles()
        } else {
            Log.d("uploadOpenAccountFiles", "if(dataSources1.size == 0){ else")
            uploadImg(dataSources1[0], index, 1)
        }

    }

    /**
     * Runs once list one is done; an empty list two goes straight to post without the success tip.
     */
    fun uploadPersonalDataFiles(index: Int = 0) {
        if (dataSources2.size == 0) {
            Log.d("uploadPersonalDataFiles", "if(dataSources2.size == 0){")
            WaitDialog.dismiss()
            post()
        } else {
            Log.d("uploadPersonalDataFiles", "if(dataSources2.size == 0){ else")
            uploadImg(dataSources2[0], index, 2)
        }
    }

    /**
     * One step of a sequential chain: index is filePath's position in the list for type, and the
     * next step starts only after this one ends, directly for URLs and from the callback for
     * uploads.
     */
    fun uploadImg(filePath: String, index: Int, type: Int) {
        // A path containing "http" is taken as already on the server, so nothing is uploaded; its
        // URL reached uploadFileList on load.
        if (filePath.contains("http")) {
            //如果是http不进行上传
            LogD(this, "if(filePath.contains(http)){")
            if (type == 1) {
                // With list one of size 2, index 0 moves on to index 1, and index 1 hands over to
                // uploadPersonalDataFiles(0).
                if (index != -1 && index < dataSources1.size - 1) {
                    uploadImg(dataSources1[index + 1], index + 1, type)
                } else {
                    uploadPersonalDataFiles(0)
                }
            } else if (index != -1 && index < dataSources2.size - 1) {
                uploadImg(dataSources2[index + 1], index + 1, type)
            } else {
                //提交数据
                WaitDialog.dismiss()
                showTips(this, getString(R.string.uploading_succeed_tips))
                post()
            }
            return
        }
        // The whole file goes as octet-stream; the form field name is the MD5 of the local path
        // and the file name is a random UUID with .png.
        val requestBody: RequestBody = RequestBody.create(
            "application/octet-stream".toMediaTypeOrNull(),
            File(filePath)
        )
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(
                MD5Util.md5(filePath),
                "${UUID.randomUUID()}.png",
                requestBody
            )
            .build()

        // Posts to the UploadFile endpoint on the user host, with the bearer token read from
        // SPUtils at request time.
        val request: Request = Request.Builder()
            .url(API.URL_HOST_USER + "api/accountindividual/UploadFile")
            .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("token"))
            .post(multipartBody)
            .build()

        val call = MyApplication.getOkHttpClient().newCall(request)
        // enqueue runs the callbacks on an OkHttp background thread, so later steps of the chain,
        // post included, start from that thread.
        call.enqueue(object : okhttp3.Callback {
            // A failed request stops the chain, dismisses the wait dialog and shows the upload
            // failure tip.
            override fun onFailure(call: Call, e: IOException) {
                LogD(this, "上传图片失败...")
                println(e.toString())
                WaitDialog.dismiss()
                showTips(this, getString(R.string.uploading_failed_tips))
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // A null body throws through !! and ends in the catch below.
                    val json = response.body?.string()!!
                    val result = Gson().fromJson(json, AccountUploadFileResult::class.java)
                    LogD(this, json)
                    // Success needs code 0 and at least one entry; only the first returned URL is
                    // kept.
                    if (result.code == 0 && result.data.size > 0) {
                        if (type == 1) {
                            val url = result.data[0].url
                            // Appended after any retained server URLs, in upload order.
                            uploadFileList1.add(url)
                            if (index != -1 && index < dataSources1.size - 1) {
                                uploadImg(dataSources1[index + 1], index + 1, type)
                            } else {
                                uploadPersonalDataFiles(0)
                            }
                        } else {
                            val url = result.data[0].url
                            uploadFileList2.add(url)
                            if (index != -1 && index < dataSources2.size - 1) {
                                uploadImg(dataSources2[index + 1], index + 1, type)
                            } else {
                                //提交数据
                                WaitDialog.dismiss()
                                showTips(
                                    this,
                                    getString(R.string.uploading_succeed_tips)
                                )
                                post()
                            }
                        }
                    } else {
                        //上传失败
                        WaitDialog.dismiss()
                        // A rejected upload stops the chain, so later images are not uploaded and
                        // post is not called.
                        showTips(this, getString(R.string.uploading_failed_tips))
                    }
                } catch (e: Exception) {
                    // A parse error or any other exception also stops the chain, and the tip shows
                    // the exception message.
                    WaitDialog.dismiss()
                    showTips(this, "exception:" + e.message)
                }
            }
        })
    }


}
