/*
 * Application record; statusEnum re-parses the raw status string through fromApiValue on every
 * read.
 */
package com.ralteria.app.data.model

data class ApplicationItem(
    val id: String,
    val schoolName: String,
    val programName: String,
    val status: String,
    val deadline: String,
    val isLocal: Boolean = false
) {
    val statusEnum: StudyApplicationStatus
        get() = StudyApplicationStatus.fromApiValue(status)

    /**
     * Decided by the "app_" id prefix alone, independent of isLocal.
     */
    val isRemote: Boolean
        get() = id.startsWith("app_")
}
