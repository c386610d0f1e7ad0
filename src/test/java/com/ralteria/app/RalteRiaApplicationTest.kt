/*
 * Starts the application under Robolectric against the stub backend and checks its real Hilt
 * wiring in a single test.
 */
package com.ralteria.app

import androidx.test.core.app.ApplicationProvider
import com.ralteria.app.data.fullversion.FullVersionEntryPoint
import com.ralteria.app.di.AppEntryPoint
import com.ralteria.stubs.StubBackend
import dagger.hilt.android.EarlyEntryPoints
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J49: the application starts with the real Dagger component and hands WorkManager the HiltWorkerFactory. */
@RunWith(RobolectricTestRunner::class)
class RalteRiaApplicationTest {
    @Before
    fun startBackend() = StubBackend.ensureStarted()

    @Test
    fun startsWithRealComponent() {
        val app = ApplicationProvider.getApplicationContext<RalteRiaApplication>()
        // The component must be the generated singleton component.
        assertTrue(app.generatedComponent() is RalteRiaApplication_HiltComponents.SingletonC)
        // The WorkManager configuration must hand out the very factory instance that the
        // application holds.
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)
        // Startup must have counted exactly one launch in the study_go_storage preferences.
        assertEquals(1, app.getSharedPreferences("study_go_storage", 0).getInt("app_launch_count", 0))
        // Entry points reach the same singletons.
        val entry = EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java)
        // Two separate entry point lookups must return the same AuthService instance. The
        // full-version service must also match between a normal and an early entry point.
        assertSame(entry.authService(), EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java).authService())
        assertSame(
            EntryPointAccessors.fromApplication(app, FullVersionEntryPoint::class.java).fullVersionService(),
            EarlyEntryPoints.get(app, FullVersionEntryPoint::class.java).fullVersionService(),
        )
    }
}
