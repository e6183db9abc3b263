/*
 * Lets an activity load a user from the Room database, either by the user id saved in preferences
 * or as the logged-in row read on the IO dispatcher and handed back on the main thread.
 */
package com.norvafen.roro.ext

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.norvafen.roro.MyApplication
import com.norvafen.roro.database.entity.UserInfo
import com.torteren.lib_common.util.SPUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Queries on the calling thread; a null saved id throws.
 */
fun FragmentActivity.getCurrentUser(): UserInfo {
    val userId = SPUtils.getInstance().getString("currentLoginUserId")
    return MyApplication.getDataBase().userInfoDao()
        .getUserForId(userId!!)
}

/**
 * 获取激活的用户
 */
fun FragmentActivity.getActiveUser(callback: (user: UserInfo) -> Unit) {
    lifecycle.coroutineScope.launch(Dispatchers.IO) {
        val activeUser = MyApplication.getDataBase().userInfoDao().getActiveUser()
        // The callback is skipped once the activity is destroyed.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            callback(activeUser)
        }
    }
}
