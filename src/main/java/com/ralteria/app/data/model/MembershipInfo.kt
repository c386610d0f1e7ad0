package com.ralteria.app.data.model

/** 当前会员状态（本地存储为准）。 */
data class MembershipInfo(
    val isActive: Boolean,
    val productId: String? = null,
    val expiryEpochMs: Long? = null,
)
