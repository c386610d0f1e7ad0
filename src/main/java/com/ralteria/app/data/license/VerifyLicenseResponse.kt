/*
 * Holds a license check result; every field has a default, so ok stays false unless the response
 * sets it, and the JSON key "code" fills statusCode.
 */
package com.ralteria.app.data.license

import com.google.gson.annotations.SerializedName

data class VerifyLicenseResponse(
    val ok: Boolean = false,
    @SerializedName("code")
    val statusCode: String? = null,
    val reason: String? = null,
    val expiresAt: String? = null,
    val minSupportedVersionCode: Int? = null,
)
