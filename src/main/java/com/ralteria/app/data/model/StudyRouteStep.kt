/*
 * One route step, placed by month offset; its deeplink may be null.
 */
package com.ralteria.app.data.model

data class StudyRouteStep(
    val monthOffset: Int = 0,
    val title: String = "",
    val bodyZh: String = "",
    val deeplink: String? = null
)
