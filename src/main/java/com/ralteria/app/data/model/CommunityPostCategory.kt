/*
 * Fixed post categories, each pairing a server wire value with a display label and colour;
 * fromWire maps a raw string back.
 */
package com.ralteria.app.data.model

// ==================== 社区模型 ====================

enum class CommunityPostCategory(
    val wireValue: String,
    val displayName: String,
    val colorHex: Long,
) {
    RANT("rant", "留学吐槽", 0xFFEF4444L),
    SCHOOL_CHOICE("schoolChoice", "选校讨论", 0xFF3B82F6L),
    ESSAY("essay", "文书求助", 0xFF1D4ED8L),
    OFFER("offer", "Offer捷报", 0xFF10B981L),
    EXPERIENCE("experience", "申请经验", 0xFFF59E0BL),
    GENERAL("general", "综合讨论", 0xFF64748BL),
    ;

    companion object {
        /**
         * Exact, case-sensitive match; null or unknown input returns null.
         */
        fun fromWire(raw: String?): CommunityPostCategory? =
            entries.firstOrNull { it.wireValue == raw }
    }
}
