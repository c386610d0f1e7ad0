/*
 * Checks reminder scheduling end to end under Robolectric. One test stores a local application,
 * asks NotificationService to rebuild the reminders, and reads unique WorkManager work by name.
 * The other schedules a zero-delay reminder and polls until the worker finishes and a notification
 * is posted. Setup runs in order: start the backend, clear WorkManager's static instance so it
 * binds to this test's application, then grant the notification permission so posting is allowed.
 */
package com.ralteria.app.data

import android.Manifest
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ralteria.app.RalteRiaApplication
import com.ralteria.app.data.model.ApplicationItem
import com.ralteria.app.data.service.NotificationService
import com.ralteria.app.graph
import com.ralteria.app.ui.screens.home.HomeStorageEntryPoint
import com.ralteria.stubs.StubBackend
import dagger.hilt.android.EntryPointAccessors
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J44: NotificationService schedules study reminders on WorkManager; ReminderWorker posts them. */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app get() = ApplicationProvider.getApplicationContext<RalteRiaApplication>()

    @Before
    fun setUp() {
        StubBackend.ensureStarted()
        resetWorkManager()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * WorkManager keeps one process-wide instance while Robolectric gives every test a new
     * application: drop it, so WorkManager.getInstance starts again from this test's
     * RalteRiaApplication (its Configuration.Provider with the HiltWorkerFactory).
     */
    private fun resetWorkManager() {
        Class.forName("androidx.work.impl.WorkManagerImpl").run {
            // Both static fields are nulled, so neither a delegated nor a default instance from an
            // earlier test survives.
            listOf("sDelegatedInstance", "sDefaultInstance").forEach { getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        }
    }

    /**
     * get() blocks on the future; only the first entry's state is read, and a name with no work
     * yields null.
     */
    private fun uniqueState(name: String): WorkInfo.State? =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().firstOrNull()?.state

    @Test
    fun deadlineRemindersAreScheduledFromLocalApplications() {
        val storage = EntryPointAccessors.fromApplication(app, HomeStorageEntryPoint::class.java).storageService()
        // Ten days out puts the 14-day reminder at day -4, already past. The 7-day and 1-day
        // reminders fall at days 3 and 9, which matches the three assertions below.
        val deadline = LocalDate.now().plusDays(10).toString()
        storage.addLocalApplication(ApplicationItem(id = "app1", schoolName = "UCL", programName = "MSc CS", status = "preparing", deadline = deadline))

        graph<NotificationService>().rescheduleStudyRemindersFromLocalData()

        // 14 days before is already past; 7 and 1 days before are queued, plus the stagnation recall.
        assertEquals(null, uniqueState("study.reminder.ddl.app1.14"))
        assertEquals(WorkInfo.State.ENQUEUED, uniqueState("study.reminder.ddl.app1.7"))
        assertEquals(WorkInfo.State.ENQUEUED, uniqueState("study.reminder.ddl.app1.1"))
        assertEquals(WorkInfo.State.ENQUEUED, uniqueState("study.reminder.stagnation"))
    }

    @Test
    fun dueReminderIsPostedByReminderWorker() {
        graph<NotificationService>().scheduleReminder("政策变了：英国", "签证费上调", 0L, "study.reminder.policy.test")
        val deadline = System.currentTimeMillis() + 20_000
        // Loops until the work reports SUCCEEDED or 20 seconds pass. Idling the main looper lets
        // work posted there run, and the assertion after the loop turns a timeout into a test
        // failure.
        while (uniqueState("study.reminder.policy.test") != WorkInfo.State.SUCCEEDED && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, uniqueState("study.reminder.policy.test"))
        // single() also fails if the worker posted more than one notification, not only if it
        // posted none.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("政策变了：英国", shadowOf(posted).contentTitle)
    }
}
