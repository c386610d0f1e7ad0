/*
 * Holds an immutable snapshot of the membership screen, built fresh by MembershipViewModel on
 * every change and never edited in place.
 */
package com.ralteria.app.ui.screens.membership

import com.ralteria.app.data.model.MemberPlan
import com.ralteria.app.data.model.MembershipInfo

/**
 * The defaults describe an idle screen with nothing loaded yet.
 */
data class MembershipUiState(
    val plans: List<MemberPlan> = emptyList(),
    val membership: MembershipInfo? = null,
    val selectedPlanId: String? = null,
    val isPurchasing: Boolean = false,
    val isRedeeming: Boolean = false,
    val purchaseError: String? = null,
    val redeemError: String? = null,
    val redeemSuccess: String? = null,
    val redeemCodeInput: String = "",
    /** 支付宝返回成功但本地未登录，提示先登录再查会员 */
    val purchaseSuccessNeedLogin: Boolean = false,
)
