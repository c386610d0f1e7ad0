package com.ralteria.app.data.model

data class StudyInsight(
    val id: String,
    val order: Int = 0,
    val title: String = "",
    val conclusion: String = "",
    val body: String = "",
    val actionNote: String = "",
    val sourceNote: String = ""
) {
    /**
     * Recomputed on each read. Extra blank lines yield no empty paragraphs: "a\n\n\n\nb" gives
     * ["a","b"].
     */
    val bodyParagraphs: List<String>
        get() = body.split("\n\n").map { it.trim() }.filter { it.isNotEmpty() }
}
