/*
 * Drives the licence service and the shared state holder against StubBackend. A fresh install
 * verifies to NeedsUnlock, and a refused redeem keeps the holder locked with no stored token. The
 * second test shows that demands carried on an ordinary API response, not only on licence calls,
 * rewrite the holder's state: first to NeedsUpgrade, then to NeedsUnlock. Both tests read the
 * holder after the call, so they rely on the service and the network layer writing to the same
 * holder that graph returns.
 */
package com.ralteria.app.data

import com.ralteria.app.data.license.DeviceIdProvider
import com.ralteria.app.data.license.LicenseService
import com.ralteria.app.data.license.LicenseState
import com.ralteria.app.data.license.LicenseStateHolder
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.graph
import com.ralteria.stubs.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J42: the licence gate stays closed against the stand-in, which refuses every activation. */
@RunWith(RobolectricTestRunner::class)
class LicenseGateTest {
    @Before
    fun startBackend() = StubBackend.ensureStarted()

    @Test
    fun freshInstallEndsLockedAndRefusedRedeemStaysLocked() = runBlocking {
        val license = graph<LicenseService>()
        val holder = graph<LicenseStateHolder>()
        assertTrue(license.verify() is LicenseState.NeedsUnlock)

        val result = license.redeem("RALT-2026-TEST")
        // orEmpty turns a missing exception or message into an empty string, so an unexpected
        // success fails this assertion instead of throwing.
        assertTrue(result.exceptionOrNull()?.message.orEmpty().contains("无效"))
        assertTrue(holder.state.value is LicenseState.NeedsUnlock)
        assertNull(license.getLicenseToken())
    }

    @Test
    fun serverDemandsAreHonouredOnAnyCall() = runBlocking {
        val holder = graph<LicenseStateHolder>()
        val api = graph<ApiService>("provideApiServiceProvider")
        // Starting from Active means any later state can only have come from the response to
        // getGlobalConfig.
        holder.set(LicenseState.Active)
        try {
            StubBackend.demandMinVersion(9)
            runCatching { api.getGlobalConfig() }
            assertEquals(LicenseState.NeedsUpgrade(9), holder.state.value)
        } finally {
            // Resetting in finally keeps a failed assertion from leaving the version demand
            // switched on for later tests that share the backend.
            StubBackend.demandMinVersion(0)
        }
        StubBackend.demandUnlock(graph<DeviceIdProvider>("deviceIdProvider").getDeviceId())
        runCatching { api.getGlobalConfig() }
        assertEquals(LicenseState.NeedsUnlock("interceptor_401"), holder.state.value)
    }
}
