package com.ralteria.app.data.model

/** 会员套餐；price 为展示用金额（元）。 */
data class MemberPlan(
    val id: String,
    val name: String,
    val price: String,
    val period: String,
    val description: String = "",
    val recommended: Boolean = false,
)
