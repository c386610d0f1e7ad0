/*
 * Draws the school-match screen body by picking exactly one view from the observed
 * SchoolMatchUiState: the full-version gate, a prompt to finish the assessment, a progress view,
 * an error with retry, or the tiered result list. The view model is passed in so retry can call
 * startMatch and each tier section can use it. Navigation leaves the screen through the two
 * callbacks, one to the assessment and one to a school's detail page.
 */
package com.ralteria.app.ui.screens.school

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralteria.app.ui.components.StudyDifferenceCopy
import com.ralteria.app.ui.components.WorkingStatus
import com.ralteria.app.ui.fullversion.ButlerConsultantEntry
import com.ralteria.app.ui.fullversion.FullVersionGateBody
import com.ralteria.app.ui.theme.AppColors

@Suppress("FunctionName")
internal class SchoolMatchContent(
  private val onNavigateToAssessment: () -> Unit,
  private val viewModel: SchoolMatchViewModel,
  private val uiState: State<SchoolMatchUiState>,
  private val onOpenSchoolDetail: (String) -> Unit,
) {
  @Composable
  operator fun invoke(padding: PaddingValues) {
    // The State holder is kept, not its value, so each branch below reads state.value as it draws
    // and recomposes when the holder changes.
    val state = uiState
    Column(
      modifier = Modifier.fillMaxSize().padding(padding),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // The order of the branches sets priority: a used-up free quota hides everything else, then
      // a missing profile, then loading, then error. For example, isLoading true with a non-null
      // error shows only the progress view. When no flag is set and result is null, the else
      // branch draws nothing.
      when {
        state.value.freeUsedUp ->
          FullVersionGateBody(
            message = "选校分析免费 1 次已用完，完整版不限次",
            featureKey = "school_match_limit",
          )

        state.value.missingProfile ->
          EmptyState(
            message = "先完成背景评估（GPA、语言成绩、目标地区等），才能生成 AI 选校方案",
            actionLabel = "去完成背景评估",
            onAction = onNavigateToAssessment,
          )

        state.value.isLoading ->
          WorkingStatus(
            message = "正在按背景匹配院校",
            loadingMessages = StudyDifferenceCopy.matchWaitMessages,
          )

        // The error string is read again with !! because the null check above applies to a
        // property read and does not smart-cast.
        state.value.error != null ->
          EmptyState(
            message = state.value.error!!,
            actionLabel = "重试",
            onAction = { viewModel.startMatch() },
          )

        state.value.result != null -> {
          val result = state.value.result!!
          // The review prompt is drawn before the emptiness check, so it also appears above the
          // "not enough background" message.
          FirstSchoolMatchReviewPrompt()
          // A null tier counts as empty. For example, reach = null, match = [] and safety with one
          // school gives hasAny = true, and the list is shown.
          val hasAny =
            (result.reach ?: emptyList()).isNotEmpty() ||
              (result.match ?: emptyList()).isNotEmpty() ||
              (result.safety ?: emptyList()).isNotEmpty()
          if (!hasAny) {
            EmptyState(
              message = "当前背景信息不足，请补充 GPA、语言成绩、目标地区后重试",
              actionLabel = "去完善背景",
              onAction = onNavigateToAssessment,
            )
          } else {
            LazyColumn(
              modifier = Modifier.fillMaxSize(),
              contentPadding = PaddingValues(16.dp),
              verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
              // Non-members get the hint as the first list item. Members skip straight to the
              // tiers.
              if (!state.value.isMember) {
                item { FiveKeysHint() }
              }
              // The tiers are always emitted in the same order, Reach, Match, Safety, each with
              // its own accent colour. A null tier list is passed as empty.
              tierSection(
                title = "冲刺 Reach",
                tiers = result.reach ?: emptyList(),
                accentColor = AppColors.dangerDark,
                viewModel = viewModel,
                onOpenSchool = onOpenSchoolDetail,
              )
              tierSection(
                title = "匹配 Match",
                tiers = result.match ?: emptyList(),
                accentColor = AppColors.primaryEnd,
                viewModel = viewModel,
                onOpenSchool = onOpenSchoolDetail,
              )
              tierSection(
                title = "保底 Safety",
                tiers = result.safety ?: emptyList(),
                accentColor = AppColors.successStrong,
                viewModel = viewModel,
                onOpenSchool = onOpenSchoolDetail,
              )
              // The consultant entry and the data note always close the list, after all three
              // tiers.
              item { ButlerConsultantEntry(source = "school_match") }
              // The note is invoked directly inside this item's scope.
              item { SchoolMatchDataNote(result)(this) }
            }
          }
        }

        else -> Unit
      }
    }
  }
}
