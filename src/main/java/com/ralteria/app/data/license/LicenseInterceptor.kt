/*
 * Stamps every outgoing request with platform, version-code and device-id headers and, outside the
 * unlock endpoints, a license token, then reads the response to update license state. A 401 whose
 * X-Auth-Code header or first body bytes carry NEEDS_UNLOCK calls markNeedsUnlock. A 426 calls
 * markNeedsUpgrade with the parsed minimum version. Any success while the state is still Unknown
 * moves it to Active. LicenseService is resolved lazily through dagger Lazy, and the response is
 * returned unchanged.
 */
package com.ralteria.app.data.license

import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 给所有出站请求注入请求头：
 *   - X-App-Platform / X-App-VersionCode
 *   - X-Device-Id      : 设备固定 uuid
 *   - X-Device-License : license token（unlock 接口除外，且请求未自带时）
 *
 * 同时检测 401 NEEDS_UNLOCK → [LicenseService.markNeedsUnlock]，
 * 426 → [LicenseService.markNeedsUpgrade]，成功响应时把 Unknown 状态切到 Active。
 */
@Singleton
class LicenseInterceptor @Inject constructor(
    private val deviceIdProvider: DeviceIdProvider,
    private val licenseService: Lazy<LicenseService>,
    private val stateHolder: LicenseStateHolder
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath

        // 加请求头
        val builder = request.newBuilder()
            .header("X-App-Platform", "android")
            .header("X-App-VersionCode", "7")
            .header("X-Device-Id", deviceIdProvider.getDeviceId())

        // 注入 license token（除了 unlock/redeem 这种本身就是兑换接口）
        if (!path.contains("/api/android/unlock/")) {
            // A null token leaves the header off, and a non-blank X-Device-License already set by
            // the caller is kept as is.
            val token = licenseService.get().getLicenseToken()
            if (token != null && request.header("X-Device-License").isNullOrBlank()) {
                builder.header("X-Device-License", token)
            }
        }

        val response = chain.proceed(builder.build())

        // 检测 unlock 状态
        if (!path.contains("/api/android/unlock/")) {
            when (response.code) {
                401 -> {
                    val authCode = response.header("X-Auth-Code")
                    // peekBody copies at most 512 bytes and leaves the body readable for the
                    // caller, so a marker past that point is not seen.
                    val peek = peekShortBody(response)
                    if (authCode == "NEEDS_UNLOCK" || peek.contains("NEEDS_UNLOCK")) {
                        licenseService.get().markNeedsUnlock("interceptor_401")
                    }
                }
                426 -> {
                    val peek = peekShortBody(response)
                    // A body holding "minVersionCode": 12 gives 12. Without it,
                    // minSupportedVersionCode is tried, and if neither matches, 0 is passed.
                    val min = Regex("\"minVersionCode\":\\s*(\\d+)").find(peek)
                        ?.groupValues?.get(1)?.toIntOrNull()
                        ?: Regex("\"minSupportedVersionCode\":\\s*(\\d+)").find(peek)
                            ?.groupValues?.get(1)?.toIntOrNull()
                        ?: 0
                    licenseService.get().markNeedsUpgrade(min)
                }
            }
            // Only Unknown is promoted, so a success never replaces a state such as one set by
            // markNeedsUnlock.
            if (response.isSuccessful && stateHolder.state.value is LicenseState.Unknown) {
                stateHolder.set(LicenseState.Active)
            }
        }

        return response
    }

    /** 读取响应体前 512 字节，失败时返回空串 */
    private fun peekShortBody(resp: Response): String {
        return try {
            // Any failure while peeking yields an empty string, so the marker checks simply do not
            // match.
            resp.peekBody(512L).string()
        } catch (_: Throwable) {
            ""
        }
    }
}
