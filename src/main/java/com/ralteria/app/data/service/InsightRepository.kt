package com.ralteria.app.data.service

import com.ralteria.app.data.model.BUILTIN_INSIGHTS
import com.ralteria.app.data.model.InsightListResponse
import com.ralteria.app.data.model.StudyInsight
import com.ralteria.app.data.network.ApiService

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The insights held in memory, a list that:
 *   • starts from [BUILTIN_INSIGHTS], available at all times, offline too;
 *   • is replaced by the server's set in [refresh].
 * refresh() throws nothing to its caller: on any error the list is left as it is.
 */
@Singleton
class InsightRepository @Inject constructor(
    private val api: ApiService
) {
    /**
     * Volatile makes a refresh on one thread visible to readers on other threads.
     */
    @Volatile
    private var cached: List<StudyInsight> = BUILTIN_INSIGHTS

    /** The insights available now (the built-in ones or the last set from the server). */
    fun current(): List<StudyInsight> = cached

    /** The insight with this id, or null if there is none. */
    fun byId(id: String): StudyInsight? = cached.firstOrNull { it.id == id }

    /**
     * Fetches the server's catalogue. An empty or failed response leaves the list unchanged,
     * and any exception is swallowed.
     */
    suspend fun refresh(): List<StudyInsight> {
        try {
            val resp: InsightListResponse = api.getStudyInsights()
            val list = resp.insights ?: emptyList()
            // A failed response or an empty list keeps the previous set, whether built-in or
            // fetched.
            if (resp.success && list.isNotEmpty()) {
                // The sorted copy is built first and assigned in one write, so current() and
                // byId() see either the old list or the new one, never a partial list.
                cached = list.sortedBy { it.order }
            }
        } catch (e: Exception) {
            // On an error the current list stays.
        }
        return cached
    }
}
