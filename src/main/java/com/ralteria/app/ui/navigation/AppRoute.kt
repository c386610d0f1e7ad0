/*
 * Defines every navigation destination as a singleton that carries a route pattern, a title and an
 * icon, and groups those patterns for screen-level decisions. The companion's lazy lists and sets
 * classify patterns as bottom tabs, essay tools, toolbox tools or full-screen pages. Its builder
 * functions turn a pattern into a concrete route by filling the "{...}" placeholders, URL-encoding
 * most values first. routeToTab maps a pattern or a filled route back to the destination whose tab
 * it belongs to. It tests prefixes first and exact matches after.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Assignment
import androidx.compose.material.icons.filled.Apartment
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Functions
import androidx.compose.material.icons.filled.Handyman
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Insights
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.ui.graphics.vector.ImageVector

/** 路由 + 展示信息 */
sealed class AppRoute(
    val route: String,
    val title: String,
    val icon: ImageVector
) {
    // ── 底部 5 栏（核心路径）──
    data object Home : AppRoute("home", "首页", Icons.Filled.Home)
    data object School : AppRoute("school", "选校", Icons.Filled.Apartment)
    data object Action : AppRoute("action", "提升", Icons.Filled.Handyman)
    data object Application : AppRoute("application", "申请", Icons.AutoMirrored.Filled.Assignment)
    data object Profile : AppRoute("profile", "我的", Icons.Filled.Person)

    // 首页入口
    data object InsightFeed : AppRoute("insight/feed", "留学信息差", Icons.Filled.Insights)
    data object PreflightCountries : AppRoute("preflight/countries", "12 国门槛", Icons.Filled.Public)

    /**
     * The "{source}" segment is filled by membershipWithSource. The title and icon are the same as
     * Membership's; only the path differs.
     */
    data object MembershipWithSource : AppRoute("membership_src/{source}", "会员", Icons.Filled.WorkspacePremium)
    data object Membership : AppRoute("membership", "会员", Icons.Filled.WorkspacePremium)
    data object InsightDetail : AppRoute("insight/detail/{insightId}", "信息差详情", Icons.Filled.Insights)

    // 留学评估入口（全屏，无底部栏）
    data object Assessment : AppRoute("assessment", "留学评估", Icons.Filled.AutoAwesome)

    data object BackgroundEdit : AppRoute("background/edit", "背景档案", Icons.Filled.Person)

    data object Materials : AppRoute("materials", "材料准备", Icons.Filled.Description)

    // 选校入口
    data object SchoolMatch : AppRoute("school/match?country={country}&route={route}", "选校匹配", Icons.Filled.AutoAwesome)

    /**
     * The "{compressed}" placeholder only ever receives "true" or "false" from
     * preflightResultRoute.
     */
    data object PreflightResult : AppRoute("preflight/result?compressed={compressed}", "能不能出去", Icons.Filled.AutoAwesome)

    data object ImprovementChecklist : AppRoute("improvement/checklist", "提升清单", Icons.Filled.Checklist)

    // 提升入口
    data object EssayGenerate : AppRoute("essay/generate", "文书生成", Icons.Filled.Description)
    data object EssayPolish : AppRoute("essay/polish", "文书润色", Icons.Filled.Description)
    data object EssayAiCheck : AppRoute("essay/ai-check", "AI检测", Icons.Filled.Description)
    /**
     * Both school and program are query parameters, filled and encoded by mockInterviewRoute.
     */
    data object MockInterview : AppRoute("study/mock-interview?school={school}&program={program}", "AI 模拟面试", Icons.Filled.AutoAwesome)

    /**
     * "essay" is not in essaySubRoutes. routeToTab returns null for it, because its prefix test
     * needs "essay/" with the slash.
     */
    data object Essay : AppRoute("essay", "文书", Icons.Filled.Description)

    data object Community : AppRoute("community", "留学社区", Icons.Filled.Forum)
    data object CommunityPostDetail : AppRoute("community/post/{postId}", "帖子详情", Icons.Filled.Forum)

    // 选校详情入口
    data object SchoolDetail : AppRoute("school/detail/{schoolId}", "院校详情", Icons.Filled.Apartment)

    // 我的入口
    data object Settings : AppRoute("settings", "我的", Icons.Filled.Person)

    data object Onboarding : AppRoute("onboarding", "引导", Icons.Filled.Description)
    data object Login : AppRoute("login", "登录", Icons.Filled.Person)

    data object DeepReport : AppRoute("tools/deep-report", "深度评估报告", Icons.Filled.Description)
    data object ReviewSubmission : AppRoute("review_submission", "提交评价", Icons.Filled.Person)

    // ── 工具 ──
    data object Toolbox : AppRoute("tools", "工具", Icons.Filled.Handyman)
    data object Timeline : AppRoute("tools/timeline", "申请时间线", Icons.Filled.Schedule)
    data object ExamPrep : AppRoute("tools/exam-prep", "考试分数评估", Icons.Filled.BarChart)
    data object Gpa : AppRoute("tools/gpa", "GPA换算器", Icons.Filled.Functions)
    data object CostCalculator : AppRoute("tools/cost-calculator", "留学费用预估", Icons.Filled.AttachMoney)

    // ── 隐私/协议 ──
    data object PrivacyPolicy : AppRoute("privacy_policy", "隐私政策", Icons.Filled.Person)
    data object UserAgreement : AppRoute("user_agreement", "用户协议", Icons.Filled.Person)
    data object About : AppRoute("about", "关于", Icons.Filled.Person)

    // ── 出国预检结果页（全屏，无底部栏）──
    data object PreflightRoutes : AppRoute("preflight/routes/{country}", "出国路线", Icons.Filled.Public)

    /**
     * This pattern has an id path segment and a country query parameter, both filled by
     * preflightRouteDetailRoute.
     */
    data object PreflightRouteDetail : AppRoute("preflight/route/{id}?country={country}", "路线详情", Icons.Filled.Public)

    data object PreflightOutcome : AppRoute("preflight/outcome/{country}", "出去之后", Icons.Filled.Public)

    /**
     * The sets are built on first use: built eagerly they would run while the first route object
     * is still initialising, and hold a null for it.
     * The route sets below hold patterns with their "{...}" placeholders. They match a
     * destination's route pattern, not a filled-in route. For example,
     * "school/match?country=UK&route=" is not in fullScreenRoutes, but its pattern is.
     */
    companion object {
        /**
         * 底部 Tab 路由：5 个 Tab
         */
        val bottomTabRoutes by lazy { listOf(Home, School, Action, Application, Profile) }

        // 文书子路由组
        val essaySubRoutes by lazy { setOf(EssayGenerate.route, EssayPolish.route, EssayAiCheck.route) }

        // Every route in this set starts with "tools/", so routeToTab maps each of them to Action.
        val toolboxSubRoutes by lazy { setOf(Gpa.route, ExamPrep.route, Timeline.route, CostCalculator.route, DeepReport.route) }

        /**
         * 全屏页路由（不需要底部栏）
         */
        val fullScreenRoutes by lazy { setOf(
            Assessment.route,
            BackgroundEdit.route,
            Materials.route,
            SchoolMatch.route,
            Community.route,
            CommunityPostDetail.route,
            PreflightResult.route,
            PreflightCountries.route,
            PreflightRoutes.route,
            PreflightRouteDetail.route,
            PreflightOutcome.route,
        ) }

        // URLEncoder uses form encoding. For example, the source "a b/c" becomes
        // "membership_src/a+b%2Fc", so a slash cannot split the path segment.
        fun membershipWithSource(source: String) = "membership_src/${java.net.URLEncoder.encode(source, "UTF-8")}"

        // With both defaults the result is "school/match?country=&route=". Each value is encoded
        // on its own, so an "&" inside country becomes "%26" and does not end the parameter.
        fun schoolMatchRoute(country: String = "", route: String = "") =
            "school/match?country=${java.net.URLEncoder.encode(country, "UTF-8")}&route=${java.net.URLEncoder.encode(route, "UTF-8")}"

        // Calling it with no argument gives "preflight/result?compressed=false".
        fun preflightResultRoute(compressed: Boolean = false) = "preflight/result?compressed=$compressed"

        // A blank country, whether "" or "   ", falls back to "UK" before encoding and gives
        // "preflight/routes/UK". "New Zealand" gives "preflight/routes/New+Zealand".
        fun preflightRoutesRoute(country: String) = "preflight/routes/${java.net.URLEncoder.encode(country.ifBlank { "UK" }, "UTF-8")}"

        // The id and the country are encoded separately. Country gets the same blank-to-"UK"
        // fallback as preflightRoutesRoute.
        fun preflightRouteDetailRoute(id: String, country: String) =
            "preflight/route/${java.net.URLEncoder.encode(id, "UTF-8")}?country=${java.net.URLEncoder.encode(country.ifBlank { "UK" }, "UTF-8")}"

        // This uses the same blank-to-"UK" fallback and encoding as the other preflight builders,
        // so all three agree on the country segment.
        fun preflightOutcomeRoute(country: String) =
            "preflight/outcome/${java.net.URLEncoder.encode(country.ifBlank { "UK" }, "UTF-8")}"

        // Unlike the builders above, this one inserts the id unencoded. For example, "42" gives
        // "school/detail/42".
        fun schoolDetailRoute(schoolId: String) = "school/detail/$schoolId"

        // The insightId is inserted unencoded, like schoolDetailRoute.
        fun insightDetailRoute(insightId: String) = "insight/detail/$insightId"

        // The postId is inserted unencoded. The result still starts with "community", which
        // routeToTab maps to Action.
        fun communityPostDetailRoute(postId: String) = "community/post/$postId"

        // school and program are each URL-encoded, so names with spaces become "+" in the query
        // string.
        fun mockInterviewRoute(school: String, program: String) =
            "study/mock-interview?school=${java.net.URLEncoder.encode(school, "UTF-8")}&program=${java.net.URLEncoder.encode(program, "UTF-8")}"

        /**
         * 路由到所属 Tab 的映射
         */
        fun routeToTab(route: String?): AppRoute? = when {
            // Null is handled first, and the later branches rely on the smart cast to a non-null
            // String. Prefix branches run before the exact-match branches, so branch order
            // matters. For example, Toolbox's own "tools" is caught by the "tools" prefix and maps
            // to Action.
            route == null -> null
            // 首页关联
            route.startsWith("insight") -> Home
            // 提升关联
            route.startsWith("improvement") -> Action
            // 文书关联
            route.startsWith("essay/") -> Action
            // 选校关联
            route.startsWith("school/detail/") -> School
            // This prefix matches both the pattern and filled routes such as
            // "school/match?country=UK&route=". The bare "school" matches neither prefix and
            // reaches the exact match below.
            route.startsWith("school/match") -> School
            // "preflight" covers the countries, result, routes, route-detail and outcome pages,
            // and maps all of them to Home.
            route.startsWith("preflight") -> Home
            route.startsWith("study/mock-interview") -> Action
            // "community" matches both the list and "community/post/..." detail routes.
            route.startsWith("community") -> Action
            // 工具关联
            route.startsWith("tools") -> Action
            // Tab 自身
            route == Home.route -> Home
            route == School.route -> School
            route == Action.route -> Action
            route == Application.route -> Application
            // This branch returns Materials itself, which is not one of bottomTabRoutes. So a
            // non-null result is not always a bottom tab.
            route == Materials.route -> Materials
            route == Profile.route -> Profile
            else -> null
        }
    }
}
