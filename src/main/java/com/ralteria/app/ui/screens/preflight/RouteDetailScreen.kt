/*
 * Shows one study route, fetched by id through PreflightViewModel, with a spinner until it
 * arrives. Once loaded, members see every step, the tips and pitfalls, and a button that passes
 * the route id, country and onLocked to the view model's lockRoute. Other users see at most the
 * first two steps, then LockedTail: a blurred teaser of the rest under a paywall prompt. StepCard
 * draws one step and forwards its deeplink through onOpenDeepLink, and TipsAndPitfalls is shared
 * by both branches. Navigation is left to the caller's callbacks.
 */
package com.ralteria.app.ui.screens.preflight

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.StudyRouteDTO
import com.ralteria.app.data.model.StudyRouteStep
import com.ralteria.app.ui.theme.AppColors

/**
 * routeId keys the fetch, and country is used only when the route is locked into the action list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RouteDetailScreen(
    routeId: String,
    country: String,
    onBack: () -> Unit,
    onLocked: () -> Unit,
    onOpenPaywall: () -> Unit,
    onOpenDeepLink: (String) -> Unit,
    viewModel: PreflightViewModel = hiltViewModel(),
) {
    // A null value means not loaded yet. The state is remembered, so it survives recomposition but
    // starts over as null when the screen leaves composition.
    var route by remember { mutableStateOf<StudyRouteDTO?>(null) }
    val isMember = viewModel.isMember()

    // Keyed on routeId, so the fetch restarts when the id changes. The previous route stays on
    // screen until the new result is assigned, and a null result leaves the spinner showing.
    LaunchedEffect(routeId) {
        route = viewModel.fetchRoute(routeId)
    }

    Scaffold(
        containerColor = AppColors.background,
        topBar = {
            TopAppBar(
                title = { Text("路线详情") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = "返回")
                    }
                },
            )
        },
    ) { innerPadding ->
        val route = route
        // The local val copies the delegated state so it can be smart-cast to non-null inside the
        // else branch.
        if (route == null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator() }
        } else {
            val visible = route.getStepList().take(2) // free preview: up to the first two steps
            val locked = route.getStepList().drop(2) // rest, if any

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(route.nameZh, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(route.summaryZh, fontSize = 15.sp, color = AppColors.textSecondary)

                // Membership picks the whole layout. Members get no locked tail and no paywall
                // entry point.
                if (isMember) {
                    route.getStepList().forEach { step ->
                        StepCard(step, onOpenDeepLink)
                    }
                    TipsAndPitfalls(route)
                    Button(
                        onClick = { viewModel.lockRoute(route.id, country, onLocked) },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.studyPrimary),
                    ) { Text("加入行动清单") }
                } else {
                    // For example, a route with five steps shows steps one and two here, and
                    // LockedTail blurs steps three and four; step five is not drawn at all. A
                    // one-step route leaves locked empty.
                    visible.forEach { step -> StepCard(step, onOpenDeepLink) }
                    LockedTail(locked, route, onOpenPaywall)
                }
            }
        }
    }
}

@Composable
private fun StepCard(step: StudyRouteStep, onOpenDeepLink: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // Prefixes the month offset with M, so an offset of 3 with title T renders as "M3 T".
        Text("M${step.monthOffset} ${step.title}", fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Text(step.bodyZh, fontSize = 13.sp)
        // The link text appears only when the step has a deeplink, and tapping it passes that
        // exact string to the caller.
        step.deeplink?.let { link ->
            Text(
                "打开工具",
                color = AppColors.studyPrimary,
                modifier = Modifier.clickable { onOpenDeepLink(link) },
            )
        }
    }
}

@Composable
private fun TipsAndPitfalls(route: StudyRouteDTO) {
    Text("技巧", fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    // Each tip becomes its own bulleted line. An empty list leaves only the heading.
    route.getTipList().forEach { Text("· $it", fontSize = 13.sp) }
    Text("避坑", fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    route.getPitfallList().forEach { Text("· $it", fontSize = 13.sp) }
}

/** Blurred preview of the locked steps, with a lock icon and an unlock button on top. */
@Composable
private fun LockedTail(
    locked: List<StudyRouteStep>,
    route: StudyRouteDTO,
    onOpenPaywall: () -> Unit,
) {
    // Both columns share the same centre, and the later one is drawn on top, so the prompt
    // overlays the blurred content.
    Box(contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.blur(6.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The no-op callback means tapping a link inside a blurred card does nothing.
            locked.take(2).forEach { step -> StepCard(step, {}) }
            // When no steps are locked, two plain placeholder blocks take their place, so there is
            // still blurred content behind the prompt.
            if (locked.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(AppColors.border),
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(AppColors.divider),
                )
            }
            // Tips and pitfalls are drawn blurred here, so non-members see that they exist but
            // cannot read them.
            TipsAndPitfalls(route)
        }
        // The nearly opaque white panel keeps the lock message readable over the blur.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color.White.copy(alpha = 0.96f))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Icon(Icons.Filled.Lock, contentDescription = null, tint = AppColors.memberGold)
            Text(
                "开通会员查看后续完整投递时机与避坑攻略",
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // This is the only route from this screen to the paywall.
            Button(
                onClick = onOpenPaywall,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.studyPrimary),
            ) { Text("解锁这条路线") }
        }
    }
}
