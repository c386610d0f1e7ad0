/*
 * Decides whether the full version is unlocked and keeps that answer in a StateFlow. compute()
 * needs an Active license plus either a recorded purchase of PRODUCT_ID or an active membership in
 * storage. refresh() reruns it after a purchase, after restore() syncs membership from the server,
 * and on every license state change. Purchases go through AlipayService, and their result is
 * returned to the caller unchanged.
 */
package com.ralteria.app.data.fullversion

import android.app.Activity
import android.content.Context
import com.ralteria.app.data.license.LicenseState
import com.ralteria.app.data.license.LicenseStateHolder
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.AlipayService
import com.ralteria.app.data.service.MembershipService
import com.ralteria.app.data.service.PurchaseService
import com.ralteria.app.data.service.TrackingService
import com.ralteria.app.data.storage.StorageService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 完整版：设备已激活（License Active），且已购买完整版或会员有效。
 * 购买走支付宝，服务端确认付款后才解锁。
 */
@Singleton
class FullVersionService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: ApiService,
    private val storage: StorageService,
    private val purchaseService: PurchaseService,
    private val membershipService: MembershipService,
    private val alipayService: AlipayService,
    private val licenseStateHolder: LicenseStateHolder,
    private val tracking: TrackingService,
) {
    companion object {
        const val PRODUCT_ID = "com.example.ralteria.premium.full_version"
    }

    /**
     * This scope lives as long as the singleton. SupervisorJob stops one failed child from
     * cancelling the license-state collector.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * The flow is seeded at construction, so while the license state is still Unknown it starts
     * false.
     */
    private val _hasFullVersion = MutableStateFlow(compute())
    val hasFullVersion: StateFlow<Boolean> = _hasFullVersion.asStateFlow()

    /**
     * Collecting a StateFlow delivers its current value first, so this also recomputes once right
     * after construction.
     */
    init {
        // Re-evaluated whenever the licence state changes (e.g. unlocked, or the server demands an unlock).
        scope.launch { licenseStateHolder.state.collect { refresh() } }
    }

    /** Re-reads purchase and membership state. */
    fun refresh() {
        _hasFullVersion.value = compute()
    }

    fun trackPaywallOpened(source: String) {
        tracking.trackEvent("paywall_view", mapOf("source" to source, "paywall" to "full_version"), "full_version")
    }

    /** 购买完整版；返回失败原因（取消为「支付已取消」）。 */
    suspend fun purchase(activity: Activity, source: String = "full_version"): Result<Unit> {
        tracking.trackEvent("purchase_initiated", mapOf("product" to PRODUCT_ID, "source" to source), "full_version")
        val result = alipayService.purchaseReportUnlock(activity, PRODUCT_ID)
        // The state is recomputed whether or not the payment succeeded.
        refresh()
        return result
    }

    /** 登录后或回到前台时，从服务端同步会员再重新计算。 */
    suspend fun restore() {
        membershipService.refreshMembershipStatus()
        refresh()
    }

    /**
     * Example: Active with no purchase but an active membership gives true, while NeedsUnlock
     * gives false even after a purchase.
     */
    private fun compute(): Boolean =
        licenseStateHolder.state.value == LicenseState.Active &&
            (purchaseService.isPurchased(PRODUCT_ID) || storage.isMembershipActive())
}
