/*
 * Shows one school from SchoolDetailViewModel's uiState. While state.school is null the body is
 * either a spinner or an error text; once it is set, a LazyColumn shows an info card, a
 * requirements card, one card per program and then an admission-cases section. The cases have
 * their own loading flag, so they can still be loading while the school itself is shown. The top
 * bar's AI button calls onAiClick whether or not the school has loaded.
 */
package com.ralteria.app.ui.screens.school

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.ui.theme.AppColors

/**
 * 院校详情：基本信息、录取门槛、项目与往年录取案例；右上角去 AI 背景评估。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SchoolDetailScreen(
    onBack: () -> Unit,
    onAiClick: () -> Unit,
    viewModel: SchoolDetailViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val school = state.school
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(school?.nameZh ?: "院校详情") },
                navigationIcon = { SchoolDetailBackButton(onBack) },
                actions = { TextButton(onClick = onAiClick) { Text("AI 评估我的背景") } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background),
            )
        },
        containerColor = AppColors.background,
    ) { padding ->
        if (school == null) {
            // With no school, isLoading picks the spinner; otherwise the error text shows, falling
            // back to "院校不存在" when error is null.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                if (state.isLoading) CircularProgressIndicator(color = AppColors.primary)
                else Text(state.error ?: "院校不存在", color = AppColors.danger)
            }
            // Leaving the content lambda here keeps the list below from composing against a null
            // school.
            return@Scaffold
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                SchoolCard {
                    Text(school.nameZh, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
                    Text(school.name, fontSize = 13.sp, color = AppColors.textSecondary)
                    Text("${school.country} · ${school.city} · QS ${school.ranking.qs}", fontSize = 13.sp, color = AppColors.textSecondary)
                    // A null description adds no line.
                    school.description?.let { Text(it, fontSize = 13.sp, color = AppColors.textPrimary) }
                }
            }
            item {
                SchoolCard {
                    Text("录取门槛", fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
                    val req = school.requirements
                    // The TOEFL part appears only when minTOEFL is above 0: minGPA 3.0, minIELTS
                    // 6.5 and minTOEFL 0 read "GPA ≥ 3.0 · 雅思 ≥ 6.5".
                    Text(
                        "GPA ≥ ${req.minGPA} · 雅思 ≥ ${req.minIELTS}" + (if (req.minTOEFL > 0) " · 托福 ≥ ${req.minTOEFL}" else ""),
                        fontSize = 13.sp,
                        color = AppColors.textSecondary,
                    )
                }
            }
            // Null programs give no cards; these items have no key, so they are tracked by
            // position.
            items(school.programs ?: emptyList()) { program ->
                SchoolCard {
                    Text(program.name, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
                    Text(
                        listOf(program.duration, program.tuition, program.requirements).filter { it.isNotBlank() }.joinToString(" · "),
                        fontSize = 12.sp,
                        color = AppColors.textSecondary,
                    )
                }
            }
            item { Text("录取案例", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary) }
            when {
                // Loading is checked before emptiness, so a list that is still loading never shows
                // the empty label. Cases are keyed by id, so duplicate ids in admissionCases make
                // the lazy list throw.
                state.isLoadingCases -> item { CircularProgressIndicator(color = AppColors.primary) }
                state.admissionCases.isEmpty() -> item { Text("暂无录取案例", fontSize = 13.sp, color = AppColors.textSecondary) }
                else -> items(state.admissionCases, key = { it.id }) { case ->
                    SchoolCard {
                        // isSample is compared with == true, so null counts as not a sample and
                        // gets no 示例 suffix.
                        Text(
                            "${case.program} · ${case.year} · ${case.result}" + (if (case.isSample == true) " · 示例" else ""),
                            fontWeight = FontWeight.SemiBold,
                            color = AppColors.textPrimary,
                        )
                        val bg = case.background
                        // listOfNotNull drops a null university, IELTS score or experience, but
                        // blank strings are kept; the GPA part is always present.
                        Text(
                            listOfNotNull(bg.university, "GPA ${bg.gpa}", bg.ielts?.let { "雅思 $it" }, bg.experience).joinToString(" · "),
                            fontSize = 12.sp,
                            color = AppColors.textSecondary,
                        )
                        // Tips are shown unconditionally, even when empty.
                        Text(case.tips, fontSize = 13.sp, color = AppColors.textPrimary)
                    }
                }
            }
        }
    }
}
