package com.ralteria.app.data.model

/** 档案夹中的一条记录（评估报告、材料等）。 */
data class VisaFolderRecord(
    val id: String,
    val title: String = "",
    val type: String = "",
    val destination: String = "",
    val createdAt: Long = System.currentTimeMillis(),
)
