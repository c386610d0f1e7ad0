/*
 * Closed set of stateless debug events sent over AppEventBus, so subscribers can match them
 * exhaustively with `when`.
 */
package com.ralteria.app.util

/**
 * Events broadcast through [AppEventBus].
 */
sealed class AppEvent {
    data object DebugShowPaywall : AppEvent()
    data object DebugShowSubscriptionPromo : AppEvent()
    data object DebugShowUSVisaUpgradeOffer : AppEvent()
    data object DebugShowUpgradePopup : AppEvent()
}
