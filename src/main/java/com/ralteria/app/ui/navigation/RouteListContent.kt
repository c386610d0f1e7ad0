/*
 * Renders RouteListScreen for one country. It supplies a back action and a selection handler that
 * opens the detail destination for the chosen route id with that same country.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.preflight.RouteListScreen

internal class RouteListContent(
    private val country: String,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        // 使用 remember 确保 lambda 引用稳定，避免触发 RouteListScreen 的重组
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        
        // The handler is keyed on country, so a different country yields a new lambda.
        // launchSingleTop keeps a repeat tap from stacking a duplicate when that detail route is
        // already on top.
        val onRouteSelected = remember(navController, country) {
            { id: String ->
                navController.navigate(AppRoute.preflightRouteDetailRoute(id, country)) {
                    launchSingleTop = true
                }
            }
        }
        
        RouteListScreen(
            countryCode = country, 
            onBack = onBack, 
            onRouteSelected = onRouteSelected
        )
    }
}
