/*
 * Renders FullVersionGate inside a two-route NavHost in a bare ComponentActivity and checks what
 * it shows as the full-version state changes. Before each test the licence state is forced to
 * Active and FullVersionService refreshes, so the outcome depends on membership alone. The unpaid
 * test follows the gate's button to the membership route and reads the source argument back. The
 * paid test records a membership, refreshes, and expects the same composition to swap the gate for
 * its content.
 */
package com.ralteria.app.ui.fullversion

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.ralteria.app.Activities
import com.ralteria.app.data.fullversion.FullVersionEntryPoint
import com.ralteria.app.data.license.LicenseState
import com.ralteria.app.data.license.LicenseStateHolder
import com.ralteria.app.data.service.MembershipService
import com.ralteria.app.graph
import com.ralteria.app.ui.navigation.AppRoute
import dagger.hilt.android.EntryPointAccessors
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J37: the full-version gate holds a feature back until the full version is paid. */
@RunWith(RobolectricTestRunner::class)
class FullVersionGateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val activities = Activities()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both tests call refresh on this service after changing licence or membership state, before
     * expecting the gate to react.
     */
    private val fullVersion = EntryPointAccessors.fromApplication(app, FullVersionEntryPoint::class.java).fullVersionService()

    @Before
    fun activateLicence() {
        // Test-only: the device is past the licence gate, so only the full-version check decides.
        graph<LicenseStateHolder>().set(LicenseState.Active)
        fullVersion.refresh()
    }

    private fun showGate() {
        val activity = activities.start(ComponentActivity::class.java)
        activity.setContent {
            val nav = rememberNavController()
            // The controller that drives the NavHost is also provided through LocalNavController,
            // for composables inside it that navigate.
            CompositionLocalProvider(LocalNavController provides nav) {
                NavHost(nav, startDestination = "gpa") {
                    // The second argument, gpa, is what the membership page later shows as its
                    // source, giving 会员页 gpa in the first test.
                    composable("gpa") { FullVersionGate("GPA 换算属于完整版", "gpa", {}) { Text("GPA 换算内容") } }
                    composable(AppRoute.MembershipWithSource.route) { Text("会员页 ${it.arguments?.getString("source")}") }
                }
            }
        }
    }

    @Test
    fun unpaidShowsGateThatLeadsToMembership() {
        showGate()
        compose.onNodeWithText("GPA 换算属于完整版").assertIsDisplayed()
        compose.onNodeWithText("GPA 换算内容").assertDoesNotExist()
        compose.onNodeWithText("开通完整版").performClick()
        compose.onNodeWithText("会员页 gpa").assertIsDisplayed()
    }

    @Test
    fun gateGivesWayToContentOncePaid() {
        showGate()
        compose.onNodeWithText("GPA 换算内容").assertDoesNotExist()
        // Test-only: a membership is recorded as paid.
        graph<MembershipService>().applyMembership("ralteria_gold_halfyear_99", System.currentTimeMillis() + 86_400_000L)
        fullVersion.refresh()
        compose.onNodeWithText("GPA 换算内容").assertIsDisplayed()
        compose.onNodeWithText("开通完整版").assertDoesNotExist()
    }
}
