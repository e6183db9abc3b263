/*
 * Shows a centered dialog with one user's avatar, nickname, account name and topic, following and
 * fan counts. onInit inflates the binding and sets the width, and getLayoutView returns that
 * binding's root, so it relies on onInit having run first. onViewCreated wires the close button
 * and requests the data, and the observer fills the views whenever the LiveData emits.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.norvafen.roro.R
import com.norvafen.roro.databinding.FollowAvatarBinding
import com.norvafen.roro.view.dialog.base.BaseDialog
import com.norvafen.roro.viewmodel.CommunityViewModel
import com.torteren.lib_api.config.API

class UserInfoDialog(
    private val userId: String,
    private val userName: String
) : BaseDialog() {

    private val viewModel: CommunityViewModel by viewModels()

    private lateinit var binding: FollowAvatarBinding

    /**
     * 自定义初始化操作
     */
    override fun onInit() {
        binding = FollowAvatarBinding.inflate(layoutInflater)
        // Width is 80% of the full screen width, e.g. 1080 px gives 864 px.
        mWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.80).toInt()
    }

    /**
     * 钩子方法回调布局参数，如果需要更改，重写它
     */
    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.fansFollowClose.setOnClickListener { dialog?.dismiss() }
        //请求网络数据
        getUserInfo()
    }

    private fun getUserInfo() {

        // The request starts before observing; a LiveData observer still receives the latest value
        // once it is registered.
        viewModel.UserInfo(userId)
        viewModel.userInfoBeanMutableLiveData.observe(this) {
            // The avatar URL is the host prefix joined with the returned head path.
            Glide.with(this).load(API.URL_HOST_USER + it.data.head).into(binding.fansAvatar)
            binding.fansName.text = it.data.nick
            binding.fansAccountNumber.text =
                getString(R.string.account_number) + it.data.name//账号
            binding.fansDynamicNumber.text = it.data.info.topic.toString()//动态数
            binding.fansFollowNumber.text = it.data.info.following.toString()//关注数
            binding.fansNumber.text = it.data.info.fans.toString()//粉丝数
        }

    }

}
