package com.ralteria.app.data.service

import com.ralteria.app.data.model.MemberPlan
import com.ralteria.app.data.model.MembershipInfo
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.network.VerifyCodeRequest
import com.ralteria.app.data.storage.StorageService
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 会员：套餐列表、本地会员状态（visa_membership_expiry_ms / visa_membership_product_id）、
 * 兑换码、登录后从服务端同步会员状态。
 */
@Singleton
class MembershipService @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val authService: AuthService,
) {
    companion object {
        const val LIFETIME_PLAN_ID = "ralteria_gold_lifetime_268"
        const val HALFYEAR_PLAN_ID = "ralteria_gold_halfyear_99"

        private val PLANS = listOf(
            MemberPlan(LIFETIME_PLAN_ID, "终身黄金会员", "268", "终身", "一次购买，全部功能永久可用", recommended = true),
            MemberPlan(HALFYEAR_PLAN_ID, "黄金会员 · 半年", "99", "半年", "覆盖一个完整申请季"),
        )
    }

    fun getMembershipPlans(): List<MemberPlan> = PLANS

    fun getCurrentMembership(): MembershipInfo = MembershipInfo(
        isActive = storage.isMembershipActive(),
        productId = storage.getMembershipProductId(),
        expiryEpochMs = storage.getMembershipExpiryEpochMs(),
    )

    /** 写入服务端确认过的会员（购买校验或兑换成功后）。 */
    fun applyMembership(productId: String?, expiresAt: Long?) {
        storage.setMembershipProductId(productId)
        storage.setMembershipExpiryEpochMs(expiresAt)
    }

    /** 已登录时从服务端同步会员状态；失败时保留本地状态。 */
    suspend fun refreshMembershipStatus() {
        val userId = authService.currentUser.value?.id ?: return
        try {
            val resp = api.getMembershipStatus(userId)
            if (!resp.success) return
            if (resp.isMember) applyMembership(resp.productId, resp.expiresAt) else storage.clearMembershipStatus()
        } catch (e: Exception) {
            Logger.w("Membership", "refresh status failed", e)
        }
    }

    /** 兑换码：成功返回提示文字，失败返回服务端原因。 */
    suspend fun redeemPromoCode(code: String): Result<String> {
        val trimmed = code.trim()
        if (trimmed.isEmpty()) return Result.failure(Exception("请输入兑换码"))
        return try {
            val resp = api.verifyCode(VerifyCodeRequest(trimmed, storage.getVisitorId(), authService.currentUser.value?.id))
            if (resp.success && resp.valid) {
                applyMembership(resp.productId, resp.expiresAt)
                Result.success(resp.message ?: "兑换成功")
            } else {
                Result.failure(Exception(resp.message ?: "兑换码无效或已使用"))
            }
        } catch (e: Exception) {
            Result.failure(Exception("网络异常，请稍后重试"))
        }
    }
}
