package com.ralteria.app.data.model

// ==================== 院校智能推荐相关 ====================

/** 学校列表项 */
data class SchoolItem(
    val id: String,
    val name: String,
    val nameZh: String,
    val country: String,
    val city: String = "",
    val ranking: SchoolRanking,
    val requirements: SchoolRequirements,
    val programs: List<SchoolProgram>? = null,
    val description: String? = null,
    val imageUrl: String? = null
)
