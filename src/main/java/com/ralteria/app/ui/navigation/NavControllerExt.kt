/*
 * Wraps NavController navigation so that a repeat of the same route within 600 ms is dropped and
 * failures are logged instead of thrown.
 */
package com.ralteria.app.ui.navigation

import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

private const val NAV_DEBOUNCE_MS = 600L

@Volatile
private var lastNavRoute: String? = null
@Volatile
private var lastNavTimestamp: Long = 0

/**
 * 连续相同 [route] 会在短时间内被忽略（防双击）；导航异常只记录日志。
 */
fun NavController.navigateSafe(
    route: String,
    logTag: String = "AppNav",
    builder: NavOptionsBuilder.() -> Unit = {}
) {
    val now = System.currentTimeMillis()
    // The state is shared by every NavController, and a dropped call keeps the old time: a pass at
    // 1000 ms, a drop at 1400 ms and a pass at 1700 ms.
    if (route == lastNavRoute && now - lastNavTimestamp < NAV_DEBOUNCE_MS) return
    lastNavRoute = route
    lastNavTimestamp = now
    try {
        navigate(route, builder)
    } catch (e: Exception) {
        Log.e(logTag, "navigate failed: $route", e)
    }
}
