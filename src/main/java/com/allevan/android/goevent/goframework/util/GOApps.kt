/*
 * Tells whether a package is installed by asking the package manager for its info and treating
 * NameNotFoundException as absent.
 */
package com.allevan.android.goevent.goframework.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * Other apps on the device.
 */
class GOApps {

    companion object {
        fun isAppInstalled(context: Context, packageName: String): Boolean {
            return try {
                context.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }
}
