package com.ralteria.app.data.model

import java.time.Instant
import java.util.UUID

/** 一次签证办理案例；deleted 为软删除标记。 */
data class VisaCase(
    val id: String,
    val destination: String = VisaDestination.USA.code,
    val visaCategory: String = "b1b2",
    val createdAt: String = "",
    val updatedAt: String = "",
    val deleted: Boolean? = false,
) {
    companion object {
        fun create(): VisaCase {
            val now = Instant.now().toString()
            return VisaCase(id = "case_${UUID.randomUUID()}", createdAt = now, updatedAt = now)
        }
    }
}
