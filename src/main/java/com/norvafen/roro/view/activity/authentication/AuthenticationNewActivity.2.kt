package com.norvafen.roro.view.activity.authentication

import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.FullScreenImageDialog
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 认证
 */
class AuthenticationNewActivity : AppBaseActivity<ActivityAuthenticationNewBinding>() {

    // 是否有加罗账户
    private var haveRoRoAccount: Boolean = false

    // 图片列表1
    var dataSources1: MutableList<String> = mutableListOf()

    // 图片列表2
    var dataSources2: MutableList<String> = mutableListOf()

    // 上传文件列表1
    private val uploadFileList1: MutableList<String> = mutableListOf()

    // 上传文件列表2
    private val uploadFileList2: MutableList<String> = mutableListOf()

    // 图片类型
    private var imgType: Int = 0

    // 首次打开页面
    private var firstOpen: Boolean = false

    private lateinit var mmkv: MMKV

    override fun initLayoutViewBinding(): LayoutInflater {
        return LayoutInflater.from(this);
    }

    override fun ActivityAuthenticationNewBinding.initializeViewsAndEvents(
        binding: ActivityAuthenticationNewBinding
    ) {

    }

    private fun initRecyclerView() {
        binding.recyclerViewOpenAccountData.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerViewPersonalData.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerViewOpenAccountData.adapter =
            object : AbsRecyclerViewAdapter<String>(dataSources1, R.layout.layout_img) {
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    val imageView: ImageView = holder.getView(R.id.img) as ImageView
                    Glide.with(this@AuthenticationNewActivity)
                        .load(dataSources1[position])
                        .into(imageView)
                    imageView.setOnClickListener {
                        // The dialog receives the whole list, not the tapped position.
                        val dialog = FullScreenImageDialog(dataSources1)
                        dialog.show(supportFragmentManager)
                    }
                    holder.getView(R.id.imgRemove).setOnClickListener {
                        try {
                            if (uploadFileList1.isNotEmpty()) {
                                // Read the path at this position before removeAt below, because
                                // once the item is removed the index points at a different entry.
                                // Every upload entry equal to that path is dropped.
                                uploadFileList1.removeIf { it ==  dataSources1[holder.layoutPosition] }
                            }
                            // The list is persisted after every removal, so the comma-joined value
                            // under "fileList1" always matches what the grid shows.
                            dataSources1.removeAt(holder.layoutPosition)
                            mmkv.putString("fileList1", dataSources1.joinToString(","))
                            mmkv.sync()
                            binding.recyclerViewOpenAccountData.adapter?.notifyItemRemoved(
                                holder.layoutPosition
                            )
                        } catch (e: Exception) {
                            Log.d(
                                "recyclerViewOpenAccountData",
                                "删除图片异常:${e.message}"
                            )
                        }
                    }
                }
            }

        binding.recyclerViewPersonalData.adapter =
            object : AbsRecyclerViewAdapter<String>(dataSources2, R.layout.layout_img) {
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    val imageView: ImageView = holder.getView(R.id.img) as ImageView
                    Glide.with(this@AuthenticationNewActivity)
                        .load(dataSources2[position])
                        .into(imageView)
                    imageView.setOnClickListener {
                        val dialog = FullScreenImageDialog(dataSources2)
                        dialog.show(supportFragmentManager)
                    }
                    holder.getView(R.id.imgRemove).setOnClickListener {
                        try {
                            if (uploadFileList2.isNotEmpty()) {
                                // Same order as the first grid: the path is read before removeAt
                                // changes the indices.
                                uploadFileList2.removeIf { it ==  dataSources2[holder.layoutPosition] }
                            }
                            dataSources2.removeAt(holder.layoutPosition)
                            mmkv.putString("fileList2", dataSources2.joinToString(","))
                            mmkv.sync()
                            binding.recyclerViewPersonalData.adapter?.notifyItemRemoved(
                                holder.layoutPosition
                            )
                        } catch (e: Exception) {
                            Log.d(
                                "recyclerViewOpenAccountData",
                                "删除图片异常:${e.message}"
                            )
                        }
                    }
                }
            }
    }

    /**
     * 有加罗账户点击
     */
    private fun onHaveClick() {
        haveRoRoAccountClick(binding.tvHave)
        binding.clRoRoAccount.visibility = View.VISIBLE
        // The flag is updated before the group-4 check runs, so the check sees the new choice.
        haveRoRoAccount = true
        checkGroup4IsInputFinished()
    }

    /**
     * 没加罗账户点击
     */
    private fun onNoneClick() {
        haveRoRoAccountClick(binding.tvNone)
        binding.clRoRoAccount.visibility = View.GONE
        haveRoRoAccount = false
        checkGroup4IsInputFinished()
    }

    /**
     * 添加开户资料点击
     */
    private fun onImgAddOpenAccountDataClick() {
        imgType = 1
        // 1 selects the open-account grid and 2 the personal-data grid, matching the type check in
        // saveFileListImage.
        showPop(imgType)
    }

    /**
     * 添加个人资料照片点击
     */
    private fun onImgPersonalDataClick() {
        imgType = 2
        showPop(imgType)
    }


    private fun uriToFileApiQ(uri: Uri?, context: Context): File? {
        var file: File? = null
        // A null uri gives null. Schemes other than file and content also leave file null.
        if (uri == null) return file
        when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> {
                // A file URI is used in place, with no copy into the cache directory.
                file = uri.path?.let { File(it) }
            }

            ContentResolver.SCHEME_CONTENT -> {
                //把文件复制到沙盒目录
                val contentResolver = context.contentResolver
                val displayName = StringBuilder().apply {
                    // The name is the current millis plus round((random + 1) * 1000), which falls
                    // in 1000..2000. For example, 5000 + round(1.37 * 1000) = 6370 gives
                    // "6370.jpg". An unknown MIME type makes the extension null, and the
                    // StringBuilder then appends the text "null".
                    append(System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000))
                    append(".")
                    append(MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri)))
                }.toString()
                try {
                    val inputStream = contentResolver.openInputStream(uri)
                    val cache = File(context.cacheDir.absolutePath, displayName)
                    val fileOutputStream = FileOutputStream(cache)
                    // FileUtils.copy exists only from API 29.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        FileUtils.copy(inputStream!!, fileOutputStream)
                    }
                    // If any IOException is thrown before this line, including when the input
                    // cannot be opened, file stays null and null is returned.
                    file = cache
                    fileOutputStream.close()
                    inputStream!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return file
    }


    /**
     * 递归查找EditText并添加文本变化监听器
     */
    private fun addEditTextTextWatcher(viewGroup: ViewGroup) {
        // 遍历 ViewGroup 中的所有子视图
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)

            // 如果子视图是 ViewGroup，递归调用
            if (child is ViewGroup) {
                // The two checks are independent. A ViewGroup is searched recursively, and an
                // EditText, which is not a ViewGroup, gets the watcher.
                addEditTextTextWatcher(child)
            }

            // 如果子视图是 EditText，添加文本变化监听器
            if (child is EditText) {
                child.setTextColor(getColor(R.color.mar_black))
                // Every EditText shares this one watcher, so an edit to any field rechecks the
                // whole group.
                child.addTextChangedListener(textWatcher)
            }
        }
    }

    /**
     * 文本变化监听器
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // With afterTextChanged below, the group check runs twice for each edit.
            checkGroup3IsInputFinished() // 每次文本变化时都执行检查逻辑
        }

        override fun afterTextChanged(s: Editable?) {
            checkGroup3IsInputFinished() // 每次文本变化时都执行检查逻辑
        }
    }

    /**
     * 复位默认颜色
     */
    private fun resetDefaultColor(et: View, tv: TextView) {
        et.background = AppCompatResources.getDrawable(
            this,
            R.drawable.drawable_authentication_edit_bg
        )
        tv.setTextColor(getColor(R.color.verification_code))
    }

    /**
     * 设置错误颜色
     */
    private fun setErrorColor(et: View, tv: TextView) {
        // While firstOpen is true, no error styling is applied, so untouched fields are not marked
        // red when the page opens.
        if (firstOpen) {
            return
        }
        tv.setTextColor(Color.RED)
        et.background = AppCompatResources.getDrawable(
            this,
            R.drawable.drawable_input_error_border_bg
        )
    }

    private fun saveFileListImage(type: Int, file: String) {
        // Only type 1 goes to the open-account list. Any other value is stored in the
        // personal-data list.
        if (type == 1) {
            dataSources1.add(file)
            // The item is added first, so size - 1 is the index of the new entry being announced.
            binding.recyclerViewOpenAccountData.adapter?.notifyItemInserted(dataSources1.size - 1)
            mmkv.putString("fileList1", dataSources1.joinToString(","))
            mmkv.sync()
        } else {
            dataSources2.add(file)
            binding.recyclerViewPersonalData.adapter?.notifyItemInserted(dataSources2.size - 1)
            mmkv.putString("fileList2", dataSources2.joinToString(","))
            mmkv.sync()
        }
    }

}
