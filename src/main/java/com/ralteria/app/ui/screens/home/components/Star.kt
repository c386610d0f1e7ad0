package com.ralteria.app.ui.screens.home.components

/**
 * Immutable per-star values. Private, so visible only within this file.
 */
private data class Star(
    val x: Float,
    val y: Float,
    val radius: Float,
    val phase: Float,
    val baseAlpha: Float,
)
