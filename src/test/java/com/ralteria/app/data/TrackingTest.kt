/*
 * Sends one tracked event carrying a unique marker, polls StubBackend's recorded events for up to
 * ten seconds, then checks that the matching event carries the page name as its context field.
 */
package com.ralteria.app.data

import com.ralteria.app.data.service.TrackingService
import com.ralteria.app.graph
import com.ralteria.stubs.StubBackend
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J47: an analytics event reaches the backend stand-in (POST api/track). */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    @Before
    fun startBackend() = StubBackend.ensureStarted()

    @Test
    fun eventReachesBackend() {
        // nanoTime makes the marker unique per run, so events recorded by other tests cannot
        // satisfy the search.
        val marker = "paywall_${System.nanoTime()}"
        graph<TrackingService>().trackEvent(eventName = "button_click", properties = mapOf("action" to marker), pageName = "home")
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && StubBackend.events().none { it.toString().contains(marker) }) Thread.sleep(50)
        assertTrue(StubBackend.events().any { it.toString().contains(marker) && it.toString().contains("\"context\":\"home\"") })
    }
}
