package com.ralteria.app.data.service

import com.ralteria.app.data.model.BUILTIN_INSIGHTS
import com.ralteria.app.data.model.InsightListResponse
import com.ralteria.app.data.model.StudyInsight
import com.ralteria.app.data.network.ApiService

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Список идей в памяти, который:
 *   • стартует из [BUILTIN_INSIGHTS] — доступен всегда, даже офлайн;
 *   • подменяется серверным набором в [refresh].
 * refresh() не бросает наружу: при любой ошибке список не трогается.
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

    /** Сейчас доступные идеи (встроенные или последний серверный набор). */
    fun current(): List<StudyInsight> = cached

    /** Идея по id или null, если такой нет. */
    fun byId(id: String): StudyInsight? = cached.firstOrNull { it.id == id }

    /**
     * Подтянуть серверный каталог. Пустой или неуспешный ответ список не меняет,
     * любое исключение глушится.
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
            // При ошибке остаёмся на текущем списке.
        }
        return cached
    }
}
