package com.ralteria.app.ui.screens.toolbox

/** A single score entry field for an exam */
data class ExamSection(
    val key: String,            // internal key, e.g. "listening"
    val label: String,          // display label, e.g. "听力"
    val placeholder: String,    // e.g. "6.5"
    val maxScore: String,       // e.g. "9" for IELTS
)
