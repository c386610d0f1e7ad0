package com.ralteria.app.data.model

/** 签证案例下的一条待办。 */
data class VisaTask(
    val id: String,
    val caseId: String,
    val title: String = "",
    val isDone: Boolean = false,
    val dueDate: String? = null,
)
