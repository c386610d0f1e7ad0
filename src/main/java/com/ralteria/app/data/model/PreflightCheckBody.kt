/*
 * Wraps one StudyProfile as the preflight check request body.
 */
package com.ralteria.app.data.model

data class PreflightCheckBody(val profile: StudyProfile)
