/*
 * Lets the user compose a community topic with a title, content, up to nine images and a set of
 * stock tags, then posts it as JSON. Tapping publish uploads each local image one at a time,
 * starting at index 0. Each success reads the image's pixel size and appends its server path to
 * uploadedFileUrlList, then moves to the next index. After the last one it calls publishTopic,
 * which sends the title, content, forwardId, themes and uploadedFileUrlList. Images passed in
 * through the "images" extra are already hosted, so they go straight into uploadedFileUrlList and
 * are never uploaded. dataSources, imageUrls and uploadedFileUrlList must be kept in step whenever
 * an image is added or removed.
 */
package com.norvafen.roro.view.activity.community

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import base.stock.tools.addOnFocusChangeListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.bean.BaseResult
import com.norvafen.roro.bean.UploadImageResult
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.common.GridSpaceItemDecoration
import com.norvafen.roro.databinding.ActivityPublishTopicBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.utils.CommunityTopicRefreshBridge
import com.norvafen.roro.view.activity.StockChooseActivity
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.ImageChooseDialog
import com.torteren.lib_api.config.API
import com.torteren.lib_api.entity.json_body.PublishTopicBean
import com.torteren.lib_common.util.SPUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

@SuppressLint("Recycle", "MissingInflatedId", "LocalSuppress")
class PublishTopicActivity :
    AppBaseActivity<ActivityPublishTopicBinding>(ActivityPublishTopicBinding::inflate) {
    /**
     * Everything shown in the image grid, in display order. An entry holds either a hosted URL
     * (contains "http") or a local cache file path, and its size is checked against the limit of
     * nine.
     */
    val dataSources = mutableListOf<String>()
    /**
     * The field that emoji taps append to; it starts as etTitle and follows focus between etTitle
     * and etContent.
     */
    private var activeEditText: EditText? = null
    /**
     * Source URIs of locally picked images, in the same order as the non-"http" entries of
     * dataSources. The upload chain and image removal both depend on that order.
     */
    private val imageUrls: MutableList<Uri> = mutableListOf()
    /**
     * Server paths sent as files in publishTopic. Hosted images arrive here at startup; uploaded
     * images are added with a "?w=..&h=.." suffix.
     */
    val uploadedFileUrlList = mutableListOf<String>()
    /**
     * Themes sent with the topic; each stock is added or removed here together with stockList.
     */
    private val themes = arrayListOf<PublishTopicBean.Themes>()
    /**
     * Sent as forward_id; stays "0" unless the starting intent carries a "forward_id" extra.
     */
    private var forwardId = "0"
    /**
     * Backs the stock tag row. The tag adapter reads names from here by position.
     */
    private var stockList = mutableListOf<PublishTopicBean.Themes>()
    /**
     * The strings offered in the emoji grid; a tap appends one to activeEditText.
     */
    private val emojiList = listOf(
        "\uD83D\uDE00",
        "\uD83D\uDE03",
        "\uD83D\uDE04",
        "\uD83D\uDE01",
        "\uD83D\uDE05",
        "\uD83E\uDD23",
        "\uD83D\uDE02",
        "\uD83D\uDE42",
        "\uD83D\uDE43",
        "\uD83D\uDE09",
        "\uD83D\uDE07",
        "\uD83E\uDD70",
        "\uD83E\uDD29",
        "\uD83D\uDE18",
        "\uD83D\uDE17",
        "\uD83D\uDE1A",
        "\uD83D\uDE19",
        "\uD83E\uDD2A"
    )
    /**
     * Handles the result from StockChooseActivity: it builds a theme from the stockCode, stockName
     * and market extras, ignoring a stock code already in stockList.
     */
    private val stockChooseLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val themes = PublishTopicBean.Themes()
            themes.stock_code = result.data?.getStringExtra("stockCode")
            themes.name = result.data?.getStringExtra("stockName")
            themes.market = result.data?.getStringExtra("market")
            // Duplicates are matched on stock_code only, so picking the same stock twice leaves
            // one tag.
            val findItem = stockList.find {
                it.stock_code == themes.stock_code
            }
            if (findItem == null) {
                stockList.add(themes)
                this.themes.add(themes)
            }
            // The tag adapter is rebuilt even when nothing was added.
            initStockTagAdapter()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onInit() {
        forwardId = intent.getStringExtra("forward_id") ?: "0"
    }

    /**
     * Sets up the four-column image grid with 15dp spacing, converted to pixels for the current
     * screen density.
     */
    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        val spacingInPixels =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15F, resources.displayMetrics
            ).toInt()
        val gridDecoration = GridSpaceItemDecoration(4, spacingInPixels, spacingInPixels)
        binding.recyclerView.addItemDecoration(gridDecoration)
        binding.recyclerView.adapter =
            object : AbsRecyclerViewAdapter<String>(dataSources, R.layout.layout_img) {
                @SuppressLint("SetTextI18n")
                override fun onBindData(viewHolder: CommonViewHolder, position: Int) {
                    Glide.with(this@PublishTopicActivity).load(dataSources[position])
                        .into(viewHolder.getView(R.id.img) as ImageView)
                    // The remove button reads layoutPosition at click time rather than the bound
                    // position, so it still finds the right entry after earlier rows have been
                    // removed.
                    viewHolder.getView<View>(R.id.imgRemove).setOnClickListener {
                        try {
                            val fileUrl = dataSources[viewHolder.layoutPosition]
                            // Maps the grid position to an index in imageUrls by counting the
                            // local entries before it. For example, with [hosted, local A, local
                            // B], removing B at position 2 counts one local entry before it, so
                            // imageUrls[1] is removed.
                            val uriIndex = dataSources.subList(0, viewHolder.layoutPosition).count { !it.contains("http") }
                            // Hosted entries sit in dataSources as full URLs but in
                            // uploadedFileUrlList as bare paths, so both forms are compared.
                            uploadedFileUrlList.removeIf { it == fileUrl || API.buildStaticResourceUrl(it) == fileUrl }
                            dataSources.removeAt(viewHolder.layoutPosition)
                            (binding.recyclerView.adapter)?.notifyItemRemoved(viewHolder.layoutPosition)
                            // Only local entries have a matching URI, so hosted images skip this
                            // removal.
                            try {
                                if (!fileUrl.contains("http")) imageUrls.removeAt(uriIndex)
                            } catch (e: Exception) {
                                // ignored, might not exist
                            }
                        } catch (e: Exception) {
                            Log.d("PublicTopicActivity", "\u5220\u9664\u5df2\u9009\u62e9\u7684\u56fe\u7247\u5931\u8d25!")
                            (binding.recyclerView.adapter)?.notifyItemRemoved(viewHolder.layoutPosition)
                        }
                    }
                }
            }
    }

    override fun initView() {
        binding.imgChoose.setOnClickListener {
            // Nine is the grid limit; choosePic checks it again and also caps how many images the
            // dialog lets the user pick.
            if (dataSources.size != 9) {
                choosePic()
            } else {
                showTips(this, getString(R.string.image_count_limit_tips))
            }
        }
        binding.imgKao.setOnClickListener {
            chooseEmoji()
        }
        binding.imgBack.setOnClickListener {
            finish()
        }
        // Publishing needs a non-empty title and content; on failure it shows a tip and stops
        // before any upload.
        binding.tvPublish.setOnClickListener {
            if (binding.etTitle.text.isNullOrEmpty()) {
                showTips(this, getString(R.string.please_enter_topic_title))
                return@setOnClickListener
            }
            if (binding.etContent.text.isNullOrEmpty()) {
                showTips(this, getString(R.string.please_enter_topic_content))
                return@setOnClickListener
            }
            // Entries holding "http" are hosted images already listed in uploadedFileUrlList, so
            // only local file paths are uploaded. Every "https" path also contains "http".
            val localPaths = localPaths()
            // Uploads start at local index 0 under a wait dialog; uploadImg moves on to the next
            // index and finally calls publishTopic. With no local images the topic is published at
            // once.
            if (localPaths.size > 0) {
                WaitDialog.show(getString(R.string.uploading_image_tips))
                uploadImg(File(localPaths[0]), 0)
            } else {
                publishTopic()
            }
        }
        // The title has focus first, so emoji go to it until the user focuses the content field.
        binding.etTitle.requestFocus()
        activeEditText = binding.etTitle
        // An "images" extra means an existing topic is being shared: the share card shows its
        // title and first image, and its images are loaded into the grid as already uploaded.
        val imageUrlsExtra = intent.getStringArrayListExtra("images")
        if (imageUrlsExtra != null) {
            binding.clShare.visibility = View.VISIBLE
            binding.tvShareTitle.text = intent.getStringExtra("title")

            if (imageUrlsExtra.size > 0) {
                Glide.with(this)
                    .load(API.buildStaticResourceUrl(imageUrlsExtra[0]))
                    .into(binding.shareTopicImg)
            }

            // Strips each hosted URL down to the part after "roroV2". For example, a URL whose
            // path ends in roroV2/img/a.png becomes /img/a.png, the same form that
            // API.buildStaticResourceUrl expands again below.
            val processedImageUrls = imageUrlsExtra.map {
                if (it.contains("http") || it.contains("https")) {
                    it.substring(it.indexOf("roroV2", 0, true) + 6)
                } else {
                    it
                }
            }
            // These bare paths go straight into the publish body. dataSources gets full URLs, so
            // localPaths never tries to upload them.
            uploadedFileUrlList.addAll(processedImageUrls)

            for (data in processedImageUrls) {
                val imageDataUrl = API.buildStaticResourceUrl(data)
                dataSources.add(imageDataUrl)
            }
        }

        // Both focus listeners keep activeEditText on whichever field was focused last.
        binding.etTitle.addOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                activeEditText = binding.etTitle
            }
        }

        binding.etContent.addOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                activeEditText = binding.etContent
            }
        }
        // With isImageOnly the share card is hidden again, but any "images" extra is still loaded
        // into the grid.
        val isImageOnly = intent.getBooleanExtra("isImageOnly", false)
        if (isImageOnly) {
            binding.clShare.visibility = View.GONE
        }

        binding.imgStockChoose.setOnClickListener {
            stockChooseLauncher.launch(Intent(this, StockChooseActivity::class.java))
        }
        initRecyclerView()
        initEmoji()
        initStockTagAdapter()
    }

    /**
     * Replaces the tag adapter with a fresh one over a snapshot of stockList. Each add or remove
     * rebuilds it, so tag positions always match stockList indices.
     */
    private fun initStockTagAdapter() {
        binding.tagFlowLayout.adapter = object :
            TagAdapter<PublishTopicBean.Themes>(stockList.toList()) {
            override fun getView(parent: FlowLayout, position: Int, stockName: PublishTopicBean.Themes?): View {
                val tagTextView = LayoutInflater.from(this@PublishTopicActivity)
                    .inflate(R.layout.layout_publish_topic_stock_item, parent, false)
                val tvStockName = tagTextView.findViewById<TextView>(R.id.tvStockInfo)
                tvStockName.text = "$${stockList[position].name}$"
                tvStockName.setTextColor(getColor(R.color.see_more))
                val imgRemove = tagTextView.findViewById<View>(R.id.imgRemove)
                imgRemove.setOnClickListener {
                    // The same object is removed from themes, which keeps the published themes
                    // equal to the visible tags.
                    val removedStock = stockList.removeAt(position)
                    themes.remove(removedStock)
                    initStockTagAdapter()
                }
                return tagTextView
            }

        }
    }

    /**
     * Shows or hides the emoji grid, and swaps the toggle icon to match.
     */
    private fun chooseEmoji() {
        if (binding.recyclerViewEmoji.visibility == View.GONE) {
            binding.recyclerViewEmoji.visibility = View.VISIBLE
            binding.imgKao.setImageResource(R.drawable.close)
        } else {
            binding.recyclerViewEmoji.visibility = View.GONE
            binding.imgKao.setImageResource(R.drawable.kao_svg)
        }
    }

    /**
     * Ten emoji per row, all in a fixed list.
     */
    private fun initEmoji() {
        binding.recyclerViewEmoji.layoutManager = GridLayoutManager(this, 10)
        binding.recyclerViewEmoji.adapter = object : AbsRecyclerViewAdapter<String>(
            emojiList, R.layout.layout_emoji_item
        ) {
            override fun onBindData(viewHolder: CommonViewHolder, position: Int) {
                viewHolder.setText(R.id.tvEmoji, emojiList[position])
                viewHolder.getView<View>(R.id.tvEmoji).setOnClickListener {
                    activeEditText?.append(emojiList[position])
                }

            }

        }
    }

    private fun choosePic() {
        if (dataSources.size == 9) {
            showTips(this, getString(R.string.image_count_limit_tips))
            return
        }
        // The dialog is told how many slots remain, for example 6 when three images are already
        // shown.
        val dialog = ImageChooseDialog(9 - dataSources.size)
        dialog.setChooseCallback { uris ->
            val start = dataSources.size
            for (uri in uris) {
                // If the pick would go past nine, it stops adding and notifies only the rows added
                // so far.
                if (dataSources.size == 9) {
                    if (binding.recyclerView.adapter != null) {
                        binding.recyclerView.adapter?.notifyItemRangeInserted(start, dataSources.size - start)
                    }
                    return@setChooseCallback
                }
                // A URI that cannot be turned into a file is skipped. Otherwise imageUrls and
                // dataSources each grow by one, which keeps their local entries in step.
                val file = uriToFileApiQ(uri, this) ?: continue
                imageUrls.add(uri)
                dataSources.add(file.toString())
            }
            if (binding.recyclerView.adapter != null) {
                binding.recyclerView.adapter?.notifyItemRangeInserted(start, dataSources.size - start)
            }
        }
        dialog.show(supportFragmentManager)
    }

    /**
     * The local, not yet uploaded entries of dataSources, in display order. uploadImg's count
     * indexes this list, and it is filtered again on every call.
     */
    private fun localPaths() =
        dataSources.filterNot { path -> path.contains("http") || path.contains("https") }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Request code 188 takes a single picked image, adds it to both lists and starts a
            // standalone upload with count -1 at once.
            if (requestCode == 188) {
                val file = uriToFileApiQ(data?.data, this)
                if (file == null) {
                    Toast.makeText(this, "\u83b7\u53d6\u56fe\u7247\u6587\u4ef6\u5931\u8d25!", Toast.LENGTH_SHORT).show()
                    return
                }
                val filePath = file.toString()
                dataSources.add(filePath)
                imageUrls.add(data!!.data!!)
                uploadImg(file)
                binding.recyclerView.adapter?.notifyItemChanged(dataSources.size)
            }
        }
    }


    /**
     * A file URI maps straight to its path. A content URI is copied into cacheDir. Returns null
     * for a null URI, another scheme, or a copy that throws IOException.
     */
    private fun uriToFileApiQ(uri: Uri?, context: Context): File? {
        var file: File? = null
        if (uri == null) {
            return file
        }
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            file = File(uri.path ?: return null)
        } else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            // Copy the content into the app's cache directory
            val contentResolver = context.contentResolver
            // The name is the current time in milliseconds plus a random 1000 to 2000, followed by
            // an extension taken from the content's MIME type. For example, 1700000000000 plus
            // 1500 with image/jpeg gives 1700000001500.jpg.
            val displayName = (System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000))
                .toString() + "." + MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(contentResolver.getType(uri))
            try {
                val `is` = contentResolver.openInputStream(uri)
                `is`.use {
                    val cache = File(context.cacheDir.absolutePath, displayName)
                    val fos = FileOutputStream(cache)
                    fos.use {
                        // On API 29 and later the platform FileUtils.copy is used; earlier
                        // versions use Kotlin's copyTo. Both streams are closed by use.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            FileUtils.copy(`is`!!, fos)
                        } else {
                            `is`!!.copyTo(fos)
                        }
                        // file is only set after the copy finishes, so an IOException leaves it
                        // null.
                        file = cache
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return file
    }

    /**
     * Sends the topic as JSON. It is called directly when there are no local images, or by
     * uploadImg once the upload chain is done.
     */
    internal fun publishTopic() {
        val publish = PublishTopicBean()
        publish.title = binding.etTitle.text.toString()
        publish.contexts = binding.etContent.text.toString()
        publish.forward_id = forwardId.toString()
        publish.themes = themes
        val imgFiles = ArrayList<String>()
        // The list is copied, so later changes to uploadedFileUrlList do not affect the serialized
        // body.
        imgFiles.addAll(uploadedFileUrlList)
        publish.files = imgFiles

        val jsonBody = Gson().toJson(publish)

        val body = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // This request uses the "apiToken" preference as its bearer token.
        val request = Request.Builder()
            .url(API.URL_HOST_USER + "api/topic/add")
            .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("apiToken"))
            .post(body)
            .build()
        // OkHttp calls these methods on a background thread. The success path finishes through
        // runOnUiThread, while failures go through showToast.
        MyApplication.getOkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                val resultJson = response.body?.string()
                // A body that is not valid JSON gives null here and is treated as a failure, along
                // with any code other than 0.
                val publishTopicResult = try {
                    Gson().fromJson(resultJson, BaseResult::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                if (publishTopicResult?.code == 0) {
                    runOnUiThread {
                        setResult(RESULT_OK)
                        // Before finishing, the result is set to RESULT_OK and the topic list is
                        // told to refresh through CommunityTopicRefreshBridge.
                        CommunityTopicRefreshBridge.notifyRefresh(this@PublishTopicActivity, "publish_success")
                        Toast.makeText(this@PublishTopicActivity, "\u53d1\u5e03\u6210\u529f!", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                } else {
                    showToast("\u53d1\u5e03\u52a8\u6001\u5931\u8d25:" + resultJson)
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                showToast("\u53d1\u5e03\u52a8\u6001\u5931\u8d25:" + e.message)
            }

        })
    }

    /**
     * count -1 marks a standalone upload. Any other value is the index among the local paths in
     * dataSources to chain from.
     */
    internal fun uploadImg(file: File, count: Int = -1) {
        // Each image is sent as one multipart "pic" part with a random UUID name ending in .png,
        // whatever its real type.
        val requestBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        val multipartBuilder =
            MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(
                "pic",
                "${UUID.randomUUID()}.png",
                requestBody
            )
        val request = Request.Builder()
            .url(API.URL_HOST_USER + "api/topic/uploadFile")
            .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("token"))
            .post(multipartBuilder.build())
            .build()
        val call = MyApplication.getOkHttpClient().newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: java.io.IOException) {
                println(e.toString())
                WaitDialog.dismiss()
                showTips(this, getString(R.string.uploading_failed_tips))
            }

            override fun onResponse(call: Call, response: Response) {
                val responseBody = response.body?.string()
                if (responseBody == null) {
                    this@PublishTopicActivity.showToast("http\u54cd\u5e94\u4e3a\u7a7a!")
                    return
                }
                val imgResult = try {
                    Gson().fromJson(responseBody, UploadImageResult::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                // The first entry of data is the server path. A missing, blank or literal "null"
                // value counts as a failed upload.
                val imgPath: String? = imgResult?.data?.firstOrNull()?.takeUnless { imagePath ->
                    imagePath.isBlank() || imagePath.equals("null", ignoreCase = true)
                }
                // A failure dismisses the wait dialog and stops the chain, so later images are not
                // uploaded and nothing is published.
                if (imgResult?.code != 0 || imgPath == null) {
                    runOnUiThread {
                        WaitDialog.dismiss()
                        showTips(this, getString(R.string.uploading_failed_tips))
                    }
                } else {
                    // The upload chain reads the picked image at the same index as the uploaded
                    // file to get its pixel size. So count must index imageUrls and the local paths
                    // in dataSources in step. A standalone upload measures its own file.
                    Glide.with(this@PublishTopicActivity)
                        .asBitmap()
                        .load(if (count == -1) Uri.fromFile(file) else imageUrls[count])
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                try {
                                    // The measured size is appended as query parameters. For
                                    // example, path /img/a.png for an 800x600 bitmap becomes
                                    // /img/a.png?w=800&h=600.
                                    val imageDataUrl =
                                        imgPath + "?w=" + resource.width + "&h=" + resource.height
                                    uploadedFileUrlList.add(imageDataUrl)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // The chain continues while a later local path exists. With three
                                // local paths, count goes 0, 1, 2; at 2 the test 2 < 2 fails, so
                                // it takes the else branch. count -1 always takes the else branch.
                                if (count != -1 && count < localPaths().size - 1) {
                                    uploadImg(File(localPaths()[count + 1]), count + 1)
                                } else {
                                    WaitDialog.dismiss()
                                    showTips(
                                        this,
                                        getString(R.string.uploading_succeed_tips)
                                    )
                                    // Reached when count is -1 or the last local index, after the
                                    // dialog is dismissed; uploadedFileUrlList now holds the new
                                    // paths for the request body.
                                    publishTopic()
                                }
                            }

                        })

                }
            }

        })

    }

}
