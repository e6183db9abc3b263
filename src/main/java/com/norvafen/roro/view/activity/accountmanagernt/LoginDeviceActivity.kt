/*
 * Shows the account's login devices and lets the user remove them or toggle multiple-device login.
 * On load, the current device is registered with the view model, and the device list is requested
 * once the add result arrives. Each list result is appended to `dataSources`, and a new adapter is
 * built over that list. The confirm dialog and the adapter share `dataSources`, so removing a
 * device sends the request and drops the row locally at the same time. Switch changes go through
 * the view model and are saved to preferences only after the view model confirms them.
 */
package com.norvafen.roro.view.activity.accountmanagernt

import android.view.View
import androidx.activity.viewModels
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityLoginDeviceNewBinding
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.view.dialog.TipsDialog
import com.norvafen.roro.viewmodel.setting.LoginDeviceViewModel
import com.torteren.lib_api.entity.json_body.AddDeviceBody
import com.torteren.lib_api.entity.json_body.MultipleDeviceBody
import com.torteren.lib_api.entity.json_body.RemoveDeviceBody
import com.torteren.lib_api.result.DeviceListResult
import com.torteren.lib_common.util.DeviceUtil
import com.torteren.lib_common.util.SPUtils

class LoginDeviceActivity :
    AppBaseActivity<ActivityLoginDeviceNewBinding>(ActivityLoginDeviceNewBinding::inflate) {

    /**
     * The `viewModels` delegate scopes the view model to this activity, so its LiveData outlives
     * configuration changes.
     */
    private val viewModel by viewModels<LoginDeviceViewModel>()

    override fun onInit() {
        binding = ActivityLoginDeviceNewBinding.inflate(layoutInflater)
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
    }

    override fun onLoad() {

        // Registration comes first; the list is fetched only from the add observer, so it reflects
        // this device's entry.
        addDevice()
    }

    // Registers a fixed test device
    private fun addDevice2() {
        val param = AddDeviceBody(
            "Test",
            "6666666",
            "Test",
            "android"
        )
        viewModel.add(param)
    }

    override fun initView() {
        // The saved state, default false, is applied before the change listener below is attached,
        // so restoring it sends no request.
        binding.tvSwitch.isChecked = SPUtils.getInstance().getBoolean("enableMultipleDevice", false)

        // The switch's current state is saved, not a value from the response, and only when the
        // view model emits.
        viewModel.enableMultipleDeviceLiveData.observe(this) {
            showToast("修改成功!")
            SPUtils.getInstance().put("enableMultipleDevice", binding.tvSwitch.isChecked, true)
        }
        // Every toggle sends a request with the new state; the preference waits for the observer
        // above.
        binding.tvSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.enableMultipleDevice(MultipleDeviceBody(isChecked))
        }
        binding.marketSettingBack.setOnClickListener {
            finish()
        }
        binding.imgMultipleDeviceLoginTips.setOnClickListener {
            TipsDialog(getString(R.string.multi_device_login), getString(R.string.multiple_device_login_tips)).show(supportFragmentManager)
        }

        binding.imgDeviceList.setOnClickListener {
            TipsDialog(getString(R.string.trusted_devices), getString(R.string.device_text)).show(supportFragmentManager)
        }
    }

    override fun onSetContentView(): View {
        return binding.root
    }

    // Registers this device, then loads the device list
    private fun addDevice() {

        // The Android ID sent here is later compared with each row's `deviceid` to mark the
        // current device.
        viewModel.add(
            AddDeviceBody(
                DeviceUtil.getDeviceBrand(),
                DeviceUtil.getAndroidId(this),
                DeviceUtil.getDeviceModel(),
                "android",
            )
        )
        // The observer is attached after the request, but LiveData still hands its latest value to
        // a newly active observer.
        viewModel.addDeviceLiveData.observe(this) {
            getDeviceList()
        }
    }

    private fun getDeviceList() {
        viewModel.getDeviceList()
        viewModel.deviceListLiveData.observe(this) {
            // Rows are appended to the shared list, then a fresh adapter is built over that same
            // list object.
            dataSources.addAll(it.data)
            binding.recyclerView.adapter =
                object : AbsRecyclerViewAdapter<DeviceListResult.DataDTO>(
                    dataSources,
                    R.layout.layout_device_list_item
                ) {
                    override fun onBindData(holder: CommonViewHolder, position: Int) {
                        val data = dataSources[position]
                        holder.setText(R.id.tvDeviceName, data.deviceBrand)
                        holder.setText(R.id.tvDate, data.createdate)
                        holder.setText(R.id.tvCity, data.city)
                        // The current device is flagged and cannot be removed
                        if (data.deviceid == DeviceUtil.getAndroidId(this@LoginDeviceActivity)) {
                            holder.getView<View>(R.id.tvDeviceFlag).visibility = View.VISIBLE
                            holder.getView<View>(R.id.imgRemoveDevice).visibility = View.GONE
                        } else {
                            holder.getView<View>(R.id.tvDeviceFlag).visibility = View.GONE
                            holder.getView<View>(R.id.imgRemoveDevice).visibility = View.VISIBLE
                        }
                        // `data.id` is the server record id used for removal, while the index
                        // locates the row in `dataSources`.
                        holder.setOnClickListener(R.id.imgRemoveDevice) {
                            // The position is looked up in the list when the row is clicked.
                            onRemoveDeviceClick(data.id, dataSources.indexOf(data))
                        }
                    }
                }
        }
    }

    private fun removeDevice(id: Int) {
        viewModel.removeDevice(RemoveDeviceBody(id))
        // The `hasObservers` check attaches the result observer only once across repeated
        // removals; a null value or a nonzero code shows the failure toast.
        if (!viewModel.removeDeviceLiveData.hasObservers()) viewModel.removeDeviceLiveData.observe(this) {
            if (it != null && it.code == 0) {
                showToast("删除设备成功!")
            } else {
                showToast("删除设备失败:${it?.data}")
            }
        }
    }

    private fun onRemoveDeviceClick(id: Int, position: Int) {
        ConfirmCancelTipsDialog().apply {
            setTips(this@LoginDeviceActivity.getString(R.string.remove_device_tips))
            setConfirmText(this@LoginDeviceActivity.getString(R.string.confirm))
            setCancelText(this@LoginDeviceActivity.getString(R.string.wait))
            setTitle(this@LoginDeviceActivity.getString(R.string.remove_tips))
            // The row is removed without waiting for the server, e.g. removing index 2 of 4 shifts
            // the old index 3 to 2 and `notifyItemRemoved(2)` animates it.
            setConfirmCallback {
                try {
                    removeDevice(id)
                    dataSources.removeAt(position)
                    this@LoginDeviceActivity.binding.recyclerView.adapter?.notifyItemRemoved(position)
                } catch (e: Exception) {
                }
            }
        }.show(supportFragmentManager)
    }

    /**
     * Property initializers run at construction, so this list exists before `onLoad` even though
     * it is declared last.
     */
    private val dataSources = mutableListOf<DeviceListResult.DataDTO>()
}
