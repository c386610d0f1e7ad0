/*
 * One suggested rewrite of an essay passage, with its reason and a random UUID id.
 */
package com.ralteria.app.ui.screens.essay

import java.util.UUID

data class EssayDiffChunk(
    val id: String = UUID.randomUUID().toString(),
    val originalText: String,
    val suggestedText: String,
    val reason: String = "替换为更具学术严谨度的表达并消除冗余句型",
)
