package com.ralteria.app.core

/**
 * Feature flags for the app.
 */
object AppConstants {

    /**
     * 一次性购买开关
     */
    const val pendingOneTimePurchasesEnabled: Boolean = false
}
