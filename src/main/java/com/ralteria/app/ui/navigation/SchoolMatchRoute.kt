package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.school.SchoolMatchScreen

/**
 * School match (school/match?country=&route=). The view model reads country and route from this
 * entry's arguments through its SavedStateHandle.
 */
@Composable
internal fun AnimatedContentScope.schoolMatchScreen(navController: NavHostController) =
    SchoolMatchScreen(
        onBack = { navController.popBackStack() },
        // The match needs the university, which the background editor asks and the assessment does not.
        onNavigateToAssessment = { navController.navigate(AppRoute.BackgroundEdit.route) { launchSingleTop = true } },
        onOpenSchoolDetail = { schoolId -> navController.navigate(AppRoute.schoolDetailRoute(schoolId)) },
    )
