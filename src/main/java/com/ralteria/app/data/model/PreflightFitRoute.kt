/*
 * Pairs a route identifier with an integer fit score and a locked flag.
 */
package com.ralteria.app.data.model

data class PreflightFitRoute(
    val routeId: String = "",
    val fitScore: Int = 0,
    val locked: Boolean = false,
)
