/*
 * Compares the server's minimum version code with this build's code and opens a page where the
 * user can update.
 */
package com.ralteria.app.data.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralteria.app.data.license.LicenseService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** 版本更新：判断是否低于服务端要求的最低版本，并打开更新页面。 */
@Singleton
class UpdateService @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /** The version code this build reports in X-App-VersionCode. */
    val currentVersionCode: Int = LicenseService.VERSION_CODE

    /**
     * A null minimum counts as 0, so no update is required. For example, a minimum of 12 against a
     * current code of 10 requires one.
     */
    fun isUpdateRequired(minVersionCode: Int?): Boolean = (minVersionCode ?: 0) > currentVersionCode

    /** 打开更新地址；没有地址时打开应用市场详情页。 */
    fun openUpdatePage(updateUrl: String?) {
        val uri = Uri.parse(updateUrl?.takeIf { it.isNotBlank() } ?: "market://details?id=${context.packageName}")
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If no app can open the link, the exception is dropped and nothing opens.
        runCatching { context.startActivity(intent) }
    }
}
