/*
 * Essay text request: the target school defaults to empty and the type to personal_statement.
 */
package com.ralteria.app.data.model

data class EssayTextRequest(
    val text: String,
    val targetSchool: String = "",         // 目标学校
    val essayType: String = "personal_statement"  // 文书类型
)
