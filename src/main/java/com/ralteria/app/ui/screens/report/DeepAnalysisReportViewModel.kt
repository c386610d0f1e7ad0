/*
 * Backs the deep analysis report screen with one immutable state object in a StateFlow, which
 * every action replaces through update with a copy. The report is fetched once at creation and
 * fetched again after a successful unlock payment. Generating a report reads the stored study
 * profile, turns it into a string map and posts it to the API. Server rejections, HTTP errors and
 * other exceptions each set a different error message, and the dismiss methods clear the flags the
 * UI shows.
 */
package com.ralteria.app.ui.screens.report

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.model.DeepReportGenerateRequest
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.AlipayService
import com.ralteria.app.data.service.Logger
import com.ralteria.app.data.service.TrackingService
import com.ralteria.app.data.storage.StorageService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

// ── ViewModel ─────────────────────────────────────────────────────────────────

@HiltViewModel
class DeepAnalysisReportViewModel @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val alipayService: AlipayService,
    private val tracking: TrackingService
) : ViewModel() {

    private val _uiState = MutableStateFlow(DeepReportUiState())
    val uiState: StateFlow<DeepReportUiState> = _uiState.asStateFlow()

    /**
     * Loads the report when the ViewModel is created, with the spinner shown.
     */
    init { loadReport(showLoading = true) }

    fun openUnlockOptions() {
        tracking.trackEvent("payment_modal_open", mapOf("source" to "deep_report"), "deep_analysis_report")
        _uiState.update { it.copy(showUnlockOptions = true) }
    }

    fun trackMembershipUnlock() {
        tracking.trackEvent("payment_modal_open", mapOf("source" to "deep_report"), "deep_analysis_report")
    }
    fun dismissUnlockOptions() { _uiState.update { it.copy(showUnlockOptions = false) } }
    fun dismissError() { _uiState.update { it.copy(errorMessage = null) } }
    fun dismissProfileMissing() { _uiState.update { it.copy(showProfileMissing = false) } }

    /**
     * Refreshes run in viewModelScope, so a call made while another is still running can finish in
     * either order.
     */
    fun loadReport(showLoading: Boolean = false) {
        viewModelScope.launch {
            if (showLoading) _uiState.update { it.copy(isLoading = true) }
            try {
                val resp = api.getDeepReport()
                // A null data field keeps the report already on screen instead of clearing it.
                _uiState.update { it.copy(isLoading = false, report = resp.data ?: it.report) }
            } catch (e: Exception) {
                Logger.e("DeepReport", "load failed", e)
                // A failed load is only logged, and no error message is shown to the user.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    fun generateReport() {
        val profile = storage.loadStudyProfile()

        // A study profile with a GPA is required before generating.
        if (profile == null || profile.gpa.isBlank()) {
            // Nothing is sent, and the flag stays set until dismissProfileMissing clears it.
            _uiState.update { it.copy(showProfileMissing = true) }
            return
        }

        // Builds the request map before launching, so every value is a string. Blank IELTS or
        // target major fields get placeholders. An empty country list becomes a single "no limit"
        // value. The budget is truncated by toInt, so 250000.9 becomes "250000".
        val background = mapOf(
            "degree" to profile.degree,
            "university" to profile.university,
            "universityTier" to profile.universityTier,
            "gpa" to "${profile.gpa} (制式: ${profile.gpaScale})",
            "ielts" to profile.ielts.takeIf { it.isNotBlank() }.orEmpty().ifBlank { "未提供" },
            "targetMajor" to profile.targetMajor.takeIf { it.isNotBlank() }.orEmpty().ifBlank { "未指定" },
            "targetCountries" to if (profile.targetCountries.isEmpty()) "不限"
                else profile.targetCountries.joinToString(", "),
            "annualBudgetRMB" to profile.budget.toInt().toString()
        )

        viewModelScope.launch {
            _uiState.update { it.copy(isGenerating = true) }
            try {
                val response = api.generateDeepReport(
                    DeepReportGenerateRequest(
                        background = background
                    )
                )
                // The request counts as successful only when success is true and data is present.
                // A success flag with no data falls through to the error branch.
                if (response.success && response.data != null) {
                    _uiState.update {
                        it.copy(
                            isGenerating = false,
                            report = response.data
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            isGenerating = false,
                            errorMessage = response.message ?: "报告生成失败"
                        )
                    }
                }
            } catch (e: HttpException) {
                // Read error body for Chinese message
                val serverMsg = e.serverErrorMessage()
                _uiState.update {
                    it.copy(
                        isGenerating = false,
                        errorMessage = serverMsg ?: "报告生成失败，请稍后重试"
                    )
                }
            } catch (e: Exception) {
                Logger.e("DeepReport", "generate failed", e)
                _uiState.update {
                    it.copy(
                        isGenerating = false,
                        errorMessage = "AI 服务暂时不可用，请稍后重试"
                    )
                }
            }
        }
    }

    // 解锁深度分析
    fun unlockDeepReport(activity: Activity) {
        viewModelScope.launch {
            // Closes the unlock sheet as soon as payment starts, so only the spinner is left on
            // screen.
            _uiState.update { it.copy(isUnlocking = true, showUnlockOptions = false) }
            // Suspends until the payment flow returns a Result.
            val result = alipayService.purchaseReportUnlock(activity, DEEP_ANALYSIS_PRODUCT_ID)
            _uiState.update { it.copy(isUnlocking = false) }
            // isUnlocking is already cleared above, so the spinner stops whether the payment
            // succeeds or fails.
            result.fold(
                onSuccess = { loadReport(showLoading = true) },
                onFailure = { e ->
                    val msg = e.message ?: "购买失败，请稍后重试"
                    if (msg != "支付已取消") {
                        // The payment cancelled message is ignored, so a user who cancels sees no
                        // error. Any other failure shows the exception's message, or the default
                        // text when it has none.
                        _uiState.update { it.copy(errorMessage = msg) }
                    }
                }
            )
        }
    }

    /**
     * Returns null when there is no response or no error body. body.string() reads the whole
     * stream, so the body can be read only once.
     */
    private fun retrofit2.HttpException.serverErrorMessage(): String? {
        val body = response()?.errorBody() ?: return null
        val json = body.string()
        // Simple extraction: {"success":false,"message":"xxx"}
        val msgRegex = Regex("\"message\"\\s*:\\s*\"([^\"]+)\"")
        // Takes the first captured group, so {"success":false,"message":"busy"} yields "busy". It
        // returns null when no message field matches.
        return msgRegex.find(json)?.groupValues?.getOrNull(1)
    }

    /**
     * The product ID passed to the payment service when the deep analysis is unlocked.
     */
    companion object {
        const val DEEP_ANALYSIS_PRODUCT_ID = "com.example.ralteria.premium.deep_analysis"
    }
}
