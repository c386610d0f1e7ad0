package com.ralteria.app.data.license

import com.google.gson.annotations.SerializedName

/**
 * JSON "code" fills statusCode; licenseToken is set only when ok is true.
 */
data class RedeemUnlockResponse(
    val ok: Boolean = false,
    @SerializedName("code")
    val statusCode: String? = null,
    val reason: String? = null,
    val licenseToken: String? = null,
    val expiresAt: String? = null,
)
