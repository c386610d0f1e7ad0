/*
 * Describes one task with a title, reason, minute estimate and an optional secondary title.
 */
package com.ralteria.app.ui.screens.home.components

data class HomeTodayTask(
    val title: String,
    val reason: String,
    val estimatedMinutes: Int,
    val secondaryTitle: String? = null,
)
