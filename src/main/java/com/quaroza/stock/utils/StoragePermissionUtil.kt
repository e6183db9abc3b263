/*
 * Handles two permissions: storage access is requested behind an explanatory dialog, while
 * notification access is only checked. Both report through
 * PermissionsAuth.PermissionsCallBack.onGrant with an empty list.
 */
package com.quaroza.stock.utils

import android.content.DialogInterface
import android.text.Html

import androidx.appcompat.app.AppCompatActivity

import base.stock.tools.ResourceUtil
import base.stock.tools.permissions.PermissionsAuth

import com.quaroza.common.ui.R
import com.quaroza.kernel.ui.MessageDialogs

object StoragePermissionUtil {
    fun requestStoragePermission(
        activity: AppCompatActivity,
        permissionsCallBack: PermissionsAuth.PermissionsCallBack,
        onClickNegative: DialogInterface.OnClickListener?
    ) {
        val pa = PermissionsAuth(activity)
        // When write access is missing, confirming the dialog starts the real request with the
        // same callback; cancelling runs onClickNegative, which may be null.
        if (!pa.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MessageDialogs.showMessage(activity,
                false,
                ResourceUtil.getString(R.string.common_permission_to_apply_for),
                Html.fromHtml(
                    ResourceUtil.getString(R.string.common_cdata__brstrongstorage_permissionstrong)
                ),
                ResourceUtil.getString(R.string.mobile_comm_common_confirm),
                ResourceUtil.getString(R.string.mobile_comm_common_cancel),

                { _, _ ->
                    PermissionsAuth.requestStorage(activity, permissionsCallBack)
                },
                onClickNegative
            )
        } else {
            // If storage is already granted, onGrant(true) is called at once and synchronously,
            // with no dialog.
            permissionsCallBack.onGrant(true, ArrayList())
        }
    }

    /**
     * 检查通知权限，并通过回调返回结果
     */
    fun requestNotificationPermission(activity: AppCompatActivity, permissionsCallBack: PermissionsAuth.PermissionsCallBack,
                                      onClickNegative: DialogInterface.OnClickListener?) {
        val pa = PermissionsAuth(activity)
        // No dialog is shown and no request is made; the current grant state goes straight to
        // onGrant as its first argument.
        if (!pa.isGranted(android.Manifest.permission.POST_NOTIFICATIONS)) {
            permissionsCallBack.onGrant(false, ArrayList())
        } else {
            permissionsCallBack.onGrant(true, ArrayList())
        }
    }
}
