package com.ralteria.app.data.network

import com.ralteria.app.data.model.Announcement

/**
 * announcement is null when none is active.
 */
data class AnnouncementResponse(
    val success: Boolean = false,
    val announcement: Announcement? = null
)
