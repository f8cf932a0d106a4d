/*
 * Stand-in for KMPNotifier (com.mmk.kmpnotifier), which no registry here serves: asks Android for
 * the permission to post notifications where the system wants one asked (Android 13 and later).
 */
package com.mmk.kmpnotifier.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionUtil(private val activity: ComponentActivity) {
    fun askNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val permission = Manifest.permission.POST_NOTIFICATIONS
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        }
    }

    private companion object {
        const val REQUEST_CODE = 7701
    }
}

fun ComponentActivity.permissionUtil(): Lazy<PermissionUtil> = lazy { PermissionUtil(this) }
