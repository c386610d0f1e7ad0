package com.ralteria.app.data.network

/**
 * config stays null when the server has none; callers then keep their defaults.
 */
data class GlobalConfigResponse(
    val success: Boolean = false,
    val config: GlobalConfigItem? = null
)
