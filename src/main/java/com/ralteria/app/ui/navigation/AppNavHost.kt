/*
 * Sets up the app's navigation: a bottom tab bar, a deep-link dispatcher and a NavHost that maps
 * every route to its screen function inside one Scaffold. The caller owns tab selection: it passes
 * selectedTab in and receives tab changes through onBottomTabSelected. The bar and
 * navigateDeepLink both report tab routes through that callback instead of pushing them onto the
 * back stack. AppNavHost watches the back stack to hide the bar on full-screen routes, and it
 * hands the shared AppStateViewModel only to the screens that take it.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import com.ralteria.app.data.service.DeepLinkService
import com.ralteria.app.ui.theme.AppColors
import com.ralteria.app.ui.viewmodel.AppStateViewModel

/**
 * Draws one item per entry of AppRoute.bottomTabRoutes, in that list's order, and keeps no state
 * of its own. An item is highlighted only when it equals selectedTab, and a click only reports the
 * route upward, so the highlight moves only once the caller updates selectedTab.
 */
@Composable
fun RalteRiaBottomBar(
    selectedTab: AppRoute,
    onTabSelected: (AppRoute) -> Unit
) {
    androidx.compose.material3.NavigationBar {
        AppRoute.bottomTabRoutes.forEach { route ->
            val selected = selectedTab == route
            NavigationBarItem(
                selected = selected,
                onClick = { onTabSelected(route) },
                icon = { TabIcon(route) },
                label = { TabLabel(route) },
                colors = androidx.compose.material3.NavigationBarItemDefaults.colors(
                    selectedIconColor = AppColors.studyPrimary,
                    selectedTextColor = AppColors.studyPrimary,
                    indicatorColor = AppColors.studyPrimary.copy(alpha = 0.12f)
                )
            )
        }
    }
}

// Bottom-tab routes switch tabs; any other resolved route is pushed onto the stack.
fun navigateDeepLink(
    onBottomTabSelected: (AppRoute) -> Unit,
    navController: NavHostController,
    link: String
) {
    // An unresolvable link returns null and lands on the Action tab rather than being ignored.
    val route = DeepLinkService.resolve(link) ?: AppRoute.Action.route
    // Matching is on the resolved route string, so only these five exact strings count as tabs. A
    // route with filled-in arguments, such as a school detail path, never equals a tab route and
    // falls through to the else branch.
    when (route) {
        AppRoute.Action.route -> onBottomTabSelected(AppRoute.Action)
        AppRoute.Home.route -> onBottomTabSelected(AppRoute.Home)
        AppRoute.School.route -> onBottomTabSelected(AppRoute.School)
        AppRoute.Application.route -> onBottomTabSelected(AppRoute.Application)
        AppRoute.Profile.route -> onBottomTabSelected(AppRoute.Profile)
        else -> navController.navigate(route) { launchSingleTop = true }
    }
}

/**
 * Recomposes on every navigation event and decides whether the bottom bar is shown. Every
 * destination is registered in one NavHost whose start destination is Home.
 */
@Composable
fun AppNavHost(
    navController: NavHostController,
    viewModel: AppStateViewModel,
    showBottomBar: Boolean,
    onBottomTabSelected: (AppRoute) -> Unit,
    selectedTab: AppRoute
) {
    // Observing the back stack as state makes this composable recompose after each navigate or
    // pop, so the full-screen check below stays current.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // destination.route is the registered route pattern with its placeholders, not the filled-in
    // path. It is null before the graph has a destination, and then every check below is false and
    // the bar may show.
    val currentRoute = navBackStackEntry?.destination?.route
    // A route is full screen if it is in any of the three route sets or starts with one of the
    // three prefixes. The prefix checks match the school detail, mock interview and preflight
    // patterns whatever their argument parts. For example, a route starting with "preflight" hides
    // the bar even though showBottomBar is true.
    val isFullScreenRoute = currentRoute in AppRoute.essaySubRoutes ||
            currentRoute in AppRoute.fullScreenRoutes ||
            (currentRoute?.startsWith("school/detail/") == true) ||
            (currentRoute?.startsWith("study/mock-interview") == true) ||
            (currentRoute?.startsWith("preflight") == true) ||
            (currentRoute in AppRoute.toolboxSubRoutes)

    // Passing the Scaffold's paddings to the NavHost keeps content clear of the bar. When the bar
    // is hidden, the bottom inset shrinks to match.
    Scaffold(
        bottomBar = {
            if (showBottomBar && !isFullScreenRoute) {
                RalteRiaBottomBar(
                    selectedTab = selectedTab,
                    onTabSelected = onBottomTabSelected
                )
            }
        },
        containerColor = androidx.compose.material3.MaterialTheme.colorScheme.background
    ) { paddings ->
        NavHost(
            navController = navController,
            startDestination = AppRoute.Home.route,
            modifier = Modifier.padding(paddings)
        ) {
            composable(AppRoute.Home.route) {
                // Home, the insight feed, preflight route detail and materials receive
                // onBottomTabSelected, so they can switch tabs through the caller the same way
                // navigateDeepLink does.
                homeScreen(viewModel, navController, onBottomTabSelected)
            }
            composable(AppRoute.InsightFeed.route) {
                insightFeedScreen(navController, onBottomTabSelected)
            }
            // insightId has no default, so the route to this screen must carry it.
            composable(
                AppRoute.InsightDetail.route,
                arguments = listOf(navArgument("insightId") { type = NavType.StringType })
            ) {
                insightDetailScreen(navController)
            }
            composable(AppRoute.ImprovementChecklist.route) {
                improvementChecklistScreen(navController)
            }
            composable(AppRoute.School.route) {
                schoolScreen(navController)
            }
            // Both arguments default to an empty string, so the match screen can be opened without
            // them and then receives "" for each.
            composable(
                AppRoute.SchoolMatch.route,
                arguments = listOf(
                    navArgument("country") { type = NavType.StringType; defaultValue = "" },
                    navArgument("route") { type = NavType.StringType; defaultValue = "" }
                )
            ) {
                schoolMatchScreen(navController)
            }
            // compressed falls back to false when the route leaves it out.
            composable(
                AppRoute.PreflightResult.route,
                arguments = listOf(
                    navArgument("compressed") { type = NavType.BoolType; defaultValue = false }
                )
            ) {
                preflightResultScreen(navController)
            }
            composable(AppRoute.PreflightCountries.route) {
                preflightCountriesScreen(navController)
            }
            composable(
                AppRoute.PreflightRoutes.route,
                arguments = listOf(
                    navArgument("country") { type = NavType.StringType }
                )
            ) {
                preflightRoutesScreen(navController)
            }
            // id is required, while country falls back to "UK" when absent.
            composable(
                AppRoute.PreflightRouteDetail.route,
                arguments = listOf(
                    navArgument("id") { type = NavType.StringType },
                    navArgument("country") { type = NavType.StringType; defaultValue = "UK" }
                )
            ) {
                preflightRouteDetailScreen(navController, viewModel, onBottomTabSelected)
            }
            composable(
                AppRoute.PreflightOutcome.route,
                arguments = listOf(
                    navArgument("country") { type = NavType.StringType }
                )
            ) {
                preflightOutcomeScreen(navController)
            }
            // school and program both default to "", so the mock interview can start without a
            // chosen school or program.
            composable(
                AppRoute.MockInterview.route,
                arguments = listOf(
                    navArgument("school") { type = NavType.StringType; defaultValue = "" },
                    navArgument("program") { type = NavType.StringType; defaultValue = "" }
                )
            ) {
                mockInterviewScreen(navController)
            }
            // schoolId has no default. Its route pattern is one the "school/detail/" prefix check
            // above is meant to hide the bar for.
            composable(
                AppRoute.SchoolDetail.route,
                arguments = listOf(navArgument("schoolId") { type = NavType.StringType })
            ) { schoolDetailScreen(navController) }
            composable(AppRoute.Essay.route) { essayScreen(navController) }
            composable(AppRoute.EssayGenerate.route) { essayGenerateScreen(navController) }
            composable(AppRoute.EssayPolish.route) { essayPolishScreen(navController) }
            composable(AppRoute.EssayAiCheck.route) { essayAiCheckScreen(navController) }
            composable(AppRoute.Action.route) { actionScreen(navController) }
            composable(AppRoute.Application.route) { applicationScreen(navController) }
            composable(AppRoute.Materials.route) { materialsScreen(navController, onBottomTabSelected, viewModel) }
            composable(AppRoute.Community.route) { communityScreen(navController) }
            composable(
                AppRoute.CommunityPostDetail.route,
                arguments = listOf(navArgument("postId") { type = NavType.StringType })
            ) {
                communityPostDetailScreen(navController)
            }
            // Toolbox, profile, login, settings, assessment, background edit, membership and
            // onboarding all share the single AppStateViewModel passed into this host.
            composable(AppRoute.Toolbox.route) { toolboxScreen(navController, viewModel) }
            composable(AppRoute.Gpa.route) { gpaScreen(navController) }
            composable(AppRoute.ExamPrep.route) { examPrepScreen(navController) }
            composable(AppRoute.Timeline.route) { timelineScreen(navController) }
            composable(AppRoute.CostCalculator.route) { costCalculatorScreen(navController) }
            composable(AppRoute.DeepReport.route) { deepReportScreen(navController) }
            composable(AppRoute.Profile.route) { profileScreen(viewModel, navController) }
            composable(AppRoute.Login.route) { loginScreen(navController, viewModel) }
            composable(AppRoute.Settings.route) {
                settingsScreen(navController, viewModel)
            }
            composable(AppRoute.Assessment.route) {
                assessmentScreen(navController, viewModel)
            }
            composable(AppRoute.BackgroundEdit.route) {
                backgroundEditScreen(navController, viewModel)
            }
            composable(AppRoute.Membership.route) {
                membershipScreen(viewModel, navController)
            }
            // Unlike the plain membership route, this one requires a source string in the path.
            composable(
                AppRoute.MembershipWithSource.route,
                arguments = listOf(navArgument("source") { type = NavType.StringType })
            ) { membershipWithSourceScreen(viewModel, navController) }
            composable(AppRoute.Onboarding.route) {
                onboardingScreen(viewModel, navController)
            }
            composable(AppRoute.UserAgreement.route) {
                userAgreementScreen(navController)
            }
            composable(AppRoute.PrivacyPolicy.route) {
                privacyPolicyScreen(navController)
            }
            composable(AppRoute.About.route) {
                aboutScreen(navController)
            }
            // The review submission screen, like the other screens without arguments, gets only
            // the NavController and reaches other destinations through it.
            composable(AppRoute.ReviewSubmission.route) {
                reviewSubmissionScreen(navController)
            }
        }
    }
}
