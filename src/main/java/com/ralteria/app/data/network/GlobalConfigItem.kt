package com.ralteria.app.data.network

/**
 * Remote switches; every field is optional so an older server reply still parses.
 */
data class GlobalConfigItem(
    val latestVersionCode: Int? = null,
    val latestVersionName: String? = null,
    val minSupportedVersionCode: Int? = null,
    val updateUrl: String? = null,
    val paymentEnabled: Boolean = true,
    val communityEnabled: Boolean = true
)
