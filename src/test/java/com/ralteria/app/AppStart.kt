/*
 * Runs one Robolectric pass that stands in for launching the app. It brings up the stub backend,
 * builds MainActivity, follows at most one activity that it started, saves the decor view as a PNG
 * and prints the texts on screen. Native graphics mode lets the view draw real pixels into the
 * bitmap.
 */
package com.ralteria.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.ralteria.stubs.StubBackend
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README), not a test: the backend stand-in comes up, then the app starts as
 * Android starts it (RalteRiaApplication, then the launcher MainActivity, then whatever activity it
 * opens); the screen is saved to app/target/screenshots/start.png and its text printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        StubBackend.ensureStarted()
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Moves the Compose clock 2 seconds forward before the check for a started activity,
        // matching the wait past the launch screen that the tests use.
        compose.mainClock.advanceTimeBy(2_000)
        compose.await { true }
        // Only the first started intent is followed. Its target class is loaded by name, and the
        // same intent is passed on so that its data and extras reach it.
        shadowOf(activity).nextStartedActivity?.let { next ->
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            compose.waitForIdle()
        }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The relative path resolves against the run's working directory, and mkdirs creates any
        // missing folders.
        val out = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Walks the last root's semantics tree level by level, collecting each node's Text entries
        // and its EditableText in breadth-first order.
        val texts = compose.onAllNodes(isRoot()).fetchSemanticsNodes().last().let { root ->
            generateSequence(listOf(root)) { level -> level.flatMap { it.children }.takeIf { it.isNotEmpty() } }
                .flatten()
                .flatMap { node ->
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
                }
                .toList()
        }
        println("== ${activity.javaClass.simpleName}; screenshot: ${out.absolutePath}")
        texts.filter { it.isNotBlank() }.forEach { println("  $it") }
    }
}
