/*
 * Manages the device license token and the shared license state. redeem exchanges a typed code for
 * a token and switches the state to Active. verify rechecks the stored token and moves the state
 * to Active, NeedsUnlock or NeedsUpgrade. Both send VERSION_CODE and the device id, and network
 * failures leave the state as it was.
 */
package com.ralteria.app.data.license

import com.ralteria.app.data.storage.StorageService
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 端侧 License：
 *   - token 存在本地 storage，由 LicenseInterceptor 带在每个请求上
 *   - [redeem] 用激活码换 token，[verify] 复核已存 token
 *   - 服务端拒绝时进入 NeedsUnlock，要求升级时进入 NeedsUpgrade
 */
@Singleton
class LicenseService @Inject constructor(
    private val api: LicenseApi,
    private val storage: StorageService,
    private val deviceIdProvider: DeviceIdProvider,
    private val stateHolder: LicenseStateHolder
) {
    companion object {
        const val KEY_LICENSE_TOKEN = "license_token"
        const val KEY_LICENSE_EXPIRES_AT = "license_expires_at"
        /** Must match the X-App-VersionCode header sent by LicenseInterceptor. */
        const val VERSION_CODE = 7
    }

    /** 本地 license token；未激活时为 null */
    fun getLicenseToken(): String? = storage.getString(KEY_LICENSE_TOKEN)?.takeIf { it.isNotBlank() }

    fun markNeedsUnlock(reason: String) {
        stateHolder.set(LicenseState.NeedsUnlock(reason))
    }

    fun markNeedsUpgrade(minVersionCode: Int) {
        stateHolder.set(LicenseState.NeedsUpgrade(minVersionCode))
    }

    /**
     * 兑换激活码。成功时保存 token 并切到 Active；被拒或网络失败时返回 [LicenseException]，状态不变。
     */
    suspend fun redeem(code: String): Result<Unit> {
        // Surrounding whitespace is removed first, so a code made only of spaces fails locally
        // without sending a request.
        val trimmed = code.trim()
        if (trimmed.isEmpty()) return Result.failure(LicenseException("请输入激活码"))
        return try {
            val resp = api.redeem(
                RedeemUnlockRequest(code = trimmed, deviceId = deviceIdProvider.getDeviceId(), versionCode = VERSION_CODE)
            )
            val body = resp.body()
            val token = body?.licenseToken
            // All four conditions must hold. An HTTP success with ok false or a blank token counts
            // as a rejection, and the server's reason is returned when it sent one.
            if (resp.isSuccessful && body != null && body.ok && !token.isNullOrBlank()) {
                storage.setString(KEY_LICENSE_TOKEN, token)
                storage.setString(KEY_LICENSE_EXPIRES_AT, body.expiresAt)
                stateHolder.set(LicenseState.Active)
                Result.success(Unit)
            } else {
                Result.failure(LicenseException(body?.reason ?: "激活码无效或已被使用"))
            }
        } catch (e: Exception) {
            Result.failure(LicenseException("网络异常，请稍后重试"))
        }
    }

    /**
     * 复核本地 token 并更新状态。没有 token 直接进入 NeedsUnlock；服务端拒绝时清掉 token；
     * 网络失败时状态不变。
     */
    suspend fun verify(): LicenseState {
        val token = getLicenseToken()
        // With no stored token the network call is skipped and the reason is no_license.
        if (token == null) {
            markNeedsUnlock("no_license")
            return stateHolder.state.value
        }
        try {
            val resp = api.verify(
                VerifyLicenseRequest(deviceId = deviceIdProvider.getDeviceId(), licenseToken = token, versionCode = VERSION_CODE)
            )
            val body = resp.body()
            val min = body?.minSupportedVersionCode ?: 0
            when {
                // The upgrade check comes first. A 426 with no body gives min 0 and so
                // NeedsUpgrade(0). A minSupportedVersionCode of 8 gives NeedsUpgrade(8) even on a
                // 200 with ok true, because 8 exceeds 7.
                resp.code() == 426 || min > VERSION_CODE -> markNeedsUpgrade(min)
                resp.isSuccessful && body?.ok == true -> {
                    storage.setString(KEY_LICENSE_EXPIRES_AT, body.expiresAt)
                    stateHolder.set(LicenseState.Active)
                }
                else -> {
                    // Any other answer clears the token, so the next verify ends at no_license.
                    // The reason falls back to the status code, then to a string such as
                    // verify_403.
                    storage.setString(KEY_LICENSE_TOKEN, null)
                    markNeedsUnlock(body?.reason ?: body?.statusCode ?: "verify_${resp.code()}")
                }
            }
        } catch (_: Exception) {
            // 离线时保持当前状态
        }
        return stateHolder.state.value
    }
}
