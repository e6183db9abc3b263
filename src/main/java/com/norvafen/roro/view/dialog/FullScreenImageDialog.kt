/*
 * Shows a list of image address strings full-screen in a swipeable ViewPager2 with a
 * "current/total" counter, and tapping an image closes the dialog. onInit sizes the dialog to the
 * whole display and inflates the binding that getLayoutView returns, so the binding must exist
 * before the layout is requested. onViewCreated sets up the adapter and counter, and the
 * page-change callback keeps the counter in step with swipes.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.DialogFullScreenImgBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

/**
 * With the default empty list the pager has no pages and the counter still reads "1/0".
 */
class FullScreenImageDialog(
    private val imageList: List<String> = emptyList()
) : BaseDialog() {

    private lateinit var binding: DialogFullScreenImgBinding

    override fun onInit() {
        // Width and height come from the system display metrics, so the dialog covers the full
        // display rather than a fraction of it.
        mWidth = Resources.getSystem().displayMetrics.widthPixels
        mHeight = Resources.getSystem().displayMetrics.heightPixels
        binding = DialogFullScreenImgBinding.inflate(layoutInflater)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewPager2.adapter = object :
            AbsRecyclerViewAdapter<String>(imageList, R.layout.layout_full_screen_image_dialog_item) {
            override fun onBindData(holder: CommonViewHolder, position: Int) {
                val img = holder.getView<ImageView>(R.id.img)
                // Each bound image closes the dialog itself, so a tap on a picture dismisses it.
                img.setOnClickListener { this@FullScreenImageDialog.dialog?.dismiss() }
                Glide.with(this@FullScreenImageDialog)
                    .load(imageList[position])
                    .into(img)
            }
        }
        // The counter starts at page 1 because the pager opens on position 0.
        binding.tvCount.text = "1/${imageList.size}"
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Position is zero-based, so the third of five images shows "3/5".
                binding.tvCount.text = "${position + 1}/${imageList.size}"
            }
        })
        binding.viewPager2.setOnClickListener {
            dialog?.dismiss()
        }
    }

}
