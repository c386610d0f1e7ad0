/*
 * Drives the main screen. onCreate starts a license verify while the shared state is still
 * Unknown, and while the activity is started it opens UnlockActivity on NeedsUnlock. MainContent
 * shows the launch screen for LAUNCH_SCREEN_MILLIS, then builds the nav host and sends the user to
 * onboarding or to the launching link. It layers the upgrade prompt, the AI consent dialog and the
 * operations popup on top. The unlock watcher and the upgrade prompt both read the one singleton
 * LicenseStateHolder, so a state that LicenseService sets reaches both of them.
 */
package com.ralteria.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.rememberNavController
import com.ralteria.app.data.fullversion.FullVersionService
import com.ralteria.app.data.license.LicenseService
import com.ralteria.app.data.license.LicenseState
import com.ralteria.app.data.license.LicenseStateHolder
import com.ralteria.app.data.service.UpdateService
import com.ralteria.app.di.AppEntryPoint
import com.ralteria.app.ui.components.LaunchScreen
import com.ralteria.app.ui.fullversion.LocalNavController
import com.ralteria.app.ui.license.UnlockActivity
import com.ralteria.app.ui.navigation.AppNavHost
import com.ralteria.app.ui.navigation.AppRoute
import com.ralteria.app.ui.navigation.navigateDeepLink
import com.ralteria.app.ui.theme.RalteRiaTheme
import com.ralteria.app.ui.viewmodel.AdPopupViewModel
import com.ralteria.app.ui.viewmodel.AppStateViewModel
import com.ralteria.app.ui.viewmodel.ReleaseNotesViewModel
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hosts the app: splash, first-run onboarding, the nav host with its bottom tabs, and the licence
 * gate (a state that needs an unlock opens UnlockActivity; one that needs an upgrade shows the
 * upgrade prompt). A launching ralteria:// link opens its route.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * These are injected during super.onCreate by Hilt_MainActivity's context-available listener,
     * so they can be used from the line after that call onward.
     */
    @Inject lateinit var licenseService: LicenseService
    @Inject lateinit var licenseStateHolder: LicenseStateHolder
    @Inject lateinit var updateService: UpdateService
    @Inject lateinit var fullVersionService: FullVersionService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder is a singleton that outlives the activity. A recreated activity finds a
        // settled state and sends no request. After an offline verify, which leaves Unknown in
        // place, the next creation tries again.
        if (licenseStateHolder.state.value == LicenseState.Unknown) {
            lifecycleScope.launch { licenseService.verify() }
        }
        lifecycleScope.launch {
            // repeatOnLifecycle restarts this collector each time the activity returns to STARTED,
            // and a StateFlow hands each new collector its current value. So coming back to the
            // foreground while the state is still NeedsUnlock starts UnlockActivity again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                licenseStateHolder.state.collect { state ->
                    if (state is LicenseState.NeedsUnlock) {
                        startActivity(Intent(this@MainActivity, UnlockActivity::class.java))
                    }
                }
            }
        }
        val deepLink = intent?.data?.toString()
        setContent { RalteRiaTheme { MainContent(deepLink) } }
    }

    @Composable
    private fun MainContent(deepLink: String?) {
        // The flag is saved across recreation, so after a rotation it is already false and the
        // launch screen is not shown again.
        var showLaunch by rememberSaveable { mutableStateOf(true) }
        LaunchedEffect(Unit) {
            delay(LAUNCH_SCREEN_MILLIS)
            showLaunch = false
        }
        if (showLaunch) {
            LaunchScreen()
            // This keeps the view model, nav controller and dialogs out of composition until the
            // launch screen ends.
            return
        }
        val viewModel: AppStateViewModel = hiltViewModel()
        val uiState by viewModel.uiState.collectAsState()
        val navController = rememberNavController()
        var selectedTab by remember { mutableStateOf<AppRoute>(AppRoute.Home) }
        val onBottomTabSelected: (AppRoute) -> Unit = { tab ->
            selectedTab = tab
            navController.navigate(tab.route) {
                // Popping to the start destination with saved state, together with launchSingleTop
                // and restoreState, stops tab switches from growing the back stack and brings back
                // each tab's own stack.
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
        }
        // The full-version gates and cards open the membership page through LocalNavController.
        CompositionLocalProvider(LocalNavController provides navController) {
            AppNavHost(
                navController = navController,
                viewModel = viewModel,
                showBottomBar = true,
                onBottomTabSelected = onBottomTabSelected,
                selectedTab = selectedTab,
            )
        }
        // This runs once per entry into composition, using the uiState of that moment. Unfinished
        // onboarding wins, and the deep link is then not followed.
        LaunchedEffect(Unit) {
            when {
                !uiState.hasCompletedOnboarding -> navController.navigate(AppRoute.Onboarding.route)
                deepLink != null -> navigateDeepLink(onBottomTabSelected, navController, deepLink)
            }
        }
        val licenseState by licenseStateHolder.state.collectAsState()
        (licenseState as? LicenseState.NeedsUpgrade)?.let { UpgradePrompt() }
        AiConsentDialog()
        if (uiState.hasCompletedOnboarding) AdPopup { link ->
            if (link.startsWith("ralteria://")) navigateDeepLink(onBottomTabSelected, navController, link)
            else runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
        }
    }

    /** The server's operations popup for this version and membership; 查看 opens its link, 关闭 closes it for good. */
    @Composable
    private fun AdPopup(viewModel: AdPopupViewModel = hiltViewModel(), openLink: (String) -> Unit) {
        LaunchedEffect(Unit) { viewModel.load(LicenseService.VERSION_CODE.toString()) }
        val popup by viewModel.popup.collectAsState()
        val shown = popup ?: return
        AlertDialog(
            onDismissRequest = viewModel::dismiss,
            title = { Text(shown.title.orEmpty()) },
            text = { Text(shown.content.orEmpty()) },
            confirmButton = { TextButton(onClick = { viewModel.click()?.let(openLink) }) { Text("查看") } },
            dismissButton = { TextButton(onClick = viewModel::dismiss) { Text("关闭") } },
        )
    }

    /** Asked for by AIConsentManager.ensureConsent before an AI request; the answer resumes it. */
    @Composable
    private fun AiConsentDialog() {
        // The consent manager is fetched from the application's singleton component through
        // AppEntryPoint, and remember keeps it for the life of this composition.
        val consent = remember { EntryPointAccessors.fromApplication(applicationContext, AppEntryPoint::class.java).aiConsentManager() }
        val show by consent.showGate.collectAsState()
        if (!show) return
        AlertDialog(
            onDismissRequest = consent::decline,
            title = { Text("AI 数据授权") },
            text = { Text("AI 评估会把你填写的背景信息发送到服务器进行分析，仅用于生成评估结果。是否同意？") },
            confirmButton = { TextButton(onClick = consent::grant) { Text("同意") } },
            dismissButton = { TextButton(onClick = consent::decline) { Text("暂不") } },
        )
    }

    /**
     * The fixed notice is the first line and each release note follows on its own line, so notes
     * ["a", "b"] give three lines. The empty onDismissRequest keeps the dialog open against back
     * presses and outside taps.
     */
    @Composable
    private fun UpgradePrompt(releaseNotes: ReleaseNotesViewModel = hiltViewModel()) {
        val notes by releaseNotes.notes.collectAsState()
        LaunchedEffect(Unit) { releaseNotes.load() }
        AlertDialog(
            onDismissRequest = {},
            title = { Text("需要更新") },
            text = {
                Text((listOf("当前版本已停止服务，请更新到最新版本后继续使用。") + notes?.notes.orEmpty()).joinToString("\n"))
            },
            confirmButton = { TextButton(onClick = { updateService.openUpdatePage(null) }) { Text("去更新") } },
        )
    }

    private companion object {
        const val LAUNCH_SCREEN_MILLIS = 1500L
    }
}
