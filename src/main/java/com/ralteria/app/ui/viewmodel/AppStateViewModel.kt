/*
 * Holds the app-wide UI state as a single StateFlow of AppUiState and keeps it consistent with
 * what StorageService persists. The starting value is built synchronously from storage and the
 * auth flag. Two coroutines then keep it current: one follows login changes and triggers study
 * sync, and the other loads the remote global config. Most public methods write to storage first
 * and then copy the same value into the state, so a later rebuild from storage gives the same
 * result. Membership helpers classify the stored product id by exact set membership or by
 * substrings such as "lifetime" and "monthly".
 */
package com.ralteria.app.ui.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.model.MaterialTaskStatus
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.data.model.VisaDestination
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.service.NotificationService
import com.ralteria.app.data.service.StudySyncService
import com.ralteria.app.data.storage.StorageService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class AppStateViewModel @Inject constructor(
    private val storage: StorageService,
    private val api: ApiService,
    private val authService: AuthService,
    private val studySyncService: StudySyncService,
    private val notificationService: NotificationService
) : ViewModel() {

    /**
     * Declared without an initializer and assigned in init; the assignment must come before
     * uiState is derived from it.
     */
    private val _uiState: MutableStateFlow<AppUiState>
    val uiState: StateFlow<AppUiState>

    private companion object {
        // Product ids that membershipTierRank ranks as 2; matching is exact and case-sensitive.
        val PRO_MEMBERSHIP_PRODUCT_IDS = setOf(
            "com.sampledev.ralteria.subscription.gold_halfyear_99",
            "com.sampledev.ralteria.subscription.gold_lifetime_288",
            "com.sampledev.ralteria.subscription.gold_lifetime_268",
            "ralteria_gold_halfyear_99",
            "ralteria_gold_lifetime_288",
            "ralteria_gold_lifetime_268",
            "com.sampledev.ralteria.subscription.gold_lifetime",
            "com.sampledev.ralteria.membership.annual",
            "com.sampledev.ralteria.membership.annual_1",
            "com.sampledev.ralteria.membership.lifetime_1",
            "com.sampledev.ralteria.subscription.annual",
            "com.sampledev.ralteria.subscription.gold_annual",
            "com.sampledev.ralteria.subscription.gold_annual_v2",
            "com.sampledev.ralteria.subscription.gold_monthly",
            "com.sampledev.ralteria.subscription.gold_monthly_v2",
            "com.sampledev.ralteria.subscription.gold_monthly_v3",
            "com.sampledev.ralteria.subscription.gold_monthly_v4",
            "com.sampledev.ralteria.subscription.gold_monthly_v4_1",
            "com.sampledev.ralteria.subscription.gold_lifetime_268",
        )

        // Product ids that membershipTierRank ranks as 1; an id in neither set ranks 0.
        val BASIC_MEMBERSHIP_PRODUCT_IDS = setOf(
            "com.sampledev.ralteria.subscription.basic_monthly",
            "com.sampledev.ralteria.subscription.basic_monthly_v2",
            "com.sampledev.ralteria.subscription.basic_lifetime",
            "com.sampledev.ralteria.membership.monthly",
            "com.sampledev.ralteria.membership.monthly_1",
            "com.sampledev.ralteria.subscription.monthly",
        )

        // 2 = gold tier, 1 = basic tier, 0 = unknown product
        fun membershipTierRank(productId: String?): Int = when {
            PRO_MEMBERSHIP_PRODUCT_IDS.contains(productId) -> 2
            BASIC_MEMBERSHIP_PRODUCT_IDS.contains(productId) -> 1
            else -> 0
        }

        // Reads every persisted field needed for the first frame on the calling thread, so the
        // state is complete before any coroutine runs.
        fun buildInitialState(storage: StorageService, authService: AuthService): AppUiState {
            val visitorId = storage.getVisitorId()
            val hasSeenOnboarding = storage.getBoolean("has_seen_onboarding", false)
            val hasCompletedVisaAssessment = storage.getBoolean("visa_has_completed_assessment", false)
            val isLoggedIn = authService.isLoggedIn.value
            val isMembershipActive = storage.isMembershipActive()
            val assessmentHistory = storage.loadAssessmentHistory()
            // Falls back to USA when no code is stored or VisaDestination.fromCode returns null
            // for the stored code.
            val selectedDestination = storage.getSelectedDestinationCode()?.let { VisaDestination.fromCode(it) } ?: VisaDestination.USA
            // The stage is stored as its ordinal, with 0 as the default, matching what
            // setPipelineStage writes.
            val pipelineStage = PipelineStage.fromOrdinal(storage.getInt(StorageService.KEY_STUDY_PIPELINE_STAGE, 0))
            val studyProfile = storage.loadStudyProfile()
            val shortlistCount = storage.loadStudyShortlistIds().size
            val studyTasks = storage.loadStudyMaterialTasks()
            // Only required tasks count toward both totals. For example, 5 tasks with 3 required
            // and 2 of those done give 3 and 2.
            val requiredStudyTasks = studyTasks.filter { it.isRequired }

            return AppUiState(
                visitorId = visitorId,
                hasCompletedOnboarding = hasSeenOnboarding,
                hasCompletedVisaAssessment = hasCompletedVisaAssessment,
                isAuthenticated = isLoggedIn,
                isMember = isMembershipActive,
                assessmentHistory = assessmentHistory,
                selectedDestination = selectedDestination,
                pipelineStage = pipelineStage,
                studyProfile = studyProfile,
                studyShortlistCount = shortlistCount,
                studyMaterialTaskCount = requiredStudyTasks.size,
                studyMaterialDoneCount = requiredStudyTasks.count { it.status == MaterialTaskStatus.DONE }
            )
        }
    }

    /**
     * One-shot hand-off of a plan id between screens; it lives only in memory and is lost with the
     * ViewModel.
     */
    private var pendingMembershipPlanFromPromo: String? = null

    init {
        _uiState = MutableStateFlow(buildInitialState(storage, authService))
        uiState = _uiState.asStateFlow()
        viewModelScope.launch {
            // Every login emission updates isAuthenticated; a logout only clears the flag and
            // starts no sync.
            authService.isLoggedIn.collect { isLoggedIn ->
                _uiState.update { it.copy(isAuthenticated = isLoggedIn) }
                if (isLoggedIn) {
                    studySyncService.syncOnLoginOrLaunch(
                        onPipelineSynced = { stage -> setPipelineStage(stage, syncRemote = false) },
                        onSnapshotRefreshed = { refreshStudySnapshot() }
                    )
                }
            }
        }
        // This runs separately so a slow config request does not hold up the login collector.
        viewModelScope.launch {
            fetchGlobalConfig()
        }
    }

    fun completeOnboarding() {
        storage.setBoolean("has_seen_onboarding", true)
        _uiState.update { it.copy(hasCompletedOnboarding = true) }
    }

    fun rescheduleStudyReminders() {
        viewModelScope.launch {
            // Rescheduling reads local data, so it runs on the IO dispatcher instead of the main
            // thread.
            withContext(Dispatchers.IO) {
                notificationService.rescheduleStudyRemindersFromLocalData()
            }
        }
    }

    fun requestNotificationPermission(activity: Activity) {
        notificationService.requestNotificationPermission(activity)
    }

    fun completeAssessment() {
        storage.setBoolean("visa_has_completed_assessment", true)
        _uiState.update { it.copy(hasCompletedVisaAssessment = true) }
    }

    fun setPendingMembershipPlanFromPromo(planId: String) {
        pendingMembershipPlanFromPromo = planId
    }

    /**
     * Reads and clears the id, so a second call returns null until
     * setPendingMembershipPlanFromPromo runs again.
     */
    fun takePendingMembershipPlanFromPromo(): String? {
        val p = pendingMembershipPlanFromPromo
        pendingMembershipPlanFromPromo = null
        return p
    }

    /**
     * Order matters: storage first, then state, then the optional remote push, so a rebuild from
     * storage agrees with the UI.
     */
    fun setPipelineStage(stage: PipelineStage, syncRemote: Boolean = true) {
        storage.setInt(StorageService.KEY_STUDY_PIPELINE_STAGE, stage.ordinal)
        _uiState.update { it.copy(pipelineStage = stage) }
        if (syncRemote) {
            studySyncService.pushPipelineStage(stage)
        }
    }

    fun saveStudyProfile(profile: StudyProfile) {
        storage.saveStudyProfile(profile)
        // The snapshot is reloaded from storage rather than from the argument, so the UI shows
        // exactly what was saved before pushProfile runs.
        refreshStudySnapshot()
        studySyncService.pushProfile()
    }

    /**
     * Recomputes the study fields from storage with the same required-only filter as
     * buildInitialState.
     */
    fun refreshStudySnapshot() {
        val profile = storage.loadStudyProfile()
        val shortlistCount = storage.loadStudyShortlistIds().size
        val tasks = storage.loadStudyMaterialTasks().filter { it.isRequired }
        _uiState.update {
            it.copy(
                studyProfile = profile,
                studyShortlistCount = shortlistCount,
                studyMaterialTaskCount = tasks.size,
                studyMaterialDoneCount = tasks.count { task -> task.status == MaterialTaskStatus.DONE }
            )
        }
    }

    fun refreshHistory() {
        _uiState.update { it.copy(assessmentHistory = storage.loadAssessmentHistory()) }
    }

    fun clearAssessment() {
        // Only storage is cleared; uiState is left unchanged.
        storage.clearAssessmentData()
    }

    /**
     * The history is set to an empty list directly instead of being reloaded, since storage was
     * just cleared.
     */
    fun clearAllHistory() {
        storage.clearAssessmentHistory()
        storage.clearFreeSelfCheckHistory()
        clearAssessment()
        _uiState.update {
            it.copy(assessmentHistory = emptyList())
        }
    }

    /**
     * Any failure in the request returns early and leaves the existing globalConfig in place. A
     * response whose success flag is false is also ignored.
     */
    suspend fun fetchGlobalConfig() {
        val config = try {
            api.getGlobalConfig()
        } catch (_: Exception) { null } ?: return
        try {
            if (config.success) {
                _uiState.update { it.copy(globalConfig = config.config) }
            }
        } catch (_: Exception) {
            // Ignore errors, use defaults
        }
    }

    fun refreshMembershipStatus() {
        _uiState.update { it.copy(isMember = storage.isMembershipActive()) }
    }

    /**
     * Reads storage directly, so it can differ from uiState.isMember until refreshMembershipStatus
     * is called.
     */
    fun isMemberActive(): Boolean = storage.isMembershipActive()

    /**
     * Substring checks run before the tier rank, so any id containing "lifetime" or "halfyear"
     * gets those labels whatever its set. For example, "ralteria_gold_lifetime_288" returns the
     * lifetime label.
     */
    fun memberTierLabel(): String? {
        if (!storage.isMembershipActive()) return null
        val id = storage.getMembershipProductId()
        if (id?.contains("lifetime") == true) return "终身黄金会员"
        if (id?.contains("halfyear") == true) return "黄金会员 · 半年"
        return when (membershipTierRank(id)) {
            2 -> "黄金会员"
            1 -> "普通会员"
            else -> "会员"
        }
    }

    fun shouldShowMembershipRenewalReminder(): Boolean {
        if (!storage.isMembershipActive()) return false
        val productId = storage.getMembershipProductId() ?: return false
        // Lifetime ids are checked first and never remind, even if the id also contains a periodic
        // word.
        if (productId.contains("lifetime", ignoreCase = true)) return false
        val isPeriodic = productId.contains("monthly", ignoreCase = true)
            || productId.contains("halfyear", ignoreCase = true)
            || productId.contains("30day", ignoreCase = true)
        if (!isPeriodic) return false
        // An active periodic plan with no stored expiry gives no reminder.
        val expiryMs = storage.getMembershipExpiryEpochMs() ?: return false
        val expiryDate = java.time.Instant.ofEpochMilli(expiryMs)
            .atZone(java.time.ZoneId.systemDefault())
            .toLocalDate()
        val today = java.time.LocalDate.now(java.time.ZoneId.systemDefault())
        // Both ends are calendar dates in the device zone, so the time of day is ignored.
        val daysLeft = java.time.temporal.ChronoUnit.DAYS.between(today, expiryDate)
        // For example, an expiry tomorrow gives 1, which is true. Yesterday gives -1 and eight
        // days out gives 8, which are both false.
        return daysLeft in 0..7
    }

    /**
     * True only for an active membership whose id is in the basic set; substring matches do not
     * count here.
     */
    fun isBasicTierMember(): Boolean =
        storage.isMembershipActive() && membershipTierRank(storage.getMembershipProductId()) == 1

}
