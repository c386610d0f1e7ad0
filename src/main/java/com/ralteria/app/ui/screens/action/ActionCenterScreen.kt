/*
 * Renders the study action home: a scrolling list that reads ActionCenterViewModel's state and
 * reloads it each time the screen enters composition. It logs page views through
 * StudyFunnelViewModel's tracking whenever the open-task count changes. Below an assessment banner
 * and a checklist progress card, it shows either a prompt to take the assessment or up to eight
 * open-task cards, then a block of tool buttons. Finishing a task goes through the view model, the
 * tracker and then navigation, in that order. Every other move off the screen is left to the
 * caller's callbacks.
 */
package com.ralteria.app.ui.screens.action

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.ui.components.AssessmentGuideBanner
import com.ralteria.app.ui.viewmodel.ActionCenterViewModel
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel

/**
 * The opt-in covers the experimental Material 3 API used by TopAppBar. onNavigateToSchoolMatch
 * defaults to a no-op, so callers may omit it and its button then does nothing. onNavigateToTool
 * receives the task's toolLink string as given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionCenterScreen(
    onNavigateToChecklist: () -> Unit,
    onNavigateToToolbox: () -> Unit,
    onNavigateToEssayGenerate: () -> Unit,
    onNavigateToMaterials: () -> Unit,
    onNavigateToAssessment: () -> Unit,
    onNavigateToSchoolMatch: () -> Unit = {},
    onNavigateToTool: (String) -> Unit,
    viewModel: ActionCenterViewModel = hiltViewModel(),
    funnelViewModel: StudyFunnelViewModel = hiltViewModel()
) {
    // Each new uiState value recomposes the screen, and every card below reads this one snapshot.
    val state by viewModel.uiState.collectAsState()
    // The tab keeps its view model while hidden; tasks made elsewhere (an assessment, the checklist) show when it comes back.
    LaunchedEffect(Unit) { viewModel.reload() }
    // Keyed on the open-task count, this runs on first composition and again whenever the count
    // changes. If the list goes from 3 to 2, both calls fire again with open_tasks = 2. The same
    // page is thus logged twice, once as a page view and once as a generic "page_view" event
    // carrying the count.
    LaunchedEffect(state.openTasks.size) {
        funnelViewModel.tracking.trackPageView("study_action_home")
        funnelViewModel.tracking.trackEvent(
            "page_view",
            mapOf("pageName" to "study_action_home", "open_tasks" to state.openTasks.size),
            "study_action_home"
        )
    }
    Scaffold(topBar = { TopAppBar(title = { Text("学习行动中心") }) }) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The banner gets the "action_center" context key and the same assessment callback as
            // the empty-state button.
            item {
                AssessmentGuideBanner(
                    "action_center",
                    onNavigateToAssessment
                )
            }
            item {
                // Progress is shown as completed over total. With completedTasks = 2 and
                // totalTasks = 5, the line reads "今日 2/5 项".
                Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.List, contentDescription = null)
                        Spacer(modifier = Modifier.width(12.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            Text("去完成打卡清单", style = MaterialTheme.typography.titleMedium)
                            Text("今日 ${state.completedTasks}/${state.totalTasks} 项", style = MaterialTheme.typography.bodyMedium)
                        }
                        TextButton(onClick = onNavigateToChecklist) { Text("查看") }
                    }
                }
            }
            // With no open tasks, a single card pointing to the assessment replaces the task list.
            // The assessment is described as what produces the task list.
            if (state.openTasks.isEmpty()) {
                item {
                    Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text("今天先做测评拿到路径", style = MaterialTheme.typography.titleMedium)
                            Text("测评结果会生成当前分数、目标分数、差距和专属任务清单。", style = MaterialTheme.typography.bodyMedium)
                            Button(onClick = onNavigateToAssessment, modifier = Modifier.padding(top = 12.dp)) {
                                Text("开始测评")
                            }
                        }
                    }
                }
            } else {
                // Only the first eight open tasks are shown, however many the state holds. Items
                // are keyed by id so Compose keeps each card's identity as the list changes. Lazy
                // list keys must be unique, so two tasks sharing an id among these eight would
                // throw at layout.
                items(state.openTasks.take(8), key = { it.id }) { task ->
                    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text(task.title, style = MaterialTheme.typography.titleMedium)
                            Text(task.whyItMatters, style = MaterialTheme.typography.bodyMedium)
                            // Marks the task done, logs the event, then opens task.toolLink, in
                            // that order. The event's context falls back to "study_action_home"
                            // when toolLink is blank.
                            Button(
                                onClick = {
                                    viewModel.markTaskDone(task)
                                    funnelViewModel.tracking.trackEvent(
                                        "action_task_done",
                                        mapOf("taskId" to task.id, "route" to task.toolLink, "source" to task.source),
                                        task.toolLink.ifBlank { "study_action_home" }
                                    )
                                    onNavigateToTool(task.toolLink)
                                },
                                modifier = Modifier.padding(top = 12.dp)
                            ) { Text("完成任务") }
                        }
                    }
                }
            }
            // The tools card appears whether or not there are open tasks. Each button only invokes
            // its callback.
            item {
                Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text("全部学习工具", style = MaterialTheme.typography.titleMedium)
                        Button(onClick = onNavigateToSchoolMatch, modifier = Modifier.padding(top = 8.dp)) {
                            Text("高校匹配")
                        }
                        Button(onClick = onNavigateToToolbox, modifier = Modifier.padding(top = 8.dp)) {
                            Text("工具箱")
                        }
                        Button(onClick = onNavigateToEssayGenerate, modifier = Modifier.padding(top = 8.dp)) {
                            Text("AI改写工具")
                        }
                        Button(onClick = onNavigateToMaterials, modifier = Modifier.padding(top = 8.dp)) {
                            Text("作业诊断")
                        }
                    }
                }
            }
        }
    }
}
