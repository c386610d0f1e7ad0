/*
 * Groups three ranking numbers for a school; times and usnews default to zero.
 */
package com.ralteria.app.data.model

data class SchoolRanking(val qs: Int, val times: Int = 0, val usnews: Int = 0)
