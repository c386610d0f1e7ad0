package com.ralteria.app.data.network

/**
 * An operations popup. linkUrl may be an app deep link or a web address.
 */
data class AdPopupData(
    val id: String,
    val title: String? = null,
    val content: String? = null,
    val imageUrl: String? = null,
    val linkUrl: String? = null
)
