/*
 * Shows the promotions marked for display mode 3 as a refreshable list of images, and each row
 * opens its promotion link when tapped. At view setup the fragment starts observing the view
 * model's promotion live data, then requests the home promotion type, and pull-to-refresh repeats
 * that request. Each response is filtered by the display modes parsed from the item's extend JSON.
 * Items are then mapped to an image URL, dropped if that URL is blank, sorted by iorder and handed
 * to the adapter, which replaces its whole list. When nothing is left, the no_data view is shown.
 */
package com.norvafen.roro.view.fragment.comm

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norvafen.roro.R
import com.norvafen.roro.databinding.FragmentActivityCenterBinding
import com.norvafen.roro.databinding.ItemActivityCenterPromotionBinding
import com.norvafen.roro.utils.PromotionLinkHelper
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.viewmodel.home.HomeViewModel
import com.torteren.lib_api.config.API
import com.torteren.lib_api.result.PromotionResult
import org.json.JSONObject

class ActivityCenterFragment : AppBaseFragment<FragmentActivityCenterBinding>(
    FragmentActivityCenterBinding::inflate
) {

    private val viewModel: HomeViewModel by viewModels()
    /**
     * Built when the fragment is constructed, so the same adapter is kept across view recreation;
     * row taps are routed to openPromotionLink.
     */
    private val adapter = PromotionAdapter(::openPromotionLink)

    override fun onInitView() {
        binding.activityCenterList.layoutManager = LinearLayoutManager(requireContext())
        binding.activityCenterList.adapter = adapter
        binding.activityCenterList.setBackgroundColor(Color.TRANSPARENT)
        binding.activityCenterRefresh.setOnRefreshListener {
            viewModel.getPromotion(PROMOTION_TYPE_HOME)
            // Stop the refresh indicator shortly after requesting, even if no result arrives
            binding.root.postDelayed({ binding.activityCenterRefresh.isRefreshing = false }, 500L)
        }
        // The observer is tied to viewLifecycleOwner, so updates stop reaching the binding once
        // the view is destroyed.
        observePromotion()
        viewModel.getPromotion(PROMOTION_TYPE_HOME)
    }

    override fun onLoad() = Unit

    private fun observePromotion() {
        // Items with a null iorder sort last, and sortedBy is stable, so ties keep response order:
        // iorders 2, null, 1 come out as 1, 2, null.
        viewModel.promotionResultMutableLiveData.observe(viewLifecycleOwner) { response ->
            val displayList = response?.data
                .orEmpty()
                .filterNotNull()
                .filter { item -> DISPLAY_MODE_ACTIVITY_CENTER in extractDisplayModes(item) }
                .mapNotNull { item ->
                    val imageUrl = buildPromotionImageUrl(resolveImageForMode(item, DISPLAY_MODE_ACTIVITY_CENTER))
                    // A blank URL means neither a mode image nor pic was usable, so the item is
                    // left out instead of showing only a placeholder.
                    if (imageUrl.isBlank()) {
                        null
                    } else {
                        ActivityPromotionItem(raw = item, imageUrl = imageUrl)
                    }
                }
                .sortedBy { item -> item.raw.iorder ?: Int.MAX_VALUE }

            Log.d(TAG, "activity center promotion size=${displayList.size}")
            // Also clears the indicator as soon as a response arrives, ahead of the 500 ms timer
            // set in the refresh listener.
            binding.activityCenterRefresh.isRefreshing = false
            adapter.submitList(displayList)
            binding.root.findViewById<View>(R.id.no_data).visibility =
                if (displayList.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Merges the displayModes array with the single displayMode value without duplicating it:
     * extend {"displayModes":[1,3],"displayMode":3} gives [1,3], and {"displayMode":2} gives [2].
     * A null, blank or unparsable extend gives an empty list, which hides the item.
     */
    private fun extractDisplayModes(item: PromotionResult.DataDTO): List<Int> {
        val extend = item.extend
        if (extend.isNullOrBlank()) return emptyList()
        return try {
            val extendJson = JSONObject(extend)
            val modes = mutableListOf<Int>()
            val modesArray = extendJson.optJSONArray("displayModes")
            if (modesArray != null) {
                for (index in 0 until modesArray.length()) {
                    modes.add(modesArray.optInt(index))
                }
            }
            // A missing displayMode yields the default 0, so nothing is added.
            val singleMode = extendJson.optInt("displayMode", 0)
            if (singleMode > 0 && !modes.contains(singleMode)) {
                modes.add(singleMode)
            }
            // Drops zero and negative values, including array entries that optInt could not read
            // as numbers and returned as 0.
            modes.filter { mode -> mode > 0 }
        } catch (e: Exception) {
            Log.w(TAG, "failed to parse promotion modes, id=${item.id}, extend=$extend", e)
            emptyList()
        }
    }

    /**
     * Looks up a per-mode image keyed by the mode as a string, e.g. images {"3":"a.png"} with mode
     * 3 gives "a.png". Otherwise it falls back to item.pic, including when extend fails to parse.
     */
    private fun resolveImageForMode(item: PromotionResult.DataDTO, mode: Int): String? {
        val extend = item.extend
        if (!extend.isNullOrBlank()) {
            try {
                val images = JSONObject(extend).optJSONObject("images")
                val modeImage = images?.optString(mode.toString()).orEmpty()
                if (modeImage.isNotBlank()) {
                    return modeImage
                }
            } catch (e: Exception) {
                Log.w(TAG, "failed to parse promotion image, id=${item.id}, extend=$extend", e)
            }
        }
        return item.pic
    }

    /**
     * The empty string returned for a null or blank pic is the signal the observer uses to drop
     * the item.
     */
    private fun buildPromotionImageUrl(pic: String?): String {
        if (pic.isNullOrBlank()) return ""
        return API.buildResourceUrl(pic)
    }

    private fun openPromotionLink(item: PromotionResult.DataDTO) {
        // A null actionType is passed as 1.
        PromotionLinkHelper.open(requireContext(), item.url, item.actionType ?: 1)
    }

    private fun normalizePromotionUrl(url: String?): String {
        if (url.isNullOrBlank()) return ""
        val trimmed = url.trim()
        return if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            trimmed
        } else {
            "https://$trimmed"
        }
    }

    /**
     * Keeps the full DTO for click handling and sorting, alongside the already resolved image URL.
     */
    data class ActivityPromotionItem(
        val raw: PromotionResult.DataDTO,
        val imageUrl: String
    )

    private class PromotionAdapter(
        private val onClick: (PromotionResult.DataDTO) -> Unit
    ) : RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder>() {

        private val items = mutableListOf<ActivityPromotionItem>()

        /**
         * Replaces the whole list and redraws every row; no diffing is done.
         */
        fun submitList(list: List<ActivityPromotionItem>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
            val binding = ItemActivityCenterPromotionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PromotionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
            holder.bind(items[position], onClick)
        }

        override fun getItemCount(): Int = items.size

        class PromotionViewHolder(
            private val binding: ItemActivityCenterPromotionBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            fun bind(
                item: ActivityPromotionItem,
                onClick: (PromotionResult.DataDTO) -> Unit
            ) {
                // The placeholder shows while the image loads, and DiskCacheStrategy.ALL caches
                // both the source and the transformed image.
                Glide.with(binding.promotionImage.context)
                    .load(item.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.news_img)
                    .into(binding.promotionImage)
                // Recycled holders replace the previous listener, so a tap always reports the item
                // currently bound.
                binding.root.setOnClickListener { onClick(item.raw) }
            }
        }
    }

    companion object {
        private const val PROMOTION_TYPE_HOME = "home"
        private const val DISPLAY_MODE_ACTIVITY_CENTER = 3
        private const val TAG = "ActivityCenter"
    }
}
