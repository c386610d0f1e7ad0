/*
 * Wraps one PreflightState as the whole body of a put request.
 */
package com.ralteria.app.data.model

data class PreflightStatePutRequest(val state: PreflightState)
