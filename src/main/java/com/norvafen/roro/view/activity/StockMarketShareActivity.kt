/*
 * Shows the stock-holding share posters that the view model fetches, lets the user page through
 * them, and shares the one on screen. onInit copies the intent extras into fields, then initView
 * starts the poster request and asks for storage permissions. The observer in getSharePoster fills
 * two parallel lists, builds the pager adapter and adds one indicator bar per poster. The page
 * callback keeps currentImagePosition and the indicator in step with the pager. The share button
 * downloads the current image on a worker thread and opens AppShareDialog on the UI thread.
 */
package com.norvafen.roro.view.activity

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.R
import com.norvafen.roro.base.ShareDialogParameter
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityStockMarketShareBinding
import com.norvafen.roro.utils.FileUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.AppShareDialog
import com.norvafen.roro.viewmodel.RefDataViewModel
import com.torteren.lib_api.config.API
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executors
import android.widget.ImageView

class StockMarketShareActivity :
    AppBaseActivity<ActivityStockMarketShareBinding>(ActivityStockMarketShareBinding::inflate) {
    private val refDataViewModel: RefDataViewModel by viewModels()
    /**
     * Relative paths that follow the "roroV2" segment, prefixed with API.URL_HOST_USER when
     * loaded; index-aligned with fullPathImageList.
     */
    private val imagesList = arrayListOf<String>()
    private var profit = ""
    private var symbol = ""
    private var stockName = ""
    private var marketPrice = ""
    private var avgPrice = ""
    /**
     * Updated only by onPageSelected; it selects which poster showShareDialog downloads.
     */
    private var currentImagePosition: Int = 0

    override fun onInit() {
        // toString() on a missing extra yields the text "null", so each field always holds a
        // non-null string before getSharePoster sends them.
        profit = intent.getStringExtra("profit").toString()
        symbol = intent.getStringExtra("symbol").toString()
        stockName = intent.getStringExtra("stockName").toString()
        marketPrice = intent.getStringExtra("marketPrice").toString()
        avgPrice = intent.getStringExtra("avgPrice").toString()
    }

    override fun initView() {
        binding.imgBack.setOnClickListener { finish() }
        binding.btnShare.setOnClickListener {
            showShareDialog()
        }
        initViewPager2ScrollListener()
        getSharePoster()
        val permission = ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                0
            )
        }
    }

    private fun showShareDialog() {
        val executor = Executors.newSingleThreadExecutor()
        // The network read and the file write must run off the main thread; a new single-thread
        // executor is created on each click.
        executor.execute {
            try {
                val url = URL(API.URL_HOST_USER + imagesList[currentImagePosition])
                val bitmap: Bitmap? =
                    url.openStream().use { BitmapFactory.decodeStream(it, Rect(), BitmapFactory.Options()) }
                val baos = ByteArrayOutputStream()

                val thumbData: ByteArray?
                val title: String = "股票持仓"
                val name: String = UUID.randomUUID().toString() + ".png"
                val path: String =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                if (bitmap != null) {
                    // Quality 100 with PNG is lossless, so the same bytes serve as the dialog
                    // thumbnail.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                    thumbData = baos.toByteArray()
                    FileUtils.writeToFile(File(path + File.separator + name), bitmap)
                    // Recycled only after both the compress and the file write have used it.
                    bitmap.recycle()
                } else {
                    thumbData = null
                    // With no bitmap the task ends here and no dialog is shown.
                    return@execute
                }
                val dialogParameter = ShareDialogParameter()
                dialogParameter.files = listOf<String>(File(path + File.separator + name).toString())
                dialogParameter.isImageOnly = true
                // Takes the full URL from the parallel list, indexed by the pager's current item
                // rather than currentImagePosition.
                dialogParameter.onlineImageList = arrayListOf(
                    fullPathImageList[binding.viewPager2.currentItem],
                )
                dialogParameter.isTopic = true
                dialogParameter.forward_id = "0"
                dialogParameter.title = title
                dialogParameter.contexts = "RORO股票持仓盈亏分享"
                dialogParameter.thumbData = thumbData

                // The dialog fragment must be shown on the UI thread, so the built parameters are
                // handed back here.
                runOnUiThread {
                    val shareDialog = AppShareDialog(dialogParameter)
                    shareDialog.show(supportFragmentManager)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // shutdown() still lets the task already submitted finish; it only stops new ones and
        // frees the thread afterwards.
        executor.shutdown()
    }

    private fun initViewPager2ScrollListener() {
        // onPageChangeCallback is a property initialized when the activity is constructed, so it
        // already exists when initView runs.
        binding.viewPager2.registerOnPageChangeCallback(onPageChangeCallback)
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            resetIndicatorStyle(position)
            currentImagePosition = position
        }
    }

    private fun resetIndicatorStyle(position: Int) {
        // Resets every bar to inactive first, so only the selected one ends up highlighted.
        for (index in 0 until binding.llSlider.childCount) {
            val targetView = binding.llSlider.getChildAt(index)
            targetView.background =
                AppCompatResources.getDrawable(this, R.drawable.drawable_indicator_view_not_active)
        }
        // No bars exist when there is one poster or none, because initViewPagerIndicator skips
        // them.
        if (binding.llSlider.childCount == 0) {
            return
        }
        val activeView = binding.llSlider.getChildAt(position)
        activeView.background = AppCompatResources.getDrawable(this, R.drawable.drawable_indicator_view_active)
    }

    private fun getSharePoster() {
        WaitDialog.show(getString(R.string.loading_tips))
        // Fires the request with the intent values; the result arrives through the LiveData
        // observed below.
        refDataViewModel.getSharePoster(profit, symbol, stockName, marketPrice, avgPrice)
        refDataViewModel.getSharePosterLiveData.observe(this) {
            if (it.code == 0) {
                try {
                    val subList = arrayListOf<String>()
                    // Worked example: "x/roroV2/img/p.png" gives index 2, so substring(8) keeps
                    // "/img/p.png"; the 6 is the length of "roroV2".
                    for (item in it.data) {
                        // keep only the path that follows the "roroV2" segment
                        val startIndex = item.indexOf("roroV2", ignoreCase = true)
                        val substring = item.substring(startIndex + 6)
                        subList.add(substring)
                    }
                    // Both lists are appended in the same order, keeping the full URL and the
                    // relative path at the same index.
                    fullPathImageList.addAll(it.data)
                    imagesList.addAll(subList)
                    initViewPager2(subList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs even if path trimming threw, so the bar count follows the server list size.
                initViewPagerIndicator(it.data.size)
            }
            // Dismissed for any response code, success or not.
            WaitDialog.dismiss()
        }
    }

    private val fullPathImageList = mutableListOf<String>()

    private fun initViewPager2(imageList: List<String>) {
        // The item layout's root view is cast straight to ImageView when binding.
        binding.viewPager2.adapter = object : AbsRecyclerViewAdapter<String>(
            imageList, R.layout.layout_share_poster_img_item
        ) {
            override fun onBindData(holder: CommonViewHolder, position: Int) {
                Glide.with(this@StockMarketShareActivity).load(
                    API.URL_HOST_USER +
                            imageList[position]
                ).into(holder.itemView as ImageView)
            }
        }
    }

    private fun initViewPagerIndicator(size: Int) {
        // A single poster gets no indicator.
        if (size <= 1) return
        for (index in 0 until size) {
            val view = View(this)
            val layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            layoutParams.apply {
                // dp values become pixels for the current density; at density 2.0 a bar is 32 by 8
                // px with 10 px margins on each side.
                width =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, resources.displayMetrics)
                        .toInt()
                height =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, resources.displayMetrics)
                        .toInt()
                leftMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5F,
                    resources.displayMetrics
                ).toInt()
                rightMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5F,
                    resources.displayMetrics
                ).toInt()
            }
            view.layoutParams = layoutParams
            view.background = AppCompatResources.getDrawable(this, R.drawable.drawable_indicator_view_not_active)
            binding.llSlider.addView(view)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the callback registered in initViewPager2ScrollListener, so the pager stops
        // calling into this activity after it is destroyed.
        binding.viewPager2.unregisterOnPageChangeCallback(onPageChangeCallback)
    }
}
