/*
 * Shows the user's stock groups in a full-width dialog, where they can create, rename, delete and
 * drag-reorder groups. getAll asks the view model for the groups, sorts the result by iorder, and
 * initGroupList copies it into dataSources and installs a new adapter. dataSources is the same
 * list held by the drag callback, so a reorder made in edit mode is what saveStockGroupIndex sends
 * when edit mode is left. Renames use a direct OkHttp call whose results are posted back to the
 * view thread. isExecAction records that a change succeeded, and the finish listener runs once on
 * dismiss.
 */
package com.norvafen.roro.view.dialog

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.bean.AddGroupParameter
import com.norvafen.roro.bean.BaseResult
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.OptionalGroupDialogBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.ui.widget.MyItemTouchHelperCallback
import com.norvafen.roro.view.dialog.base.BaseDialog
import com.norvafen.roro.viewmodel.StockOptionalViewModel
import com.torteren.lib_api.config.API
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean
import com.torteren.lib_api.entity.json_body.EditStockGroupBody
import com.torteren.lib_api.entity.json_body.SaveGroupIndexBody
import com.torteren.lib_common.util.SPUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * 自选分组弹窗
 */
class OptionalGroupDialog : BaseDialog() {
	private val TAG = "OptionalGroupDialog"
	private lateinit var binding: OptionalGroupDialogBinding

	private val optionalGroupViewModel: StockOptionalViewModel by viewModels()

	/**
	 * The one list shared by the adapter and MyItemTouchHelperCallback. It is cleared and
	 * refilled, never reassigned, so the callback keeps pointing at the rows on screen.
	 */
	private val dataSources = mutableListOf<StockAllGroupBean.DataBean>()
	/**
	 * Read by onBindData on every bind to choose which row icons show.
	 */
	private var editMode: Boolean = false

	private lateinit var myItemTouchHelperCallback: MyItemTouchHelperCallback<StockAllGroupBean.DataBean>
	//用于关闭弹窗 start
	//按下去的时候记录x1,y1，移动时记录x2,y2
	private var x1 = 0f
	/**
	 * Only the vertical pair y1/y2 is compared on release to decide dismissal.
	 */
	private var y1 = 0f
	private var x2 = 0f
	private var y2 = 0f
	private var touchDownStart = false
	private var isTouchMoved = false
	//用于关闭弹窗 end
	var isExecAction = false //用来标记是否操作过数据


	/**
	 * binding must be inflated here, because getLayoutView returns binding.root and the lateinit
	 * property would throw if it were still unset.
	 */
	override fun onInit() {

		// Uses the system display metrics, so the dialog width is the full physical screen width.
		setMWidth(Resources.getSystem().displayMetrics.widthPixels)
		binding = OptionalGroupDialogBinding.inflate(layoutInflater)
		myItemTouchHelperCallback = MyItemTouchHelperCallback(dataSources)
	}

	override fun getLayoutView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		return binding.root
	}

	/**
	 * Runs from onViewCreated, so the binding and the hosting dialog already exist when listeners
	 * are attached.
	 */
	private fun initView() {
		binding.groupRec.layoutManager = LinearLayoutManager(context)
		binding.createGroup.setOnClickListener { addGroupClick() }

		//手势返回事件监听
		if(Build.VERSION.SDK_INT>=33){
			// On API 33 and later, back is handled through OnBackInvokedDispatcher at priority 0.
			// Older versions use the key listener below.
			dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(0){
				dialog?.dismiss()
			}
		}else{
			dialog?.setOnKeyListener { dialog, keyCode, event ->
				if (keyCode == KeyEvent.KEYCODE_BACK){
					dialog?.dismiss()
				}
				// Returning true consumes every key event that reaches the dialog, not only back.
				return@setOnKeyListener true
			}
		}

		//拖动分组
		val itemTouchHelper = ItemTouchHelper(myItemTouchHelperCallback)
		// The helper is attached once. Whether a drag may start is switched by enableDrag and
		// disableDrag.
		itemTouchHelper.attachToRecyclerView(binding.groupRec)
		initCloseViewTouch()
		binding.editGroup.setOnClickListener {
			editMode = !editMode
			if(editMode){
				//开启拖动
				myItemTouchHelperCallback.enableDrag()
				// Captures the count before clearing, because notifyItemRangeRemoved needs the old
				// size. The list is then refetched so rows rebind with edit icons.
				val count = dataSources.size
				dataSources.clear()
				binding.groupRec.adapter?.notifyItemRangeRemoved(0,count)//通知全部移除
				getAll()

				binding.editGroup.text = getString(R.string.confirm)
			}else{
				//禁用拖动
				disableEditMode()

				//保存分组的顺序
				saveStockGroupIndex()
			}
		}
	}

	private fun initCloseViewTouch(){
		// Returning true consumes the DOWN event, which is needed for this view to keep receiving
		// MOVE and UP.
		binding.closeView.setOnTouchListener { v, event ->
			when(event?.action){
				MotionEvent.ACTION_DOWN->{
					touchDownStart = true
					x1 = event.x
					y1 = event.y
					// Resetting y2 on DOWN makes a plain tap give y2 - y1 = 0, so it does not
					// dismiss.
					y2 = event.y
				}
				MotionEvent.ACTION_MOVE->{
					x2 = event.x
					y2 = event.y
					isTouchMoved = true
				}
				MotionEvent.ACTION_UP->{
					// Example: DOWN at y=100 and MOVE to y=180 gives 80 > 50, so the dialog
					// closes. An upward drag gives a negative value and is ignored.
					if(y2-y1>50){//往下拉，说明要关闭弹窗了
						this@OptionalGroupDialog.dialog?.dismiss()
					}
				}
			}
			true
		}
	}

	/**
	 * Also called after a successful rename. Rebinding every row hides the edit icons, and the
	 * rebind is skipped when there are no rows.
	 */
	fun disableEditMode(){
		editMode = false
		myItemTouchHelperCallback.disableDrag()
		binding.editGroup.text = getString(R.string.edit_group)
		if(dataSources.isNotEmpty()){
			binding.groupRec.adapter?.notifyItemRangeChanged(0,dataSources.size)
		}
	}

	private fun saveStockGroupIndex(){
		// Ids follow display order. For example, rows with ids 3, 1, 2 send [3, 1, 2].
		val groupIdList = IntArray(dataSources.size)
		for (i in dataSources.indices){
			groupIdList[i] = dataSources[i].id
		}
		binding.editGroup.text = getString(R.string.edit_group)
		dataSources.forEach {
			Log.d(TAG, "item.name = ${it.name}")
		}
		Log.d(TAG, Gson().toJson(SaveGroupIndexBody(groupIdList)))
		optionalGroupViewModel.saveStockGroupIndex(SaveGroupIndexBody(groupIdList))
		optionalGroupViewModel.saveStockGroupIndexLiveData.observe(this@OptionalGroupDialog){
			if(it.code == 0){
				isExecAction = true
			}else{
				showTips(this@OptionalGroupDialog, it.message)
			}
		}
	}

	/**
	 * initView runs before getAll, so the RecyclerView has its layout manager before the first
	 * adapter arrives.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initView()
		getAll()
	}
	fun getAll(){
		// Observing a LiveData immediately delivers its stored value. The value held before this
		// request is remembered so that stale result is skipped and only the new response is
		// shown.
		val previous = optionalGroupViewModel.stockGroupBeanMutableLiveData.value
		optionalGroupViewModel.StockGroup()
		// Removes earlier observers so repeated reloads do not stack handlers.
		optionalGroupViewModel.stockGroupBeanMutableLiveData.removeObservers(this@OptionalGroupDialog)
		optionalGroupViewModel.stockGroupBeanMutableLiveData.observe(this@OptionalGroupDialog){
			if (it === previous) return@observe
			val data = it.data
			// Sorted ascending, so iorder values 2, 0, 1 display as 0, 1, 2.
			initGroupList(data.sortedBy { itemList -> itemList.iorder })
		}
	}
	private fun addGroupClick() {
		val dialog = NewInputDialog()
		dialog.setTitle(getString(R.string.create_group))
		dialog.setInputFinishedCallback { text ->
			addGroup(text)
		}
		dialog.show(childFragmentManager)
	}

	/**
	 * 新建分组名字
	 * @param groupName 新建的分组名称
	 */
	private fun addGroup(groupName : String){
		val gson = Gson()
		Log.d("addGroup", "新建分组名称:$groupName")
		val addGroupParameter = AddGroupParameter(groupName)
		val jsonBody = gson.toJson(addGroupParameter)
		Log.d("addGroup", "新建分组request body:$jsonBody")
		// Any emission, whatever its content, marks a change and reloads the whole list.
		optionalGroupViewModel.addGroup(addGroupParameter)
		optionalGroupViewModel.groupAddLiveData.observe(this@OptionalGroupDialog){
			isExecAction = true
			getAll()
		}
	}

	private fun removeGroupClick(groupId : Int) {
		// Returns early when detached, because getString and childFragmentManager need an attached
		// fragment.
		if (context == null) return
		val dialog = ConfirmCancelTipsDialog()
		dialog.setTitle(getString(R.string.delete_group_title))
		dialog.setTips(getString(R.string.confirm_delete_group))
		dialog.setConfirmText(getString(R.string.confirm))
		dialog.setCancelText(getString(R.string.cancel))
		dialog.setConfirmCallback {
			removeGroup(groupId)
		}
		dialog.show(childFragmentManager)
	}
	private fun removeGroup(groupId: Int){
		// Uses the same stale-value guard as getAll. Only a new result with code 0 changes the
		// list.
		val previous = optionalGroupViewModel.deleteBeanMutableLiveData.value
		optionalGroupViewModel.GroupDelete(groupId)
		optionalGroupViewModel.deleteBeanMutableLiveData.removeObservers(this@OptionalGroupDialog)
		optionalGroupViewModel.deleteBeanMutableLiveData.observe(this@OptionalGroupDialog){
			if (it !== previous && it.code == 0){
				isExecAction = true
				val index = dataSources.indexOfFirst {item ->
					item.id == groupId
				}
				if (index>=0){
					dataSources.removeAt(index)
					binding.groupRec.adapter?.notifyItemRemoved(index)
					// Rows after the removed one shift up, so they are rebound. Example: with 5
					// rows, removing index 1 leaves 4 rows and rebinds 3 rows starting at index 1.
					if (index<dataSources.size){
						binding.groupRec.adapter?.notifyItemRangeChanged(index,dataSources.size-index)
					}
				}else{
					// If the id is no longer in the list, the whole list is cleared and reloaded.
					val count = dataSources.size
					dataSources.clear()
					binding.groupRec.adapter?.notifyItemRangeRemoved(0,count)//通知全部移除
					getAll()
				}
			}
		}
	}

	private fun initGroupList(datas: List<StockAllGroupBean.DataBean>) {
		dataSources.clear()
		dataSources.addAll(datas)
		// A new adapter is created on each load. onBindData reads dataSources by position, so it
		// always reflects the shared list.
		binding.groupRec.adapter = object : AbsRecyclerViewAdapter<StockAllGroupBean.DataBean>(dataSources, R.layout.layout_group_item) {
			override fun onBindData(holder: CommonViewHolder, position: Int) {
				val item = dataSources[position]
				holder.setText(R.id.tvGroupName, getStockGroupName(item.name))

				holder.setText(R.id.tvStockCount, "（${item.stcokCount}）")
				if(item.name.equals("全部") || item.name.equals("美股") || item.name.equals("US") || item.name.equals("HK") || item.name.equals("All")) {
					holder.getView<View>(R.id.imgDelete).visibility = View.GONE
					holder.getView<View>(R.id.imgEdit).visibility = View.GONE
				}

				// Visibility is set again on every bind, because rows are reused. In edit mode,
				// delete and edit are shown unless issys == 1, and the sort handle is hidden for
				// marketCode "ALL". Each bind also sets the button text to match the mode.
				if(editMode) {
					holder.getView<View>(R.id.imgDelete).visibility = View.VISIBLE
					holder.getView<View>(R.id.imgEdit).visibility = View.VISIBLE
					holder.getView<View>(R.id.imgSort).visibility = View.VISIBLE
					binding.editGroup.text = getString(R.string.confirm)
					if(item.issys == 1) {
						holder.getView<View>(R.id.imgDelete).visibility = View.GONE
						holder.getView<View>(R.id.imgEdit).visibility = View.GONE
					}

					if(item.marketCode == "ALL") {
						holder.getView<View>(R.id.imgSort).visibility = View.GONE
					}
				} else {
					holder.getView<View>(R.id.imgDelete).visibility = View.GONE
					holder.getView<View>(R.id.imgEdit).visibility = View.GONE
					holder.getView<View>(R.id.imgSort).visibility = View.GONE
					binding.editGroup.text = getString(R.string.edit_group)
				}
				// The handlers capture the bound item's id and name, so they act on the row that
				// was tapped.
				holder.getView<View>(R.id.imgEdit).setOnClickListener {
					showEditDialog(item.id, item.name)
				}
				holder.setOnClickListener(R.id.imgDelete) {
					removeGroupClick(item.id)
				}
			}
		}

	}

	/**
	 * 全部、美股、港股三个分组是默认的，需要翻译成当前语言描述的名字显示
	 */
	private fun getStockGroupName(name: String): String {
		// Maps the fixed default group names to localized labels. Any other name is returned
		// unchanged.
		when(name){
			"全部" -> return getString(R.string.all_stock)
			"美股" -> return getString(R.string.us_stock)
			"US" -> return getString(R.string.us_stock)
			"港股" -> return getString(R.string.hk_stock)
			"HK" -> return getString(R.string.hk_stock)
			"All" -> return getString(R.string.all_stock)
		}
		return name
	}

	private fun showEditDialog(stockGroupId : Int, groupName: String) {
		val dialog = NewInputDialog()
		dialog.setTitle(getString(R.string.edit_group))
		// Pre-fills the input with the current name. The typed text becomes the new name in the
		// request body.
		dialog.setDefaultText(groupName)
		dialog.setInputFinishedCallback { text ->
			updateStockGroupName(EditStockGroupBody(stockGroupId, text))
		}
		dialog.show(childFragmentManager)
	}

	/**
	 * 修改分组名称
	 */
	private fun updateStockGroupName(editStockGroupBody: EditStockGroupBody) {

		val gson = Gson()

		val stringJson = gson.toJson(editStockGroupBody)
		// The body is the Gson JSON of the EditStockGroupBody. The bearer token is read from
		// SPUtils under "apiToken".
		val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
		val requestBody = stringJson.toRequestBody(mediaType)

		val request = Request.Builder()
			.url(API.URL_HOST_USER + "api/stockgroup/Update")
			.addHeader("Authorization", "Bearer ${SPUtils.getInstance().getString("apiToken")}")
			.post(requestBody)
		MyApplication.getOkHttpClient().newCall(request.build())
			.enqueue(object : Callback {
				override fun onFailure(call: Call, e: IOException) {
					Log.d(TAG, "修改分组名称失败:" + e.message)
				}

				// OkHttp calls this on a background thread, so all view work is posted to
				// binding.root.
				override fun onResponse(call: Call, response: Response) {

					val responseBody = response.body?.string()
					// A null or empty body is only logged, and the list is left as it was.
					if (responseBody.isNullOrEmpty()) {
						Log.d("updateStockGroupName", "修改分组名称失败:response.body == null")
						return
					}
					val baseResult = gson.fromJson(responseBody, BaseResult::class.java)
					// On success, edit mode is left and the list is cleared and refetched so the
					// new name shows.
					if (baseResult.code == 0){
						binding.root.post {
							isExecAction = true
							disableEditMode()
							val count = dataSources.size
							dataSources.clear()
							binding.groupRec.adapter?.notifyItemRangeRemoved(0,count)
							getAll()
						}
					} else {
						binding.root.post {
							showTips(this@OptionalGroupDialog, baseResult.message)
						}
					}
				}
			})
	}

	/**
	 * Every dismissal path (back, swipe-down or external) ends here and triggers the finish
	 * callback.
	 */
	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		dispatchFinishCallback()
	}

	//只回调一次关闭监听
	private fun dispatchFinishCallback() {
		// Guards against repeated dismissals, so the listener runs at most once per instance.
		if (finishDispatched) return
		finishDispatched = true
		finishFragment?.invoke()
	}

	private var finishDispatched = false
	private var finishFragment : (()->Unit)?=null
	/**
	 * Replaces any earlier listener. Only the last one set is invoked.
	 */
	fun setFinishListener( invoke: ()->Unit){
		this.finishFragment = invoke
	}
}
