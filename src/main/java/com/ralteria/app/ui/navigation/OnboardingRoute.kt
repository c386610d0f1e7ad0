/*
 * Shows onboarding and turns the exit the user picks into navigation. The onboarding entry is
 * always popped. Two of the four exits then push the assessment or the insight feed, and the other
 * two just reveal the screen that was below.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.onboarding.OnboardingExit
import com.ralteria.app.ui.screens.onboarding.OnboardingScreen
import com.ralteria.app.ui.viewmodel.AppStateViewModel

internal class OnboardingRoute(
    private val viewModel: AppStateViewModel,
    private val navController: NavHostController
) : AppComposableRoute {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        OnboardingScreen(
            onComplete = remember(viewModel, navController) {
                { exit: OnboardingExit ->
                    // Onboarding is marked complete before the pop, so one finish tap records
                    // progress and then leaves, in that order; an exit with a destination then
                    // opens it.
                    viewModel.completeOnboarding()
                    navController.popBackStack()
                    // Example: START_ASSESSMENT pops onboarding, then pushes the assessment, so
                    // Back from the assessment lands on the screen beneath onboarding. The when
                    // names all four exits and has no else.
                    when (exit) {
                        OnboardingExit.START_ASSESSMENT -> navController.navigate(AppRoute.Assessment.route)
                        OnboardingExit.EXPLORE_INSIGHTS -> navController.navigate(AppRoute.InsightFeed.route)
                        // These two exits only leave onboarding and open nothing.
                        OnboardingExit.LATER, OnboardingExit.SKIPPED -> Unit
                    }
                }
            }
        )
    }
}

/**
 * Builds a new route on each call and passes the scope's current entry.
 */
@Composable
internal fun AnimatedContentScope.onboardingScreen(viewModel: AppStateViewModel, navController: NavHostController) =
    OnboardingRoute(viewModel, navController).invoke(this, currentEntry())
