/*
 * Lists the accounts stored in the local user database, marks the one whose id matches the saved
 * current login id, and lets the user switch to, remove or add an account. getLoginUser re-syncs
 * the database login flags with the preferences on the IO dispatcher, reads every row, then
 * refills dataSources and rebuilds the adapter on the main thread. The edit toggle flips
 * isEditModel and reloads, which decides whether rows show remove icons or check marks. Switching
 * writes the chosen account's tokens and ids to preferences, updates the database flags, then
 * disconnects chat, clears unread counts, calls MyApplication.finishAllActivity and opens
 * MainActivity2.
 */
package com.norvafen.roro.view.activity.accountmanagernt

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.coroutineScope
import com.bumptech.glide.Glide
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.database.entity.UserInfo
import com.norvafen.roro.databinding.ActivityAccountSwitchBinding
import com.norvafen.roro.ext.getUserMMKV
import com.norvafen.roro.ext.putString
import com.norvafen.roro.message.UnreadCenter
import com.norvafen.roro.utils.DeviceLoginState
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.MainActivity2
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.activity.login.RegisterActivity
import com.torteren.lib_api.config.API
import com.torteren.lib_common.util.SPUtils
import com.cyvalin.zimkit.services.ZIMKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountSwitchActivity : AppBaseActivity<ActivityAccountSwitchBinding>(ActivityAccountSwitchBinding::inflate) {

    /**
     * Filled only by getLoginUser; the adapter reads this same list, so it is cleared and refilled
     * in place rather than replaced.
     */
    private val dataSources = mutableListOf<UserInfo>()
    /**
     * Starts false; when true, rows show remove icons instead of check marks and taps on a row are
     * ignored.
     */
    private var isEditModel = false

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
    }

    override fun initView() {
        getLoginUser()

        binding.btnAdd.setOnClickListener {
            // Adding an account leaves the current session before opening registration: the login
            // flag is set false, chat is disconnected and unread counts are cleared.
            SPUtils.getInstance().put("isLoggedIn", false, true)
            ZIMKit.disconnectUser()
            UnreadCenter.clearAll("account_switch_add_account")
            val intent = Intent(this, RegisterActivity::class.java)
            startActivity(intent)
            MyApplication.finishAllActivity()
        }

        binding.imgBack.setOnClickListener {
            finish()
        }

        // Hides the add button while editing, then reloads so every row is bound again under the
        // new mode.
        binding.tvEdit.setOnClickListener {
            if (!isEditModel) {
                binding.tvEdit.text = getString(R.string.complete)
                binding.btnAdd.visibility = View.GONE
            } else {
                binding.tvEdit.text = getString(R.string.edit)
                binding.btnAdd.visibility = View.VISIBLE
            }
            isEditModel = !isEditModel
            getLoginUser()
        }
    }

    fun getLoginUser() {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            val users = withContext(Dispatchers.IO) {
                // Flags are synced before the read so the returned rows reflect the current login.
                syncCurrentLoginState()
                MyApplication.getDataBase().userInfoDao().getAll()
            }
            dataSources.clear()
            dataSources.addAll(users)
            // A new adapter is built on each reload instead of notifying the old one.
            initAdapter()
        }
    }

    /**
     * Resets every row's login flag, then activates only the current user's row. With no saved id
     * it returns early and leaves the flags unchanged. The database calls run on the caller's
     * thread, which is IO when called from getLoginUser.
     */
    fun syncCurrentLoginState() {
        val currentUserId = currentLoginUserId()
        if (currentUserId.isBlank()) return

        MyApplication.getDataBase().userInfoDao().apply {
            resetLoginState()
            activeLoginState(currentUserId)
        }
    }

    // Falls back to the stored userId when no current login user id is saved
    private fun currentLoginUserId(): String {
        val currentUserId = SPUtils.getInstance().getString("currentLoginUserId", "")!!
        if (currentUserId.isNotBlank()) return currentUserId
        return SPUtils.getInstance().getString("userId", "")
    }

    /**
     * Reads the preferences on each call, so once switchAccount writes a new currentLoginUserId,
     * later checks follow the new account.
     */
    private fun isCurrentAccount(userInfo: UserInfo): Boolean = currentLoginUserId() == userInfo.userId

    private fun initAdapter() {
        binding.recyclerView.adapter = object : AbsRecyclerViewAdapter<UserInfo>(
            dataSources,
            R.layout.layout_account_switch_item,
        ) {
            override fun onBindData(holder: CommonViewHolder, position: Int) {
                val uInfo: UserInfo = dataSources.get(position)
                // The avatar address is the host constant joined with the stored avatar path.
                Glide.with(this@AccountSwitchActivity).load(API.URL_HOST_USER + uInfo.userAvatarUrl).into(holder.getView<ImageView>(R.id.imgUser))
                holder.setText(R.id.tvUserName, uInfo.nickName)
                holder.setText(R.id.tvUserId, uInfo.userName)
                val imgCheckBox = holder.getView<ImageView>(R.id.imgCheckBox)
                val isCurrent = isCurrentAccount(uInfo)
                if (isCurrent) {
                    Glide.with(this@AccountSwitchActivity).load(R.drawable.radio_button_selected).into(imgCheckBox)
                } else {
                    Glide.with(this@AccountSwitchActivity).load(R.drawable.radio_button_noselected).into(imgCheckBox)
                }
                val tvCurrent = holder.getView<View>(R.id.tvCurrent)
                // In edit mode the current account gets the disabled remove icon plus the current
                // label, and other accounts get the active icon. Check marks are hidden. Outside
                // edit mode the remove icon and label are hidden and the check mark is shown.
                if (isEditModel) {
                    val imgRemove = holder.getView<ImageView>(R.id.imgRemove)
                    imgRemove.visibility = View.VISIBLE
                    if (isCurrent) {
                        Glide.with(this@AccountSwitchActivity).load(R.drawable.remove_device_disable_svg).into(imgRemove)
                        tvCurrent.visibility = View.VISIBLE
                    } else {
                        Glide.with(this@AccountSwitchActivity).load(R.drawable.remove_device_svg).into(imgRemove)
                        tvCurrent.visibility = View.GONE
                    }
                    imgCheckBox.visibility = View.GONE
                } else {
                    holder.getView<View>(R.id.imgRemove).visibility = View.GONE
                    tvCurrent.visibility = View.GONE
                    imgCheckBox.visibility = View.VISIBLE
                }
                // Outside edit mode, tapping the current account just closes the screen, and
                // tapping any other account switches to it.
                holder.getItemView().setOnClickListener {
                    if (isEditModel) return@setOnClickListener
                    if (isCurrentAccount(uInfo)) {
                        finish()
                    } else {
                        switchAccount(uInfo)
                    }
                }
                // The listener is set in both modes, but the icon is only visible in edit mode,
                // and the current account cannot be removed.
                holder.getItemView().findViewById<View>(R.id.imgRemove).setOnClickListener {
                    if (isCurrentAccount(uInfo)) return@setOnClickListener
                    // The list is emptied and all rows are reported removed before the async
                    // delete. getLoginUser then refills the list from the database and switches
                    // back to the main thread itself.
                    val itemCount = dataSources.size
                    dataSources.clear()
                    binding.recyclerView.adapter?.notifyItemRangeRemoved(0, itemCount)
                    lifecycle.coroutineScope.launch(Dispatchers.IO) {
                        MyApplication.getDataBase().userInfoDao().delete(uInfo)
                        getLoginUser()
                    }
                }
            }
        }
    }

    private fun switchAccount(userInfo: UserInfo) {
        // The same token goes to both token and apiToken, and a null token is stored as an empty
        // string.
        SPUtils.getInstance().put("token", userInfo.token ?: "", true)
        SPUtils.getInstance().put("apiToken", userInfo.token ?: "", true)
        SPUtils.getInstance().put("userId", userInfo.userId, true)
        SPUtils.getInstance().put("currentLoginUserId", userInfo.userId, true)
        SPUtils.getInstance().put("UnauthorizedState", false, true)
        SPUtils.getInstance().put("isShowQuotePermissionDialog", false, true)
        SPUtils.getInstance().put("IsSwitchAccount", true, true)
        DeviceLoginState.markLoggedInOnDevice()
        // The trade token is cleared. tigerAccountId is overwritten only when the account has one,
        // so otherwise the earlier value stays.
        getUserMMKV(this).putString("tradeToken", "").commit()
        if (!userInfo.tigerId.isNullOrEmpty()) {
            putString(this, "tigerAccountId", userInfo.tigerId ?: "")
        }

        // Database flags are updated on IO first. The nested main-thread launch then tears down
        // the chat and unread state and starts MainActivity2.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            MyApplication.getDataBase().userInfoDao().apply {
                resetLoginState()
                activeLoginState(userInfo.userId)
            }
            lifecycle.coroutineScope.launch(Dispatchers.Main) {
                ZIMKit.disconnectUser()
                UnreadCenter.clearAll("account_switch_context_changed")
                MyApplication.finishAllActivity()
                startActivity(Intent(this@AccountSwitchActivity, MainActivity2::class.java))
            }
        }
    }
}
