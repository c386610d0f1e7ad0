package com.ralteria.app

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/** A singleton of the app's real Dagger component, read from its provider field. */
inline fun <reified T : Any> graph(
    field: String = T::class.java.simpleName.replaceFirstChar { it.lowercase() } + "Provider",
): T {
    val component = ApplicationProvider.getApplicationContext<RalteRiaApplication>().generatedComponent()
    val provider = component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component)
    return (provider as javax.inject.Provider<*>).get() as T
}

/** Runs the main looper (then idle()) until read() gives a value (server replies arrive on OkHttp threads). */
fun <T : Any> awaitValue(idle: () -> Unit = {}, read: () -> T?): T {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        idle()
        read()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("no value within 20 s")
}

fun <T : Any> ComposeTestRule.await(read: () -> T?): T = awaitValue(::waitForIdle, read)

/**
 * Starts activities as Android would and destroys them after the test: a composition left running
 * (a focused field's blinking cursor, say) keeps its Recomposer busy, and the next test's Compose never idle.
 */
class Activities : org.junit.rules.ExternalResource() {
    private val controllers = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    fun <A : android.app.Activity> start(type: Class<A>, intent: android.content.Intent? = null): A =
        (if (intent == null) org.robolectric.Robolectric.buildActivity(type) else org.robolectric.Robolectric.buildActivity(type, intent))
            .also { controllers += it }.setup().get()

    /** Starts MainActivity as the launcher (or a deep [link]) starts it, then waits past the launch screen. */
    fun launchMain(compose: ComposeTestRule, link: String? = null): MainActivity =
        start(MainActivity::class.java, link?.let { android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(it)) }).also {
            compose.mainClock.advanceTimeBy(2_000)
            compose.waitForIdle()
        }

    /** Ends every started activity, then runs what the ending posted: Robolectric drops the looper's queue after the test. */
    override fun after() {
        controllers.asReversed().forEach { runCatching { it.close() } }
        controllers.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Test-only: the stand-in is up, the device is past the licence gate and onboarding is done. */
fun passLicenceAndOnboarding() {
    com.ralteria.stubs.StubBackend.ensureStarted()
    graph<com.ralteria.app.data.license.LicenseStateHolder>().set(com.ralteria.app.data.license.LicenseState.Active)
    graph<com.ralteria.app.data.storage.StorageService>().setBoolean("has_seen_onboarding", true)
}

/** Test-only: the device is a paid member (set by test code alone; the billing stand-in answers unpaid). */
fun payByTestCode() {
    graph<com.ralteria.app.data.storage.StorageService>().setMembershipExpiryEpochMs(System.currentTimeMillis() + 86_400_000)
    graph<com.ralteria.app.data.fullversion.FullVersionService>().refresh()
}
