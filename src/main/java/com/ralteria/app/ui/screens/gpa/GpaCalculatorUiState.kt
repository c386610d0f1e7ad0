/*
 * Immutable screen snapshot that starts with one blank course row and no result.
 */
package com.ralteria.app.ui.screens.gpa

data class GpaCalculatorUiState(
    val courses: List<CourseEntry> = listOf(CourseEntry()),
    val result: Double? = null,
    val isLoading: Boolean = false
)
