/*
 * Holds minimum GPA and IELTS scores, plus a TOEFL minimum defaulting to zero.
 */
package com.ralteria.app.data.model

data class SchoolRequirements(val minGPA: Double, val minIELTS: Double, val minTOEFL: Int = 0)
