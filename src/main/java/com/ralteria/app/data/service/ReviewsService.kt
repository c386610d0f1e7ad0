/*
 * Sends a user review to the server on the IO dispatcher. The reply becomes a Result that carries
 * either the server's message or a failure reason.
 */
package com.ralteria.app.data.service

import com.google.gson.Gson
import com.ralteria.app.data.network.BaseResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 提交评价：POST {baseUrl}api/reviews（评分 1-5、内容、选填联系方式），走应用的 OkHttpClient
 * （带登录 token 与设备标识）。成功返回服务端的答谢语，失败返回其原因。
 */
class ReviewsService @Inject constructor(
    private val client: OkHttpClient,
    private val gson: Gson,
) {
    suspend fun submitReview(baseUrl: String, rating: Int, content: String, contact: String?): Result<String> =
        withContext(Dispatchers.IO) {
            // Content is trimmed, and a blank or absent contact is sent as null.
            val json = gson.toJson(
                mapOf("rating" to rating, "content" to content.trim(), "contact" to contact?.trim()?.takeIf { it.isNotEmpty() })
            )
            val request = Request.Builder()
                .url(baseUrl + "api/reviews")
                .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            try {
                // A null or empty body gives a null resp, which leads to the default failure
                // message; malformed JSON throws instead and is reported as a network error below.
                val resp = client.newCall(request).execute().use { gson.fromJson(it.body?.string(), BaseResponse::class.java) }
                if (resp?.success == true) Result.success(resp.message ?: "感谢你的评价")
                else Result.failure(Exception(resp?.message ?: "提交失败，请稍后重试"))
            } catch (e: Exception) {
                // Any exception, whether from the call or from parsing, gives the same
                // network-error message.
                Result.failure(Exception("网络异常，请稍后重试"))
            }
        }
}
