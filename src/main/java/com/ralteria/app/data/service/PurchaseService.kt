/*
 * Checks a finished payment with the server and records bought single-purchase product ids on the
 * device. verifyPurchase sends the trade number, product id, visitor id and the signed-in user id,
 * which is null when signed out. markPurchased and isPurchased share one stored JSON list, read
 * through purchasedProductIds.
 */
package com.ralteria.app.data.service

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.network.VerifyPurchaseRequest
import com.ralteria.app.data.network.VerifyPurchaseResponse
import com.ralteria.app.data.storage.StorageService
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 购买校验：支付完成后以 tradeNo 调 POST api/purchases/verify，只有服务端确认已付款才算购买成功；
 * 已购的单次商品 id 记在本地。
 */
@Singleton
class PurchaseService @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val gson: Gson,
    private val authService: AuthService,
) {
    companion object {
        private const val KEY_PURCHASED_PRODUCTS = "purchased_product_ids"
    }

    suspend fun verifyPurchase(tradeNo: String, productId: String): Result<VerifyPurchaseResponse> = try {
        val resp = api.verifyPurchase(
            VerifyPurchaseRequest(tradeNo, productId, storage.getVisitorId(), authService.currentUser.value?.id)
        )
        // A reply that reports success but is not verified still counts as a failure.
        if (resp.success && resp.verified) Result.success(resp)
        else Result.failure(Exception(resp.message ?: "支付未完成"))
    } catch (e: Exception) {
        Result.failure(Exception("支付结果校验失败，请稍后重试"))
    }

    fun isPurchased(productId: String): Boolean = productId in purchasedProductIds()

    fun markPurchased(productId: String) {
        // The set drops duplicates and sorting keeps the order stable: stored [b] plus a writes
        // [a, b], and marking a again rewrites the same list.
        storage.setString(KEY_PURCHASED_PRODUCTS, gson.toJson((purchasedProductIds() + productId).sorted()))
    }

    private fun purchasedProductIds(): Set<String> {
        val json = storage.getString(KEY_PURCHASED_PRODUCTS) ?: return emptySet()
        // Bad or null JSON reads as an empty set instead of throwing.
        return runCatching {
            gson.fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type)?.toSet()
        }.getOrNull() ?: emptySet()
    }
}
