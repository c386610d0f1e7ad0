/*
 * Essay generation request: only school, program and motivation are required, while background and
 * highlights default to empty and the word limit to 800.
 */
package com.ralteria.app.data.model

data class EssayGenerateRequest(
    val school: String,           // 目标学校
    val program: String,          // 专业
    val motivation: String,       // 申请动机
    val background: Map<String, String> = emptyMap(),  // 背景信息
    val highlights: List<String> = emptyList(),        // 亮点事件
    val wordLimit: Int = 800      // 字数限制
)
