/*
 * Supplies CommunityScreen with back, post-detail and login callbacks remembered per
 * NavHostController: back pops the stack, a post id becomes a detail route, and login uses
 * launchSingleTop so repeated taps do not stack login screens.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

class CommunityContent internal constructor(private val navController: NavHostController) {
    @Composable
    operator fun invoke() {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // No single-top flag here, so opening posts one after another stacks each detail entry.
        val onOpenPostDetail: (String) -> Unit = remember(navController) {
            { postId -> navController.navigate(AppRoute.communityPostDetailRoute(postId)) }
        }
        val onGoLogin: () -> Unit = remember(navController) {
            {
                navController.navigate(AppRoute.Login.route) {
                    launchSingleTop = true
                }
            }
        }
        com.ralteria.app.ui.screens.community.CommunityScreen(
            onBack = onBack,
            onOpenPostDetail = onOpenPostDetail,
            onGoLogin = onGoLogin
        )
    }
}
