/*
 * Pairs a during-study text with an optional post-study value, null by default.
 */
package com.ralteria.app.data.model

data class CountryWork(
    val duringStudyZh: String = "",
    val postStudy: CountryPostStudy? = null
)
