/*
 * Wraps the community route in FullVersionGate, passing a fixed title, the feature key "community"
 * and a back callback that pops the stack; the gate's content block runs CommunityContent on the
 * same controller.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralteria.app.ui.fullversion.FullVersionGate

/**
 * Community 路由的 Gate 外壳。
 *
 * 用完整版 Gate 包裹社区内容，返回时弹出当前路由。
 */
internal class CommunityComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Remembered per navController, so each recomposition passes the gate the same lambda
        // instance; the Boolean from popBackStack is dropped to fit the () -> Unit type.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        return FullVersionGate(
            title = "留学社区属于完整版",
            featureKey = "community",
            onBack = onBack
        ) {
            CommunityContent(navController = navController)()
        }

    }
}

/**
 * Builds a fresh wrapper on every composition and calls it with this scope and the current entry.
 */
@Composable
internal fun AnimatedContentScope.communityScreen(navController: NavHostController) =
    CommunityComposable(navController)(this, currentEntry())
