/*
 * Pairs a platform and identifier under a random UUID id unless one is passed.
 */
package com.ralteria.app.data.model

import java.util.UUID

data class SocialMediaAccount(
    val id: String = UUID.randomUUID().toString(),
    var platform: String = "",
    var identifier: String = ""
)
