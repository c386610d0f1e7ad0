package com.ralteria.app.data.service

import android.app.Activity
import com.ralteria.app.data.network.AlipayOrderRequest
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.storage.StorageService
import com.ralteria.stubs.alipay.PayTask
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 支付宝支付：服务端下单（POST api/alipay/create-order）→ 支付宝 SDK 支付 → 服务端校验（PurchaseService）。
 * 只有服务端确认已付款才记为成功；用户取消返回「支付已取消」。
 */
@Singleton
class AlipayService @Inject constructor(
    private val api: ApiService,
    private val purchaseService: PurchaseService,
    private val membershipService: MembershipService,
    private val authService: AuthService,
    private val storage: StorageService,
) {
    companion object {
        const val STATUS_SUCCESS = "9000"
        const val STATUS_CANCELLED = "6001"
    }

    /** 购买会员套餐；成功后写入会员状态。 */
    suspend fun purchaseMembership(activity: Activity, planId: String): Result<Unit> =
        pay(activity, productId = planId, planId = planId).map { verified ->
            membershipService.applyMembership(verified.productId ?: planId, verified.expiresAt)
            storage.clearPendingMembershipPurchase()
        }

    /** 购买单次解锁商品（深度报告、完整版等）。 */
    suspend fun purchaseReportUnlock(activity: Activity, productId: String): Result<Unit> =
        pay(activity, productId = productId, planId = null).map { purchaseService.markPurchased(productId) }

    private suspend fun pay(activity: Activity, productId: String, planId: String?) = runCatching {
        val visitorId = storage.getVisitorId()
        val order = api.createAlipayOrder(
            AlipayOrderRequest(productId, visitorId, planId, authService.currentUser.value?.id)
        )
        val orderString = order.orderString
        if (!order.success || orderString.isNullOrBlank()) throw Exception(order.message ?: "创建订单失败")
        if (planId != null) storage.savePendingMembershipPurchase(productId, planId, order.tradeNo.orEmpty(), visitorId)
        // The SDK's pay step blocks until the wallet returns, so it runs off the main thread.
        val result = AlipayResult.from(withContext(Dispatchers.IO) { PayTask(activity).payV2(orderString) })
        when (result.resultStatus) {
            STATUS_SUCCESS -> Unit
            STATUS_CANCELLED -> throw Exception("支付已取消")
            else -> throw Exception(result.memo?.takeIf { it.isNotBlank() } ?: "支付失败（${result.resultStatus}）")
        }
        val tradeNo = result.tradeNo ?: order.tradeNo ?: throw Exception("支付结果缺少订单号")
        purchaseService.verifyPurchase(tradeNo, productId).getOrThrow()
    }
}
