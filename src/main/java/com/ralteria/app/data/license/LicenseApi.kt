package com.ralteria.app.data.license

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 端侧 License Retrofit 接口。
 *   - POST /api/android/unlock/redeem  : 激活码兑换
 *   - POST /api/android/unlock/verify  : License 验证
 */
interface LicenseApi {

    /**
     * The paths have no leading slash, so they resolve relative to the base URL's path.
     * LicenseInterceptor exempts everything under /api/android/unlock/.
     */
    @POST("api/android/unlock/redeem")
    suspend fun redeem(@Body req: RedeemUnlockRequest): Response<RedeemUnlockResponse>

    @POST("api/android/unlock/verify")
    suspend fun verify(@Body req: VerifyLicenseRequest): Response<VerifyLicenseResponse>
}
