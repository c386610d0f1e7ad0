/*
 * Shows the guided assessment behind a full-version gate and turns each of its outcomes into
 * navigation. Finishing or closing pops back to the caller, while a preflight result records
 * completion and replaces the assessment with a result screen. The route reads no arguments from
 * its back stack entry, and the extension function below builds a new route on each call.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate
import com.ralteria.app.ui.screens.assessment.GuidedAssessmentScreen
import com.ralteria.app.ui.viewmodel.AppStateViewModel

internal class AssessmentRoute(
    private val viewModel: AppStateViewModel,
    private val navController: NavHostController
) : AppComposableRoute {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The gate's back action is kept across recompositions for as long as the controller stays
        // the same.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        FullVersionGate(
            title = "\u7559\u5b66\u8bc4\u4f30\u5c5e\u4e8e\u5b8c\u6574\u7248",
            featureKey = "assessment",
            onBack = onBack
        ) {
            GuidedAssessmentScreen(
                onComplete = remember(viewModel, navController) {
                    {
                        // Completion is recorded before the pop, so it is stored even though this
                        // screen then leaves the stack.
                        viewModel.completeAssessment()
                        navController.popBackStack()
                    }
                },
                onClose = remember(navController) { { navController.popBackStack() } },
                onPreflightReady = remember(viewModel, navController) {
                    { isReady: Boolean ->
                        viewModel.completeAssessment()
                        // Replace the assessment with its result screen
                        navController.navigate(AppRoute.preflightResultRoute(isReady)) {
                            // Because the pop is inclusive, the assessment entry itself is
                            // removed, so Back from the result screen goes to whatever was below
                            // the assessment.
                            popUpTo(AppRoute.Assessment.route) {
                                inclusive = true
                            }
                            // If the result route with the same isReady value is already on top,
                            // no second copy of it is pushed.
                            launchSingleTop = true
                        }
                    }
                },
                viewModel = viewModel
            )
        }
    }
}

/**
 * Passes the scope's current entry as the back stack entry.
 */
@Composable
internal fun AnimatedContentScope.assessmentScreen(navController: NavHostController, viewModel: AppStateViewModel) =
    AssessmentRoute(viewModel, navController).invoke(this, currentEntry())
