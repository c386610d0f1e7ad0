/*
 * Wires the home screen's navigation callbacks to the app's navigation controller inside an
 * animated navigation destination. HomeRouteContent holds the view model, the controller and a
 * bottom-tab selector. Its invoke gives HomeScreen one lambda per destination: most push a route
 * onto the back stack, the applications and action entries go to the tab selector, and reminder
 * deep links go through navigateDeepLink. The homeScreen function builds the holder and calls
 * invoke within the current AnimatedContentScope.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.home.HomeScreen
import com.ralteria.app.ui.viewmodel.AppStateViewModel

internal class HomeRouteContent(
    private val viewModel: AppStateViewModel,
    private val navController: NavHostController,
    private val onBottomTabSelected: (AppRoute) -> Unit,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Most callbacks set launchSingleTop, so repeated taps do not stack a second copy of a
        // destination that is already on top. The insight detail callback omits it, so each call
        // pushes a new entry for the given id.
        HomeScreen(
            viewModel = viewModel,
            onOpenAssessment = { navController.navigate(AppRoute.Assessment.route) { launchSingleTop = true } },
            onOpenSchoolDiscovery = { navController.navigate(AppRoute.School.route) { launchSingleTop = true } },
            onOpenSchoolMatching = { navController.navigate(AppRoute.schoolMatchRoute()) { launchSingleTop = true } },
            onOpenBackgroundEditor = { navController.navigate(AppRoute.BackgroundEdit.route) { launchSingleTop = true } },
            onOpenMaterials = { navController.navigate(AppRoute.Materials.route) { launchSingleTop = true } },
            onOpenApplications = { onBottomTabSelected(AppRoute.Application) },
            onOpenDeepReport = { navController.navigate(AppRoute.DeepReport.route) { launchSingleTop = true } },
            onOpenInsights = { navController.navigate(AppRoute.InsightFeed.route) { launchSingleTop = true } },
            onOpenCommunity = { navController.navigate(AppRoute.Community.route) { launchSingleTop = true } },
            onOpenTimeline = { navController.navigate(AppRoute.Timeline.route) { launchSingleTop = true } },
            onOpenGpaTranscript = { navController.navigate(AppRoute.Gpa.route) { launchSingleTop = true } },
            onOpenCostCalculator = { navController.navigate(AppRoute.CostCalculator.route) { launchSingleTop = true } },
            onOpenInsightDetail = { insightId -> navController.navigate(AppRoute.insightDetailRoute(insightId)) },
            onOpenImprovementChecklist = { navController.navigate(AppRoute.ImprovementChecklist.route) { launchSingleTop = true } },
            onOpenPreflightResult = { navController.navigate(AppRoute.preflightResultRoute()) { launchSingleTop = true } },
            onOpenPreflightCountries = { navController.navigate(AppRoute.PreflightCountries.route) { launchSingleTop = true } },
            onOpenPreflightRoutes = { countryId -> navController.navigate(AppRoute.preflightRoutesRoute(countryId)) { launchSingleTop = true } },
            onOpenPreflightOutcome = { countryId -> navController.navigate(AppRoute.preflightOutcomeRoute(countryId)) { launchSingleTop = true } },
            onOpenAction = { onBottomTabSelected(AppRoute.Action) },
            onOpenReminderDeepLink = { deepLink ->
                navigateDeepLink(onBottomTabSelected, navController, deepLink)
            },
        )
    }
}

/**
 * The with block is needed because invoke is an extension on AnimatedContentScope declared inside
 * HomeRouteContent, so both receivers must be in scope for the call to resolve. A new holder is
 * built on each composition.
 */
@Composable
internal fun AnimatedContentScope.homeScreen(viewModel: AppStateViewModel, navController: NavHostController, onBottomTabSelected: (AppRoute) -> Unit) =
    with(HomeRouteContent(viewModel, navController, onBottomTabSelected)) { invoke(currentEntry()) }
