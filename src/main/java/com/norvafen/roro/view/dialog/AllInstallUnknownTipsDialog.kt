/*
 * Shows a pageable set of guide images, given as an integer list and loaded one per page through
 * Glide, with a "current/total" counter. There are three ways to close it: tapping an image,
 * tapping the pager, or the confirm button. onInit must run before getLayoutView and
 * onViewCreated, since both read the binding it assigns.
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
import com.norvafen.roro.databinding.DialogAllowInstallUnknowTipsBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

/**
 * Pageable guide images explaining how to allow installing apps from unknown sources.
 */
class AllInstallUnknownTipsDialog(private val imageList: List<Int>) : BaseDialog() {

    private lateinit var binding: DialogAllowInstallUnknowTipsBinding

    override fun onInit() {
        // Width is 80% of the system display width, e.g. 1080 px gives 864; height is the full
        // display height.
        setMWidth((Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt())
        setMHeight(Resources.getSystem().displayMetrics.heightPixels)
        binding = DialogAllowInstallUnknowTipsBinding.inflate(layoutInflater)
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewPager2.adapter =
            object : AbsRecyclerViewAdapter<Int>(imageList, R.layout.layout_full_screen_image_dialog_item) {
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    // Tapping a page's image closes the whole dialog, not just that page.
                    holder.getView<View>(R.id.img).setOnClickListener { this@AllInstallUnknownTipsDialog.dialog?.dismiss() }
                    Glide.with(this@AllInstallUnknownTipsDialog).load(
                        imageList[position]
                    ).into(holder.getView<View>(R.id.img) as ImageView)
                }
            }

        // Set before any page change; with three images this reads "1/3", and an empty list gives
        // "1/0".
        binding.tvCount.text = "1/" + imageList.size
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // position is zero-based, so selecting the second of three pages shows "2/3".
                binding.tvCount.text = (position + 1).toString() + "/" + imageList.size
            }

        })

        binding.viewPager2.setOnClickListener {
            dialog?.dismiss()
        }

        binding.btnConfirm.setOnClickListener {
            dialog?.dismiss()
        }

    }



}
