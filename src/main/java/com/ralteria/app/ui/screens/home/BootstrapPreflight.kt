/*
 * Starts the preflight flow by delegating to the preflight view model's bootstrap call.
 */
package com.ralteria.app.ui.screens.home

import com.ralteria.app.ui.screens.preflight.PreflightViewModel

/** 启动 preflight 流程。 */
internal fun bootstrapPreflight(preflightViewModel: PreflightViewModel) {
    preflightViewModel.bootstrap()
}
