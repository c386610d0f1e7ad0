/*
 * Five exam types, each carrying a display label string for showing.
 */
package com.ralteria.app.ui.screens.toolbox

enum class ExamType(val label: String) {
    IELTS("IELTS"),
    TOEFL("TOEFL"),
    GRE("GRE"),
    GMAT("GMAT"),
    DUOLINGO("Duolingo"),
}
