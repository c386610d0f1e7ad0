package com.ralteria.app.data.model

/** DS-160 表格的一个章节（见 DS160Sections.all）。 */
data class DS160Section(
    val id: String,
    val titleEn: String,
    val titleZh: String,
    val icon: String,
    val summary: String,
    val code: String,
    val weight: String,
)
