/*
 * Collects picker media into date-ordered lists, grouped by bucket key and by kind, and hands the
 * combined list to a PhotoAdapter. onCreate must run first so the adapter exists. scanMedias then
 * has the image and video providers do their work on the IO dispatcher and, when they finish,
 * passes allData to the adapter on the main thread. Items arrive through putAllData, which files
 * each one into allMap, imageMap and videoMap. The _ALL entry of each map is the same list as
 * allData, allImageData or allVideoData, so it grows as the union of every bucket.
 */
package com.quaroza.stock.ui.imagePicker.imagePicker

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.LanguageUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.stock.ui.recyclerview.WithHeaderFooterRecyclerViewAdapter
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip

class MediaProvider(private val activity: PhotoPickerActivity) {

    companion object {
        /**
         * These are scan modes for scanMedias, but only CONTENT_ALL and CONTENT_IMAGE start a scan
         * there.
         */
        const val CONTENT_ALL = 0
        const val CONTENT_IMAGE = 1
        const val CONTENT_VIDEO = 2
        /**
         * This is the key of the aggregate bucket. putAllData also maps a null or blank key to
         * this same literal.
         */
        const val _ALL = "所有照片"
    }

    private var countTemp = 0
    private var photoAdapter: PhotoAdapter? = null
    private var selectFromPublish: List<IssueMediaItem>? = null
    private val LOADER_INTERVAL_NUM = 1000

    private val imageProvider: ImageProvider = ImageProvider(activity, this)
    private val videoProvider: VideoProvider = VideoProvider(activity, this)
    private fun mediaListOf() = CopyOnWriteArrayList<IssueMediaItem>()

    private val allData = mediaListOf()
    private val allImageData = mediaListOf()
    private val allVideoData = mediaListOf()

    /**
     * Maps each bucket key to its list of items, newest first. LinkedHashMap keeps keys in
     * first-seen order with _ALL first, and the copy-on-write lists let readers iterate while
     * items are added.
     */
    val allMap =
        Collections.synchronizedMap(LinkedHashMap<String, CopyOnWriteArrayList<IssueMediaItem>>())
            .also { it[_ALL] = allData }
    /**
     * Holds the same keys as allMap, but each list keeps only type 1 items, appended in arrival
     * order rather than sorted.
     */
    val imageMap =
        Collections.synchronizedMap(LinkedHashMap<String, CopyOnWriteArrayList<IssueMediaItem>>())
            .also { it[_ALL] = allImageData }
    val videoMap =
        Collections.synchronizedMap(LinkedHashMap<String, CopyOnWriteArrayList<IssueMediaItem>>())
            .also { it[_ALL] = allVideoData }

    fun scanMedias(scanCategory: Int = CONTENT_ALL) {
        when (scanCategory) {
            CONTENT_ALL -> {
                try {
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        val photos = getAllPhoto()
                        val videos = getAllVideo()
                        // zip waits until both single-value flows have emitted. The values
                        // themselves are dropped because the adapter is given allData as filled
                        // through putAllData. A provider failure emits null, so the collect block
                        // still runs.
                        photos.zip(videos) { _, _ -> }
                            .flowOn(Dispatchers.IO)
                            .collect {
                                photoAdapter?.setData(allData)
                            }
                    }
                } catch (e: Throwable) {
                }
            }
            CONTENT_IMAGE -> {
                try {
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        getAllPhoto()
                            .flowOn(Dispatchers.IO)
                            .collect {
                                // The image-only scan also passes allData, not allImageData, to
                                // the adapter.
                                photoAdapter?.setData(allData)
                            }
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }

    private fun getAllPhoto(): Flow<List<IssueMediaItem>?> {
        return flow<List<IssueMediaItem>?> {
            // This runs on the IO dispatcher because of the caller's flowOn.
            emit(imageProvider.images)
        }.catch {
            it.printStackTrace()
            emit(null)
        }
    }

    private fun getAllVideo(): Flow<List<IssueMediaItem>?> {
        return flow<List<IssueMediaItem>?> {
            emit(videoProvider.requestVideoList2())
        }.catch {
            it.printStackTrace()
            emit(null)
        }
    }

    fun refreshEnd() {

    }

    fun onCreate(
        context: Activity,
        recyclerView: RecyclerView,
        rowCount: Int,
        maxPhotoPick: Int,
        maxVideoPick: Int,
        showPickStatus: Boolean,
        capturePhotoHelper: CapturePhotoHelper?,
        listener: PhotoAdapter.OnPhotoClickListener?,
        ksnapListener: View.OnClickListener?,
    ) {
        // Until this runs, photoAdapter is null and the setData call in scanMedias is skipped
        // without error.
        photoAdapter = PhotoAdapter(
            context,
            rowCount,
            maxPhotoPick,
            maxVideoPick,
            showPickStatus,
            listener
        )
        if (capturePhotoHelper == null) {
            recyclerView.adapter = photoAdapter
        } else {
            // When a capture helper is given, the adapter is wrapped so fixed tiles can sit in its
            // header.
            val headerFooterRecyclerViewAdapter = WithHeaderFooterRecyclerViewAdapter(photoAdapter!!)
            if (ksnapListener != null) {
                //添加K图裁剪item
                val kSnapshootHolder1 = object : PhotoAdapter.PhotoViewHolder2(
                    LayoutInflater.from(context)
                        .inflate(R.layout.picker_photo_item, recyclerView, false)
                ) {

                }
                val kSnapResId = if (LanguageUtil.isNonChinese())
                    R.drawable.image_k_snapshoot_en
                else R.drawable.image_k_snapshoot
                kSnapshootHolder1.photoCell.setImageResource(kSnapResId)
                kSnapshootHolder1.itemView.setOnClickListener(ksnapListener)
                kSnapshootHolder1.mask.setOnClickListener(ksnapListener)
                // The mask covers the tile when the community service denies the right, and clicks
                // on the mask still go to ksnapListener.
                ViewUtil.setVisibleOrGone(
                    kSnapshootHolder1.mask,
                    !KernelService.getCommunityService().hasRightToKSnapshot()
                )
                kSnapshootHolder1.check.visibility = View.GONE
                headerFooterRecyclerViewAdapter.addHeaderView(kSnapshootHolder1.itemView)
            }

            //拍照
            val holder1 = object : PhotoAdapter.PhotoViewHolder2(
                LayoutInflater.from(context)
                    .inflate(R.layout.picker_photo_item, recyclerView, false)
            ) {

            }
            val takePhotoResId = if (LanguageUtil.isNonChinese())
                R.drawable.image_capture_en
            else R.drawable.image_capture
            holder1.photoCell.setImageResource(takePhotoResId)
            holder1.itemView.setOnClickListener {
                capturePhotoHelper.capture()
            }
            holder1.mask.visibility = View.GONE
            holder1.check.visibility = View.GONE

            // This capture tile is added after the K-snapshot tile whenever that tile was added.
            headerFooterRecyclerViewAdapter.addHeaderView(holder1.itemView)
            recyclerView.adapter = headerFooterRecyclerViewAdapter
        }
    }

    /**
     * Synchronized on this instance, so the get-then-put on each map and the sorted inserts into
     * shared lists do not interleave between concurrent callers.
     */
    @Synchronized
    fun putAllData(paramKey: String?, value: IssueMediaItem) {
        selectFromPublish?.apply {
            if (isNotEmpty()) {
                // Marks an incoming image that matches an item in selectFromPublish as selected,
                // using that item's 1-based position. A match at index 2 gives selectIndex 3, and
                // a later match overwrites an earlier one.
                for (i in this.indices) {
                    val item = get(i)
                    if (item.type == 1 && item.thumbnailId == value.thumbnailId) {
                        value.isSelected = true
                        value.selectIndex = i + 1
                    }
                }
            }
        }
        val key = paramKey.let { if (it.isNullOrBlank()) "所有照片" else it }
        //所有数据
        if (key != _ALL) {
            // Every item with a bucket other than _ALL is also added to allData. For the _ALL key,
            // the bucket list below is allData itself, so skipping this step prevents a double
            // insert.
            sortInsert(allData, value)
        }
        var list = allMap[key]
        if (list == null) {
            list = mediaListOf()
        }
        sortInsert(list, value)
        // Stores a newly created list. For an existing key it puts back the same list.
        allMap[key] = list

        putImageData(key, value)
        putVideoData(key, value)


        // Counts inserts modulo LOADER_INTERVAL_NUM, wrapping back to 0 at 1000.
        countTemp++
        if (countTemp == LOADER_INTERVAL_NUM) {
            countTemp = 0
        }
    }

    private fun putImageData(key: String, value: IssueMediaItem) {
        if (key != _ALL && value.type == 1) {
            allImageData.add(value)
        }
        // Creates an entry even when the value is a video, so imageMap ends up with every key that
        // allMap has, possibly with an empty list.
        var imageList = imageMap[key]
        if (imageList == null) {
            imageList = mediaListOf()
        }
        if (value.type == 1) {
            imageList.add(value)
        }
        imageMap[key] = imageList
    }

    /**
     * Works like putImageData but for type 2 items, which are likewise appended unsorted, and it
     * creates an entry for every key.
     */
    private fun putVideoData(key: String, value: IssueMediaItem) {
        if (key != _ALL && value.type == 2) {
            allVideoData.add(value)
        }
        var videoList = videoMap[key]
        if (videoList == null) {
            videoList = mediaListOf()
        }
        if (value.type == 2) {
            videoList.add(value)
        }
        videoMap[key] = videoList
    }

    /**
     * 根据时间倒叙排列
     */
    private fun sortInsert(list: MutableList<IssueMediaItem>, item: IssueMediaItem) {
        // Keeps dates in descending order. Appending is enough when the list is empty or the item
        // is no newer than the last element.
        if (list.size == 0 || item.date <= list[list.size - 1].date) {
            list.add(item)
        } else {
            var insertIndex = 0
            // Otherwise the first element older than the item marks the slot, and one always
            // exists because the last element is older. For dates [9,7,4] and a new 7, the scan
            // stops at index 2 and gives [9,7,7,4], so equal dates keep arrival order.
            for (index in list.indices) {
                if (list[index].date < item.date) {
                    insertIndex = index
                    break
                }
            }
            list.add(insertIndex, item)
        }
    }

}
