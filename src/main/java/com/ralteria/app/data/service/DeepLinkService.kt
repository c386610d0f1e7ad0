/*
 * Turns links with the "ralteria" scheme into navigation route strings, and for some of them into
 * AppRoute objects. The parsing lives in the companion object, so it can be called without an
 * instance. The injected singleton's two resolve methods simply delegate to it. handleDeepLink
 * resolves a URI first and then matches the resulting string against the route values of nine
 * AppRoute objects.
 */
package com.ralteria.app.data.service

import android.net.Uri
import com.ralteria.app.ui.navigation.AppRoute
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeepLinkService @Inject constructor() {

    fun resolve(link: String): String? = Companion.resolve(link)

    fun resolve(uri: Uri): String? = Companion.resolve(uri)

    /**
     * Returns null in two cases: resolve rejects the URI, or the resolved string equals none of
     * the nine route values below. The match is exact string equality. Strings built by the route
     * helper functions (insight detail, preflight, school match) come back as null here unless
     * they happen to equal one of these values.
     */
    fun handleDeepLink(uri: Uri): AppRoute? {
        val route = resolve(uri) ?: return null
        return when (route) {
            AppRoute.Home.route -> AppRoute.Home
            AppRoute.School.route -> AppRoute.School
            AppRoute.Application.route -> AppRoute.Application
            AppRoute.Essay.route -> AppRoute.Essay
            AppRoute.Assessment.route -> AppRoute.Assessment
            AppRoute.Membership.route -> AppRoute.Membership
            AppRoute.Action.route -> AppRoute.Action
            AppRoute.Profile.route -> AppRoute.Profile
            AppRoute.Gpa.route -> AppRoute.Gpa
            else -> null
        }
    }

    companion object {
        private val SCHEMES = setOf("ralteria")

        /**
         * runCatching turns any exception from parsing or resolving into null, so a malformed
         * string never throws from this method.
         */
        fun resolve(link: String): String? = runCatching { resolve(Uri.parse(link)) }.getOrNull()

        fun resolve(uri: Uri): String? {
            // The scheme is compared case-insensitively. A relative link has a null scheme, which
            // is not in the set, so it is rejected.
            if (uri.scheme?.lowercase() !in SCHEMES) return null

            // A missing host becomes "" rather than null, which is what selects the no-host branch
            // below.
            val host = uri.host?.lowercase().orEmpty()
            // Outer slashes are trimmed and blank pieces dropped, so a path of "//essay/" yields
            // the segments ["essay"].
            val segments = uri.path
                ?.trim('/')
                ?.split('/')
                ?.filter { it.isNotBlank() }
                .orEmpty()

            // With the "app" host or no host, the destination is the first path segment.
            val rawDestination = when {
                host == "app" -> segments.firstOrNull().orEmpty().lowercase()
                host.isNotEmpty() -> host
                else -> segments.firstOrNull().orEmpty().lowercase()
            }
            // Only the "app" host and the empty host take the destination from the path, so only
            // they drop the first segment.
            val trailingSegments = if (host == "app" || host.isEmpty()) {
                segments.drop(1)
            } else {
                segments
            }

            // Several aliases map to the same route, and an unknown destination gives null.
            // Preflight and tools sub-paths are lowercased before matching. An unknown or missing
            // sub-path falls back to the preflight result route or the Action route. For "route",
            // the detail id comes from the second trailing segment.
            return when (rawDestination) {
                "home" -> AppRoute.Home.route
                "school", "schools" -> {
                    // This sub-path is compared exactly, without lowercasing. Missing country or
                    // route query parameters are passed on as empty strings.
                    if (trailingSegments.firstOrNull() == "match") {
                        AppRoute.schoolMatchRoute(
                            country = uri.getQueryParameter("country").orEmpty(),
                            route = uri.getQueryParameter("route").orEmpty(),
                        )
                    } else {
                        AppRoute.School.route
                    }
                }
                "match", "school-match" -> AppRoute.schoolMatchRoute()
                "apply", "application", "applications" -> AppRoute.Application.route
                "essay" -> AppRoute.Essay.route
                "assessment" -> AppRoute.Assessment.route
                "membership" -> AppRoute.Membership.route
                "me", "profile", "settings" -> AppRoute.Profile.route
                "toolbox", "action" -> AppRoute.Action.route
                "insight" -> {
                    // The id is taken verbatim from the next segment. Without one, the insight
                    // feed route is used instead.
                    val id = trailingSegments.firstOrNull().orEmpty()
                    if (id.isNotBlank()) AppRoute.insightDetailRoute(id) else AppRoute.InsightFeed.route
                }
                "background", "profile-edit" -> AppRoute.BackgroundEdit.route
                "preflight" -> when (trailingSegments.firstOrNull()?.lowercase()) {
                    "result" -> AppRoute.preflightResultRoute()
                    "outcome" -> AppRoute.preflightOutcomeRoute(
                        country = uri.getQueryParameter("country").orEmpty(),
                    )
                    "routes" -> AppRoute.preflightRoutesRoute(uri.getQueryParameter("country").orEmpty())
                    "route" -> AppRoute.preflightRouteDetailRoute(
                        trailingSegments.getOrNull(1).orEmpty(),
                        uri.getQueryParameter("country").orEmpty(),
                    )
                    else -> AppRoute.preflightResultRoute()
                }
                "timeline" -> AppRoute.Timeline.route
                "gpa" -> AppRoute.Gpa.route
                "exam-prep" -> AppRoute.ExamPrep.route
                "cost-calculator" -> AppRoute.CostCalculator.route
                "essay-generate" -> AppRoute.EssayGenerate.route
                "tools" -> when (trailingSegments.firstOrNull()?.lowercase()) {
                    "timeline" -> AppRoute.Timeline.route
                    "gpa" -> AppRoute.Gpa.route
                    "exam-prep", "examprep" -> AppRoute.ExamPrep.route
                    "cost-calculator", "costcalc", "cost" -> AppRoute.CostCalculator.route
                    "essay-generate", "essaygenerate", "essay" -> AppRoute.EssayGenerate.route
                    "ai-check", "aicheck", "essay-ai-check" -> AppRoute.EssayAiCheck.route
                    "polish", "essaypolish", "essay-polish" -> AppRoute.EssayPolish.route
                    "deep-report", "deepreport" -> AppRoute.DeepReport.route
                    else -> AppRoute.Action.route
                }
                else -> null
            }
        }
    }
}
