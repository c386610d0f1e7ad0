package com.ralteria.app.data.license

/**
 * Activation code typed by the user, bound to this device id.
 */
data class RedeemUnlockRequest(
    val code: String,
    val deviceId: String,
    val platform: String = "android",
    val versionCode: Int
)
