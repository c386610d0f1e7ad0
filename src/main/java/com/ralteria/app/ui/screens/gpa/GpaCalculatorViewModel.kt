/*
 * Keeps the GPA screen's state in one StateFlow that the UI observes while course rows are edited,
 * added or trimmed. Calculate turns the rows into numeric courses, posts them to the API on the
 * view-model scope, and publishes the returned GPA, setting the loading flag around the call.
 */
package com.ralteria.app.ui.screens.gpa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.model.GpaCalculatorRequest
import com.ralteria.app.data.model.GpaCourse
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.Logger
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GpaCalculatorViewModel @Inject constructor(
    private val api: ApiService
) : ViewModel() {

    private val _uiState = MutableStateFlow(GpaCalculatorUiState())
    val uiState: StateFlow<GpaCalculatorUiState> = _uiState.asStateFlow()

    fun updateCourse(index: Int, entry: CourseEntry) {
        _uiState.update { state ->
            val courses = state.courses.toMutableList()
            // An index outside the current list throws, because rows are only replaced here and
            // never appended.
            courses[index] = entry
            state.copy(courses = courses)
        }
    }

    fun addCourse() {
        _uiState.update { it.copy(courses = it.courses + CourseEntry()) }
    }

    fun removeLastCourse() {
        _uiState.update { state ->
            if (state.courses.size > 1) state.copy(courses = state.courses.dropLast(1)) else state
        }
    }

    fun calculate() {
        val courses = _uiState.value.courses.mapNotNull { entry ->
            val score = entry.score.toDoubleOrNull() ?: return@mapNotNull null
            val credits = entry.credits.toDoubleOrNull() ?: return@mapNotNull null
            // The negated check also drops NaN, so credits of "0", "-1" or "NaN" all skip the row.
            if (!(credits > 0.0)) return@mapNotNull null
            GpaCourse(entry.name, score, credits)
        }
        // With no valid rows nothing is sent, and the previous result stays shown.
        if (courses.isEmpty()) return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                val resp = api.calculateGpa(GpaCalculatorRequest(courses))
                // A response without data sets the result to null.
                _uiState.update { it.copy(result = resp.data?.gpa, isLoading = false) }
            } catch (e: Exception) {
                Logger.e("GpaCalculator", "failed", e)
                // On failure the earlier result is left unchanged.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}
