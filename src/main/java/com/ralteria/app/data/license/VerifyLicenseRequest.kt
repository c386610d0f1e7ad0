package com.ralteria.app.data.license

/**
 * Re-checks a stored license token for this device.
 */
data class VerifyLicenseRequest(
    val deviceId: String,
    val licenseToken: String,
    val platform: String = "android",
    val versionCode: Int
)
