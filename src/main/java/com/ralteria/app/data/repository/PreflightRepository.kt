/*
 * Keeps the study preflight state and a cached country-requirements list as state flows, seeded
 * from StorageService on creation and written back on each change. Network calls through
 * ApiService refresh countries, run feasibility checks, fetch routes and compute or report
 * outcomes, while TrackingService records events along the way. Every state change goes through
 * persist, so the in-memory flow and stored copy stay in step. check is the central call:
 * addAlternativeAndRecheck and the one-time migratePreflightIfNeeded both end in it. The companion
 * maps Chinese country names to codes and back, and verdicts to labels.
 */
package com.ralteria.app.data.repository

import com.ralteria.app.data.model.CountryRequirementDTO
import com.ralteria.app.data.model.OutcomeCalcResult
import com.ralteria.app.data.model.OutcomeReportPayload
import com.ralteria.app.data.model.PreflightCheckBody
import com.ralteria.app.data.model.PreflightCheckResponse
import com.ralteria.app.data.model.PreflightOutcomeBody
import com.ralteria.app.data.model.PreflightState
import com.ralteria.app.data.model.PreflightStatePutRequest
import com.ralteria.app.data.model.StudyApiDataResponse
import com.ralteria.app.data.model.StudyApiResult
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.data.model.StudyRouteDTO
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.service.TrackingService
import com.ralteria.app.data.storage.StorageService

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import retrofit2.HttpException

// ── Preflight Repository ─────────────────────────────────────────────────────
// Owns PreflightState + country requirements cache.

@Singleton
class PreflightRepository @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val authService: AuthService,
    private val tracking: TrackingService,
) {
    /**
     * Starts from the stored state, or PreflightState.empty when nothing has been saved yet.
     */
    private val _state = MutableStateFlow(storage.loadPreflightState() ?: PreflightState.empty)
    val state: StateFlow<PreflightState> = _state.asStateFlow()

    /**
     * Starts from the stored country list, so requirements are shown before loadCountries has
     * succeeded.
     */
    private val _countries = MutableStateFlow(storage.loadPreflightCountries())
    val countries: StateFlow<List<CountryRequirementDTO>> = _countries.asStateFlow()

    /**
     * Stays empty until loadCountries gets data; while empty, rulesOutdated is false.
     */
    private val _serverEngineVersion = MutableStateFlow("")
    val serverEngineVersion: StateFlow<String> = _serverEngineVersion.asStateFlow()

    private val _isOffline = MutableStateFlow(false)
    val isOffline: StateFlow<Boolean> = _isOffline.asStateFlow()

    /**
     * True only when both versions are known and differ. For example, server "v3" and stored "v2"
     * gives true, but an empty server version gives false.
     */
    val rulesOutdated: Boolean
        get() {
            val inMem = _serverEngineVersion.value
            val stored = _state.value.engineConfigVersion ?: ""
            return inMem.isNotEmpty() && stored.isNotEmpty() && inMem != stored
        }

    /**
     * Sets the flow before saving, so observers see the change even if the save is slow.
     */
    fun persist(next: PreflightState) {
        _state.value = next
        storage.savePreflightState(next)
    }

    /**
     * Matches on the exact code string and returns null when the cache has no such entry.
     */
    fun country(code: String): CountryRequirementDTO? = _countries.value.firstOrNull { it.code == code }

    suspend fun loadCountries() {
        try {
            val response = api.getPreflightCountries()
            // A response without data changes nothing, not even the offline flag.
            response.data?.let { ds ->
                _countries.value = ds.countries ?: emptyList()
                _serverEngineVersion.value = ds.engineConfigVersion
                storage.savePreflightCountries(ds.countries ?: emptyList())
                _isOffline.value = false
            }
        } catch (_: Exception) {
            // Any failure, including an HTTP error, is treated here as being offline, while the
            // cached list is kept.
            _isOffline.value = true
        }
    }

    // MARK: – Check (counts against daily quota)

    /** Returns the response on success, or an error string on failure. */
    suspend fun check(profile: StudyProfile): StudyApiResult<PreflightCheckResponse> {
        try {
            val response = api.checkPreflight(PreflightCheckBody(profile = profile))
            // A reply without data fails with the server's message, or a fixed fallback, and
            // leaves state untouched.
            val data = response.data ?: return StudyApiResult.Failure(response.message ?: "无结论")
            // Keeps the earlier engine version when the response has none, so rulesOutdated can
            // still compare against it.
            persist(
                _state.value.copy(
                    lastCheckedAt = java.time.Instant.now().toString(),
                    results = data.results ?: emptyList(),
                    alternative = data.alternative,
                    engineConfigVersion = data.engineConfigVersion ?: _state.value.engineConfigVersion,
                )
            )
            // Cleared only after the state has been saved.
            _isOffline.value = false
            // Logs the alternative once, with the original target list joined by commas.
            data.alternative?.let { alt ->
                tracking.trackEvent(
                    "preflight_alternative_shown",
                    mapOf("from" to profile.targetCountries.joinToString(","), "to" to alt.country),
                    category = "preflight_result",
                )
            }
            (data.results ?: emptyList()).forEach { r ->
                val blockerCount = r.gapList.count { it.severity == "blocker" }
                // Sends one event per country result; anonymous is 1 when the user is not logged
                // in.
                tracking.trackEvent(
                    "preflight_check_completed",
                    mapOf(
                        "country" to r.country,
                        "verdict" to r.verdict,
                        "score" to r.score,
                        "blockerCount" to blockerCount,
                        "anonymous" to if (authService.isLoggedIn.value) 0 else 1,
                    ),
                    category = "preflight_result",
                )
            }
            return StudyApiResult.Success(data)
        } catch (e: HttpException) {
            // An HTTP error means the server answered, so the app is not offline.
            _isOffline.value = false
            return when (e.code()) {
                // Status 429 is the daily quota limit and gets its own message; other codes use
                // the message from parseMessage, or a fallback.
                429 -> StudyApiResult.Failure("今日次数已用完，登录后不限")
                else -> StudyApiResult.Failure(parseMessage(e) ?: "判断失败")
            }
        } catch (_: Exception) {
            // Non-HTTP failures, such as no connection, set the offline flag and keep the previous
            // state.
            _isOffline.value = true
            return StudyApiResult.Failure("离线无法重新判断，请联网后再试")
        }
    }

    suspend fun addAlternativeAndRecheck(profile: StudyProfile): StudyApiResult<PreflightCheckResponse> {
        val alt = _state.value.alternative ?: return StudyApiResult.Failure("无替代国")
        // The alternative comes as a code, the form the background editor stores; a country already
        // present under its code or its Chinese name is not added twice.
        val altCode = alt.country ?: return StudyApiResult.Failure("无替代国")
        // code passes unknown strings through unchanged, so an entry already stored as "DE"
        // matches altCode "DE", just as "德国" does.
        val next = if (profile.targetCountries.any { code(it) == altCode }) {
            profile
        } else {
            profile.copy(targetCountries = profile.targetCountries + altCode)
        }
        // The updated profile is saved before the recheck, so it stays even if check fails.
        storage.saveStudyProfile(next)
        tracking.trackEvent(
            "preflight_alternative_added",
            mapOf("from" to profile.targetCountries.joinToString(","), "to" to alt.country),
            category = "preflight_result",
        )
        // Uses the extended profile, so this call also counts against the daily quota.
        return check(next)
    }

    // MARK: – Routes

    suspend fun fetchRoutes(country: String): List<StudyRouteDTO> {
        // Logged before the request, so a failed fetch still records a view.
        tracking.trackEvent("route_list_view", mapOf("country" to country), category = "preflight_routes")
        return try {
            // Missing data and any exception both give an empty list, so callers cannot tell "no
            // routes" from a failure.
            api.getPreflightRoutes(country).data ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    suspend fun fetchRoute(id: String): StudyRouteDTO? = try {
        val route = api.getPreflightRoute(id).data
        // Logged only after the request succeeds; locked is 1 only for a non-null route whose
        // locked flag is true.
        tracking.trackEvent("route_view", mapOf("routeId" to id, "locked" to if (route?.locked == true) 1 else 0), category = "preflight_route")
        route
    } catch (_: Exception) {
        null
    }

    /**
     * Saves the lock locally first, so it holds even when the server update fails or the user is
     * anonymous.
     */
    suspend fun lockRoute(id: String, country: String) {
        val next = _state.value.copy(
            lockedRouteId = id,
            lockedCountry = country,
            lockedAt = java.time.Instant.now().toString(),
        )
        persist(next)
        if (authService.isLoggedIn.value) {
            // Failures of the server update are ignored; the local lock is not rolled back.
            runCatching { api.putPreflightState(PreflightStatePutRequest(state = next)) }
        }
        tracking.trackEvent("route_locked_in", mapOf("routeId" to id, "country" to country), category = "preflight_route")
    }

    /**
     * Clears all three lock fields together and keeps the check results and alternative.
     */
    fun unlockForRejudge() {
        persist(
            _state.value.copy(
                lockedRouteId = null,
                lockedCountry = null,
                lockedAt = null,
            )
        )
    }

    // MARK: – Outcome

    suspend fun calcOutcome(country: String, profile: StudyProfile): OutcomeCalcResult? = try {
        // Sends the locked route id, which may be null when no route is locked.
        val result = api.calcPreflightOutcome(
            PreflightOutcomeBody(
                profile = profile,
                country = country,
                routeId = _state.value.lockedRouteId,
            )
        ).data
        result?.let {
            // A null paybackYears is logged as -1.
            tracking.trackEvent("outcome_view", mapOf("country" to country, "paybackYears" to (it.paybackYears ?: -1)), category = "preflight_outcome")
        }
        result
    } catch (_: Exception) {
        null
    }

    suspend fun outcomeReport(country: String, profile: StudyProfile): StudyApiResult<OutcomeReportPayload> {
        try {
            val response = api.reportPreflightOutcome(
                PreflightOutcomeBody(
                    profile = profile,
                    country = country,
                    routeId = _state.value.lockedRouteId,
                )
            )
            // A response without data fails with the server message, or a fixed fallback, and
            // nothing is logged.
            val data = response.data ?: return StudyApiResult.Failure(response.message ?: "生成失败")
            tracking.trackEvent(
                "outcome_report_generated",
                mapOf("country" to country, "removedSentences" to (data.report?.removedSentences ?: 0)),
                category = "preflight_outcome",
            )
            return StudyApiResult.Success(data)
        } catch (e: HttpException) {
            // Status 403 returns the sentinel "membership_required" instead of a display message,
            // so callers can branch on it.
            return if (e.code() == 403) StudyApiResult.Failure("membership_required")
            else StudyApiResult.Failure("生成失败")
        } catch (_: Exception) {
            return StudyApiResult.Failure("生成失败")
        }
    }

    // MARK: – Migration (one-shot)

    suspend fun migratePreflightIfNeeded() {
        // The flag is set before any work, so the migration runs at most once, even if check fails
        // partway.
        if (storage.getBoolean(StorageService.KEY_PREFLIGHT_MIGRATED, false)) return
        storage.setBoolean(StorageService.KEY_PREFLIGHT_MIGRATED, true)

        val profile = storage.loadStudyProfile()
        val applications = storage.loadLocalApplications()
        val shortlistIds = storage.loadStudyShortlistIds()

        // No saved profile means nothing to migrate, so state is reset to empty.
        if (profile == null) {
            persist(PreflightState.empty)
            return
        }

        // Existing applications or a shortlist mark a user from before preflight; they get a
        // "legacy_direct" lock on their first target country instead of a check.
        if (applications.isNotEmpty() || shortlistIds.isNotEmpty()) {
            persist(
                _state.value.copy(
                    lockedRouteId = "legacy_direct",
                    lockedCountry = code(profile.targetCountries.firstOrNull() ?: ""),
                    lockedAt = java.time.Instant.now().toString(),
                )
            )
            return
        }

        // Its result is ignored, so freshInstallDone is set even when the check fails.
        check(profile)
        persist(_state.value.copy(freshInstallDone = true))
    }

    /**
     * Takes the first "message" string value found in the error body by a regex, not a JSON parse.
     * A value containing an escaped quote is cut short, and any error while reading the body gives
     * null.
     */
    private fun parseMessage(error: HttpException): String? = try {
        error.response()?.errorBody()?.string()?.let { body ->
            val regex = Regex("\"message\"\\s*:\\s*\"([^\"]+)\"")
            regex.find(body)?.groupValues?.getOrNull(1)
        }
    } catch (_: Throwable) {
        null
    }

    companion object {
        /**
         * Unknown input, including a string that is already a code, is returned as is; two names
         * each map to AU and to HK.
         */
        fun code(zh: String): String = when (zh) {
            "德国" -> "DE"
            "日本" -> "JP"
            "澳洲", "澳大利亚" -> "AU"
            "美国" -> "US"
            "英国" -> "UK"
            "韩国" -> "KR"
            "香港", "中国香港" -> "HK"
            "加拿大" -> "CA"
            "新加坡" -> "SG"
            "新西兰" -> "NZ"
            "爱尔兰" -> "IE"
            "马来西亚" -> "MY"
            else -> zh
        }

        /**
         * Gives one name per code, so code(zhName(c)) returns c for each of the twelve codes;
         * unknown codes pass through.
         */
        fun zhName(code: String): String = when (code) {
            "US" -> "美国"; "UK" -> "英国"; "AU" -> "澳大利亚"
            "NZ" -> "新西兰"; "CA" -> "加拿大"; "DE" -> "德国"
            "IE" -> "爱尔兰"; "SG" -> "新加坡"; "MY" -> "马来西亚"
            "HK" -> "香港"; "JP" -> "日本"; "KR" -> "韩国"
            else -> code
        }

        /**
         * Any verdict other than "go" or "conditional", including unknown values, gets the third
         * label.
         */
        fun verdictLabel(verdict: String): String = when (verdict) {
            "go" -> "可行"; "conditional" -> "有条件"; else -> "暂不可行"
        }
    }
}
