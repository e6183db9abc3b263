/*
 * Runs a six-section account-opening form covering personal details, account details, beneficiary,
 * introducer, tax declaration and two image lists. Filled fields are mirrored into an MMKV store
 * scoped to the logged-in user. On open, the draft is restored from that store and then overlaid
 * with whatever non-empty values the server returns. Each checkGroupN method validates one
 * section, colours its empty fields, persists its filled ones and sets a per-section flag;
 * isFinished combines the six flags. Submitting walks both image lists, skips entries that already
 * contain "http" and hands local paths to an OkHttp upload, and the chain ends in apply, which
 * posts an AccountApplyBody through the view model. Tapping a section's arrow expands that
 * section, keeps the sections above it visible and hides those below.
 */
package com.norvafen.roro.view.activity.authentication

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsTextWatcher
import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel
import com.torteren.lib_common.util.SPUtils
import com.tencent.mmkv.MMKV
import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.util.Log
import android.view.LayoutInflater
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.view.dialog.FullScreenImageDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import android.graphics.drawable.Drawable
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.MyApplication
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.view.dialog.OptionOpenSucceedDialog
import com.torteren.lib_api.config.API
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import android.annotation.SuppressLint
import com.norvafen.roro.view.dialog.CountryPickDialog
import com.norvafen.roro.view.dialog.SimpleBottomSheetDialog
import androidx.lifecycle.coroutineScope
import com.torteren.lib_api.entity.json_body.AccountApplyBody
import com.torteren.lib_api.result.AuthenticationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.Manifest
import java.util.UUID
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.provider.MediaStore
import android.view.Gravity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

/**
 * All form state lives in fields of this instance. dataSources1 and dataSources2 are shared by
 * reference with the RecyclerView adapters built in initRecyclerView, and no shown code reassigns
 * them, so every change must be made to those same list objects in place.
 */
class AuthenticationNewActivity :
    AppBaseActivity<ActivityAuthenticationNewBinding>(ActivityAuthenticationNewBinding::inflate) {

    /**
     * Absolute path under filesDir that the camera app is told to write to. startCamera sets it
     * just before launching, and onActivityResult reads it for request codes 99 and 100.
     */
    private var cameraFilePath: String? = null
    /**
     * Three-letter code from chooseCountry, which fills etCountry; apply sends it as
     * accountIndividual.countryThreeCode.
     */
    private var countryThreeCode: String? = null
    /**
     * True while the "have" option is selected; only then does checkGroup4IsInputFinished require
     * and persist etRoRoAccount.
     */
    private var haveRoRoAccount = false
    /**
     * Per-section completion flags, each written at the end of its checkGroupN method (section 2
     * also by checkInputGroup2State). isFinished is true only when all six are true.
     */
    private var inputGroup1IsFinished = false
    private var inputGroup2IsFinished = false
    private var inputGroup3IsFinished = false
    private var inputGroup4IsFinished = false
    private var inputGroup5IsFinished = false
    private var inputGroup6IsFinished = false
    private var isFinished = false
    /**
     * Three-letter code from chooseNationality, sent as accountIndividual.nationalityThreeCode.
     */
    private var nationalityCountryCode: String? = null
    /**
     * Three-letter code from chooseCountryResidence, sent as
     * accountIndividual.taxCountryThreeCode.
     */
    private var taxCountryCountryCode: String? = null

    private val viewModel: AuthenticationViewModel by viewModels()
    // MMKV封装的 SP数据存储库
    //  lateinit关键字告诉系统——我现在处于不便初始化的状态，但我保证稍后会初始化它的 限定符
    // 在使用这个对象的时候千万要记得初始化
    private lateinit var mmkv: MMKV

    /**
     * Server URLs of files already uploaded for each list. apply builds the request's files array
     * only from these two lists, with type 1 for the first and type 2 for the second.
     * initAuthenticationInfo fills them from the server response, and the remove buttons drop
     * matching entries.
     */
    val uploadFileList1: MutableList<String> = mutableListOf()
    val uploadFileList2: MutableList<String> = mutableListOf()
    /**
     * Display labels loaded from string arrays in initTypeList. A chooser index i is stored as i +
     * 1, so a stored value v maps back to the label list[v - 1].
     */
    private val accountTypeList: MutableList<String> = mutableListOf()
    private val taxDeclarationTypeList: MutableList<String> = mutableListOf()
    /**
     * 1-based positions in accountTypeList and taxDeclarationTypeList, sent as strings by apply.
     * loadDataInLocal sets them to -1 when nothing was saved.
     */
    private var accountType = 1
    private var taxType = 1
    /**
     * Which image list (1 or 2) the last add tap targeted. It is kept so that
     * onRequestPermissionsResult can resume startCamera for the same list.
     */
    private var imgType = 1
    /**
     * Last code returned by each country picker, handed back to the next CountryPickDialog: 1 is
     * nationality, 2 residence or tax country, 3 beneficiary country and 4 country. Each is also
     * saved under countryCodeN in MMKV and restored in loadDataInLocal.
     */
    private var countryCode1: String? = null
    private var countryCode2: String? = null
    private var countryCode3: String? = null
    private var countryCode4: String? = null
    /**
     * Read once when the activity instance is constructed. chooseNationality shows the English
     * name when this contains "en" and the Chinese name otherwise.
     */
    private val language = SPUtils.getInstance().getString("language")

    override fun onInit() {
        // The store ID embeds the current login user id, so each user keeps a separate draft, and
        // MULTI_PROCESS_MODE lets other processes open the same store. mmkv has to be assigned
        // before any check or restore method runs, because they all write to it and reading a
        // lateinit property before assignment throws UninitializedPropertyAccessException.
        mmkv =  MMKV.mmkvWithID("openAccountData_${SPUtils.getInstance().getString("currentLoginUserId")}", MMKV.MULTI_PROCESS_MODE)
        // The label lists must be filled before loadDataInLocal or initAuthenticationInfo index
        // into them.
        initTypeList()
    }

    private fun initTypeList() {
        accountTypeList.addAll(resources.getStringArray(R.array.code_info))
        taxDeclarationTypeList.addAll(resources.getStringArray(R.array.taxDeclarationTypeList))
    }

    override fun initView() {

        // The draft is restored before initRecyclerView. The adapters are still null at that
        // point, so the adapter?.notify calls in loadDataInLocal do nothing; the adapters created
        // next read the already filled dataSources lists.
        getPostAuthenticationInfo()

        initRecyclerView()

        // 账户信息 展开
        binding.clAccountInfo.setOnClickListener {
            onExpandViewClick(binding.imgExpend1)
        }

        // 开户详细信息 展开
        binding.clAccountDetail.setOnClickListener {
            onExpandViewClick(binding.imgExpand2)

        }

        // 受益人信息 展开
        binding.clBeneficiary.setOnClickListener {
            onExpandViewClick(binding.imgExpand3)
        }

        // 引荐人信息 展开
        binding.clReferrer.setOnClickListener {
            onExpandViewClick(binding.imgExpand4)
        }

        // 税务申报信息 展开
        binding.clTaxDeclaration.setOnClickListener {
            onExpandViewClick(binding.imgExpand5)
        }

        // 资料 展开
        binding.clData.setOnClickListener {
            onExpandViewClick(binding.imgExpand6)
        }

        // 有RoRo账号
        binding.tvHave.setOnClickListener {
            // Both radio handlers update the introducer row and re-check section 4.
            onHaveClick()
        }

        // 无RoRo账号
        binding.tvNone.setOnClickListener {
            onNoneClick()
        }

        // 提交
        binding.btnApply.setOnClickListener {
            // This listener on btnApply is later replaced by the one initExpandViewClick sets on
            // every Button, and that one calls the same method.
            onApplyClick()
        }

        // 添加个人资料
        binding.imgPersonalData.setOnClickListener {
            onImgPersonalDataClick()
        }

        // 添加开户资料
        binding.imgAddOpenAccountData.setOnClickListener {
            onImgAddOpenAccountDataClick()
        }

        // 国籍
        binding.clNationalityDown.setOnClickListener {
            chooseNationality()
        }

        // 居民国
        binding.clCountryResidencePick.setOnClickListener {
            chooseCountryResidence()
        }

        // 国家
        binding.clCountryPick.setOnClickListener {
            chooseCountry()
        }

        // 受益人所在地
        binding.clBeneficiaryCountryPick.setOnClickListener {
            chooseBeneficiaryCountry()
        }

        // 账户类型
        binding.clAccountTypePick.setOnClickListener {
            chooseAccountType()
        }

        // 税务申报类型
        binding.clTaxDeclarationTypePick.setOnClickListener {
            chooseTaxDeclarationType()
        }

        // The on-screen back arrow and the system back action both end in onBack.
        binding.imgBack.setOnClickListener { onBack() }

        // Registered with this activity as LifecycleOwner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // This runs after the explicit listeners above. Any tagged ConstraintLayout or ImageView
        // and every Button it finds gets its listener replaced, since a view keeps only the last
        // OnClickListener set.
        initExpandViewClick(binding.root)

        // The watcher is attached after loadDataInLocal has filled the fields, so the restore's
        // setText calls schedule no checks. Later setText calls, such as those made for server
        // data, do schedule checks.
        addEditTextTextWatcher(binding.clRoot)

        // Section 1 was already refreshed by loadDataInLocal through checkInputGroup1State. These
        // calls run the full checks for the other sections once every listener is in place.
        checkGroup2IsInputFinished()
        checkGroup3IsInputFinished()
        checkGroup4IsInputFinished()
        checkGroup5IsInputFinished()
        checkGroup6IsInputFinished()
    }

    /**
     * Created at construction with enabled set to true, so while it is registered it receives
     * every back press.
     */
    private val  onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBack()
        }
    }

    // 开户资料 图片选择
    private val pickVisualLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(9)) { result ->
            if (result != null) {
                // Each picked content Uri is copied into cacheDir by uriToFileApiQ, and the copy's
                // path string is appended. A Uri that yields no File is skipped. The launcher is
                // created in a property initializer because registerForActivityResult must be
                // called before the activity reaches STARTED. The picker allows at most 9 items
                // per launch.
                for (uri in result) {
                    uriToFileApiQ(uri, this)?.let {
                        dataSources1.add(it.toString())
                    }
                }
                binding.recyclerViewOpenAccountData.adapter?.notifyItemRangeChanged(0, dataSources1.size)
                // The section 6 check also writes the grown list to MMKV under fileList1.
                checkGroup6IsInputFinished()
            }
        }

    // 个人资料 图片选择
    private val pickVisualLauncher2: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(9)) { result ->
            if (result != null) {
                // Same flow as the first launcher, except that it appends to dataSources2, the
                // list shown in recyclerViewPersonalData.
                for (uri in result) {
                    uriToFileApiQ(uri, this)?.let {
                        dataSources2.add(it.toString())
                    }
                }
                binding.recyclerViewPersonalData.adapter?.notifyItemRangeChanged(0, dataSources2.size)
                // Also persists the list under fileList2.
                checkGroup6IsInputFinished()
            }
        }

    // 输入变化后延迟检查各分组是否填写完成
    private val textWatcher = object : AbsTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Each change posts its own runnable, and nothing cancels earlier ones, so typing five
            // characters schedules five full re-checks, each 500 ms after its keystroke. All six
            // sections run, not only the one being edited, so every flag, icon and MMKV entry
            // reflects the latest text.
            binding.root.postDelayed({
                checkGroup1IsInputFinished()
                checkGroup2IsInputFinished()
                checkGroup3IsInputFinished()
                checkGroup4IsInputFinished()
                checkGroup5IsInputFinished()
                checkGroup6IsInputFinished()
            }, 500L)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Kept alongside the dispatcher callback so that both back paths reach onBack.
        onBack()
    }

    private fun onBack() {
        // Uses the flags from the most recent checks without re-validating. The answer therefore
        // reflects the state as of the last delayed check, which runs 500 ms after a keystroke.
        if (!isFinished()) {
            val confirmDialog = ConfirmCancelTipsDialog()
            confirmDialog.setTitle(getString(R.string.data_no_post_tips_title))
            confirmDialog.setTips(getString(R.string.data_no_post_tips))

            confirmDialog.setConfirmText(getString(R.string.exit))
            confirmDialog.setCancelText(getString(R.string.user_reconsider))

            // Only the confirm button finishes the activity; the cancel button leaves the form
            // open with its draft intact.
            confirmDialog.setConfirmCallback {
                finish()
            }

            confirmDialog.show(supportFragmentManager)
        }else {
            finish()
        }
    }

    /**
     * The bottom menu opened by showPop. It is set back to null after a menu item is tapped.
     */
    private var pop: PopupWindow? = null

    /**
     * Walks the view tree depth first. A ConstraintLayout or ImageView with a tag gets a listener
     * that expands the section whose number is the tag parsed as Int; a non-numeric tag throws
     * NumberFormatException only when tapped. Every Button found gets onApplyClick.
     */
    private fun initExpandViewClick(viewGroup: ViewGroup) {
        for (index in 0 until viewGroup.childCount) {
            when (val view = viewGroup.getChildAt(index)) {
                is ViewGroup -> {
                    if (view is ConstraintLayout ) {
                        if (view.tag != null) {
                            view.setOnClickListener {
                                onExpandViewClick(
                                    getExpandView(view.tag.toString().toInt())
                                )
                            }
                        }
                    }
                    // Recursion happens for every ViewGroup, tagged ConstraintLayouts included, so
                    // tagged views at any depth are reached.
                    initExpandViewClick(view)
                }

                is ImageView -> {
                    if (view.tag != null) {
                        LogD(this, "img.tag = ${view.tag}")
                        view.setOnClickListener {
                            onExpandViewClick(
                                getExpandView(view.tag.toString().toInt())
                            )
                        }
                    }
                }

                is Button -> {
                    view.setOnClickListener {
                        onApplyClick()
                    }
                }
            }
        }
    }

    /**
     * Maps a section number to its arrow view, which is the key that onExpandViewClick compares
     * against. 1 to 5 map directly; 6 and any other value, such as a tag of 0 or 7, map to
     * imgExpand6.
     */
    private fun getExpandView(index: Int): View {
       return when (index) {
            1 -> binding.imgExpend1
            2 -> binding.imgExpand2
            3 -> binding.imgExpand3
            4 -> binding.imgExpand4
            5 -> binding.imgExpand5
            else -> binding.imgExpand6
        }
    }

    // 图片列表1
    var dataSources1: MutableList<String> = mutableListOf()
    // 图片列表2
    var dataSources2: MutableList<String> = mutableListOf()

    /**
     * While this is true, setErrorColor returns without painting, so the checks that run during
     * the opening restore mark nothing red. It becomes false only at the end of
     * initAuthenticationInfo, which proceeds only when the server returns non-null data.
     */
    private var firstOpen: Boolean = true

    override fun initLayoutViewBinding(): LayoutInflater {
        // Gives the base class an inflater bound to this activity.
        return LayoutInflater.from(this);
    }

    override fun ActivityAuthenticationNewBinding.initializeViewsAndEvents(
        binding: ActivityAuthenticationNewBinding
    ) {

    }

    private fun initRecyclerView() {
        // Both image grids show four images per row.
        binding.recyclerViewOpenAccountData.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerViewPersonalData.layoutManager = GridLayoutManager(this, 4)
        // The adapter holds the dataSources1 list object itself. Every change must therefore go
        // into that list and be followed by a notify call on this adapter.
        binding.recyclerViewOpenAccountData.adapter =
            object : AbsRecyclerViewAdapter<String>(dataSources1, R.layout.layout_img) {
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    val imageView: ImageView = holder.getView(R.id.img) as ImageView
                    // An entry is either a local file path or a server URL, and Glide loads both
                    // forms.
                    Glide.with(this@AuthenticationNewActivity)
                        .load(dataSources1[position])
                        .into(imageView)
                    imageView.setOnClickListener {
                        // The dialog receives the whole list, not just the tapped image.
                        val dialog = FullScreenImageDialog(dataSources1)
                        dialog.show(supportFragmentManager)
                    }
                    // holder.layoutPosition is read at tap time, not the position captured at bind
                    // time, so it still points at the right row after earlier rows were removed.
                    holder.getView<View>(R.id.imgRemove).setOnClickListener {
                        try {
                            if (uploadFileList1.isNotEmpty()) {
                                // The entry is looked up before removeAt, because afterwards the
                                // same position names a different entry or none. Dropping the URL
                                // from uploadFileList1 keeps apply from submitting the removed
                                // file.
                                uploadFileList1.removeIf { it ==  dataSources1[holder.layoutPosition] }
                            }
                            dataSources1.removeAt(holder.layoutPosition)
                            // The shortened list is persisted at once, so a restart does not bring
                            // the image back; an empty list is stored as "".
                            mmkv.putString("fileList1", dataSources1.joinToString(","))
                            mmkv.sync()
                            binding.recyclerViewOpenAccountData.adapter?.notifyItemRemoved(
                                holder.layoutPosition
                            )
                        } catch (e: Exception) {
                            // Any exception, for example when layoutPosition is -1
                            // (RecyclerView.NO_POSITION) and the index lookup throws, is only
                            // logged, and the steps after the throwing one are skipped.
                            Log.d(
                                "recyclerViewOpenAccountData",
                                "删除图片异常:${e.message}"
                            )
                        }
                    }
                }
            }

        binding.recyclerViewPersonalData.adapter =
            object : AbsRecyclerViewAdapter<String>(dataSources2, R.layout.layout_img) {
                // Mirror of the first adapter for dataSources2, uploadFileList2 and the fileList2
                // key.
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    val imageView: ImageView = holder.getView(R.id.img) as ImageView
                    Glide.with(this@AuthenticationNewActivity)
                        .load(dataSources2[position])
                        .into(imageView)
                    imageView.setOnClickListener {
                        val dialog = FullScreenImageDialog(dataSources2)
                        dialog.show(supportFragmentManager)
                    }
                    holder.getView<View>(R.id.imgRemove).setOnClickListener {
                        try {
                            if (uploadFileList2.isNotEmpty()) {
                                uploadFileList2.removeIf { it ==  dataSources2[holder.layoutPosition] }
                            }
                            dataSources2.removeAt(holder.layoutPosition)
                            mmkv.putString("fileList2", dataSources2.joinToString(","))
                            mmkv.sync()
                            binding.recyclerViewPersonalData.adapter?.notifyItemRemoved(
                                holder.layoutPosition
                            )
                        } catch (e: Exception) {
                            Log.d(
                                "recyclerViewOpenAccountData",
                                "删除图片异常:${e.message}"
                            )
                        }
                    }
                }
            }
    }

    /**
     * 有加罗账户点击
     */
    private fun onHaveClick() {
        // Selects the "have" radio, shows the account input row and makes that row required for
        // section 4.
        haveRoRoAccountClick(binding.tvHave)
        binding.clRoRoAccount.visibility = View.VISIBLE
        haveRoRoAccount = true
        checkGroup4IsInputFinished()
    }

    /**
     * 没加罗账户点击
     */
    private fun onNoneClick() {
        haveRoRoAccountClick(binding.tvNone)
        // Hides the input row. Section 4 then counts as complete whatever the row's text is.
        binding.clRoRoAccount.visibility = View.GONE
        haveRoRoAccount = false
        checkGroup4IsInputFinished()
    }

    /**
     * 添加开户资料点击
     */
    private fun onImgAddOpenAccountDataClick() {
        // imgType is stored before the menu opens so that a permission prompt can later resume the
        // camera for the same list.
        imgType = 1
        showPop(imgType)
    }

    /**
     * 添加个人资料照片点击
     */
    private fun onImgPersonalDataClick() {
        imgType = 2
        showPop(imgType)
    }

    /**
     * Returns a File for the picked Uri. A file: Uri is used in place and a content: Uri is copied
     * into cacheDir. A null Uri or any other scheme gives null. An IOException thrown before the
     * copy finishes is printed and leaves the result null.
     */
    private fun uriToFileApiQ(uri: Uri?, context: Context): File? {
        var file: File? = null
        if (uri == null) return file
        when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> {
                file = uri.path?.let { File(it) }
            }

            ContentResolver.SCHEME_CONTENT -> {
                //把文件复制到沙盒目录
                val contentResolver = context.contentResolver
                val displayName = StringBuilder().apply {
                    // The file name is the current time in milliseconds plus a random 1000 to
                    // 2000: Math.random() lies in [0, 1), so (r + 1) * 1000 rounds into that
                    // range. A time T and r = 0.537 give T + 1537. The extension comes from the
                    // Uri's MIME type through MimeTypeMap, so image/png gives "png".
                    append(System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000))
                    append(".")
                    append(MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri)))
                }.toString()
                try {
                    val inputStream = contentResolver.openInputStream(uri)
                    val cache = File(context.cacheDir.absolutePath, displayName)
                    val fileOutputStream = FileOutputStream(cache)
                    // android.os.FileUtils.copy exists only from API 29, hence the version guard.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        FileUtils.copy(inputStream!!, fileOutputStream)
                    }
                    file = cache
                    fileOutputStream.close()
                    inputStream!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return file
    }

    /**
     * 递归查找EditText并添加文本变化监听器
     */
    private fun addEditTextTextWatcher(viewGroup: ViewGroup) {
        // 遍历 ViewGroup 中的所有子视图
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)

            // 如果子视图是 ViewGroup，递归调用
            if (child is ViewGroup) {
                addEditTextTextWatcher(child)
            }

            // 如果子视图是 EditText，添加文本变化监听器
            if (child is EditText) {
                // Every EditText found at any depth gets the mar_black text colour and shares the
                // single textWatcher, so an edit anywhere triggers the same all-section check.
                child.setTextColor(getColor(R.color.mar_black))
                child.addTextChangedListener(textWatcher)
            }
        }
    }

    /**
     * 复位默认颜色
     */
    private fun resetDefaultColor(et: View, tv: TextView) {
        // et may be an EditText or a picker container such as clCountryPick. Only its background
        // is changed, while the label tv returns to the normal colour.
        et.background = AppCompatResources.getDrawable(
            this,
            R.drawable.drawable_authentication_edit_bg
        )
        tv.setTextColor(getColor(R.color.verification_code))
    }

    /**
     * 设置错误颜色
     */
    private fun setErrorColor(et: View, tv: TextView) {
        // Painting stays off until firstOpen is cleared, so the opening restore can run the checks
        // without marking anything red.
        if (firstOpen) {
            return
        }
        tv.setTextColor(Color.RED)
        et.background = AppCompatResources.getDrawable(
            this,
            R.drawable.drawable_input_error_border_bg
        )
    }

    private fun saveFileListImage(type: Int, file: String) {
        if (type == 1) {
            dataSources1.add(file)
            binding.recyclerViewOpenAccountData.adapter?.notifyItemInserted(dataSources1.size - 1)
            mmkv.putString("fileList1", dataSources1.joinToString(","))
            mmkv.sync()
        } else {
            dataSources2.add(file)
            binding.recyclerViewPersonalData.adapter?.notifyItemInserted(dataSources2.size - 1)
            mmkv.putString("fileList2", dataSources2.joinToString(","))
            mmkv.sync()
        }
    }

    // Marks empty fields of the first input group with the error colour, saves the filled ones
    // to MMKV and shows the matching status icon on the account-info title.
    private fun checkGroup1IsInputFinished() {
        // Starts true, and each empty field clears it. Every field is still visited, so all empty
        // fields get marked, not only the first one.
        var isFinished = true
        if (binding.etFullNamePassport.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etFullNamePassport,binding.tvFullNamePassport)
        } else {
            resetDefaultColor(binding.etFullNamePassport,binding.tvFullNamePassport)
            mmkv.putString("individual_passportName",binding.etFullNamePassport.text.toString())
        }
        if (binding.etIdCard.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etIdCard,binding.tvIdCard)
        } else {
            resetDefaultColor(binding.etIdCard,binding.tvIdCard)
            mmkv.putString("individual_passportNo",binding.etIdCard.text.toString())
        }
        if (binding.etCountry.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.clCountryPick,binding.tvCountry)
        } else {
            resetDefaultColor(binding.clCountryPick,binding.tvCountry)
            mmkv.putString("individual_nationality",binding.etNationality.text.toString())
            mmkv.putString("individual_nationalityThreeCode",nationalityCountryCode)
        }
        if (binding.etNationality.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.clNationalityDown,binding.tvNationality)
        } else {
            resetDefaultColor(binding.clNationalityDown,binding.tvNationality)
            mmkv.putString("individual_taxCountry",binding.etCountryResidence.text.toString())
            mmkv.putString("individual_taxCountryThreeCode",taxCountryCountryCode)
        }
        if (binding.etCity.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etCity,binding.tvCity)
        } else {
            resetDefaultColor(binding.etCity,binding.tvCity)
            mmkv.putString("individual.address",binding.etResidenceAddress.text.toString())
        }
        if (binding.etCountryResidence.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.clCountryResidencePick,binding.tvCountryResidence)
        } else {
            resetDefaultColor(binding.clCountryResidencePick,binding.tvCountryResidence)
            mmkv.putString("individual_country",binding.etCountry.text.toString())
            mmkv.putString("individual_countryThreeCode",countryThreeCode)
        }
        if (binding.etResidenceAddress.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etResidenceAddress,binding.tvResidenceAddress)
        } else {
            resetDefaultColor(binding.etResidenceAddress,binding.tvResidenceAddress)
            mmkv.putString("individual_city",binding.etCity.text.toString())
        }
        if (binding.etPostalCode.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etPostalCode,binding.tvPostalCode)
        } else {
            resetDefaultColor(binding.etPostalCode,binding.tvPostalCode)
            mmkv.putString("individual_postcode",binding.etPostalCode.text.toString())
        }
        if (binding.etAddress.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etAddress,binding.tvAddress)
        } else {
            resetDefaultColor(binding.etAddress,binding.tvAddress)
            mmkv.putString("individual_addressCorrespondence",binding.etAddress.text.toString())
        }
        if (binding.etContactNumber.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etContactNumber,binding.tvContactNumber)
        } else {
            resetDefaultColor(binding.etContactNumber,binding.tvContactNumber)
            mmkv.putString("individual_contactNo",binding.etContactNumber.text.toString())
        }
        if (binding.etMail.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etMail,binding.tvEmail)
        } else {
            resetDefaultColor(binding.etMail,binding.tvEmail)
            mmkv.putString("individual_email",binding.etMail.text.toString())
        }
        // Forces the puts made above out to storage before the icon is updated.
        mmkv.sync()
        if (isFinished) {
            val drawable: Drawable? =
                AppCompatResources.getDrawable(
                    this@AuthenticationNewActivity,
                    R.drawable.check_succeed
                )
            // The title's left drawable is the section's status icon, check_succeed when complete
            // and check_failed_svg otherwise.
            binding.tvAccountInfo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable: Drawable? =
                AppCompatResources.getDrawable(
                    this@AuthenticationNewActivity,
                    R.drawable.check_failed_svg
                )
            binding.tvAccountInfo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        // Together with the other flags, this decides whether onBack asks before leaving and
        // whether onApplyClick starts uploading.
        inputGroup1IsFinished = isFinished
    }

    private fun checkGroup2IsInputFinished() { // Entry for the six parts to check whether the content is empty or not
        var isFinished = true
        // 账户名称
        if (binding.etUserName.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etUserName, binding.tvUserName)
        } else {
            resetDefaultColor(binding.etUserName, binding.tvUserName)
        }
        // Unlike the other fields of this section, the account name is written to MMKV even when
        // it is empty.
        mmkv.putString("details_name", binding.etUserName.text.toString())

        // 银行账号
        if (binding.etAccountNumbers.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etAccountNumbers, binding.tvAccountNumbers)
        } else {
            resetDefaultColor(binding.etAccountNumbers, binding.tvAccountNumbers)
            mmkv.putString("details_accountNo",binding.etAccountNumbers.text.toString())
        }

        // 开户行
        if (binding.etBankName.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBankName, binding.tvBankName)
        } else {
            resetDefaultColor(binding.etBankName, binding.tvBankName)
            mmkv.putString("details_bankName",binding.etBankName.text.toString())
        }
        // 开户行地址
        if (binding.etBankAddress.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBankAddress, binding.tvBankAddress)
        } else {
            resetDefaultColor(binding.etBankAddress, binding.tvBankAddress)
            mmkv.putString("details_bankAddress",binding.etBankAddress.text.toString())
        }

        // 银行联系电话
        if (binding.etBankContactNumber.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBankContactNumber, binding.tvBankContactNumber)
        } else {
            resetDefaultColor(binding.etBankContactNumber, binding.tvBankContactNumber)
            mmkv.putString("details_contactNo",binding.etBankContactNumber.text.toString())
        }

        // SWIFT代码
        if (binding.etSwiftCode.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etSwiftCode, binding.tvSwiftCode)
        } else {
            resetDefaultColor(binding.etSwiftCode, binding.tvSwiftCode)
            mmkv.putString("details_swiftCode",binding.etSwiftCode.text.toString())
        }
        mmkv.sync()

        if (isFinished)  {
            // Both title views of section 2 receive the same icon.
            val drawable1 = AppCompatResources.getDrawable(this, R.drawable.check_succeed)
            binding.tvAccountDetail.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null)
            binding.tvAccountDetail12.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null)

        }else{
            val drawable1 = AppCompatResources.getDrawable(this, R.drawable.check_failed_svg)
            binding.tvAccountDetail.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null)
            binding.tvAccountDetail12.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null)
        }

        inputGroup2IsFinished = isFinished

    }

    // 检查受益人组是否输入完成
    private fun checkGroup3IsInputFinished() {
        var isFinished = true
        // 开户类型
        if (binding.etAccountType.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.clAccountTypePick,binding.tvAccountType)
        } else {
            resetDefaultColor(binding.clAccountTypePick,binding.tvAccountType)
            // Stored as the 1-based int, not as the label. loadDataInLocal turns it back into a
            // label with accountTypeList[value - 1].
            mmkv.putInt("beneficiary.accountType", accountType)
        }
        // 受益人姓名
        if (binding.etBeneficiaryName.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryName,binding.tvBeneficiaryName)
        } else {
            resetDefaultColor(binding.etBeneficiaryName,binding.tvBeneficiaryName)
            mmkv.putString("beneficiary_name", binding.etBeneficiaryName.text.toString())
        }
        // 护照/身份证号码
        if (binding.etBeneficiaryIdCard.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryIdCard,binding.tvBeneficiaryIdCard)
        } else {
            resetDefaultColor(binding.etBeneficiaryIdCard,binding.tvBeneficiaryIdCard)
            mmkv.putString("beneficiary_passportNo", binding.etBeneficiaryIdCard.text.toString())
        }
        // 居住地址
        if (binding.etBeneficiaryResidenceAddress.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryResidenceAddress,binding.tvBeneficiaryResidenceAddress)
        } else {
            resetDefaultColor(binding.etBeneficiaryResidenceAddress,binding.tvBeneficiaryResidenceAddress)
            mmkv.putString(
                "beneficiary_address",
                binding.etBeneficiaryResidenceAddress.text.toString()
            )
        }
        // 国家
        if (binding.etBeneficiaryCountry.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.clBeneficiaryCountryPick,binding.tvBeneficiaryCountry)
        } else {
            resetDefaultColor(binding.clBeneficiaryCountryPick,binding.tvBeneficiaryCountry)
            // The beneficiary country name reaches MMKV here under beneficiary_country;
            // chooseBeneficiaryCountry itself saves only countryCode3.
            mmkv.putString("beneficiary_country", binding.etBeneficiaryCountry.text.toString())
        }
        // 城市
        if (binding.etBeneficiaryCity.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryCity,binding.tvBeneficiaryCity)
        } else {
            resetDefaultColor(binding.etBeneficiaryCity,binding.tvBeneficiaryCity)
            mmkv.putString("beneficiary_city", binding.etBeneficiaryCity.text.toString())
        }
        // 邮政编码
        if (binding.etBeneficiaryPostalCode.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryPostalCode,binding.tvBeneficiaryPostalCode)
        } else {
            resetDefaultColor(binding.etBeneficiaryPostalCode,binding.tvBeneficiaryPostalCode)
            mmkv.putString("beneficiary_postcode", binding.etBeneficiaryPostalCode.text.toString())
        }
        // 联系方式(1)
        if (binding.etBeneficiary1PhoneNumber.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiary1PhoneNumber,binding.tvBeneficiary1PhoneNumber)
        } else {
            resetDefaultColor(binding.etBeneficiary1PhoneNumber,binding.tvBeneficiary1PhoneNumber)
            mmkv.putString(
                "beneficiary_contactOne",
                binding.etBeneficiary1PhoneNumber.text.toString()
            )
        }
        // 联系方式(2)
        if (binding.etBeneficiary2PhoneNumber.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiary2PhoneNumber,binding.tvBeneficiary2PhoneNumber)
        } else {
            resetDefaultColor(binding.etBeneficiary2PhoneNumber,binding.tvBeneficiary2PhoneNumber)
            mmkv.putString(
                "beneficiary_contactTwo",
                binding.etBeneficiary2PhoneNumber.text.toString()
            )
        }
        // 邮箱
        if (binding.etBeneficiaryEmail.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryEmail,binding.tvBeneficiaryEmail)
        } else {
            resetDefaultColor(binding.etBeneficiaryEmail,binding.tvBeneficiaryEmail)
            mmkv.putString("beneficiary_email", binding.etBeneficiaryEmail.text.toString())
        }
        // 账户名
        if (binding.etBeneficiaryUserName.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryUserName,binding.tvBeneficiaryUserName)
        } else {
            resetDefaultColor(binding.etBeneficiaryUserName,binding.tvBeneficiaryUserName)
            mmkv.putString("beneficiary_accountName", binding.etBeneficiaryUserName.text.toString())
        }
        // 与受益人关系
        if (binding.etBeneficiaryRelation.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryRelation,binding.tvBeneficiaryRelation)
        } else {
            resetDefaultColor(binding.etBeneficiaryRelation,binding.tvBeneficiaryRelation)
            mmkv.putString(
                "beneficiary_relationship",
                binding.etBeneficiaryRelation.text.toString()
            )
        }
        // 银行/开户机构名称
        if (binding.etBeneficiaryBankName.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryBankName,binding.tvBeneficiaryBankName)
        } else {
            resetDefaultColor(binding.etBeneficiaryBankName,binding.tvBeneficiaryBankName)
            mmkv.putString("beneficiary_bankName", binding.etBeneficiaryBankName.text.toString())
        }
        // 银行账户/IBAN
        if (binding.etBeneficiaryAccountNumber.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryAccountNumber,binding.tvBeneficiaryAccountNumber)
        } else {
            resetDefaultColor(binding.etBeneficiaryAccountNumber,binding.tvBeneficiaryAccountNumber)
            mmkv.putString(
                "beneficiary_accountNo",
                binding.etBeneficiaryAccountNumber.text.toString()
            )
        }
        // 银行地址
        if (binding.etBeneficiaryBankAddress.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryBankAddress,binding.tvBeneficiaryBankAddress)
        } else {
            resetDefaultColor(binding.etBeneficiaryBankAddress,binding.tvBeneficiaryBankAddress)
            mmkv.putString(
                "beneficiary_bankAddress",
                binding.etBeneficiaryBankAddress.text.toString()
            )
        }
        // SWIFT Code/银行代码号
        if (binding.etBeneficiarySwiftCode.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiarySwiftCode,binding.tvBeneficiarySwiftCode)
        } else {
            resetDefaultColor(binding.etBeneficiarySwiftCode,binding.tvBeneficiarySwiftCode)
            mmkv.putString("beneficiary_swiftCode", binding.etBeneficiarySwiftCode.text.toString())
        }

        // Flushes all beneficiary writes at once, after every field has been visited.
        mmkv.sync()
        val drawable: Drawable?
        if (isFinished) {
            drawable = AppCompatResources.getDrawable(this, R.drawable.check_succeed)
            binding.tvBeneficiary
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvBeneficiary13
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvBeneficiary23.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            drawable = AppCompatResources.getDrawable(this, R.drawable.check_failed_svg)
            binding.tvBeneficiary
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvBeneficiary13
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvBeneficiary23
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        inputGroup3IsFinished = isFinished
    }

    private fun checkGroup4IsInputFinished() {
        // Section 4 is complete by default. Only when haveRoRoAccount is true can an empty account
        // field make it incomplete.
        var isFinished = true
        if(haveRoRoAccount) {
            // The same test as isNullOrEmpty, written out for a nullable Editable.
            if (binding.etRoRoAccount.text == null || binding.etRoRoAccount.text?.isEmpty() == true) {
                isFinished = false
                setErrorColor(binding.etRoRoAccount, binding.tvRoRoAccount)
            } else {
                resetDefaultColor(binding.etRoRoAccount, binding.tvRoRoAccount)
                mmkv.putString("introducer_roroAccount" ,binding.etRoRoAccount.text.toString())
            }
        }

        mmkv.sync()
        if (isFinished) {
            val drawable = AppCompatResources.getDrawable(
                this,
                R.drawable.check_succeed
            )
            binding.tvReferrer.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvReferrer14.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvReferrer24.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvReferrer34.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable = AppCompatResources.getDrawable(
                this,
                R.drawable.check_failed_svg
            )
            binding.tvReferrer.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        // With "none" selected this is always true, so a user who has no introducer account never
        // blocks submission here.
        inputGroup4IsFinished = isFinished
    }

    private fun checkGroup5IsInputFinished() {
        var isFinished = true

        if (binding.etTaxDeclarationType.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.clTaxDeclarationTypePick, binding.tvTaxDeclarationType)
        } else {
            resetDefaultColor(binding.clTaxDeclarationTypePick, binding.tvTaxDeclarationType)
            // Like the account type, stored as the 1-based index into taxDeclarationTypeList.
            mmkv.putInt("tax_taxType", taxType)
        }

        if (binding.etTaxDeclarationIdCard?.text == null || binding.etTaxDeclarationIdCard?.text?.isEmpty() == true) {
            isFinished = false
            setErrorColor(binding.etTaxDeclarationIdCard, binding.tvTaxDeclarationIdCard)
        } else {
            resetDefaultColor(binding.etTaxDeclarationIdCard, binding.tvTaxDeclarationIdCard)
            mmkv.putString("tax_identityNumber", binding.etTaxDeclarationIdCard.text.toString())
        }

        if (binding.etTaxDeclarationTINNumber?.text == null || binding.etTaxDeclarationTINNumber?.text?.isEmpty() == true) {
            isFinished = false
            setErrorColor(binding.etTaxDeclarationTINNumber, binding.tvTaxDeclarationTINNumber)
        } else {
            resetDefaultColor(binding.etTaxDeclarationTINNumber, binding.tvTaxDeclarationTINNumber)
            mmkv.putString("tax_tinNo", binding.etTaxDeclarationTINNumber.text.toString())
        }

        mmkv.sync()
        // All five section 5 title views receive the same icon.
        if (isFinished) {
            val drawable = AppCompatResources.getDrawable(
                this,
                R.drawable.check_succeed
            )
            binding.tvTaxDeclaration.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvTaxDeclaration15.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.tvTaxDeclaration25.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.tvTaxDeclaration35.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.tvTaxDeclaration45.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
        } else {
            val drawable = AppCompatResources.getDrawable(
                this,
                R.drawable.check_failed_svg
            )
            binding.tvTaxDeclaration.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvTaxDeclaration15.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.tvTaxDeclaration25.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.tvTaxDeclaration35.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.tvTaxDeclaration45.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
        }

        inputGroup5IsFinished = isFinished
    }

    /**
     * 检测信息6
     */
    private fun checkGroup6IsInputFinished() {
        // Section 6 is complete when at least one of the two image lists has an entry. For
        // example, 0 images in the first list and 2 in the second is enough.
        var isFinished = true

        if ( dataSources1.size == 0 && dataSources2.size == 0 ) {
            isFinished = false
        }

        if (isFinished) {
            val drawable = AppCompatResources.getDrawable(
                this,
                R.drawable.check_succeed
            )
            binding.tvData.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData16.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData26.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData36.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData46.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData56.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable = AppCompatResources.getDrawable(
                this,
                R.drawable.check_failed_svg
            )
            binding.tvData.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData16.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData26.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData36.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData46.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData56.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }

        // Lists are stored comma-joined and are split on commas in loadDataInLocal, so an entry
        // that contains a comma would come back as two entries. An empty list is not written here;
        // an empty list reaches MMKV through the remove handlers or a successful submit.
        if(dataSources1.isNotEmpty()) {
            mmkv.putString("fileList1", dataSources1.joinToString(","))
        }
        if(dataSources2.isNotEmpty()) {
            mmkv.putString("fileList2", dataSources2.joinToString(","))
        }

        mmkv.sync()
        inputGroup6IsFinished = isFinished
    }

    /**
     * True only when all six section flags are true. It runs no check of its own.
     */
    private fun isFinished(): Boolean {
        if (!inputGroup1IsFinished) {
            return false;
        }
        if (!inputGroup2IsFinished) {
            return false;
        }
        if (!inputGroup3IsFinished) {
            return false;
        }

        if (!inputGroup4IsFinished) {
            return false;
        }

        if (!inputGroup5IsFinished) {
            return false;
        }

        if (!inputGroup6IsFinished) {
            return false;
        }
        return true;
    }

    /**
     * 列表提交
     */
    private fun onApplyClick() {
        // Every section is re-validated first, so the flags reflect the current text rather than
        // the last delayed check.
        checkGroup1IsInputFinished()
        checkGroup2IsInputFinished()
        checkGroup3IsInputFinished()
        checkGroup4IsInputFinished()
        checkGroup5IsInputFinished()
        checkGroup6IsInputFinished()
        if (isFinished()) {
            // Uploading starts at index 0 of dataSources1, moves on to dataSources2 and ends in
            // apply.
            uploadOpenAccountFiles()
        } else {
            // This is the same dialog class used on success, here with the failure title, the
            // failure text and the failure icon.
            val dialog = OptionOpenSucceedDialog().apply {
                setTitle(this@AuthenticationNewActivity.getString(R.string.post_failed))
                setTips(this@AuthenticationNewActivity.getString(R.string.data_input_incomplete_tips))
                setIcon(R.drawable.open_option_failed_svg)
            }
            dialog.show(supportFragmentManager)
        }
    }

    private fun uploadOpenAccountFiles(count: Int = 0) {
        // The wait dialog covers the whole upload chain. The posted runnable closes it after 30 s
        // whether or not the chain has finished.
        WaitDialog.show(getString(R.string.uploading_image_tips))

        //超时自动关闭加载框
        binding.root.postDelayed({
            WaitDialog.dismiss()
        }, 30 * 1000)

        // An empty first list skips straight to the second one.
        if (dataSources1.size == 0) {
            Log.d("uploadOpenAccountFiles", "if(dataSources1.size == 0){")
            uploadPersonalDataFiles()
        } else {
            Log.d("uploadOpenAccountFiles", "if(dataSources1.size == 0){ else")
            // With the default count of 0, the entry passed and its index match.
            uploadImg(dataSources1[0], count, 1)
        }
    }

    fun uploadPersonalDataFiles(count: Int = 0) {
        // With no personal images the chain ends here: the wait dialog closes and apply submits
        // the form.
        if (dataSources2.size == 0) {
            Log.d("uploadPersonalDataFiles", "if(dataSources2.size == 0){")
            WaitDialog.dismiss()
            apply()
        } else {
            Log.d("uploadPersonalDataFiles", "if(dataSources2.size == 0){ else")
            uploadImg(dataSources2[0], count, 2)
        }
    }

    /**
     * filePath is the entry at index count of the list chosen by type, 1 for dataSources1 and 2
     * for dataSources2. An entry containing "http" is already on the server, so the method moves
     * straight on to the next index; a local path is uploaded asynchronously. With dataSources1 =
     * [URL, local path], the call for index 0 sees "http", and since 0 < 2 - 1 it calls itself for
     * index 1, which enqueues the upload.
     */
    fun uploadImg(filePath: String, count: Int, type: Int) {
        // Already uploaded entries are skipped and the next one is handled
        if (filePath.contains("http")) {
            LogD(this, "if(filePath.contains(http)){")
            if(type == 1) {
                // count == -1 is handled like the last index. At the end of list 1 the chain
                // continues with list 2 from index 0.
                if (count == -1 || count >= dataSources1.size - 1) {
                    uploadPersonalDataFiles()
                } else {
                    uploadImg(dataSources1[count + 1], count + 1, type)
                }
            } else {
                // At the end of list 2 the chain closes the dialog, shows the success tip and
                // submits.
                if (count == -1 || count >= dataSources2.size - 1) {
                    WaitDialog.dismiss()
                    showTips(this , getString(R.string.uploading_succeed_tips))
                    apply()
                } else {
                    uploadImg(dataSources2[count + 1], count + 1, type)
                }
            }
        } else {
            val mediaType = "application/octet-stream".toMediaTypeOrNull()
            // The file is sent as one multipart form part named "pic", with a random UUID file
            // name ending in .png and an octet-stream body read from the local file.
            val requestBody = File(filePath).asRequestBody(mediaType)
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("pic", "${UUID.randomUUID()}.png", requestBody)
                .build()
            // The bearer token is read from SPUtils each time a request is built.
            val request = Request.Builder().url(API.URL_HOST_USER + "api/accountindividual/UploadFile")
                .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("token"))
                .post(body)
                .build()

            val call: Call = MyApplication.getOkHttpClient().newCall(request)
            // enqueue returns at once and runs the request on OkHttp's threads. What happens after
            // the response is up to UploadImgCallback, which receives the list type, this activity
            // and the current index.
            call.enqueue(UploadImgCallback(type , this , count))
        }
    }

    private fun chooseNationality() {
        // The last chosen code is passed to the dialog each time it opens.
        val countryPickDialog = CountryPickDialog(countryCode1)
        countryPickDialog.setConfirmCallback { countryCode, countryNameEn, countryNameCn, threeCode, _ ->
            countryCode1 = countryCode
            nationalityCountryCode = threeCode
            // The display name follows the language setting, but MMKV always receives the Chinese
            // name.
            if (language.contains("en")) {
                binding.etNationality.setText(countryNameEn)
            } else {
                binding.etNationality.setText(countryNameCn)
            }

            mmkv.putString("individual_nationality", countryNameCn)
            mmkv.putString("individual_nationalityThreeCode", threeCode)
            mmkv.putString("countryCode1", countryCode1)
            mmkv.sync()

            // setText also fires the text watcher, which checks again 500 ms later; this call
            // updates section 1 immediately.
            checkGroup1IsInputFinished()
        }
        countryPickDialog.show(supportFragmentManager)
    }

    private fun chooseCountryResidence() {
        val countryPickDialog = CountryPickDialog(countryCode2)
        countryPickDialog.setConfirmCallback { countryCode, _, countryNameCn, threeCode, _ ->
            countryCode2 = countryCode
            taxCountryCountryCode = threeCode
            // Shows the Chinese name whatever the language setting is.
            binding.etCountryResidence.setText(countryNameCn)

            mmkv.putString("individual_taxCountry", countryNameCn)
            mmkv.putString("individual_taxCountryThreeCode", taxCountryCountryCode)
            mmkv.putString("countryCode2", countryCode2)
            mmkv.sync()

            checkGroup1IsInputFinished()
        }
        countryPickDialog.show(supportFragmentManager)
    }

    private fun chooseBeneficiaryCountry() {
        val countryPickDialog = CountryPickDialog(countryCode3)
        countryPickDialog.setConfirmCallback { countryCode, _, countryNameCn, _, _ ->
            countryCode3 = countryCode
            // Only the code is persisted here. The name reaches MMKV through
            // checkGroup3IsInputFinished under beneficiary_country.
            binding.etBeneficiaryCountry.setText(countryNameCn)

            mmkv.putString("countryCode3", countryCode3)
            mmkv.sync()

            checkGroup3IsInputFinished()
        }
        countryPickDialog.show(supportFragmentManager)
    }

    private fun chooseCountry() {
        val countryPickDialog = CountryPickDialog(countryCode4)
        countryPickDialog.setConfirmCallback { countryCode, _, countryNameCn, threeCode, _ ->
            countryThreeCode = threeCode
            countryCode4 = countryCode
            binding.etCountry.setText(countryNameCn)

            mmkv.putString("individual_country", countryNameCn)
            mmkv.putString("individual_countryThreeCode", threeCode)
            mmkv.putString("countryCode4", countryCode4)
            mmkv.sync()

            checkGroup1IsInputFinished()
        }
        countryPickDialog.show(supportFragmentManager)
    }

    private fun chooseAccountType() {
        val dialog =
            SimpleBottomSheetDialog(accountTypeList).apply {
                setTitle(this@AuthenticationNewActivity.getString(R.string.account_type))
                setOnItemClickCallback {
                    // The callback gives a 0-based index, which is stored 1-based. Picking the
                    // first item gives accountType 1 and shows accountTypeList[0].
                    accountType = it + 1
                    binding.etAccountType.setText(accountTypeList[it])
                    checkGroup3IsInputFinished()
                }
            }
        dialog.show(supportFragmentManager)
    }

    private fun chooseTaxDeclarationType() {
        val dialog =
            SimpleBottomSheetDialog(taxDeclarationTypeList).apply {
                setOnItemClickCallback {
                    // The same 0-based to 1-based shift as the account type, but this dialog has
                    // no title.
                    taxType = it + 1
                    binding.etTaxDeclarationType.setText(taxDeclarationTypeList[it])
                    checkGroup5IsInputFinished()
                }
            }
        dialog.show(supportFragmentManager)
    }

    /**
     * 开户申请
     */
    fun apply() {
        //填写开户申请
        val accountApplyBody = AccountApplyBody().apply {
            // Every nested parameter object is created first, because the assignments below write
            // directly into them.
            accountIndividual = AccountApplyBody.AccountIndividualParam()
            accountDetails = AccountApplyBody.AccountDetailsParam()
            beneficiary = AccountApplyBody.AccountBeneficiaryParam()
            introducer = AccountApplyBody.AccountIntroducerParam()
            tax = AccountApplyBody.AccountTaxParam()
        }
        // Values come from the current field text, not from MMKV.
        accountApplyBody.accountIndividual.passportName = binding.etFullNamePassport.text.toString()
        accountApplyBody.accountIndividual.passportNo = binding.etIdCard.text.toString()
        accountApplyBody.accountIndividual.nationality = binding.etNationality.text.toString()
        accountApplyBody.accountIndividual.nationalityThreeCode = nationalityCountryCode
        accountApplyBody.accountIndividual.taxCountry = binding.etCountryResidence.text.toString()
        accountApplyBody.accountIndividual.taxCountryThreeCode = taxCountryCountryCode
        accountApplyBody.accountIndividual.address = binding.etResidenceAddress.text.toString()
        accountApplyBody.accountIndividual.country = binding.etCountry.text.toString()
        accountApplyBody.accountIndividual.countryThreeCode = countryThreeCode
        accountApplyBody.accountIndividual.city = binding.etCity.text.toString()
        accountApplyBody.accountIndividual.postCode = binding.etPostalCode.text.toString()
        accountApplyBody.accountIndividual.addressCorrespondence = binding.etAddress.text.toString()
        accountApplyBody.accountIndividual.contactNo = binding.etContactNumber.text.toString()
        accountApplyBody.accountIndividual.email = binding.etMail.text.toString()

        accountApplyBody.accountDetails.name = binding.etUserName.text.toString()
        accountApplyBody.accountDetails.accountNo = binding.etAccountNumbers.text.toString()
        accountApplyBody.accountDetails.bankName = binding.etBankName.text.toString()
        accountApplyBody.accountDetails.bankAddress = binding.etBankAddress.text.toString()
        accountApplyBody.accountDetails.contactNo = binding.etBankContactNumber.text.toString()
        accountApplyBody.accountDetails.swiftCode = binding.etSwiftCode.text.toString()

        // Sent as a string, so accountType 2 becomes "2".
        accountApplyBody.beneficiary.accountType = accountType.toString()
        accountApplyBody.beneficiary.name = binding.etBeneficiaryName.text.toString()
        accountApplyBody.beneficiary.passportNo = binding.etBeneficiaryIdCard.text.toString()
        accountApplyBody.beneficiary.address = binding.etBeneficiaryResidenceAddress.text.toString()
        accountApplyBody.beneficiary.country = binding.etBeneficiaryCountry.text.toString()
        accountApplyBody.beneficiary.city = binding.etBeneficiaryCity.text.toString()
        accountApplyBody.beneficiary.postCode = binding.etBeneficiaryPostalCode.text.toString()
        accountApplyBody.beneficiary.contactOne = binding.etBeneficiary1PhoneNumber.text.toString()
        accountApplyBody.beneficiary.contactTwo = binding.etBeneficiary2PhoneNumber.text.toString()
        accountApplyBody.beneficiary.email = binding.etBeneficiaryEmail.text.toString()
        accountApplyBody.beneficiary.accountName = binding.etBeneficiaryUserName.text.toString()
        accountApplyBody.beneficiary.relationship = binding.etBeneficiaryRelation.text.toString()
        accountApplyBody.beneficiary.bankName = binding.etBeneficiaryBankName.text.toString()
        accountApplyBody.beneficiary.bankAddress = binding.etBeneficiaryBankAddress.text.toString()
        accountApplyBody.beneficiary.swiftCode = binding.etBeneficiarySwiftCode.text.toString()
        accountApplyBody.beneficiary.accountNo = binding.etBeneficiaryAccountNumber.text.toString()

        // No introducer account entered: state 2, otherwise 1
        accountApplyBody.introducer.state =
            if (binding.etRoRoAccount.text.isNullOrEmpty()) 2
            else 1
        accountApplyBody.introducer.roAccount = binding.etRoRoAccount.text.toString()

        accountApplyBody.tax.taxType = taxType.toString()
        accountApplyBody.tax.identityNumber = binding.etTaxDeclarationIdCard.text.toString()
        accountApplyBody.tax.tinNo = binding.etTaxDeclarationTINNumber.text.toString()

        // Only server URLs held in uploadFileList1 and uploadFileList2 are attached, tagged with
        // type 1 and type 2. Entries of the display lists that are not in those lists are not
        // sent.
        var fileParam: AccountApplyBody.AccountFileParam
        for (item in uploadFileList1) {
            fileParam = AccountApplyBody.AccountFileParam()
            fileParam.type = 1
            fileParam.url = item
            accountApplyBody.files.add(fileParam)
        }

        for (item in uploadFileList2) {
            fileParam = AccountApplyBody.AccountFileParam()
            fileParam.type = 2
            fileParam.url = item
            accountApplyBody.files.add(fileParam)
        }

        // Runs on the main dispatcher in the lifecycle's coroutine scope, which is cancelled when
        // the activity is destroyed.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            viewModel.apply(
                accountApplyBody,
            )
            // The observer is bound to this activity as LifecycleOwner. A response code of 0
            // counts as success; any other code triggers nothing here.
            viewModel.accountApplyLiveData.observe(this@AuthenticationNewActivity) {
                if (it.code == 0) {
                    //清空本地身份证明附件缓存
                    mmkv.putString("fileList1", "")
                    mmkv.putString("fileList2", "")
                    mmkv.sync()

                    val optionOpenSucceedDialog = OptionOpenSucceedDialog()
                    optionOpenSucceedDialog.setTitle(getString(R.string.submission_success))
                    optionOpenSucceedDialog.setTips(getString(R.string.account_opening_submitted))
                    optionOpenSucceedDialog.setOnConfirmCallback {
                        // Confirming the success dialog closes the form.
                        finish()
                    }
                    optionOpenSucceedDialog.show(supportFragmentManager)
                }
            }

        }
    }

    /**
     * 查询开户信息
     */
    private fun getPostAuthenticationInfo() {
        // The loading dialog closes by itself after 5 s; nothing else here dismisses it.
        WaitDialog.show(getString(R.string.loading_tips))
        binding.root.postDelayed({
            WaitDialog.dismiss()
        }, 5000)

        // The local draft is restored first and the server request is sent afterwards. Server
        // values that arrive later overwrite only the fields they carry.
        loadDataInLocal()

        viewModel.getAuthenticationInfo()
        viewModel.getAuthenticationInfoLiveData.observe(this) {
            // No saved application comes as null data, which initAuthenticationInfo skips.
            initAuthenticationInfo(it.data)
        }
    }

    // Restores the saved form values from MMKV, refreshes the file lists and re-checks every input group.
    private fun loadDataInLocal() {
        // These setText calls run before initView attaches the watcher, so none of them schedules
        // a delayed check.
        binding.etFullNamePassport.setText(mmkv.getString("individual_passportName", ""))
        binding.etIdCard.setText(mmkv.getString("individual_passportNo", ""))
        binding.etNationality.setText(mmkv.getString("individual_nationality", ""))
        nationalityCountryCode =
            mmkv.getString("individual_nationalityThreeCode", "")

        countryCode1 = mmkv.getString("countryCode1", "").toString()


        binding.etCountryResidence.setText(mmkv.getString("individual_taxCountry", ""))


        taxCountryCountryCode =
            mmkv.getString("individual_taxCountryThreeCode", "")

        countryCode2 = mmkv.getString("countryCode2", "").toString()
        countryCode3 = mmkv.getString("countryCode3", countryCode3).toString()
        countryCode4 = mmkv.getString("countryCode4", countryCode4).toString()
        binding.etResidenceAddress.setText(mmkv.getString("individual.address", ""))
        binding.etCountry.setText(mmkv.getString("individual_country", ""))
        countryThreeCode = mmkv.getString("individual_countryThreeCode", "")
        binding.etCity.setText(mmkv.getString("individual_city", ""))
        binding.etPostalCode.setText(mmkv.getString("individual_postcode", ""))
        binding.etAddress.setText(mmkv.getString("individual_addressCorrespondence", ""))
        binding.etContactNumber.setText(mmkv.getString("individual_contactNo", ""))
        binding.etMail.setText(mmkv.getString("individual_email", ""))
        binding.etUserName.setText(mmkv.getString("details_name", ""))
        binding.etAccountNumbers.setText(mmkv.getString("details_accountNo", ""))
        binding.etBankName.setText(mmkv.getString("details_bankName", ""))
        binding.etBankAddress.setText(mmkv.getString("details_bankAddress", ""))
        binding.etBankContactNumber.setText(mmkv.getString("details_contactNo", ""))
        binding.etSwiftCode.setText(mmkv.getString("details_swiftCode", ""))

        // -1 means no type was saved. A saved value v shows the label accountTypeList[v - 1], so 2
        // shows the second label.
        val stringAccountType =
            mmkv.getInt("beneficiary.accountType", -1)

        if (stringAccountType != -1) {
            binding.etAccountType.setText(
                accountTypeList[stringAccountType - 1]
            )
        }
        // accountType takes the stored value even when it is -1. etAccountType then stays empty,
        // which keeps section 3 incomplete until a type is picked.
        accountType = stringAccountType
        binding.etBeneficiaryName.setText(mmkv.getString("beneficiary_name", ""))
        binding.etBeneficiaryIdCard.setText(mmkv.getString("beneficiary_passportNo", ""))
        binding.etBeneficiaryResidenceAddress.setText(
            mmkv.getString(
                "beneficiary_address", ""
            )
        )
        binding.etBeneficiaryCountry.setText(mmkv.getString("beneficiary_country", ""))
        binding.etBeneficiaryCity.setText(mmkv.getString("beneficiary_city", ""))
        binding.etBeneficiaryPostalCode.setText(
            mmkv.getString(
                "beneficiary_postcode", ""
            )
        )
        binding.etBeneficiary1PhoneNumber.setText(
            mmkv.getString(
                "beneficiary_contactOne", ""
            )
        )
        binding.etBeneficiary2PhoneNumber.setText(
            mmkv.getString(
                "beneficiary_contactTwo", ""
            )
        )
        binding.etBeneficiaryEmail.setText(mmkv.getString("beneficiary_email", ""))
        binding.etBeneficiaryUserName.setText(mmkv.getString("beneficiary_accountName", ""))
        binding.etBeneficiaryRelation.setText(
            mmkv.getString(
                "beneficiary_relationship", ""
            )
        )
        binding.etBeneficiaryBankName.setText(mmkv.getString("beneficiary_bankName", ""))
        binding.etBeneficiaryAccountNumber.setText(
            mmkv.getString(
                "beneficiary_accountNo", ""
            )
        )
        binding.etBeneficiaryBankAddress.setText(
            mmkv.getString(
                "beneficiary_bankAddress", ""
            )
        )
        binding.etBeneficiarySwiftCode.setText(mmkv.getString("beneficiary_swiftCode", ""))
        // A saved introducer account selects the "have" option and fills the field; no saved
        // account selects "none".
        val roroAccount = mmkv.getString("introducer_roroAccount", "")
        if (roroAccount.isNullOrEmpty()) {
            onNoneClick()
        } else {
            onHaveClick()
            binding.etRoRoAccount.setText(roroAccount)
        }
        val stringTaxType =
            mmkv.getInt("tax_taxType", -1)
        if (stringTaxType != -1) {
            binding.etTaxDeclarationType.setText(
                taxDeclarationTypeList[stringTaxType - 1]
            )
        }
        taxType = stringTaxType
        binding.etTaxDeclarationIdCard.setText(
            mmkv.getString("tax_identityNumber", "")
        )
        binding.etTaxDeclarationTINNumber.setText(
            mmkv.getString("tax_tinNo", "")
        )

        // The comma-joined list is split back into entries. The adapter is usually still null
        // here, so the notify call is skipped and the adapter reads the list when it is created.
        val fileList1 = mmkv.getString("fileList1", "")
        if (!fileList1.isNullOrEmpty()) {
            LogD(this, "fileList1 = ${fileList1}")
            val split = fileList1.split(",")
            dataSources1.addAll(split)
            binding.recyclerViewOpenAccountData.adapter?.apply {
                notifyItemRangeChanged(0, dataSources1.size)
            }
        }
        val fileList2 = mmkv.getString("fileList2", "")
        if (!fileList2.isNullOrEmpty()) {
            val split = fileList2.split(",")
            LogD(this, "fileList2 = ${fileList2}")
            dataSources2.addAll(split)
            binding.recyclerViewPersonalData.adapter?.apply {
                notifyItemRangeChanged(0, dataSources2.size)
            }
        }


        // Sections 1 and 2 use the state-only checks, which set icons without writing to MMKV or
        // recolouring fields. Sections 3 to 6 use the full checks, whose red marking is still held
        // back by firstOpen.
        checkInputGroup1State()
        checkInputGroup2State()
        checkGroup3IsInputFinished()
        checkGroup4IsInputFinished()
        checkGroup5IsInputFinished()
        checkGroup6IsInputFinished()
    }

    /**
     * Sets the section 1 icon from whether all eleven fields are non-empty. It touches no field
     * colours and writes nothing to MMKV.
     */
    private fun checkInputGroup1State() {
        var isFinished = true
        if (getBinding().etFullNamePassport.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etIdCard.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etCountry.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etNationality.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etCity.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etCountryResidence.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etResidenceAddress.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etPostalCode.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etAddress.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etContactNumber.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etMail.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (isFinished) {
            val drawable = AppCompatResources.getDrawable(this, R.drawable.check_succeed)
            getBinding().tvAccountInfo
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable = AppCompatResources.getDrawable(this, R.drawable.check_failed_svg)
            getBinding().tvAccountInfo
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    /**
     * Section 2 counterpart of checkInputGroup1State. It puts the icon on tvAccountDetail only and
     * also sets inputGroup2IsFinished from the six fields.
     */
    private fun checkInputGroup2State() {
        var isFinished = true
        if (getBinding().etUserName.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etAccountNumbers.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etBankName.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etBankAddress.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etBankContactNumber.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etSwiftCode.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (isFinished) {
            val drawable = AppCompatResources.getDrawable(this, R.drawable.check_succeed)
            getBinding().tvAccountDetail
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable = AppCompatResources.getDrawable(this, R.drawable.check_failed_svg)
            getBinding().tvAccountDetail
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        inputGroup2IsFinished = isFinished
    }

    /**
     * Overlays the server's saved application on the form. Each non-empty server value replaces
     * the field or code, while empty or missing values leave the restored draft alone.
     */
    private fun initAuthenticationInfo(data: AuthenticationData?) {
        if (data == null) return
        Log.d("AuthenticationInfo", "authentication data loaded")

        data.individual?.let {
            if (!it.passportName.isNullOrEmpty()) getBinding().etFullNamePassport.setText(it.passportName)
            if (!it.passportNo.isNullOrEmpty()) getBinding().etIdCard.setText(it.passportNo)
            if (!it.nationality.isNullOrEmpty()) getBinding().etNationality.setText(it.nationality)
            if (!it.nationalityThreeCode.isNullOrEmpty()) nationalityCountryCode =
                it.nationalityThreeCode
            if (!it.taxCountry.isNullOrEmpty()) getBinding().etCountryResidence.setText(it.taxCountry)
            if (!it.taxCountryThreeCode.isNullOrEmpty()) taxCountryCountryCode =
                it.taxCountryThreeCode
            if (!it.address.isNullOrEmpty()) getBinding().etResidenceAddress.setText(it.address)
            if (!it.country.isNullOrEmpty()) getBinding().etCountry.setText(it.country)
            if (!it.countryThreeCode.isNullOrEmpty()) countryThreeCode = it.countryThreeCode
            if (!it.city.isNullOrEmpty()) getBinding().etCity.setText(it.city)
            if (!it.postcode.isNullOrEmpty()) getBinding().etPostalCode.setText(it.postcode)
            if (!it.addressCorrespondence.isNullOrEmpty()) getBinding().etAddress.setText(it.addressCorrespondence)
            if (!it.contactNo.isNullOrEmpty()) getBinding().etContactNumber.setText(it.contactNo)
            if (!it.email.isNullOrEmpty()) getBinding().etMail.setText(it.email)
        }

        data.details?.let {
            if (!it.name.isNullOrEmpty()) getBinding().etUserName.setText(it.name)
            if (!it.accountNo.isNullOrEmpty()) getBinding().etAccountNumbers.setText(it.accountNo)
            if (!it.bankName.isNullOrEmpty()) getBinding().etBankName.setText(it.bankName)
            if (!it.bankAddress.isNullOrEmpty()) getBinding().etBankAddress.setText(it.bankAddress)
            if (!it.contactNo.isNullOrEmpty()) getBinding().etBankContactNumber.setText(it.contactNo)
            if (!it.swiftCode.isNullOrEmpty()) getBinding().etSwiftCode.setText(it.swiftCode)
        }

        data.beneficiary?.let {
            it.accountType?.let { type ->
                try {
                    // accountType is a 1-based index into accountTypeList
                    getBinding().etAccountType.setText(accountTypeList[type.toInt() - 1])
                    // setText runs first, so a non-numeric or out-of-range value throws before
                    // accountType changes; the exception is printed and both the field and
                    // accountType keep their earlier values.
                    accountType = type.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!it.name.isNullOrEmpty()) getBinding().etBeneficiaryName.setText(it.name)
            if (!it.passportNo.isNullOrEmpty()) getBinding().etBeneficiaryIdCard.setText(it.passportNo)
            if (!it.address.isNullOrEmpty()) getBinding().etBeneficiaryResidenceAddress.setText(it.address)
            if (!it.country.isNullOrEmpty()) getBinding().etBeneficiaryCountry.setText(it.country)
            if (!it.city.isNullOrEmpty()) getBinding().etBeneficiaryCity.setText(it.city)
            if (!it.postcode.isNullOrEmpty()) getBinding().etBeneficiaryPostalCode.setText(it.postcode)
            if (!it.contactOne.isNullOrEmpty()) getBinding().etBeneficiary1PhoneNumber.setText(it.contactOne)
            if (!it.contactTwo.isNullOrEmpty()) getBinding().etBeneficiary2PhoneNumber.setText(it.contactTwo)
            if (!it.email.isNullOrEmpty()) getBinding().etBeneficiaryEmail.setText(it.email)
            if (!it.accountName.isNullOrEmpty()) getBinding().etBeneficiaryUserName.setText(it.accountName)
            if (!it.relationship.isNullOrEmpty()) getBinding().etBeneficiaryRelation.setText(it.relationship)
            if (!it.bankName.isNullOrEmpty()) getBinding().etBeneficiaryBankName.setText(it.bankName)
            if (!it.accountNo.isNullOrEmpty()) getBinding().etBeneficiaryAccountNumber.setText(it.accountNo)
            if (!it.bankAddress.isNullOrEmpty()) getBinding().etBeneficiaryBankAddress.setText(it.bankAddress)
            if (!it.swiftCode.isNullOrEmpty()) getBinding().etBeneficiarySwiftCode.setText(it.swiftCode)
        }

        // An introducer block with an empty account selects "none". A missing block leaves the
        // option restored from MMKV.
        data.introducer?.let {
            if (it.roroAccount.isNullOrEmpty()) {
                onNoneClick()
            } else {
                onHaveClick()
                getBinding().etRoRoAccount.setText(it.roroAccount)
            }
        }

        data.tax?.let {
            it.taxType?.let { type ->
                try {
                    // taxType arrives as an Int here. The same 1-based lookup applies, and an
                    // index outside the list leaves both the field and taxType unchanged.
                    getBinding().etTaxDeclarationType.setText(taxDeclarationTypeList[type - 1])
                    taxType = type
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!it.identityNumber.isNullOrEmpty()) getBinding().etTaxDeclarationIdCard.setText(it.identityNumber)
            if (!it.tinNo.isNullOrEmpty()) getBinding().etTaxDeclarationTINNumber.setText(it.tinNo)
        }

        // Server files become the uploaded lists, split by type. They are appended to the display
        // lists only if the draft restore did not already add the same URL, so a URL present in
        // fileList1 and also returned by the server shows once.
        data.files?.let { filesList ->
            uploadFileList1.addAll(filesList.filter { it
                .type == 1 }.map { it.url })
            uploadFileList2.addAll(filesList.filter { it.type == 2 }.map { it.url })
            uploadFileList1.forEach {
                if (!dataSources1.contains(it)) {
                    dataSources1.add(it)
                }
            }
            uploadFileList2.forEach {
                if (!dataSources2.contains(it)) {
                    dataSources2.add(it)
                }
            }
            getBinding().recyclerViewOpenAccountData.adapter?.notifyItemRangeChanged(
                0,
                dataSources1.size
            )
            getBinding().recyclerViewPersonalData.adapter?.notifyItemRangeChanged(
                0,
                dataSources2.size
            )
        }


        // From this point on, setErrorColor paints empty fields red.
        firstOpen = false
        // Only section 6 is re-checked directly; the fields set above are checked again when their
        // text changes fire the watcher.
        checkGroup6IsInputFinished()
    }

    private fun showPop(type: Int) {

        // A list that already holds 9 entries returns without opening the menu and without any
        // message.
        if (if (type == 1) dataSources1.size == 9 else dataSources2.size == 9) return

        val bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null)
        val mAlbum = bottomView.findViewById<TextView>(R.id.tv_album)
        val mCamera = bottomView.findViewById<TextView>(R.id.tv_camera)
        val mCancel = bottomView.findViewById<TextView>(R.id.tv_cancel)

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the menu spans the full width and is as
        // tall as its content.
        pop = PopupWindow(bottomView, -1, -2)

        // A set background together with isOutsideTouchable lets a tap outside the menu dismiss
        // it, and isFocusable lets the popup take key input such as back.
        pop?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        pop?.isOutsideTouchable = true

        pop?.isFocusable = true

        val lp = window.attributes
        // The activity window is dimmed to half opacity while the menu shows, and the dismiss
        // listener restores it to 1.
        lp.alpha = 0.5f

        window.attributes = lp

        pop?.setOnDismissListener {

            val lp = window.attributes
            lp.alpha = 1f
            window.attributes = lp

        }

        pop?.animationStyle = R.style.main_menu_photo_anim
        // Anchored to the decor view at the bottom of the screen.
        pop?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)

        val clickListener = View.OnClickListener {

            when (it.id) {

                R.id.tv_album -> {
                    choosePic(type)
                }
                R.id.tv_camera -> startCamera(type)

                R.id.tv_cancel -> {}

            }

            // Any of the three items closes the menu after its action runs; cancel does nothing
            // else.
            if (pop != null && pop!!.isShowing) {

                pop!!.dismiss()
                pop = null

            }

        }
        mAlbum.setOnClickListener(clickListener)
        mCamera.setOnClickListener(clickListener)
        mCancel.setOnClickListener(clickListener)
    }

    private fun choosePic(type: Int) {

        if (type == 1) {

            if (dataSources1.size == 9) {

                val msg = getString(R.string.image_count_limit_tips)
                showTips(this, msg)

                return
            }

            // ImageOnly limits the system picker to images. The result arrives in
            // pickVisualLauncher's callback.
            pickVisualLauncher.launch(
                PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
            )


        } else {

            if (dataSources2.size == 9) {

                val msg = getString(R.string.image_count_limit_tips)
                showTips(this, msg)

                return
            }

            pickVisualLauncher2.launch(
                PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
            )

        }


    }

    private fun startCamera(type: Int) {

        // -1 is PackageManager.PERMISSION_DENIED. Without the permission the method requests it
        // and returns, and onRequestPermissionsResult later calls it again with imgType.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == -1) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 0)
            return
        }

        // Each shot gets a fresh UUID name under filesDir. The camera app writes there through the
        // FileProvider Uri, and the authority string has to match a provider the app declares.
        cameraFilePath = "$filesDir${File.separator}${UUID.randomUUID()}.png"
        val f = File(cameraFilePath!!)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                this, "com.norvafen.roro.fileProvider", f
            )
        )
        // Grants the camera app read access to the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The request code records the target list, 99 for dataSources1 and 100 for dataSources2,
        // and onActivityResult maps it back.
        val requestCode = if (type == 1) 99 else 100
        try {
            // Any exception from the launch, such as ActivityNotFoundException when no app handles
            // ACTION_IMAGE_CAPTURE, is turned into a tip.
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            val msg = getString(R.string.start_camera_error_tips)
            showTips(this, msg)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every entry must be PERMISSION_GRANTED. An empty array counts as granted, and
        // startCamera checks the permission again in any case.
        var isAllGrant = true
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isAllGrant = false
            }
        }
        if (isAllGrant) {
            // The request code is not examined here; the camera restarts for the list named by
            // imgType.
            startCamera(imgType)
        } else {
            val msg = getString(R.string.no_camera_permission_tips)
            showTips(this, msg)
        }
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // cameraFilePath must still hold the path set by startCamera, because the !! throws when
        // it is null.
        when (requestCode) {
            99 -> {
                dataSources1.add(cameraFilePath!!)
                binding.recyclerViewOpenAccountData.adapter?.notifyItemChanged(dataSources1.size)

                // The section 6 re-check also persists the grown list under fileList1.
                checkGroup6IsInputFinished()
            }
            100 -> {
                dataSources2.add(cameraFilePath!!)
                binding.recyclerViewPersonalData.adapter?.notifyItemChanged(dataSources2.size)

                // Likewise persists dataSources2 under fileList2.
                checkGroup6IsInputFinished()
            }

        }


    }

    @SuppressLint("ResourceType")
    private fun haveRoRoAccountClick(tv: TextView) {

        // Both options are first set to the unselected drawable, and then the tapped one gets the
        // selected drawable, so exactly one option appears chosen.
        val noCheckDrawable = AppCompatResources.getDrawable(this, R.drawable.radio_button_noselected)
        binding.tvHave.setCompoundDrawablesWithIntrinsicBounds(noCheckDrawable, null, null, null)
        binding.tvNone.setCompoundDrawablesWithIntrinsicBounds(noCheckDrawable, null, null, null)

        val checkDrawable = AppCompatResources.getDrawable(this, R.drawable.radio_button_selected)
        tv.setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null)
    }

    /**
     * Used when a section expands. All six scroll views and the submit button are hidden, sections
     * above v stay visible, sections below v are hidden, and v itself is shown. For example, v =
     * cslGroup3 leaves groups 1 and 2 visible and hides groups 4 to 6.
     */
    private fun hideOtherGroup(v: View) {
        binding.scrollView1.visibility = View.GONE
        binding.scrollView2.visibility = View.GONE
        binding.scrollView3.visibility = View.GONE
        binding.scrollView4.visibility = View.GONE
        binding.scrollView5.visibility = View.GONE
        binding.scrollView6.visibility = View.GONE

        binding.btnApply.visibility = View.GONE

        if (v == binding.cslGroup1) {
            binding.cslGroup2.visibility = View.GONE
            binding.cslGroup3.visibility = View.GONE
            binding.cslGroup4.visibility = View.GONE
            binding.cslGroup5.visibility = View.GONE
            binding.cslGroup6.visibility = View.GONE
        }

        if (v == binding.cslGroup2) {
            binding.cslGroup1.visibility = View.VISIBLE
            binding.cslGroup3.visibility = View.GONE
            binding.cslGroup4.visibility = View.GONE
            binding.cslGroup5.visibility = View.GONE
            binding.cslGroup6.visibility = View.GONE
        }

        if (v == binding.cslGroup3) {
            binding.cslGroup1.visibility = View.VISIBLE
            binding.cslGroup2.visibility = View.VISIBLE
            binding.cslGroup4.visibility = View.GONE
            binding.cslGroup5.visibility = View.GONE
            binding.cslGroup6.visibility = View.GONE
        }

        if (v == binding.cslGroup4) {
            binding.cslGroup1.visibility = View.VISIBLE
            binding.cslGroup2.visibility = View.VISIBLE
            binding.cslGroup3.visibility = View.VISIBLE
            binding.cslGroup5.visibility = View.GONE
            binding.cslGroup6.visibility = View.GONE
        }

        if (v == binding.cslGroup5) {
            binding.cslGroup1.visibility = View.VISIBLE
            binding.cslGroup2.visibility = View.VISIBLE
            binding.cslGroup3.visibility = View.VISIBLE
            binding.cslGroup4.visibility = View.VISIBLE
            binding.cslGroup6.visibility = View.GONE
        }

        if (v == binding.cslGroup6) {
            binding.cslGroup1.visibility = View.VISIBLE
            binding.cslGroup2.visibility = View.VISIBLE
            binding.cslGroup3.visibility = View.VISIBLE
            binding.cslGroup4.visibility = View.VISIBLE
            binding.cslGroup5.visibility = View.VISIBLE
        }

        v.visibility = View.VISIBLE
    }

    /**
     * On return, all six groups are visible, all six scroll views are hidden and the submit button
     * is shown again, which undoes hideOtherGroup.
     */
    private fun showAllGroup(type: Int) {

        when (type) {
            1 -> {
                binding.cslGroup2.visibility = View.GONE
                binding.cslGroup3.visibility = View.GONE
                binding.cslGroup4.visibility = View.GONE
                binding.cslGroup5.visibility = View.GONE
                binding.cslGroup6.visibility = View.GONE
            }
            2 -> {
                binding.cslGroup1.visibility = View.VISIBLE
                binding.cslGroup3.visibility = View.GONE
                binding.cslGroup4.visibility = View.GONE
                binding.cslGroup5.visibility = View.GONE
                binding.cslGroup6.visibility = View.GONE
            }
            3 -> {
                binding.cslGroup1.visibility = View.VISIBLE
                binding.cslGroup2.visibility = View.VISIBLE
                binding.cslGroup4.visibility = View.GONE
                binding.cslGroup5.visibility = View.GONE
                binding.cslGroup6.visibility = View.GONE
            }
            4 -> {
                binding.cslGroup1.visibility = View.VISIBLE
                binding.cslGroup2.visibility = View.VISIBLE
                binding.cslGroup3.visibility = View.VISIBLE
                binding.cslGroup5.visibility = View.GONE
                binding.cslGroup6.visibility = View.GONE
            }
            5 -> {
                binding.cslGroup1.visibility = View.VISIBLE
                binding.cslGroup2.visibility = View.VISIBLE
                binding.cslGroup3.visibility = View.VISIBLE
                binding.cslGroup4.visibility = View.VISIBLE
                binding.cslGroup6.visibility = View.GONE
            }
            6 -> {
                binding.cslGroup1.visibility = View.VISIBLE
                binding.cslGroup2.visibility = View.VISIBLE
                binding.cslGroup3.visibility = View.VISIBLE
                binding.cslGroup4.visibility = View.VISIBLE
                binding.cslGroup5.visibility = View.VISIBLE
            }
            else -> {

            }

        }


        binding.cslGroup1.visibility = View.VISIBLE
        binding.cslGroup2.visibility = View.VISIBLE
        binding.cslGroup3.visibility = View.VISIBLE
        binding.cslGroup4.visibility = View.VISIBLE
        binding.cslGroup5.visibility = View.VISIBLE
        binding.cslGroup6.visibility = View.VISIBLE

        binding.scrollView1.visibility = View.GONE
        binding.scrollView2.visibility = View.GONE
        binding.scrollView3.visibility = View.GONE
        binding.scrollView4.visibility = View.GONE
        binding.scrollView5.visibility = View.GONE
        binding.scrollView6.visibility = View.GONE

        binding.btnApply.visibility = View.VISIBLE
    }

    /**
     * Runs the full check for every section: colouring, MMKV writes and flags.
     */
    private fun checkInput() {
        checkGroup1IsInputFinished()
        checkGroup2IsInputFinished()
        checkGroup3IsInputFinished()
        checkGroup4IsInputFinished()
        checkGroup5IsInputFinished()
        checkGroup6IsInputFinished()
    }

    /**
     * Toggles the section whose arrow is passed, comparing by reference against the six arrows;
     * any other view does nothing. Collapsing hides the scroll view, restores all groups, sets the
     * arrow back to expand_svg and re-checks. Expanding hides the other sections through
     * hideOtherGroup, shows the scroll view, resets the container's scroll and sets the arrow to
     * up_svg.
     */
    private fun onExpandViewClick(activeView: View) {
        // clFullNamePassport
        if (activeView == binding.imgExpend1) {
            if (binding.scrollView1.visibility == View.VISIBLE) {
                Log.d("onExpandViewClick", "clFullNamePassport 可见")
                binding.scrollView1.visibility = View.GONE
                //恢复状态
                showAllGroup(1)
                // Collapsing section 1 re-checks every section, while collapsing any other section
                // re-checks only that section.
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
                    // The scroll reset is posted 50 ms later on the main thread, so it runs after
                    // the visibility change above has been processed.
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
                // Collapsing section 4 re-evaluates it against the current radio choice.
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
                // Collapsing section 6 re-checks it, which also persists any non-empty image list.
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
