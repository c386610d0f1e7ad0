package com.ralteria.app.data.network

import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.storage.StorageService
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 已登录时给请求带上 Authorization（原样使用登录返回的 token）；请求已自带时不覆盖。
 */
@Singleton
class AuthInterceptor @Inject constructor(
    private val storage: StorageService
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = storage.getString(AuthService.KEY_AUTH_TOKEN)
        if (token.isNullOrBlank() || request.header("Authorization") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", token).build())
    }
}
