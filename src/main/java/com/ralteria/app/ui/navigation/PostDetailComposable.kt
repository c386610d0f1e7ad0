/*
 * Places PostDetailScreen inside FullVersionGate under the feature key "community_post". The
 * gate's back callback and the screen's back callback each pop the navigation stack. The extension
 * below builds the wrapper and invokes it from an animated scope.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralteria.app.ui.fullversion.FullVersionGate
import com.ralteria.app.ui.screens.community.PostDetailScreen

/**
 * PostDetail 路由的 Gate 外壳。绑定返回闭包，把 popBackStack 注入下游页面。
 */
internal class PostDetailComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        return FullVersionGate(
            title = "帖子详情属于完整版",
            featureKey = "community_post",
            onBack = onBack
        ) {
            // Remembered separately inside the gate's content block, so this lambda belongs to
            // that block's composition; it does the same thing as the outer onBack.
            val detailOnBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
            PostDetailScreen(
                onBack = detailOnBack
            )
        }

    }
}

@Composable
internal fun AnimatedContentScope.communityPostDetailScreen(navController: NavHostController) =
    PostDetailComposable(navController)(this, currentEntry())
