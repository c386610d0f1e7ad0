package com.ralteria.app.data.model

/** 签证目的地；code 为存储中的小写代码。 */
enum class VisaDestination(val code: String, val displayName: String) {
    USA("usa", "美国"),
    UK("uk", "英国"),
    CANADA("canada", "加拿大"),
    AUSTRALIA("australia", "澳大利亚"),
    SCHENGEN("schengen", "申根"),
    JAPAN("japan", "日本"),
    ;

    companion object {
        /** Case-insensitive; unknown codes return null. */
        fun fromCode(code: String): VisaDestination? = entries.firstOrNull { it.code.equals(code, ignoreCase = true) }
    }
}
