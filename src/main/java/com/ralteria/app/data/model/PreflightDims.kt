/*
 * Groups five integer scores, each defaulting to zero when not supplied.
 */
package com.ralteria.app.data.model

data class PreflightDims(
    val academic: Int = 0,
    val language: Int = 0,
    val funds: Int = 0,
    val visa: Int = 0,
    val timing: Int = 0,
)
