/*
 * Success carries data and Failure a message; covariant T lets Failure fit any StudyApiResult.
 */
package com.ralteria.app.data.model

sealed class StudyApiResult<out T> {
    data class Success<T>(val data: T) : StudyApiResult<T>()
    data class Failure(val message: String) : StudyApiResult<Nothing>()
}
