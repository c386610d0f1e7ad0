/*
 * A country paired with an optional preflight verdict.
 */
package com.ralteria.app.data.model

data class PreflightAlternative(
    val country: String = "",
    val verdict: PreflightVerdict? = null,
)
