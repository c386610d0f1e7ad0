/*
 * Renders RouteDetailScreen for one route id and country and turns its four callbacks into
 * navigation actions. The actions are popping back, marking the pipeline stage as SHORTLIST and
 * unwinding to Home, opening the membership destination, and following deep links through
 * navigateDeepLink. Each callback is remembered and keyed on the values it captures, so it is
 * rebuilt only when those values change.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.ui.screens.preflight.RouteDetailScreen
import com.ralteria.app.ui.viewmodel.AppStateViewModel

internal class RouteDetailContent(
    private val id: String,
    private val country: String,
    private val navController: NavHostController,
    private val viewModel: AppStateViewModel,
    private val onBottomTabSelected: (AppRoute) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // 使用 remember 确保 lambda 引用稳定，避免触发 RouteDetailScreen 的重组
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        
        // Passed as onLocked. The view model gets the SHORTLIST stage first and the stack is
        // popped afterwards.
        val onShortlist: () -> Unit = remember(viewModel, navController) {
            {
                viewModel.setPipelineStage(PipelineStage.SHORTLIST)
                // With inclusive set to false, entries above Home are removed and Home stays on
                // the stack. If Home is not on the stack, nothing is popped.
                navController.popBackStack(AppRoute.Home.route, false)
            }
        }
        
        val onMembership = remember(navController) {
            {
                // The source tag "preflight_route" goes into the membership route. launchSingleTop
                // stops a second copy from being pushed when membership is already on top.
                navController.navigate(AppRoute.membershipWithSource("preflight_route")) {
                    launchSingleTop = true
                }
            }
        }
        
        // The lambda is keyed on the tab callback as well, so a new onBottomTabSelected from the
        // caller produces a new deep-link handler.
        val onDeepLink = remember(onBottomTabSelected, navController) {
            { link: String ->
                navigateDeepLink(onBottomTabSelected, navController, link)
            }
        }
        
        RouteDetailScreen(
            routeId = id,
            country = country,
            onBack = onBack,
            onLocked = onShortlist,
            onOpenPaywall = onMembership,
            onOpenDeepLink = onDeepLink
        )
    }
}
