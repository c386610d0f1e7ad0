/*
 * Holds the state for a study funnel screen: the insight list, the read ids, the improvement
 * checklist and the deep-plan unlock flag, each exposed as a read-only StateFlow. Each flow starts
 * from the repository or from storage when the view model is built. Checklist changes are saved to
 * storage, published to the flow and pushed through the sync service. Tracking events go with user
 * actions, and impressions are counted once per view model instance through one shared set.
 */
package com.ralteria.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.model.AssessmentResult
import com.ralteria.app.data.model.DeepReport
import com.ralteria.app.data.model.ImprovementChecklistBuilder
import com.ralteria.app.data.model.ImprovementItem
import com.ralteria.app.data.model.StudyInsight
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.InsightRepository
import com.ralteria.app.data.service.StudySyncService
import com.ralteria.app.data.service.TrackingService
import com.ralteria.app.data.storage.StorageService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StudyFunnelViewModel @Inject constructor(
    val tracking: TrackingService,
    val storage: StorageService,
    private val insightRepository: InsightRepository,
    private val studySyncService: StudySyncService,
    private val api: ApiService
) : ViewModel() {

    /**
     * Starts from the repository's current list at construction; only refreshInsights replaces it
     * afterwards.
     */
    private val _insights = MutableStateFlow(insightRepository.current())
    val insights: StateFlow<List<StudyInsight>> = _insights.asStateFlow()

    private val _readIds = MutableStateFlow(storage.loadStudyInsightReadIds())
    val readIds: StateFlow<Set<String>> = _readIds.asStateFlow()

    private val _improvementItems = MutableStateFlow(storage.loadStudyImprovementItems())
    val improvementItems: StateFlow<List<ImprovementItem>> = _improvementItems.asStateFlow()

    // Ids (and guide banner keys) already reported as impressions in this session
    private val impressedIds = mutableSetOf<String>()

    /**
     * Stays false until loadDeepReportStatus gets a response, and a failed request leaves it
     * unchanged.
     */
    private val _deepPlanUnlocked = MutableStateFlow(false)
    val deepPlanUnlocked: StateFlow<Boolean> = _deepPlanUnlocked.asStateFlow()

    fun refreshInsights() {
        viewModelScope.launch {
            _insights.value = insightRepository.refresh()
        }
        // This reload runs at once, before the launched refresh finishes, so readIds can update
        // before insights do.
        _readIds.value = storage.loadStudyInsightReadIds()
    }

    fun insightById(id: String): StudyInsight? = insightRepository.byId(id)

    fun markInsightRead(id: String) {
        storage.markStudyInsightRead(id)
        // Reloads the whole set from storage instead of adding the id locally, so the flow matches
        // what storage holds.
        _readIds.value = storage.loadStudyInsightReadIds()
        tracking.trackEvent("button_click", mapOf("action" to "insight_read", "insightId" to id), "insight_detail")
    }

    fun trackInsightImpression(id: String) {
        // add returns false when the id is already present, so a repeated impression for the same
        // insight sends no event.
        if (!impressedIds.add(id)) return
        tracking.trackEvent("card_impression", mapOf("insightId" to id), "insight_feed")
    }

    fun reloadImprovements() {
        _improvementItems.value = storage.loadStudyImprovementItems()
    }

    fun generateChecklist(
        studyLevel: String,
        gpa: String?,
        examType: String,
        totalScore: String?,
        budget: String,
        result: AssessmentResult,
        source: String
    ) {
        val newItems = ImprovementChecklistBuilder.buildItems(
            studyLevel, gpa, examType, totalScore, budget, result, source
        )
        // Merges with the stored list rather than the flow value, then saves, publishes and pushes
        // that same merged list.
        val merged = ImprovementChecklistBuilder.merge(storage.loadStudyImprovementItems(), newItems)
        storage.saveStudyImprovementItems(merged)
        _improvementItems.value = merged
        studySyncService.pushImprovements(merged)
        tracking.trackEvent(
            "checklist_generated",
            mapOf("itemCount" to merged.size, "source" to source),
            "assessment"
        )
    }

    fun advanceStatus(item: ImprovementItem) {
        val list = _improvementItems.value.toMutableList()
        val index = list.indexOfFirst { it.id == item.id }
        // An item whose id is not in the current list causes no change, no save and no event.
        if (index < 0) return
        // The next status is derived from the current list entry, not from the passed item, which
        // may be a stale snapshot.
        val updated = list[index].copy(status = list[index].statusEnum.next.value, updatedAt = ImprovementItem.nowISO())
        list[index] = updated
        _improvementItems.value = list
        storage.saveStudyImprovementItems(list)
        studySyncService.pushImprovements(list)
        // The event takes id and dimension from the passed item but the status from the updated
        // entry.
        tracking.trackEvent(
            "task_status_changed",
            mapOf("itemId" to item.id, "dimension" to item.dimension, "status" to updated.status),
            "improvement_checklist"
        )
    }

    fun loadDeepReportStatus() {
        viewModelScope.launch {
            // Any exception from the request is caught, so the flag keeps its previous value.
            try {
                val resp = api.getDeepReport()
                val report: DeepReport? = resp.data
                // A report whose locked is null counts as unlocked; only a missing report or
                // locked == true gives false.
                _deepPlanUnlocked.value = report != null && report.locked != true
            } catch (_: Exception) {
            }
        }
    }

    fun isGuideBannerVisible(page: String): Boolean {
        // The banner shows only while no study profile is stored and this page has not been
        // dismissed.
        return storage.loadStudyProfile() == null && !storage.isGuideBannerDismissed(page)
    }

    fun dismissGuideBanner(page: String) {
        storage.dismissGuideBanner(page)
        tracking.trackEvent("button_click", mapOf("action" to "guide_banner_dismiss", "page" to page), page)
    }

    fun trackGuideBannerImpression(page: String) {
        // The prefix keeps banner keys apart from insight ids in the shared impression set.
        if (!impressedIds.add("guide_banner_$page")) return
        tracking.trackEvent("card_impression", mapOf("card" to "guide_banner", "page" to page), page)
    }

    fun trackGuideBannerAssess(page: String) {
        tracking.trackEvent("button_click", mapOf("action" to "guide_banner_assess", "page" to page), page)
    }

    /**
     * Counts only read ids that match a current insight, e.g. insights a, b, c with read ids {a,
     * x} give 1.
     */
    fun getInsightReadCount(): Int = _insights.value.count { it.id in _readIds.value }
}
