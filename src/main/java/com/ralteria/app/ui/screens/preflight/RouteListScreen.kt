/*
 * Lists every study route for one country code and reports the id of a tapped route through
 * onRouteSelected. The routes live in local remembered state that a LaunchedEffect fills from the
 * view model's fetchRoutes. A null value shows a centered spinner; a list shows one card per
 * route, or a "暂无路线" label when it is empty.
 */
package com.ralteria.app.ui.screens.preflight

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.StudyRouteDTO
import com.ralteria.app.data.repository.PreflightRepository
import com.ralteria.app.ui.theme.AppColors

/** 出国路线：[countryCode] 的全部路线，点一条看详情。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RouteListScreen(
    countryCode: String,
    onBack: () -> Unit,
    onRouteSelected: (String) -> Unit,
    viewModel: PreflightViewModel = hiltViewModel(),
) {
    // null while loading; a failed load gives an empty list.
    var routes by remember { mutableStateOf<List<StudyRouteDTO>?>(null) }
    // The effect runs again when countryCode changes, but routes is not reset to null first, so
    // the previous country's cards stay on screen until the new result is assigned.
    LaunchedEffect(countryCode) { routes = viewModel.fetchRoutes(countryCode) }

    Scaffold(
        containerColor = AppColors.background,
        topBar = {
            TopAppBar(
                title = { Text("${PreflightRepository.zhName(countryCode)} · 出国路线") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = "返回") }
                },
            )
        },
    ) { innerPadding ->
        val list = routes
        // Copying routes into list first lets the null check smart-cast, which a delegated var
        // does not allow.
        if (list == null) {
            Box(Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            Column(
                modifier = Modifier.fillMaxSize().padding(innerPadding).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // For an empty list only this label shows, because the forEach below then draws
                // nothing.
                if (list.isEmpty()) Text("暂无路线", color = AppColors.textSecondary)
                // All cards are composed at once inside a scrolling Column, not lazily; tapping a
                // card passes that route's id out.
                list.forEach { route ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.White)
                            .clickable { onRouteSelected(route.id) }
                            .padding(12.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        Text(route.nameZh, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        Text(route.summaryZh, fontSize = 13.sp, color = AppColors.textSecondary)
                        // The step count is the size of getStepList(), so a 24-month route of
                        // difficulty 3 with five steps reads "约 24 个月 · 难度 3 · 共 5 步".
                        Text("约 ${route.durationMonths} 个月 · 难度 ${route.difficulty} · 共 ${route.getStepList().size} 步", fontSize = 12.sp, color = AppColors.studyPrimary)
                    }
                }
            }
        }
    }
}
