/*
 * Holds the state for the essay generation screen in one MutableStateFlow, which the UI reads
 * through uiState. User edits, a shortlist lookup and a generate request all write into that flow.
 * On creation the program field is seeded from the saved study profile. loadShortlistSchools turns
 * stored shortlist ids into display names and may fill an empty school field. generate sends the
 * school, program and motivation with a summary of the profile to the API, then stores either the
 * essay or an error message.
 */
package com.ralteria.app.ui.screens.essay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.model.EssayGenerateRequest
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.Logger
import com.ralteria.app.data.storage.StorageService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EssayGenerateViewModel @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
) : ViewModel() {

    /**
     * Every change goes through update, so coroutine writes are applied atomically to the latest
     * copy.
     */
    private val _uiState = MutableStateFlow(EssayGenerateUiState())
    val uiState: StateFlow<EssayGenerateUiState> = _uiState.asStateFlow()

    init {
        // Pre-fill from study profile
        storage.loadStudyProfile()?.let { profile ->
            if (profile.targetMajor.isNotBlank()) {
                // Only a non-blank target major replaces the default program; with no profile the
                // state keeps its defaults.
                _uiState.update { it.copy(program = profile.targetMajor) }
            }
        }
    }

    fun updateSchool(v: String) = _uiState.update { it.copy(school = v) }
    fun updateProgram(v: String) = _uiState.update { it.copy(program = v) }
    fun updateMotivation(v: String) = _uiState.update { it.copy(motivation = v) }
    fun clearError() = _uiState.update { it.copy(error = null) }

    /** 从用户最新的 shortlist 里捞学校名，填 dropdown 提示 */
    fun loadShortlistSchools() {
        viewModelScope.launch {
            try {
                val ids = storage.loadStudyShortlistIds()
                // With no stored ids the network call is skipped and shortlistNames keeps its
                // previous value.
                if (ids.isEmpty()) return@launch
                // Ids are matched here against at most 200 schools from one search, so a
                // shortlisted id outside that set yields no name.
                val schools = api.searchSchools(limit = 200).data.orEmpty()
                // Each name prefers nameZh and falls back to name when it is blank; distinct drops
                // repeated names.
                val names = schools.filter { it.id in ids }
                    .map { it.nameZh.ifBlank { it.name } }
                    .distinct()
                _uiState.update { state ->
                    state.copy(
                        shortlistNames = names,
                        // 如果用户还没填 school，自动填第一个
                        school = if (state.school.isBlank() && names.isNotEmpty()) names.first() else state.school,
                    )
                }
            } catch (e: Exception) {
                // Failures are only logged and error is not set, so the screen shows no message
                // for this lookup.
                Logger.e("EssayGenerate", "load shortlist failed", e)
            }
        }
    }

    fun generate() {
        // The snapshot s is what gets sent, so edits made while the request runs do not change it;
        // a blank school or program returns without touching state.
        val s = _uiState.value
        if (s.school.isBlank() || s.program.isBlank()) {
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                val profile = storage.loadStudyProfile()
                // Without a profile this is an empty map. For example, gpa 3.6 with scale 4.0
                // becomes "3.6 (制式: 4.0)", an empty country list becomes "不限", and toInt drops any
                // fraction of the budget.
                val profileSummary = profile?.let {
                    mapOf(
                        "degree" to it.degree,
                        "university" to it.university,
                        "universityTier" to it.universityTier,
                        "gpa" to "${it.gpa} (制式: ${it.gpaScale})",
                        "ielts" to it.ielts.ifBlank { "未提供" },
                        "targetMajor" to it.targetMajor.ifBlank { "未指定" },
                        "targetCountries" to it.targetCountries.ifEmpty { listOf("不限") }
                            .joinToString(", "),
                        "annualBudgetRMB" to it.budget.toInt().toString(),
                    )
                }.orEmpty()
                // Only non-blank fields are added, in this fixed order; a missing profile gives an
                // empty list.
                val highlights = buildList {
                    profile?.targetMajor?.takeIf { it.isNotBlank() }?.let { add("目标专业：$it") }
                    profile?.university?.takeIf { it.isNotBlank() }?.let { add("本科院校：$it") }
                    profile?.gpa?.takeIf { it.isNotBlank() }?.let { add("GPA：$it") }
                }
                val response = api.generateEssay(
                    EssayGenerateRequest(
                        school = s.school,
                        program = s.program,
                        motivation = s.motivation,
                        background = profileSummary,
                        highlights = highlights,
                    )
                )
                if (response.success) {
                    // result may still be null if data or essay is absent, and error was already
                    // cleared when loading began.
                    _uiState.update {
                        it.copy(
                            result = response.data?.essay,
                            isLoading = false,
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            error = response.message ?: "生成失败",
                            isLoading = false,
                        )
                    }
                }
            } catch (e: Exception) {
                Logger.e("EssayGenerate", "failed", e)
                // Every path clears isLoading, so the UI is never left loading after an error.
                _uiState.update {
                    it.copy(
                        error = essayErrorMessage(e, "AI 服务暂时不可用，请稍后重试"),
                        isLoading = false,
                    )
                }
            }
        }
    }
}
