/*
 * Defines an application's lifecycle stages, each with a value used by the API, a display title
 * and a color value, and the statuses each one may move to next. Strings read from the API map
 * back to a stage through fromApiValue.
 */
package com.ralteria.app.data.model

enum class StudyApplicationStatus(
    val apiValue: String,
    val title: String,
    val colorHex: Long,
) {
    PREPARING("preparing", "准备中", 0xFFF97316),
    MATERIALS_MISSING("materials_missing", "材料待补", 0xFFDC2626),
    MATERIALS_READY("materials_ready", "材料齐备", 0xFF2563EB),
    SUBMITTED("submitted", "已提交", 0xFF16A34A),
    INTERVIEWING("interviewing", "面试中", 0xFF0EA5E9),
    OFFER("offer", "Offer", 0xFF16A34A),
    REJECTED("rejected", "拒信", 0xFF9CA3AF),
    WAITLISTED("waitlisted", "Waitlist", 0xFFEAB308),
    DECIDING("deciding", "待决策", 0xFF64748B),
    DECIDED("decided", "已决定", 0xFF14B8A6),
    ;

    /**
     * REJECTED can only restart at PREPARING, and DECIDED is terminal with no next status.
     */
    fun getAllowedNextStatuses(): List<StudyApplicationStatus> = when (this) {
        PREPARING -> listOf(MATERIALS_MISSING, MATERIALS_READY)
        MATERIALS_MISSING -> listOf(PREPARING, MATERIALS_READY)
        MATERIALS_READY -> listOf(MATERIALS_MISSING, SUBMITTED)
        SUBMITTED -> listOf(INTERVIEWING, OFFER, REJECTED, WAITLISTED)
        INTERVIEWING -> listOf(OFFER, REJECTED, WAITLISTED)
        OFFER -> listOf(DECIDING, DECIDED)
        WAITLISTED -> listOf(OFFER, REJECTED, DECIDING)
        REJECTED -> listOf(PREPARING)
        DECIDING -> listOf(DECIDED)
        DECIDED -> emptyList()
    }

    fun isDangerousTransition(): Boolean = this == REJECTED

    companion object {
        fun fromApiValue(value: String): StudyApplicationStatus {
            // An unmatched string, for example "accepted", falls back to PREPARING instead of
            // throwing.
            return entries.firstOrNull { it.apiValue == value } ?: PREPARING
        }
    }
}
