/*
 * Logs a home page view under a page name that depends on hasProfile, then asks the funnel view
 * model to reload improvements.
 */
package com.ralteria.app.ui.screens.home

import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel

/** Insight 与工作台打不同 page，并重新加载改进项。 */
internal fun trackHomePageView(funnelViewModel: StudyFunnelViewModel, hasProfile: Boolean) {
    funnelViewModel.tracking.trackPageView(if (hasProfile) "home" else "home_insight")
    funnelViewModel.reloadImprovements()
}
