/*
 * Reads this app's own version code and version name from PackageManager. If the lookup throws
 * NameNotFoundException, the methods return 0 or an empty string instead, so callers always get a
 * non-null value.
 */
package com.ixnelor.imagic.Util

import android.content.Context
import android.content.pm.PackageManager.NameNotFoundException

object APKVersionInfoUtils {
    /**
     * 获取当前本地apk的版本
     */
    fun getVersionCode(mContext: Context): Int {
        var versionCode = 0
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode
        } catch (e: NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }

    /**
     * 获取版本号名称
     *
     * @param context 上下文
     */
    fun getVersionName(context: Context): String {
        try {
            // A null versionName is also turned into an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName ?: ""
        } catch (e: NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
    }
}
