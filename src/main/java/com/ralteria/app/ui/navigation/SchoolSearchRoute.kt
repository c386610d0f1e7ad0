/*
 * Hosts the school search screen and turns its four callbacks into navigation calls on the shared
 * controller. Assessment, school match and membership navigations use launchSingleTop, so a
 * destination already on top is reused, while school detail pushes a new entry on every call.
 * schoolScreen builds a SchoolSearchRoute and calls it with the scope and the entry from
 * currentEntry().
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.school.SchoolSearchScreen

class SchoolSearchRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val onNavigateAssessment: () -> Unit = {
            navController.navigate(AppRoute.Assessment.route) {
                launchSingleTop = true
            }
        }
        // There is no launchSingleTop here, so opening the same school twice in a row leaves two
        // detail entries on the stack.
        val onNavigateSchoolDetail: (String) -> Unit = { schoolId ->
            navController.navigate(AppRoute.schoolDetailRoute(schoolId))
        }
        val onNavigateSchoolMatch: () -> Unit = {
            navController.navigate(AppRoute.schoolMatchRoute()) {
                launchSingleTop = true
            }
        }
        val onNavigateMembership: (String) -> Unit = { source ->
            navController.navigate(AppRoute.membershipWithSource(source)) {
                launchSingleTop = true
            }
        }
        SchoolSearchScreen(
            onNavigateAssessment = onNavigateAssessment,
            onNavigateSchoolDetail = onNavigateSchoolDetail,
            onNavigateSchoolMatch = onNavigateSchoolMatch,
            onNavigateMembership = onNavigateMembership,
        )
    }
}

@Composable
internal fun AnimatedContentScope.schoolScreen(navController: NavHostController) =
    SchoolSearchRoute(navController)(this, currentEntry())
