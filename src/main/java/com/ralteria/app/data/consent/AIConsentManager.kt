package com.ralteria.app.data.consent

import android.content.Context
import android.content.SharedPreferences
import com.ralteria.app.data.storage.StorageService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * User explicitly consents to AI-related data flows before such requests are made.
 */
@Singleton
class AIConsentManager @Inject constructor(
    @ApplicationContext context: Context
) {
    /**
     * Shares the study_go_storage file with the launch counter, so key names must stay distinct.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(StorageService.PREFS_NAME, Context.MODE_PRIVATE)

    private val _showGate = MutableStateFlow(false)
    /** Observable: UI subscribes to this to show the consent dialog. */
    val showGate: StateFlow<Boolean> =
        _showGate.asStateFlow()

    var hasConsented: Boolean
        get() = prefs.getBoolean(KEY_HAS_ACCEPTED, false)
        private set(value) {
            prefs.edit().putBoolean(KEY_HAS_ACCEPTED, value).apply()
        }

    private val pendingWaiters = mutableListOf<(Boolean) -> Unit>()

    /**
     * A leading slash is dropped, so "/api/ai/x" and "api/ai/x" match alike. Matching is by
     * prefix, so every path under these roots counts as AI.
     */
    fun isAIPath(path: String): Boolean {
        val p = path.removePrefix("/")
        return p.startsWith("api/ai/") ||
            p.startsWith("api/v2/study/school/match") ||
            p.startsWith("api/v2/study/ai/") ||
            p.startsWith("api/v2/study/essay/") ||
            p.startsWith("api/v2/study/report/deep-analysis") ||
            p.startsWith("api/v2/study/growth/") ||
            p.startsWith("api/v2/study/preflight/outcome/report") ||
            p.startsWith("api/v2/common/assessment/evaluate")
    }

    /**
     * Returns at once when consent is stored. Otherwise it suspends until grant(), decline() or
     * cancellation resumes it; every caller waiting at the time gets the same answer.
     */
    suspend fun ensureConsent(): Boolean {
        if (hasConsented) return true
        return suspendCancellableCoroutine { cont ->
            val waiter: (Boolean) -> Unit = { result ->
                if (cont.isActive) cont.resume(result)
            }
            synchronized(pendingWaiters) { pendingWaiters += waiter }
            _showGate.value = true
            // On cancellation this callback is dropped, and the dialog is hidden once no caller
            // waits any more, so a later grant or decline resumes only the others.
            cont.invokeOnCancellation {
                synchronized(pendingWaiters) {
                    pendingWaiters -= waiter
                    if (pendingWaiters.isEmpty()) _showGate.value = false
                }
            }
        }
    }

    /**
     * Consent is persisted before the waiter is resumed, so work continuing after the resume sees
     * hasConsented as true.
     */
    fun grant() {
        hasConsented = true
        prefs.edit()
            .putLong(KEY_CONSENT_DATE, System.currentTimeMillis())
            .apply()
        _showGate.value = false
        resumeWaiters(true)
    }

    fun decline() {
        _showGate.value = false
        resumeWaiters(false)
    }

    /** Every caller waiting at this moment gets [result]; later callers wait for the next answer. */
    private fun resumeWaiters(result: Boolean) {
        synchronized(pendingWaiters) { pendingWaiters.toList().also { pendingWaiters.clear() } }.forEach { it(result) }
    }

    /**
     * Clears the stored consent without showing the dialog. The next ensureConsent() call asks
     * again.
     */
    fun revoke() {
        hasConsented = false
        prefs.edit()
            .remove(KEY_CONSENT_DATE)
            .apply()
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Persistence keys
    // ═══════════════════════════════════════════════════════════════════════

    companion object {
        const val KEY_HAS_ACCEPTED = "study_has_accepted_ai_data_consent"
        private const val KEY_CONSENT_DATE = "study_ai_data_consent_date"
    }
}
