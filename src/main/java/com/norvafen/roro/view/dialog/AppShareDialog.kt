/*
 * Bottom share panel that turns one ShareDialogParameter into a link, text, web page card or
 * image. It sends that to WeChat, Facebook, the system share sheet, a browser, or the in-app
 * publish screen. getUrl is the common source of the link and depends on shareBaseUrl. onInit sets
 * shareBaseUrl together with the binding, so it must run before onViewCreated calls initView to
 * wire the buttons. WeChat text and web page shares reuse the per-instance reqId as their
 * transaction, while image shares get a fresh one.
 */
package com.norvafen.roro.view.dialog

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.base.ShareDialogParameter
import com.norvafen.roro.databinding.FollowTranspondDialogBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.view.activity.community.PublishTopicActivity
import com.norvafen.roro.view.dialog.base.BaseDialog
import com.torteren.lib_api.config.API
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.util.ArrayList
import java.util.UUID

class AppShareDialog(private val parameter: ShareDialogParameter) : BaseDialog() {

    private lateinit var binding: FollowTranspondDialogBinding

    /**
     * Created once per dialog, so every text or web page share from the same instance carries the
     * same transaction id.
     */
    private val reqId = UUID.randomUUID().toString()
    private val wxPackageName = "com.tencent.mm"
    private val fbPackageName = "com.facebook.katana"

    /**
     * Empty until onInit runs; topic and news links are appended to it, so before that a topic
     * with id 42 would yield just "topic/42".
     */
    private var shareBaseUrl = ""

    override fun onInit() {
        binding = FollowTranspondDialogBinding.inflate(layoutInflater)
        setMWidth(Resources.getSystem().displayMetrics.widthPixels)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // The base host depends on the build environment; both values end in a slash because
        // getUrl appends paths directly.
        shareBaseUrl = if (!MyApplication.isProd()) {
            "http://203.0.113.10/"
        } else {
            "https://app.example:9087/"
        }
    }

    private fun initView() {
        // 立即发布
        binding.fans.setOnClickListener {
            publishTopic()
        }

        // 取消
        binding.fansCancel.setOnClickListener {
            dialog?.dismiss()
        }

        // 微信好友分享
        binding.llWeChat.setOnClickListener {
            // The panel closes either way; a not-installed tip appears only when the package
            // lookup throws.
            if (!checkAppIsInstalled(wxPackageName)) {
                dialog?.dismiss()
                return@setOnClickListener
            }
            dialog?.dismiss()
            // Image-only shares send a picture message; everything else goes through the link or
            // text path.
            if (parameter.isImageOnly) {
                shareImageToWeChat(SendMessageToWX.Req.WXSceneSession)
            } else {
                shareToWeChat(SendMessageToWX.Req.WXSceneSession)
            }
        }

        // 朋友圈
        binding.attention.setOnClickListener {
            // Same as the chat button, but targets the timeline scene.
            if (!checkAppIsInstalled(wxPackageName)) {
                dialog?.dismiss()
                return@setOnClickListener
            }
            dialog?.dismiss()
            if (parameter.isImageOnly) {
                shareImageToWeChat(SendMessageToWX.Req.WXSceneTimeline)
            } else {
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline)
            }
        }

        // 更多
        binding.llMore.setOnClickListener {
            // Sends the link as plain text through a system chooser; a failure to start it is
            // shown as a tip instead of propagating.
            try {
                dialog?.dismiss()
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, getUrl())
                intent.setType("text/plain")
                context?.startActivity(Intent.createChooser(intent, getString(R.string.share)))
            } catch (e: Exception) {
                showTips("share failed!")
            }
        }


        // Facebook
        binding.llFacebook.setOnClickListener {
            if (!checkAppIsInstalled(fbPackageName)) {
                dialog?.dismiss()
                return@setOnClickListener
            }
            // No dismiss runs on this path, so the panel stays open behind the native share
            // dialog, which is hosted by this fragment.
            val content = ShareLinkContent.Builder().setContentUrl(Uri.parse(getUrl())).build()
            ShareDialog(this).show(content, ShareDialog.Mode.NATIVE)
        }

        // WhatsApp
        binding.llWhatsApp.setOnClickListener {
            try {
                dialog?.dismiss()
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, getUrl())
                intent.setType("text/plain")
                context?.startActivity(Intent.createChooser(intent, getString(R.string.share)))
            } catch (e: Exception) {
                showTips("share failed!")
            }
        }

        // 浏览器
        binding.llBrowser.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // In image-only mode this opens the first online image URL rather than a page link.
            val contentUrl: Uri = Uri.parse(getUrl())
            intent.data = contentUrl
            startActivity(Intent.createChooser(intent, getString(R.string.please_choose_browser)))
        }

    }

    /**
     * Precedence: image-only returns the first online image URL (or ""), then a non-empty customUrl, then a
     * topic, then news, else "". With topicId 42, a topic gives "<base>topic/42".
     */
    private fun getUrl(): String {
        if (parameter.isImageOnly) {
            return parameter.onlineImageList?.firstOrNull() ?: ""
        }
        val customUrl = parameter.customUrl
        if (customUrl.isNullOrEmpty().not()) {
            return customUrl!!
        } else {
            if (parameter.isTopic) {
                return "${shareBaseUrl}topic/${parameter.topicId}"
            } else if (parameter.isNews) {
                // News links reuse topicId, so 42 gives "<base>news/index/42".
                return "${shareBaseUrl}news/index/${parameter.topicId}"
            } else {
                ""
            }
        }
        // Reached only when customUrl is empty and the share is neither a topic nor news.
        return ""
    }

    // 分享到微信
    private fun shareToWeChat(type: Int) {
        // A custom link is sent as a plain text message, not a web page card. getUrl returns that
        // link here because this method runs only for non-image shares.
        if (parameter.customUrl.isNullOrEmpty().not()) {
            shareTextToWeChat(type, getUrl())
            return
        }

        // 分享网页
        val webPage = WXWebpageObject().apply {
            webpageUrl = getUrl()
        }
        // The card shows title, contexts as description and thumbData as thumbnail; scene picks
        // chat or timeline.
        val msg = WXMediaMessage(webPage)
        msg.title = parameter.title
        msg.description = parameter.contexts
        msg.thumbData = parameter.thumbData
        val req = SendMessageToWX.Req()
        req.transaction = reqId
        req.message = msg
        req.scene = type
        MyApplication.getWxAPI().sendReq(req)
    }

    private fun shareTextToWeChat(type: Int, text: String) {
        val textObject = WXTextObject().apply {
            this.text = text
        }
        val mediaMessage = WXMediaMessage().apply {
            mediaObject = textObject
            description = text
        }
        val req = SendMessageToWX.Req().apply {
            transaction = reqId
            message = mediaMessage
            scene = type
        }
        MyApplication.getWxAPI().sendReq(req)
    }

    private fun shareImageToWeChat(type: Int) {
        // thumbData, when present, is decoded into the bitmap and also passed as raw image bytes.
        val bmp = if (parameter.thumbData != null) BitmapFactory.decodeByteArray(parameter.thumbData, 0, parameter.thumbData!!.size) else null
        val imgObj = WXImageObject(bmp)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        imgObj.imageData = parameter.thumbData
        // files must be non-null and non-empty here, otherwise this line throws before anything is
        // sent.
        imgObj.imagePath = API.URL_HOST_RESOURCE + parameter.files?.get(0)!!
        val req = SendMessageToWX.Req()
        // A fresh id is used for each image share, unlike the shared reqId.
        req.transaction = UUID.randomUUID().toString()
        req.message = msg
        req.scene = type
        MyApplication.getWxAPI().sendReq(req)
    }

    private fun checkAppIsInstalled(packageName: String): Boolean {
        var info: PackageInfo? = null
        // getPackageInfo throws when the package is absent, which shows a tip; a missing context
        // gives null and returns false without one.
        try {
            info = context?.packageManager?.getPackageInfo(packageName, 0)
        } catch (e: Exception) {
            val string = getString(R.string.app_not_installed_tips)
            showTips(string)
            return false
        }
        return info != null
    }


    /**
     * Opens the publish screen with a title, a forward id and an image list, then closes the
     * panel. Example: image-only with files [a, b] and onlineImageList [u] sends title "",
     * isImageOnly true and images [u].
     */
    private fun publishTopic() {
        val intent = Intent(context, PublishTopicActivity::class.java)
        val images = ArrayList<String>()
        parameter.files?.let {
            images.addAll(it)
        }
        val customUrl = parameter.customUrl
        // Custom links and news pass the URL as the title; other shares pass parameter.title.
        if (customUrl.isNullOrEmpty().not()) {
            intent.putExtra("title", getUrl())
        } else {
            if (parameter.isNews) {
                intent.putExtra("title", getUrl())
            } else {
                intent.putExtra("title", parameter.title)
            }
        }
        // Image-only overrides whatever title was set above.
        if (parameter.isImageOnly) {
            intent.putExtra("title", "")
            intent.putExtra("isImageOnly", true)
        }
        intent.putExtra("forward_id", parameter.forward_id)
        if (parameter.isImageOnly) {
            images.clear()
            parameter.onlineImageList?.let {
                images.addAll(it)
            }
        }
        intent.putStringArrayListExtra("images", images)
        startActivity(intent)
        dialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }


}
