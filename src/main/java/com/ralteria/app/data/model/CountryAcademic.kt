/*
 * Pairs nullable GPA bands with a notes string that defaults to empty.
 */
package com.ralteria.app.data.model

data class CountryAcademic(
    val minGpaPercent: CountryGpaBands? = null,
    val notesZh: String = ""
)
