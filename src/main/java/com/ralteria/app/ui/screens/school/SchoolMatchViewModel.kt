/*
 * Drives a school-match screen: it restores the saved shortlist and access flag, loads a school
 * library, and attempts a match request built from the stored study profile plus navigation or
 * preflight choices. Every outcome lands in one StateFlow of SchoolMatchUiState. Match tiers are
 * tied back to library entries by name containment, which gates the shortlist actions. A shortlist
 * addition is saved and shown at once, then undone if the sync callback reports an error.
 * onFullVersionChanged re-runs the match once access appears and no result exists yet.
 */
package com.ralteria.app.ui.screens.school

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.fullversion.FullVersionService
import com.ralteria.app.data.model.SchoolItem
import com.ralteria.app.data.model.SchoolMatchRequest
import com.ralteria.app.data.model.SchoolMatchTier
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.repository.PreflightRepository
import com.ralteria.app.data.service.Logger
import com.ralteria.app.data.service.StudySyncService
import com.ralteria.app.data.service.TrackingService
import com.ralteria.app.data.storage.StorageService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SchoolMatchViewModel @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val studySyncService: StudySyncService,
    private val tracking: TrackingService,
    private val fullVersion: FullVersionService,
    savedStateHandle: androidx.lifecycle.SavedStateHandle
) : ViewModel() {

    companion object {
        const val KEY_FREE_MATCH_COUNT = "zhenggai.free.school_match.count"
    }

    private val _uiState = MutableStateFlow(SchoolMatchUiState())
    val uiState: StateFlow<SchoolMatchUiState> = _uiState.asStateFlow()

    /**
     * Stays empty until the library request succeeds, and stays empty on failure, so every tier
     * resolves to null until then.
     */
    private var schoolLibrary: List<SchoolItem> = emptyList()

    // 导航参数传入的国家和路线
    private val prefillCountry: String = savedStateHandle.get<String>("country") ?: ""
    private val prefillRoute: String = savedStateHandle.get<String>("route") ?: ""

    init {
        // The shortlist must be in state before isShortlisted or addToShortlist read it.
        _uiState.update { it.copy(shortlistedSchoolIds = storage.loadStudyShortlistIds(), isMember = hasFullAccess()) }
        // The library load and the match run in parallel with no ordering, so results can arrive
        // before the library and show tiers as unresolvable.
        loadSchoolLibrary()
        startMatch()
    }

    fun dismissPaywall() {
        _uiState.update { it.copy(showShortlistPaywall = false, showPaywall = false) }
    }

    fun clearSyncError() {
        _uiState.update { it.copy(syncError = null) }
    }

    private fun loadSchoolLibrary() {
        viewModelScope.launch {
            try {
                val resp = api.searchSchools(limit = 200)
                // A null data field becomes an empty library instead of keeping the old list.
                schoolLibrary = resp.data ?: emptyList()
            } catch (e: Exception) {
                Logger.e("SchoolMatch", "load library failed", e)
            } finally {
                // Set in finally so the screen stops waiting even when the load failed and the
                // library is empty.
                _uiState.update { it.copy(libraryLoaded = true) }
            }
        }
    }

    fun startMatch() {
        val profile = storage.loadStudyProfile()
        // A blank university counts as no profile, so no network call is made and the screen shows
        // the missing-profile state rather than loading.
        if (profile == null || profile.university.isBlank()) {
            _uiState.update { it.copy(hasLoaded = true, missingProfile = true) }
            return
        }

        val hasFullAccess = hasFullAccess()
        // Without access no request is made; freeUsedUp tells the screen to show the paywall
        // state.
        if (!hasFullAccess) {
            fullVersion.trackPaywallOpened("school_match")
            _uiState.update { it.copy(hasLoaded = true, isMember = false, freeUsedUp = true) }
            return
        }

        tracking.trackEvent("button_click", mapOf("action" to "school_match_submit"), "school_match")

        viewModelScope.launch {
            // Clears a previous error and the missing-profile flag so a retry starts from a clean
            // state.
            _uiState.update { it.copy(isLoading = true, error = null, missingProfile = false) }
            try {
                val background = buildBackground(profile)
                val req = SchoolMatchRequest(background = background)
                val resp = api.matchSchools(req)
                // isMember takes the access value checked before launch, not a fresh one.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        result = resp.data,
                        hasLoaded = true,
                        isMember = hasFullAccess,
                        freeUsedUp = false
                    )
                }
                tracking.trackEvent("button_click", mapOf("action" to "school_match_success"), "school_match")
            } catch (e: Exception) {
                Logger.e("SchoolMatch", "match failed", e)
                // Any exception maps to the same fixed message, and the earlier result is kept.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        hasLoaded = true,
                        error = "AI 服务暂时不可用，请稍后重试"
                    )
                }
                tracking.trackEvent("button_click", mapOf("action" to "school_match_failed"), "school_match")
            }
        }
    }

    /**
     * Every value is a string. The country comes from the navigation argument first, then the
     * preflight locked country, then the profile list joined with ", ", or "不限" when that list is
     * empty. routeId falls back the same way, to the navigation route, then the preflight route,
     * then an empty string.
     */
    private fun buildBackground(profile: com.ralteria.app.data.model.StudyProfile): Map<String, String> {
        return mapOf(
            "degree" to profile.degree,
            "university" to profile.university,
            "universityTier" to profile.universityTier,
            "gpa" to "${profile.gpa} (制式: ${profile.gpaScale})",
            "ielts" to profile.ielts.ifBlank { "未提供" },
            "targetMajor" to profile.targetMajor.ifBlank { "未指定" },
            "targetCountries" to if (prefillCountry.isNotBlank()) PreflightRepository.zhName(prefillCountry) else {
                val preflightState = storage.loadPreflightState()
                if (!preflightState?.lockedCountry.isNullOrBlank()) {
                    PreflightRepository.zhName(storage.loadPreflightState()?.lockedCountry ?: "")
                } else if (profile.targetCountries.isEmpty()) "不限" else profile.targetCountries.joinToString(", ")
            },
            "annualBudgetRMB" to profile.budget.toInt().toString(),
            "routeId" to (prefillRoute.ifBlank { storage.loadPreflightState()?.lockedRouteId } ?: "")
        )
    }

    /** 根据学校名解析出 SchoolItem（模糊匹配） */
    private fun resolveSchool(tier: SchoolMatchTier): SchoolItem? {
        if (tier.locked == true) return null
        // Matches when either lowercased name contains the other, or the tier name contains the
        // Chinese name. For example, the tier "University of Oxford (UK)" contains the library
        // name "University of Oxford", so it matches. The first library hit wins.
        val name = tier.school.lowercase()
        return schoolLibrary.firstOrNull { item ->
            name.contains(item.name.lowercase()) ||
            item.name.lowercase().contains(name) ||
            name.contains(item.nameZh.lowercase())
        }
    }

    /** 判断某个 tier 的学校是否已在短名单中 */
    fun isShortlisted(tier: SchoolMatchTier): Boolean {
        val school = resolveSchool(tier) ?: return false
        return _uiState.value.shortlistedSchoolIds.contains(school.id)
    }

    /** 判断某个 tier 的学校能否在校库中解析到 */
    fun canResolve(tier: SchoolMatchTier): Boolean {
        if (tier.locked == true) return false
        return resolveSchool(tier) != null
    }

    fun resolvedSchoolId(tier: SchoolMatchTier): String? {
        return resolveSchool(tier)?.id
    }

    /** 是否锁定（第2条开始锁定，免费版只能看第1条） */
    fun isTierLocked(tier: SchoolMatchTier, index: Int): Boolean {
        // Server-locked tiers are always locked; otherwise a non-member sees only index 0, so
        // index 1 is locked.
        if (tier.locked == true) return true
        val isMember = _uiState.value.isMember
        return !isMember && index > 0
    }

    fun hasFullAccess(): Boolean {
        // Either an active membership or the full-version flag grants access.
        return storage.isMembershipActive() || fullVersion.hasFullVersion.value
    }

    fun requestUnlock() {
        fullVersion.trackPaywallOpened("school_match")
        _uiState.update { it.copy(showPaywall = true) }
    }

    fun onFullVersionChanged() {
        if (hasFullAccess()) {
            _uiState.update { it.copy(isMember = true, freeUsedUp = false) }
            // Re-runs only when no result exists, so gaining access does not repeat a finished
            // match.
            if (_uiState.value.result == null) startMatch()
        }
    }

    /** 将推荐结果中的学校加入大学 Shortlist */
    fun addToShortlist(tier: SchoolMatchTier): Boolean {
        // A locked tier opens the paywall instead and reports false.
        if (tier.locked == true) {
            tracking.trackEvent("payment_modal_open", mapOf("source" to "school_match"), "school_match")
            _uiState.update { it.copy(showPaywall = true) }
            return false
        }
        val school = resolveSchool(tier) ?: return false
        val previous = _uiState.value.shortlistedSchoolIds
        // An existing entry returns true without saving or syncing again.
        if (previous.contains(school.id)) return true

        // The change is saved and shown before the sync confirms it.
        val newIds = previous + school.id
        storage.saveStudyShortlistIds(newIds)
        _uiState.update { it.copy(shortlistedSchoolIds = newIds) }

        // On a sync error the saved snapshot is restored in storage and state, which also drops
        // any addition made in the meantime. The shortlist paywall opens when the message mentions
        // 免费 or 短名单.
        studySyncService.pushShortlist(newIds) { msg ->
            storage.saveStudyShortlistIds(previous)
            _uiState.update {
                it.copy(
                    shortlistedSchoolIds = previous,
                    showShortlistPaywall = msg.contains("免费") || msg.contains("短名单"),
                    syncError = msg
                )
            }
        }
        // True means the local add happened, whatever the later sync result.
        return true
    }
}
