/*
 * Feeds promotion items to a banner, showing each as a rounded, center-cropped image loaded with
 * Glide and opening its link on tap. URL building, image choice and link handling are delegated to
 * the owning HomeNewFragment, so the fragment must be attached while holders are created, because
 * its resources are read.
 */
package com.norvafen.roro.view.fragment

import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.norvafen.roro.R
import com.norvafen.roro.ui.adapter.ImageHolder
import com.torteren.lib_api.result.PromotionResult
import com.youth.banner.adapter.BannerAdapter

class HomeNewFragmentPromotionBannerAdapter internal constructor(
    bannerDataSources: ArrayList<Any>,
    private val fragment: HomeNewFragment
) : BannerAdapter<Any, ImageHolder>(bannerDataSources) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        // Both -1 values are MATCH_PARENT, so each image fills its banner page.
        val layoutParams = LinearLayout.LayoutParams(-1, -1)
        val imageView = ShapeableImageView(parent.context).apply {
            this.layoutParams = layoutParams
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Corner family 0 is CornerFamily.ROUNDED, and getDimension returns the radius in
            // pixels.
            shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(0, fragment.resources.getDimension(R.dimen.home_banner_corner_radius))
                .build()
        }
        return ImageHolder(imageView)
    }

    override fun onBindView(
        holder: ImageHolder,
        data: Any,
        position: Int,
        size: Int
    ) {
        // The data list must hold only PromotionResult.DataDTO; any other element throws
        // ClassCastException here.
        val promotion = data as PromotionResult.DataDTO
        // The logged URL is built the same way as the loaded one, with image mode 2.
        Log.d(
            "HomePromotion",
            "bind banner item position=$position/${size - 1}, id=${promotion.id}, name=${promotion.name}, imageUrl=${fragment.buildPromotionImageUrl(fragment.resolvePromotionImageForMode(promotion, 2))}"
        )
        // DiskCacheStrategy.ALL keeps both original and transformed images on disk; news_img shows
        // while loading.
        Glide.with(holder.itemView.context)
            .load(
                fragment.buildPromotionImageUrl(
                    fragment.resolvePromotionImageForMode(promotion, 2)
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.news_img)
            .into(holder.imageView)

        // The listener is replaced on each bind, so a recycled holder opens the promotion it
        // currently shows.
        holder.itemView.setOnClickListener {
            Log.d(
                "HomePromotion",
                "click banner item id=${promotion.id}, actionType=${promotion.actionType}, url=${fragment.normalizePromotionUrl(promotion.url)}"
            )
            // The raw url is passed on; the log only shows its normalized form.
            fragment.openPromotionLink(promotion.url, promotion.actionType)
        }
    }
}
