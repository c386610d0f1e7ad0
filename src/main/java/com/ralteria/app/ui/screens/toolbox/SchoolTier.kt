package com.ralteria.app.ui.screens.toolbox

import androidx.compose.ui.graphics.Color

/** A tier grouping of schools with example names */
data class SchoolTier(
    val tier: String,           // e.g. "梦校区", "目标区", "保底区"
    val examples: String,       // e.g. "Stanford, MIT"
    val color: Color,           // tier color
    val matched: Boolean,       // whether this tier is matched
)
