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

    /** Ends every started activity, then runs what the ending posted: Robolectric drops the looper's queue after the test. */
    override fun after() {
        controllers.asReversed().forEach { runCatching { it.close() } }
        controllers.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
