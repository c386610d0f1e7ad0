package com.ralteria.app.data.model

enum class CommentStatus(val wireValue: String) {
    PENDING("pending"),
    APPROVED("approved"),
    REJECTED("rejected"),
    ;

    companion object {
        /**
         * Exact, case-sensitive match; null or unrecognised values return null.
         */
        fun fromWire(raw: String?): CommentStatus? = entries.find { it.wireValue == raw }
    }
}
