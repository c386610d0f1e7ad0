/*
 * Carries a report against a target, with nullable detail and reporter id.
 */
package com.ralteria.app.data.model

data class CommunityReportRequest(
    val targetId: String,
    val targetType: String,
    val reason: String,
    val detail: String?,
    val reporterId: String?
)
