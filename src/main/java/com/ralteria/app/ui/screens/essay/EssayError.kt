/*
 * Turns essay request failures into display text and detects quota or membership messages.
 */
package com.ralteria.app.ui.screens.essay

import retrofit2.HttpException

fun essayErrorMessage(error: Throwable, fallback: String): String {
    if (error is HttpException) {
        val raw = error.response()?.errorBody()?.string()
        // Takes the first quoted "message" value from the error body, e.g. {"message":"x"} gives
        // x; otherwise the exception message, then fallback, is used.
        val msg = raw?.let { Regex("\"message\"\\s*:\\s*\"([^\"]+)\"").find(it)?.groupValues?.getOrNull(1) }
        if (!msg.isNullOrBlank()) return msg
    }
    return error.message?.takeIf { it.isNotBlank() } ?: fallback
}

fun isEssayPaywallMessage(message: String): Boolean {
    val keywords = listOf("配额", "会员", "登录", "quota", "次数已用完", "请先")
    return keywords.any { message.contains(it, ignoreCase = true) }
}
