/*
 * Hosts a Flutter fragment for an account-opening flow and serves as its native bridge for photos,
 * documents, ID cards, face checks and other screens. onCreate reads the route written by
 * addExtra, then either creates the fragment or reattaches a restored one. Lifecycle, permission
 * and activity results are forwarded to that fragment or to openAccountFlutterView. Each public
 * entry point stores a result object through setChannelCallback and then launches a screen with a
 * request code. onActivityResult dispatches on that code and sends the data back through success.
 * tempPhotoUri and photoType carry state between the launch and the result.
 */
package com.quaroza.stock.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle

import androidx.fragment.app.Fragment

import base.stock.tools.ActivityStatusUtil
import base.stock.tools.FontScaleType
import base.stock.tools.GsonHelper
import base.stock.tools.captcha.ICaptcha
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.CameraUtil
import base.stock.tools.io.FileUtil
import base.stock.tools.nio.CompressImageTask
import base.stock.tools.permissions.PermissionsAuth

import com.quaroza.common.IOpenAccountFlutterView
import com.quaroza.common.ObtainPictureCallback
import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.data.flutter.FlutterRoute
import com.quaroza.stock.navigation.IOpenNavigations
import com.quaroza.stock.ui.dialogs.CommonDialogs

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.Serializable

@ICaptcha.SupportCaptchaCheck
class FlutterViewActivity: BaseStockActivity() {

    /**
     * Created when the activity is constructed. It receives every forwarded lifecycle call and
     * every value returned through success, and it holds the object set by setChannelCallback.
     */
    @JvmField
    var openAccountFlutterView: IOpenAccountFlutterView =
        KernelService.getFlutterService().createOpenAccountFlutterView()


    /**
     * Album and recommend both use P_ALBUM, and camera uses P_CAMERA, so their results land in the
     * same onActivityResult branches as obtainPhoto.
     */
    private val obtainPictureCallback: ObtainPictureCallback = object : ObtainPictureCallback {
        override fun onClickSystemAlbum(type: String) {
            CameraUtil.chooseImage2(
                this@FlutterViewActivity,
                P_ALBUM
            )
        }

        override fun onClickRecommend(type: String) {
            KernelService.getOpenAccountService().requestCamera(
                this@FlutterViewActivity,
                type,
                P_ALBUM
            )
        }

        override fun onClickSystemCamera(type: String) {
            // The captured URI is kept because the P_CAMERA branch reads the photo from
            // tempPhotoUri, not from the result intent.
            tempPhotoUri = CameraUtil.captureImage(this@FlutterViewActivity, P_CAMERA)
        }

    }

    /**
     * Either found by tag after the activity is recreated or created fresh in onCreate.
     */
    private var flutterFragment: Fragment? = null
    private var params: Map<String, Any>? = null
    /**
     * Passed to getMaxCompressSize, so the compression limit can differ per photo type.
     */
    private var photoType: String? = null
    /**
     * Set by a camera capture or an album result, read by setPhotoDataToFlutter, and reset to null
     * by clearChannel.
     */
    private var tempPhotoUri: Uri? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the action bar is disabled before the base activity sets
        // itself up.
        ThemeManager.disableActionBar(this)
        super.onCreate(savedInstanceState)
        hideActionBar()
        setContentView(R.layout.activity_flutter_view)
        val intent = intent
        if (intent != null) {
            val it = intent.getSerializableExtra(TAG_FLUTTER_ROUTE_PARAMS)
            // Unchecked cast that matches addExtra, which stores a Map as Serializable. Any other
            // extra type here throws ClassCastException.
            if (it != null) params = it as Map<String, Any>
        }

        val fragmentManager = supportFragmentManager
        // After a restore, the fragment manager already holds the fragment under this tag. Looking
        // it up first avoids adding a second copy.
        flutterFragment = fragmentManager.findFragmentByTag(TAG_FLUTTER_FRAGMENT)

        val routeName = intent?.getStringExtra(TAG_FLUTTER_ROUTE_NAME)
        // 不是当次内存恢复的麻烦自己重建
        if (null == flutterFragment) {
            // routeName!! throws if the launching intent lacks the route name extra. The route and
            // params are serialized together as JSON for the fragment.
            flutterFragment = openAccountFlutterView.createFragment(GsonHelper.toJson(FlutterRoute(routeName!!, params))!!)

            fragmentManager
                .beginTransaction()
                .add(
                    R.id.fragment_container,
                    flutterFragment!!,
                    TAG_FLUTTER_FRAGMENT
                ).commit()
        } else {
            // The restored fragment must be handed back to the view, because the view object here
            // is new.
            openAccountFlutterView.setFlutterFragment(flutterFragment!!)
        }
    }



    override fun isCustomTheme(): Boolean {
        return true
    }


    public override fun onPostResume() {
        super.onPostResume()
        if (openAccountFlutterView != null) {
            openAccountFlutterView.onPostResume()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (openAccountFlutterView != null) {
            openAccountFlutterView.onNewIntent(intent!!)
        }
    }

    /**
     * super is not called, so back handling is left entirely to the Flutter view.
     */
    override fun onBackPressed() {
        if (openAccountFlutterView != null) {
            openAccountFlutterView.onBackPressed()
        }

    }

    override fun isInstallExitSlider(): Boolean {
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so permission requests made by the fragment itself still get their results.
        if (null != flutterFragment) flutterFragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onUserLeaveHint() {
        if (openAccountFlutterView != null) {
            openAccountFlutterView.onUserLeaveHint()
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (openAccountFlutterView != null) {
            openAccountFlutterView.onTrimMemory(level)
        }

    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches the fragment first, before any native handling below.
        if (null != flutterFragment) {
            (flutterFragment as Fragment).onActivityResult(requestCode, resultCode, data)
        }
        // The country code is sent whatever the resultCode, and the method returns before the
        // RESULT_OK branch.
        if (requestCode == P_CHOOSE_COUNTRYCODE) {
            if (data != null) {
                val countryCode = IntentUtil.getExtraString(data)
                openAccountFlutterView?.success(countryCode)
            }
            return
        }
        // For all other codes, only RESULT_OK is handled. On a cancel the result object stays set
        // until the next setChannelCallback clears it.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                P_ALBUM -> {
                    // The album URI replaces tempPhotoUri. If data is null, setPhotoDataToFlutter
                    // returns without sending anything.
                    tempPhotoUri = data?.data
                    setPhotoDataToFlutter()
                }
                P_CAMERA -> {
                    setPhotoDataToFlutter()
                }
                P_C3BRIDGE -> {
                    // 如果是c3quit直接关闭
                    val from = data?.getStringExtra("from")
                    // The quit marker answers with "quitWebView" instead of the code.
                    if ("TigerBridge.quit" == from) {
                        openAccountFlutterView?.success("quitWebView")
                        return
                    }
                    openAccountFlutterView?.success(data?.getStringExtra("sing_pass_code"))
                }
                P_CHOOSE_PDF -> {
                    data?.data.let { result ->
                        setPdfDataToFlutter(result)
                    }
                }
                P_IDCARD -> {
                    // Expects a bundle holding both a front and a back byte array. Either one
                    // missing throws on !!.
                    data?.getBundleExtra("id_card")?.let { bundle ->
                        val frontData = bundle.getByteArray("front")
                        val backData = bundle.getByteArray("back")
                        HashMap<String, ByteArray>().apply {
                            put("front", frontData!!)
                            put("back", backData!!)
                        }.also { idResult ->
                            openAccountFlutterView?.success(idResult)
                        }
                    }
                }

                P_CALLBACK_LIVE_DETECT -> {
                    openAccountFlutterView.success(data?.getStringExtra("string"))
                }

                P_BIND_MY_INFO -> {
                    // Missing extras become empty strings, so the map always has all three keys.
                    val code = data?.getStringExtra("code") ?: ""
                    val codeChallenge = data?.getStringExtra("code_challenge") ?: ""
                    val redirectUrl = data?.getStringExtra("redirect_url") ?: ""
                    openAccountFlutterView.success(hashMapOf("code" to code, "code_challenge" to codeChallenge, "redirect_url" to redirectUrl))
                    clearChannel()
                }
            }
        }
    }

    /**
     * Reads the whole document into memory in 1024-byte chunks. For example, a 2500-byte file
     * reads 1024, 1024 and 452 bytes, then read returns -1. clearChannel runs even when the URI is
     * null or the stream fails to open.
     */
    private fun setPdfDataToFlutter(pdfUri: Uri?) {
        pdfUri?.let { uri ->
            val fis: InputStream? = contentResolver.openInputStream(uri)
            fis?.use {
                val bos = ByteArrayOutputStream()
                val buf = ByteArray(1024)
                var n: Int
                while (-1 != fis.read(buf).also { n = it }) {
                    bos.write(buf, 0, n)
                }
                openAccountFlutterView.success(bos.toByteArray())
                it.close()
            }
        }
        clearChannel()
    }

    private fun setPhotoDataToFlutter() {
        // Returns without clearing the channel when there is no URI.
        val imageUri = tempPhotoUri ?: return
        // Compression runs on the AsyncTask thread pool. onPostExecute then runs on the main
        // thread, where success is called.
        object : CompressImageTask(
            imageUri,
            KernelPrefs.getFileUploadConfig().getMaxCompressSize(photoType)
        ) {
            override fun onPostExecute(result: File?) {
                super.onPostExecute(result)
                // The channel is cleared only when a compressed file exists. Otherwise the result
                // object stays set.
                if (result != null && FileUtil.exists(result)) {
                    openAccountFlutterView.success(result.readBytes())
                    clearChannel()
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun setChannelCallback(callback: Any) {
        // Clearing first drops any tempPhotoUri left over from an earlier request before the new
        // result object is stored.
        clearChannel()
        openAccountFlutterView.setResultObject(callback)
    }

    /**
     * setChannelCallback runs before photoType is set, so the reset does not undo it. If both
     * flags are true, onlyChoose wins. If neither is set, a dialog offers both album and camera.
     */
    fun obtainPhoto(result: Any, onlyChoose: Boolean, onlyShoot: Boolean, photoType: String?) {
        setChannelCallback(result)
        this.photoType = photoType
        if (onlyChoose) {
            CameraUtil.chooseImage2(this, P_ALBUM)
        } else if (onlyShoot) {
            tempPhotoUri = CameraUtil.captureImage(this, P_CAMERA)
        } else {
            CommonDialogs.showCameraDialog(this, { _, _ ->
                CameraUtil.chooseImage2(
                    this,
                    P_ALBUM
                )
            }, { _, _ ->
                tempPhotoUri = CameraUtil.captureImage(this, P_CAMERA)
            })
        }
    }

    fun detectPhoto(result: Any) {
        setChannelCallback(result)
        // If the camera permission is denied, nothing is launched and the result object stays set.
        PermissionsAuth.requestCamera(this) { granted, ex ->
            if (granted) {
                KernelService.getOpenAccountService().startGetIdCardLicense(this, P_IDCARD)
            }
        }
    }

    fun obtainPdf(result: Any) {
        setChannelCallback(result)
        // CATEGORY_OPENABLE limits the picker to documents that openInputStream can read in
        // setPdfDataToFlutter.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "application/pdf"
            putExtra("android.content.extra.SHOW_ADVANCED", true)
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(intent, P_CHOOSE_PDF)
    }

    fun callBackSingPassCode(result: Any, url: String) {
        // Does nothing when the activity is not active, so no result object is stored in that
        // case.
        if (ActivityStatusUtil.isActive(this)) {
            Navigations.startInnerBrowserForResult(this, url, P_C3BRIDGE)
            setChannelCallback(result)
        }
    }

    fun openSelectCountryCode(result: Any, countryCode: String, license: String?) {
        if (ActivityStatusUtil.isActive(this) && flutterFragment != null) {
            // Adds a plus sign only when missing. For example, "65" becomes "+65" and "+65" stays
            // unchanged.
            val continuingCountryCode = if (countryCode.contains("+")) countryCode else "+$countryCode"
            IOpenNavigations.startSelectCountryPage(activity, P_CHOOSE_COUNTRYCODE, continuingCountryCode, license, 2)
            setChannelCallback(result)
        }
    }

    /**
     * 开始活体检测
     * @param result 回调
     * @param customerId 客户id
     */
    fun startVerifyFace(result: Any, customerId: String?) {
        // The screen is started before the result object is stored. Its result can only arrive in
        // a later main-thread callback, so the order still works.
        IOpenNavigations.startLiveDetectPage(this, P_CALLBACK_LIVE_DETECT, customerId)
        setChannelCallback(result)
    }

    fun bindMyInfo(result: Any) {
        setChannelCallback(result)
        Navigations.startMyInfo(this, null, P_BIND_MY_INFO)
    }

    /**
     * Also public, so callers can drop a pending result object without a screen result.
     */
    fun clearChannel() {
        openAccountFlutterView.setResultObject(null)
        tempPhotoUri = null
    }

    companion object {
        private const val TAG_FLUTTER_FRAGMENT = "flutter_fragment"
        private const val TAG_FLUTTER_ROUTE_NAME = "route _name"
        private const val TAG_FLUTTER_ROUTE_PARAMS = "route_params"
        /**
         * Each request code is distinct, because onActivityResult uses it alone to pick the
         * branch.
         */
        private const val P_ALBUM = 1001
        private const val P_CAMERA = 1002
        private const val P_C3BRIDGE = 1003
        private const val P_CHOOSE_COUNTRYCODE = 1004
        private const val P_CHOOSE_PDF = 1005
        private const val P_IDCARD = 1006
        private const val P_CALLBACK_LIVE_DETECT = 1007
        private const val P_BIND_MY_INFO = 1008


        @JvmStatic
        fun addExtra(intent: Intent, routeName: String, params: Map<String, Any>? = null) {
            intent.putExtra(TAG_FLUTTER_ROUTE_NAME, routeName)
            if (params != null) intent.putExtra(TAG_FLUTTER_ROUTE_PARAMS, params as Serializable)
        }
    }

    override fun getMaxFontScaleType(): FontScaleType {
        return FontScaleType.Normal
    }
}
