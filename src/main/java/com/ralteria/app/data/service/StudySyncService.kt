/*
 * Keeps study data (profile, pipeline stage, shortlist ids and improvement items) consistent
 * between local StorageService and the server API. syncOnLoginOrLaunch runs the four reconcile
 * steps one after another in a single coroutine, and each step catches its own exceptions so a
 * failure does not stop the next. The push methods check login and then launch one save call
 * without waiting for it. didReconcileThisSession is the only mutable state and limits the
 * reconcile to once per instance unless forced.
 */
package com.ralteria.app.data.service

import com.ralteria.app.data.model.ImprovementItem
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.data.model.StudyImprovementSaveRequest
import com.ralteria.app.data.model.StudyPipelineSaveRequest
import com.ralteria.app.data.model.StudyProfileSaveRequest
import com.ralteria.app.data.model.StudyShortlistSaveRequest
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.storage.StorageService
import retrofit2.HttpException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 留学数据云端同步。
 * 登录后做一次"拉取 → 合并 → 推回"的 reconcile，之后各数据变化立即 push（fire-and-forget）。
 * 改进项按 id 合并、updatedAt 取新者；其余数据以服务端为准，服务端没有时推送本地数据。
 */
@Singleton
class StudySyncService @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val authService: AuthService,
) {
    /**
     * SupervisorJob keeps a failing child from cancelling the scope, so later launches still run;
     * work runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var didReconcileThisSession = false

    fun syncOnLoginOrLaunch(onPipelineSynced: (PipelineStage) -> Unit = {}, onSnapshotRefreshed: () -> Unit = {}, force: Boolean = false) {
        if (!authService.isLoggedIn.value) return
        // The flag is set before the coroutine starts, so a repeat call during a running reconcile
        // returns early, and a run whose steps all fail still counts unless force is passed.
        if (!force && didReconcileThisSession) return
        didReconcileThisSession = true
        // Callbacks are invoked from this IO coroutine, not the caller's thread;
        // onSnapshotRefreshed runs even when steps failed, since each step swallows its errors.
        scope.launch {
            reconcileProfile()
            reconcilePipelineStage(onPipelineSynced)
            reconcileShortlist()
            reconcileImprovements()
            onSnapshotRefreshed()
        }
    }

    // ── Reconcile（拉取 → 合并 → 推回）─────────────────────────────────────

    private suspend fun reconcileImprovements() {
        try {
            val remote = api.getStudyImprovements().data?.items.orEmpty()
            val local = storage.loadStudyImprovementItems()
            // An empty server list is treated as no server data, so the local list is pushed
            // as-is.
            if (remote.isNotEmpty()) {
                val merged = remote.associateBy { it.id }.toMutableMap()
                for (item in local) {
                    val existing = merged[item.id]
                    // Example: remote id "a" with updatedAt 100 and local "a" with 120 keeps the
                    // local item; equal timestamps keep the remote one. Local items with unknown
                    // ids are added.
                    if (existing == null || item.updatedAt > existing.updatedAt) merged[item.id] = item
                }
                val result = merged.values.sortedBy { it.createdAt }
                storage.saveStudyImprovementItems(result)
                // List equality is element by element in order, so a push also happens when only
                // the createdAt sort changed the order.
                if (result != remote) api.saveStudyImprovements(StudyImprovementSaveRequest(result))
            } else if (local.isNotEmpty()) {
                api.saveStudyImprovements(StudyImprovementSaveRequest(local))
            }
        } catch (e: Exception) { Logger.e("StudySync", "reconcileImprovements failed", e) }
    }

    private suspend fun reconcileProfile() {
        try {
            val dataNode = api.getStudyProfile().data
            val remote = dataNode?.profile

            // If exists is false or the profile is null, the code falls through to pushing the
            // local profile.
            if (dataNode != null && dataNode.exists && remote != null) {
                // The server profile wins when present.
                storage.saveStudyProfile(remote)
                return
            }

            // Server has no profile yet: push the local one.
            val local = storage.loadStudyProfile() ?: return
            api.saveStudyProfile(StudyProfileSaveRequest(local))
        } catch (e: Exception) { Logger.e("StudySync", "reconcileProfile failed", e) }
    }

    private suspend fun reconcilePipelineStage(onPipelineSynced: (PipelineStage) -> Unit) {
        try {
            val dataNode = api.getStudyPipeline().data
            if (dataNode != null && dataNode.exists) {
                // The mapped stage's ordinal is stored, not the raw server int.
                val stage = PipelineStage.fromOrdinal(dataNode.pipelineStage)
                storage.setInt(StorageService.KEY_STUDY_PIPELINE_STAGE, stage.ordinal)
                onPipelineSynced(stage)
            } else {
                // Defaults to ordinal 0 when nothing is stored, so a stage is always pushed when
                // the server has none.
                val localOrdinal = storage.getInt(StorageService.KEY_STUDY_PIPELINE_STAGE, 0)
                val local = PipelineStage.fromOrdinal(localOrdinal)
                api.saveStudyPipeline(StudyPipelineSaveRequest(local.ordinal))
            }
        } catch (e: Exception) { Logger.e("StudySync", "reconcilePipelineStage failed", e) }
    }

    private suspend fun reconcileShortlist() {
        try {
            // Server shortlist replaces the local one when it exists; otherwise push local ids if any.
            val dataNode = api.getStudyShortlist().data
            if (dataNode != null && dataNode.exists) {
                // When the server record exists, its list replaces the local one even if empty;
                // duplicate ids collapse in the set.
                storage.saveStudyShortlistIds(dataNode.shortlistIds.toSet())
                return
            }

            val local = storage.loadStudyShortlistIds()
            if (local.isNotEmpty()) {
                // pushShortlist launches its own coroutine, so this step does not wait for the
                // save, and with no onRejected a rejection goes unreported.
                pushShortlist(local)
            }
        } catch (e: Exception) { Logger.e("StudySync", "reconcileShortlist failed", e) }
    }

    // ── 单项 push（fire-and-forget）─────────────────────────────────────────

    fun pushProfile() {
        if (!authService.isLoggedIn.value) return
        // The profile is read at call time, before the coroutine starts.
        val profile = storage.loadStudyProfile() ?: return
        scope.launch { try { api.saveStudyProfile(StudyProfileSaveRequest(profile)) } catch (e: Exception) { Logger.e("StudySync", "pushProfile failed", e) } }
    }

    fun pushPipelineStage(stage: PipelineStage) {
        if (!authService.isLoggedIn.value) return
        scope.launch { try { api.saveStudyPipeline(StudyPipelineSaveRequest(stage.ordinal)) } catch (e: Exception) { Logger.e("StudySync", "pushPipelineStage failed", e) } }
    }

    fun pushImprovements(items: List<ImprovementItem>) {
        if (!authService.isLoggedIn.value) return
        scope.launch { try { api.saveStudyImprovements(StudyImprovementSaveRequest(items)) } catch (e: Exception) { Logger.e("StudySync", "pushImprovements failed", e) } }
    }

    fun pushShortlist(ids: Set<String>, onRejected: ((String) -> Unit)? = null) {
        if (!authService.isLoggedIn.value) return
        scope.launch {
            try {
                val response = api.saveStudyShortlist(StudyShortlistSaveRequest(ids.toList()))
                // A normal response with success false reports the server message, or the default
                // text when message is null.
                if (!response.success) {
                    onRejected?.invoke(response.message ?: "短名单同步失败")
                }
            } catch (e: HttpException) {
                val body = e.response()?.errorBody()?.string().orEmpty()
                // Takes the first "message" string field from the error body; for
                // {"message":"full"} it yields full, and an escaped quote ends the match early.
                val message = Regex("\"message\"\\s*:\\s*\"([^\"]+)\"")
                    .find(body)
                    ?.groupValues
                    ?.getOrNull(1)
                    ?: "短名单同步失败"
                onRejected?.invoke(message)
            } catch (e: Exception) {
                // Other failures are only logged; onRejected is not called.
                Logger.e("StudySync", "pushShortlist failed", e)
            }
        }
    }
}
