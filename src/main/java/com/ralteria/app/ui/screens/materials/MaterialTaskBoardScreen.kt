/*
 * Renders the phase-one material board from two view models: task state comes from
 * MaterialTaskBoardViewModel and the locked route from PreflightViewModel. From that state it
 * derives required-task progress and lays out a summary card, a status-grouped task list and a
 * phase-completion button. Required tasks are split into pending, reviewing and done sections, and
 * tasks with isRequired false get their own section that never enters the progress figures. A
 * status change picked in a card's StatusMenu goes out through an onStatusChange callback, and
 * TaskActionHandler is a callable that applies such a change and then refreshes the
 * AppStateViewModel study snapshot.
 */
package com.ralteria.app.ui.screens.materials

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.ui.screens.community.BackNavigationIcon
import com.ralteria.app.ui.screens.preflight.PreflightViewModel
import com.ralteria.app.ui.viewmodel.AppStateViewModel

/**
 * Both screen view models default to hiltViewModel(), so they come from the nearest
 * ViewModelStoreOwner unless a caller passes its own; appStateViewModel has no default and must
 * always be supplied.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MaterialTaskBoardScreen(
    onBack: () -> Unit,
    onNavigateToTracking: () -> Unit,
    onNavigateToEssayGenerate: () -> Unit = {},
    onNavigateToPreflight: () -> Unit = {},
    appStateViewModel: AppStateViewModel,
    viewModel: MaterialTaskBoardViewModel = hiltViewModel(),
    preflightViewModel: PreflightViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on every emission, so every value derived below is
    // recomputed from the latest task list each time.
    val uiState by viewModel.uiState.collectAsState()
    val preflightState by preflightViewModel.state.collectAsState()
    val tasks = uiState.tasks
    // Worked example: four tasks, three required, two of those DONE gives completedRequired 2,
    // completionRate 2/3 ≈ 0.67 and canCompletePhase false. With no required tasks the rate is
    // forced to 0f instead of 0/0 (NaN). The isNotEmpty check keeps the button disabled there,
    // because all() on an empty list is true.
    val requiredTasks = tasks.filter { it.isRequired }
    val completedRequired = requiredTasks.count { it.status == com.ralteria.app.data.model.MaterialTaskStatus.DONE }
    val completionRate = if (requiredTasks.isEmpty()) 0f else completedRequired.toFloat() / requiredTasks.size.toFloat()
    val canCompletePhase = requiredTasks.isNotEmpty() && requiredTasks.all { it.status == com.ralteria.app.data.model.MaterialTaskStatus.DONE }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { MaterialTaskBoardTitle() },
                navigationIcon = { BackNavigationIcon(onBack).Content() }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Card(
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            ) {
                CompletionSummary(
                    completionRate = completionRate,
                    completedRequired = completedRequired,
                    requiredTasks = requiredTasks,
                    tasks = tasks
                )
            }

            // weight(1f) gives the list whatever height the summary card and button leave, so the
            // button stays at the bottom while the list scrolls.
            LazyColumn(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Loading is checked first, so the spinner replaces both the empty state and the
                // sections while isLoading is true.
                if (uiState.isLoading) {
                    item {
                        LoadingItem()
                    }
                } else if (
                    uiState.tasks.isEmpty() &&
                    appStateViewModel.uiState.value.studyShortlistCount == 0 &&
                    preflightState.lockedRouteId.isNullOrBlank()
                ) {
                    // Reached only when all three conditions hold. With no tasks but a shortlisted
                    // school or a locked route, the else branch still runs and shows the three
                    // required headers with zero counts.
                    item {
                        EmptyStateItem(onNavigateToPreflight)
                    }
                } else {
                    // These three lists take only required tasks, filtered by status. Optional
                    // tasks are listed separately whatever their status, so each task lands in
                    // exactly one section.
                    val pendingTasks = requiredTasks.filter { it.status == com.ralteria.app.data.model.MaterialTaskStatus.PENDING }
                    val reviewingTasks = requiredTasks.filter { it.status == com.ralteria.app.data.model.MaterialTaskStatus.REVIEWING }
                    val doneTasks = requiredTasks.filter { it.status == com.ralteria.app.data.model.MaterialTaskStatus.DONE }
                    val optionalTasks = tasks.filter { !it.isRequired }

                    item {
                        PendingSectionHeader(requiredTasks)
                    }
                    // Keys must be unique across the whole LazyColumn, which throws on a duplicate
                    // key; task ids therefore must not repeat. The header items have no key.
                    items(pendingTasks, key = { it.id }) { task ->
                        TaskListItem(
                            task = task,
                            viewModel = viewModel,
                            appStateViewModel = appStateViewModel,
                            onNavigateToEssayGenerate = onNavigateToEssayGenerate
                        )
                    }

                    item {
                        ReviewingSectionHeader(requiredTasks)
                    }
                    items(reviewingTasks, key = { it.id }) { task ->
                        TaskListItem(
                            task = task,
                            viewModel = viewModel,
                            appStateViewModel = appStateViewModel,
                            onNavigateToEssayGenerate = onNavigateToEssayGenerate
                        )
                    }

                    item {
                        DoneSectionHeader(completedRequired, requiredTasks)
                    }
                    items(doneTasks, key = { it.id }) { task ->
                        TaskListItem(
                            task = task,
                            viewModel = viewModel,
                            appStateViewModel = appStateViewModel,
                            onNavigateToEssayGenerate = onNavigateToEssayGenerate
                        )
                    }

                    // Unlike the three required sections, whose headers render even when empty,
                    // the optional section is omitted entirely when no optional task exists.
                    if (optionalTasks.isNotEmpty()) {
                        item {
                            OptionalSectionHeader()
                        }
                        items(optionalTasks, key = { it.id }) { task ->
                            TaskListItem(
                                task = task,
                                viewModel = viewModel,
                                appStateViewModel = appStateViewModel,
                                onNavigateToEssayGenerate = onNavigateToEssayGenerate
                            )
                        }
                    }
                }
            }

            // The lambda handed to completePhase refreshes the study snapshot before navigating to
            // tracking. The button is enabled only when every required task is DONE and no
            // submission is running, so repeat taps do nothing while isSubmitting is true.
            Button(
                onClick = {
                    viewModel.completePhase {
                        // 阶段一完成 → 刷新首页学习快照
                        appStateViewModel.refreshStudySnapshot()
                        onNavigateToTracking()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = canCompletePhase && !uiState.isSubmitting
            ) {
                // The label follows the same inputs as enabled, and submitting wins over the other
                // two texts.
                CompleteButtonLabel(canCompletePhase, uiState)
            }
        }
    }
}

/**
 * The ratio and progress bar count required tasks only, but the three chips count every task,
 * optional ones included. Example: three required tasks with one DONE, plus one optional task
 * marked DONE, shows "1/3" while the done chip shows 2.
 */
@Composable
private fun CompletionSummary(
    completionRate: Float,
    completedRequired: Int,
    requiredTasks: List<com.ralteria.app.data.model.StudyMaterialTask>,
    tasks: List<com.ralteria.app.data.model.StudyMaterialTask>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "阶段一完成度",
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "$completedRequired/${requiredTasks.size}",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold
            )
        }
        // completionRate stays within 0..1 because completedRequired is a count taken from
        // requiredTasks.
        LinearProgressIndicator(
            progress = { completionRate },
            modifier = Modifier.fillMaxWidth()
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            SnapshotChip(
                label = "待办",
                value = tasks.count { it.status == com.ralteria.app.data.model.MaterialTaskStatus.PENDING },
                color = Color(0xFF9C27B0)
            )
            SnapshotChip(
                label = "复核中",
                value = tasks.count { it.status == com.ralteria.app.data.model.MaterialTaskStatus.REVIEWING },
                color = Color(0xFF2196F3)
            )
            SnapshotChip(
                label = "已完成",
                value = tasks.count { it.status == com.ralteria.app.data.model.MaterialTaskStatus.DONE },
                color = Color(0xFF4CAF50)
            )
        }
    }
}

/**
 * Shared layout for the four section wrappers below: a bold title over a smaller muted subtitle.
 */
@Composable
private fun SectionHeader(title: String, subtitle: String) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(text = title, fontWeight = FontWeight.Bold)
        Text(
            text = subtitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * The chip background is the given color at 8% alpha, while the number is drawn in the full color
 * so it stands out against its tint.
 */
@Composable
private fun SnapshotChip(label: String, value: Int, color: Color) {
    Column(
        modifier = Modifier
            .background(color.copy(alpha = 0.08f), RoundedCornerShape(12.dp))
            .padding(10.dp)
    ) {
        Text(text = label, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(text = value.toString(), fontWeight = FontWeight.Bold, color = color)
    }
}

/**
 * Wraps TaskCardContent in a surface-colored card. onClick defaults to a no-op, so the essay
 * button does nothing unless a caller passes an action.
 */
@Composable
internal fun TaskCard(
    task: com.ralteria.app.data.model.StudyMaterialTask,
    onStatusChange: (String, com.ralteria.app.data.model.MaterialTaskStatus) -> Unit,
    onClick: () -> Unit = {}
) {
    Card(
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        TaskCardContent(task, onClick, onStatusChange)
    }
}

/**
 * Offers every MaterialTaskStatus entry, the current one included, so picking the status a task
 * already has still calls onStatusChange. The menu closes after the callback returns.
 */
@Composable
private fun StatusMenu(
    task: com.ralteria.app.data.model.StudyMaterialTask,
    onStatusChange: (String, com.ralteria.app.data.model.MaterialTaskStatus) -> Unit
) {
    // Open/closed state is remembered per menu instance, so each card's dropdown opens
    // independently and starts closed when the card enters composition.
    var expanded by remember { mutableStateOf(false) }
    Box(contentAlignment = Alignment.TopStart) {
        TextButton(onClick = { expanded = true }) {
            Text(task.status.title)
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            com.ralteria.app.data.model.MaterialTaskStatus.entries.forEach { status ->
                DropdownMenuItem(
                    text = { StatusMenuItemText(status) },
                    onClick = {
                        onStatusChange(task.id, status)
                        expanded = false
                    }
                )
            }
        }
    }
}

@Composable
private fun MaterialTaskBoardTitle() {
    Text(text = "材料准备", fontWeight = FontWeight.Bold)
}

/**
 * Centered spinner used as the single list item while tasks load.
 */
@Composable
private fun LoadingItem() {
    Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        androidx.compose.material3.CircularProgressIndicator()
    }
}

// Shown when there is no task, no shortlisted school and no locked route: the route comes first.
@Composable
private fun EmptyStateItem(onNavigateToPreflight: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = "还没有目标学校", fontWeight = FontWeight.Bold)
        Text(
            text = "先锁定申请路线并加入短名单，材料清单会按目标学校生成。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Button(onClick = onNavigateToPreflight) { Text("查看路线结果") }
    }
}

/**
 * Counts pending tasks among required tasks only, matching the pending section beneath it;
 * optional pending tasks are left out.
 */
@Composable
private fun PendingSectionHeader(requiredTasks: List<com.ralteria.app.data.model.StudyMaterialTask>) =
    SectionHeader("待准备", "${requiredTasks.count { it.status == com.ralteria.app.data.model.MaterialTaskStatus.PENDING }} 项还未开始")

@Composable
private fun ReviewingSectionHeader(requiredTasks: List<com.ralteria.app.data.model.StudyMaterialTask>) =
    SectionHeader("审核中", "${requiredTasks.count { it.status == com.ralteria.app.data.model.MaterialTaskStatus.REVIEWING }} 项等待复核")

/**
 * Reuses completedRequired from the screen, so this subtitle always agrees with the summary card's
 * ratio.
 */
@Composable
private fun DoneSectionHeader(completedRequired: Int, requiredTasks: List<com.ralteria.app.data.model.StudyMaterialTask>) =
    SectionHeader("已完成", "$completedRequired/${requiredTasks.size} 项必需材料已完成")

/**
 * Static header. Its subtitle states the rule the screen enforces: optional tasks never enter
 * completionRate or canCompletePhase.
 */
@Composable
private fun OptionalSectionHeader() = SectionHeader("无需提交", "标记为无需提交的材料不计入完成度")

/**
 * Branch order matters: while a submission is running the label says so even when canCompletePhase
 * is true.
 */
@Composable
private fun CompleteButtonLabel(canCompletePhase: Boolean, uiState: MaterialTaskBoardUiState) {
    Text(
        when {
            uiState.isSubmitting -> "提交中..."
            canCompletePhase -> "完成阶段一，进入投递追踪"
            else -> "完成全部必需材料后进入下一阶段"
        }
    )
}

/**
 * The weighted column takes the remaining width, so the status button always keeps its own width
 * at the row's right edge. The school line is skipped when the task has no schools, and names are
 * joined with an ideographic comma.
 */
@Composable
private fun TaskCardContent(
    task: com.ralteria.app.data.model.StudyMaterialTask,
    onClick: () -> Unit,
    onStatusChange: (String, com.ralteria.app.data.model.MaterialTaskStatus) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = task.name, fontWeight = FontWeight.Bold)
            if (task.schools.isNotEmpty()) {
                Text(
                    text = task.schools.joinToString("、"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Only essay tasks lead to the essay tool.
            if (task.type == "essay") {
                // Only this button calls onClick; tapping elsewhere on the card does nothing.
                TextButton(onClick = onClick) { Text("AI 起草文书") }
            }
        }
        // The status button reflects task.status as passed in, so it changes only when the caller
        // supplies an updated task.
        StatusMenu(task, onStatusChange)
    }
}

/**
 * The menu shows each entry's title, the same text the status button uses.
 */
@Composable
private fun StatusMenuItemText(status: com.ralteria.app.data.model.MaterialTaskStatus) {
    Text(status.title)
}

// Applies a status picked on a card, then refreshes the home snapshot that counts material progress.
internal class TaskActionHandler(
    private val viewModel: MaterialTaskBoardViewModel,
    private val appStateViewModel: AppStateViewModel
) : (String, com.ralteria.app.data.model.MaterialTaskStatus) -> Unit {
    /**
     * The snapshot refresh is requested as soon as updateTaskStatus returns, keeping home-screen
     * counts in step with status changes made on this board.
     */
    override fun invoke(taskId: String, status: com.ralteria.app.data.model.MaterialTaskStatus) {
        viewModel.updateTaskStatus(taskId, status)
        appStateViewModel.refreshStudySnapshot()
    }
}
