/*
 * Exercises StudySyncService against StubBackend. Profile, pipeline stage, shortlist and
 * improvement items are stored locally before any account exists; registering then signs in, and a
 * forced sync must push them so the API returns them. A second round sets the shortlist to
 * different values on the server and locally, syncs again, and expects the server's set to replace
 * the local one. Each sync waits on a latch released by the snapshot callback, so assertions run
 * only after the sync reports a refresh.
 */
package com.ralteria.app.data

import androidx.test.core.app.ApplicationProvider
import com.ralteria.app.RalteRiaApplication
import com.ralteria.app.data.model.ImprovementItem
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.StudySyncService
import com.ralteria.app.di.AppEntryPoint
import com.ralteria.app.graph
import com.ralteria.app.ui.screens.home.HomeStorageEntryPoint
import com.ralteria.stubs.StubBackend
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J45: after login, local study data reaches the account on the server, and server data wins where it exists. */
@RunWith(RobolectricTestRunner::class)
class StudySyncTest {
    @Before
    fun startBackend() = StubBackend.ensureStarted()

    private fun sync(service: StudySyncService) {
        val done = CountDownLatch(1)
        // force = true is passed on both calls; the latch is counted down from
        // onSnapshotRefreshed.
        service.syncOnLoginOrLaunch(onSnapshotRefreshed = { done.countDown() }, force = true)
        // If the callback never fires within 20 seconds, await returns false and the test fails
        // instead of hanging.
        assertTrue(done.await(20, TimeUnit.SECONDS))
    }

    @Test
    fun loginPushesLocalDataThenServerWins() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<RalteRiaApplication>()
        val storage = EntryPointAccessors.fromApplication(app, HomeStorageEntryPoint::class.java).storageService()
        val auth = EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java).authService()
        val api = graph<ApiService>("provideApiServiceProvider")
        val sync = graph<StudySyncService>()
        storage.saveStudyProfile(StudyProfile(university = "华东师范大学", gpa = "3.6", targetCountries = listOf("UK")))
        storage.setInt("study_pipeline_stage", 2)
        storage.saveStudyShortlistIds(setOf("ucl", "kcl"))
        val now = ImprovementItem.nowISO()
        storage.saveStudyImprovementItems(listOf(ImprovementItem("language_core", "language", "考出雅思", "门槛", "备考", "过线", createdAt = now, updatedAt = now)))

        // The number is 139 plus digits taken from nanoTime, so it differs from run to run and
        // registration does not hit an existing account.
        assertTrue(auth.register("139${System.nanoTime() % 100_000_000}", "pw-123456").isSuccess)
        sync(sync)
        assertEquals("华东师范大学", api.getStudyProfile().data?.profile?.university)
        assertEquals(2, api.getStudyPipeline().data?.pipelineStage)
        // The expected list is in alphabetical order, not the order in which the local set was
        // built.
        assertEquals(listOf("kcl", "ucl"), api.getStudyShortlist().data?.shortlistIds)
        assertEquals(listOf("language_core"), api.getStudyImprovements().data?.items?.map { it.id })

        api.saveStudyShortlist(com.ralteria.app.data.model.StudyShortlistSaveRequest(listOf("edinburgh")))
        // Server and device now disagree (edinburgh there, manchester here), so the next sync
        // shows which side wins.
        storage.saveStudyShortlistIds(setOf("manchester"))
        sync(sync)
        assertEquals(setOf("edinburgh"), storage.loadStudyShortlistIds())
    }
}
