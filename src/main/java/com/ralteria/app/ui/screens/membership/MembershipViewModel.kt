/*
 * Drives the membership paywall by loading plans and the current membership from MembershipService
 * into one MutableStateFlow, running Alipay purchases and promo-code redemption in viewModelScope,
 * and sending paywall events to TrackingService tagged with paywallSource. Each action changes
 * state through copy, so fields it does not touch are kept. Purchase and redeem set a busy flag
 * first, then re-read the membership and clear the flag when the service returns. Call
 * setPaywallSource before trackPaywallOpen or purchaseSelected, because each event reads the
 * source at the moment it is sent.
 */
package com.ralteria.app.ui.screens.membership

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.service.AlipayService
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.service.MembershipService
import com.ralteria.app.data.service.TrackingService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MembershipViewModel @Inject constructor(
    private val membershipService: MembershipService,
    private val alipayService: AlipayService,
    private val authService: AuthService,
    private val tracking: TrackingService,
) : ViewModel() {

    /**
     * Only this class writes the state; the UI reads uiState, a read-only view of the same flow.
     */
    private val _ui = MutableStateFlow(MembershipUiState())
    val uiState: StateFlow<MembershipUiState> = _ui.asStateFlow()
    /** 记录从哪里点开的 paywall */
    private var paywallSource: String = "membership"

    init {
        refresh()
    }

    fun getPaywallSource(): String = paywallSource

    /**
     * A blank source is ignored, so the previous value, initially "membership", is kept.
     */
    fun setPaywallSource(source: String) {
        if (source.isNotBlank()) {
            paywallSource = source
        }
    }

    /**
     * Every call sends two events that share the same source and context.
     */
    fun trackPaywallOpen() {
        tracking.trackEvent(
            eventType = "payment_modal_open",
            payload = mapOf("source" to paywallSource),
            context = "paywall",
        )
        tracking.trackEvent(
            eventType = "paywall_view",
            payload = mapOf("source" to paywallSource),
            context = "paywall",
        )
    }

    fun refresh() {
        val plans = membershipService.getMembershipPlans()
        // The plan with this id is preferred as the default. Otherwise the first plan is used, or
        // null when the list is empty.
        val defaultPlanId = plans.find { it.id == "ralteria_gold_lifetime_268" }?.id ?: plans.firstOrNull()?.id
        // A plan the user already picked survives a refresh, because the default is applied only
        // while selectedPlanId is null. Plans and membership are read synchronously on the
        // caller's thread.
        _ui.update { state ->
            state.copy(
                plans = plans,
                membership = membershipService.getCurrentMembership(),
                selectedPlanId = state.selectedPlanId ?: defaultPlanId,
                purchaseError = null,
            )
        }
    }

    fun selectPlan(planId: String) {
        _ui.update { it.copy(selectedPlanId = planId) }
        tracking.trackEvent(
            eventType = "button_click",
            payload = mapOf(
                "action" to "plan_selected",
                "plan" to planId,
                "source" to paywallSource,
            ),
            context = "paywall",
        )
    }

    fun onRedeemCodeChange(value: String) {
        _ui.update { it.copy(redeemCodeInput = value, redeemError = null, redeemSuccess = null) }
    }

    fun clearRedeemMessages() {
        _ui.update { it.copy(redeemError = null, redeemSuccess = null) }
    }

    fun clearPurchaseSuccessNeedLogin() {
        _ui.update { it.copy(purchaseSuccessNeedLogin = false) }
    }

    fun purchaseSelected(activity: Activity) {
        // With no selected plan, nothing is tracked or launched.
        val planId = _ui.value.selectedPlanId ?: return
        tracking.trackEvent(
            eventType = "purchase_initiated",
            payload = mapOf("plan" to planId, "source" to paywallSource),
            context = "paywall",
        )
        viewModelScope.launch {
            // The login hint is reset first, so one left over from an earlier purchase does not
            // linger while this purchase runs.
            _ui.update { it.copy(isPurchasing = true, purchaseError = null, purchaseSuccessNeedLogin = false) }
            val result = alipayService.purchaseMembership(activity, planId)
            val userToken = authService.getAuthToken()
            val isLoggedIn = authService.isLoggedIn.value
            val hasCurrentUser = authService.currentUser.value != null
            // The user counts as logged out only when all three signals agree: the flag is false,
            // the token is null or blank, and there is no current user.
            val notLoggedInAfterPurchase = !isLoggedIn && userToken.isNullOrBlank() && !hasCurrentUser
            val needLoginHint = result.isSuccess && notLoggedInAfterPurchase
            val error = result.exceptionOrNull()?.message
            // Events split three ways. A success is tracked as purchase_success. A failure whose
            // message contains "6001" or "取消" is tracked as purchase_cancelled. Any other failure
            // is purchase_failed, with reason "unknown" when the message is null.
            if (result.isSuccess) {
                tracking.trackEvent("purchase_success", mapOf("plan" to planId, "source" to paywallSource), "paywall")
            } else if (error?.contains("6001") == true || error?.contains("取消") == true) {
                tracking.trackEvent("purchase_cancelled", mapOf("plan" to planId, "source" to paywallSource), "paywall")
            } else {
                tracking.trackEvent(
                    "purchase_failed",
                    mapOf("plan" to planId, "source" to paywallSource, "reason" to (error ?: "unknown")),
                    "paywall",
                )
            }
            // The membership is re-read whatever the outcome, and purchaseError is null after a
            // success.
            _ui.update {
                it.copy(
                    isPurchasing = false,
                    membership = membershipService.getCurrentMembership(),
                    purchaseError = error,
                    purchaseSuccessNeedLogin = needLoginHint,
                )
            }
        }
    }

    fun redeemCode() {
        // The code is captured before launching, so edits made while the redemption runs do not
        // change the request.
        val code = _ui.value.redeemCodeInput
        viewModelScope.launch {
            _ui.update { it.copy(isRedeeming = true, redeemError = null, redeemSuccess = null) }
            val result = membershipService.redeemPromoCode(code)
            // On failure, redeemError takes the exception message and redeemSuccess is null. On
            // success it is the reverse.
            _ui.update {
                it.copy(
                    isRedeeming = false,
                    membership = membershipService.getCurrentMembership(),
                    redeemError = result.exceptionOrNull()?.message,
                    redeemSuccess = result.getOrNull(),
                )
            }
        }
    }
}
