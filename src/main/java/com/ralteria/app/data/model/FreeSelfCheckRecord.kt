/*
 * One saved self-check result, where the defaults give each new instance a random UUID and the
 * current time.
 */
package com.ralteria.app.data.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

data class FreeSelfCheckRecord(
    val id: String = UUID.randomUUID().toString(),
    val destination: String = "",
    val result: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val level: RiskLevel = RiskLevel.MEDIUM,
    val tips: List<String> = emptyList(),
    val summary: String = ""
) {
    /**
     * Rebuilt on every read, in the default time zone, with no year.
     */
    val formattedDate: String get() =
        SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(createdAt))
}
