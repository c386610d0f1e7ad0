package com.ralteria.app.ui.screens.gpa

/**
 * A mutable, in-progress course row. Score and credits are kept as strings while the
 * user types.
 */
data class CourseEntry(
    var name: String = "",
    var score: String = "",
    var credits: String = ""
)
