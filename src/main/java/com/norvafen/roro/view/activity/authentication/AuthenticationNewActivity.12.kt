package com.norvafen.roro.view.activity.authentication

import android.util.Log
import android.view.View
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity

class AuthenticationNewActivity : AppBaseActivity<ActivityAuthenticationNewBinding>() {

    /**
     * Toggles one of the six groups by its expand icon. Any other view falls through every branch
     * and does nothing. Whether a group is open is read only from its scrollViewN visibility, and
     * the icon follows it: up_svg when open, expand_svg when closed.
     */
    private fun onExpandViewClick(activeView: View) {
        // clFullNamePassport
        if (activeView == binding.imgExpend1) {
            // When a group closes, the other groups are restored with showAllGroup(n) first, and
            // only then is this group's input checked. Input is never checked when a group opens.
            if (binding.scrollView1.visibility == View.VISIBLE) {
                Log.d("onExpandViewClick", "clFullNamePassport 可见")
                binding.scrollView1.visibility = View.GONE
                //恢复状态
                showAllGroup(1)
                binding.imgExpend1.setImageResource(R.drawable.expand_svg)
                //检测输入
                checkInput()
            } else {
                Log.d("onExpandViewClick", "clFullNamePassport 不可见")
                //隐藏其他view
                hideOtherGroup(binding.cslGroup1)
                binding.scrollView1.visibility = View.VISIBLE


                // 延迟滚动到顶部，50毫秒后执行
                binding.root.postDelayed({
                    binding.cslGroup1.scrollY = 0
                }, 50)  // 直接设置滚动位置为顶部



                binding.imgExpend1.setImageResource(R.drawable.up_svg)
            }
        }
        // clUserName
        else if (activeView == binding.imgExpand2) {
            if (binding.scrollView2.visibility == View.VISIBLE) {
                Log.d("onExpandViewClick", "clUserName 可见")
                binding.scrollView2.visibility = View.GONE
                binding.imgExpand2.setImageResource(R.drawable.expand_svg)
                showAllGroup(2)
                //检测输入
                checkGroup2IsInputFinished()
            } else {
                Log.d("onExpandViewClick", "clUserName 不可见")
                hideOtherGroup(binding.cslGroup2)
                binding.scrollView2.visibility = View.VISIBLE

                //定位到选中区域
                binding.cslGroup2.scrollToChild(binding.clUserName)


                // 延迟滚动到顶部，50毫秒后执行
                binding.root.postDelayed({
                    binding.cslGroup2.scrollY = 0
                }, 50)  // 直接设置滚动位置为顶部

                binding.imgExpand2.setImageResource(R.drawable.up_svg)
            }
        }
        else if (activeView == binding.imgExpand3) {
            if (binding.scrollView3.visibility == View.VISIBLE) {
                binding.scrollView3.visibility = View.GONE
                binding.imgExpand3.setImageResource(R.drawable.expand_svg)
                showAllGroup(3)
                checkGroup3IsInputFinished()
            } else {
                hideOtherGroup(binding.cslGroup3)
                binding.scrollView3.visibility = View.VISIBLE


                // 延迟滚动到顶部，50毫秒后执行
                binding.root.postDelayed({
                    binding.cslGroup3.scrollY = 0
                }, 50)  // 直接设置滚动位置为顶部

                binding.imgExpand3.setImageResource(R.drawable.up_svg)
            }
        }
        else if (activeView == binding.imgExpand4) {
            if (binding.scrollView4.visibility == View.VISIBLE) {
                binding.scrollView4.visibility = View.GONE
                binding.imgExpand4.setImageResource(R.drawable.expand_svg)
                showAllGroup(4)
                checkGroup4IsInputFinished()
            } else {
                hideOtherGroup(binding.cslGroup4)
                binding.scrollView4.visibility = View.VISIBLE


                // 延迟滚动到顶部，50毫秒后执行
                binding.root.postDelayed({
                    binding.cslGroup4.scrollY = 0
                }, 50)  // 直接设置滚动位置为顶部

                binding.imgExpand4.setImageResource(R.drawable.up_svg)
            }
        }
        else if (activeView == binding.imgExpand5) {
            if (binding.scrollView5.visibility == View.VISIBLE) {
                binding.scrollView5.visibility = View.GONE
                binding.imgExpand5.setImageResource(R.drawable.expand_svg)
                showAllGroup(5)
                checkGroup5IsInputFinished()
            } else {
                hideOtherGroup(binding.cslGroup5)
                binding.scrollView5.visibility = View.VISIBLE


                // 延迟滚动到顶部，50毫秒后执行
                binding.root.postDelayed({
                    binding.cslGroup5.scrollY = 0
                }, 50)  // 直接设置滚动位置为顶部
                binding.imgExpand5.setImageResource(R.drawable.up_svg)
            }
        }
        else if (activeView == binding.imgExpand6) {
            if (binding.scrollView6.visibility == View.VISIBLE) {
                binding.scrollView6.visibility = View.GONE
                binding.imgExpand6.setImageResource(R.drawable.expand_svg)
                showAllGroup(6)
                checkGroup6IsInputFinished()
            } else {
                hideOtherGroup(binding.cslGroup6)
                binding.scrollView6.visibility = View.VISIBLE


                // 延迟滚动到顶部，50毫秒后执行
                binding.root.postDelayed({
                    binding.cslGroup6.scrollY = 0
                }, 50)  // 直接设置滚动位置为顶部
                binding.imgExpand6.setImageResource(R.drawable.up_svg)
            }
        }
    }
}
