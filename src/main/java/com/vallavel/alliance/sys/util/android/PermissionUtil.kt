package com.vallavel.alliance.sys.util.android

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtil {
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Asks for the permissions not yet granted; with showDialog, after a dialog that tells why. */
    @JvmStatic
    fun requestPermissionsWithDialog(context: Context, activity: Activity, permissions: List<String>, requestCode: Int,
                                     title: String, message: String, showDialog: Boolean) {
        val missing = permissions.filter { !checkPermission(context, it) }
        if (missing.isEmpty()) return
        val request = { ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode) }
        if (showDialog) {
            AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ -> request() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        } else {
            request()
        }
    }
}
