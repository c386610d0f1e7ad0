/*
 * Holds a nullable tests list, an optional waiver route id and notes; testList turns a null list
 * into an empty one.
 */
package com.ralteria.app.data.model

data class CountryLanguage(
    val tests: List<CountryLangTest>? = emptyList(),
    val waiverRouteId: String? = null,
    val notesZh: String = ""
) {
    /** Non-null view of tests. */
    val testList: List<CountryLangTest> get() = tests ?: emptyList()
}
