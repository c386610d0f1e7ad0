package com.ralteria.app.data.network

import com.ralteria.app.data.model.Announcement

// ── 通用响应 ──

data class AppConfigResponse(
    val success: Boolean,
    val globalConfig: GlobalConfigItem? = null,
    val announcements: List<Announcement> = emptyList(),
    val adBanners: List<AdBannerData> = emptyList()
)
