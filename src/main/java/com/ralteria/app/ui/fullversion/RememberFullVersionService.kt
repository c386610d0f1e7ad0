/*
 * Composition helpers for the full-version UI. One reads FullVersionService from the application's
 * Hilt component. The other builds a callback that navigates to the membership page through the
 * NavController from LocalNavController.
 */
package com.ralteria.app.ui.fullversion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.ralteria.app.data.fullversion.FullVersionEntryPoint
import com.ralteria.app.data.fullversion.FullVersionService
import com.ralteria.app.ui.navigation.AppRoute
import dagger.hilt.android.EntryPointAccessors

/** AppNavHost 在此提供自己的 NavController，付费入口据此打开会员页。 */
val LocalNavController = staticCompositionLocalOf<NavController?> { null }

/** 从应用的 Hilt 组件取 [FullVersionService]（经 [FullVersionEntryPoint]）。 */
@Composable
fun rememberFullVersionService(): FullVersionService {
    val app = LocalContext.current.applicationContext
    // The service is remembered per application context, so the entry point lookup runs once
    // instead of on every recomposition.
    return remember(app) {
        EntryPointAccessors.fromApplication(app, FullVersionEntryPoint::class.java).fullVersionService()
    }
}

/** 打开会员开通页，[source] 记为来源。 */
@Composable
internal fun rememberOpenMembership(source: String): () -> Unit {
    val nav = LocalNavController.current
    // The callback is rebuilt when the controller or the source changes, and launchSingleTop keeps
    // repeated taps from stacking copies of the membership page.
    return remember(nav, source) {
        { nav?.navigate(AppRoute.membershipWithSource(source)) { launchSingleTop = true } }
    }
}
