package com.ralteria.app.ui.screens.application

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.ApplicationItem
import com.ralteria.app.data.model.StudyApplicationStatus
import com.ralteria.app.ui.theme.AppColors
import java.time.LocalDate

/** 申请 tab: my applications with deadline, status and material progress; add, update, delete local ones. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ApplicationListScreen(
    onMockInterviewStart: (String, String) -> Unit,
    onOpenAssessment: () -> Unit,
    onOpenPreflightResults: () -> Unit,
    viewModel: ApplicationListViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = { TopAppBar(title = { Text("我的申请") }) },
        floatingActionButton = {
            FloatingActionButton(onClick = viewModel::showAddDialog) { Icon(Icons.Default.Add, contentDescription = "添加申请") }
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            state.statusUpdateError?.let { error ->
                item {
                    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(error, color = AppColors.danger, modifier = Modifier.weight(1f))
                        TextButton(onClick = viewModel::clearStatusUpdateError) { Text("知道了") }
                    }
                }
            }
            if (state.isLoading && state.apps.isEmpty()) {
                item { Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
            } else if (state.apps.isEmpty()) {
                item {
                    Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text("还没有申请记录", style = MaterialTheme.typography.titleMedium)
                            Text("先做测评确定路线，再把目标院校加入申请清单。", color = AppColors.textSecondary)
                            Button(onClick = viewModel::showAddDialog) { Text("添加申请") }
                            OutlinedButton(onClick = onOpenAssessment) { Text("开始测评") }
                            OutlinedButton(onClick = onOpenPreflightResults) { Text("查看路线结果") }
                        }
                    }
                }
            } else {
                items(state.apps, key = { it.id }) { app ->
                    ApplicationCard(
                        app = app,
                        progress = viewModel.materialProgress(app.schoolName),
                        onStatusChange = { viewModel.updateStatus(app, it) },
                        onDelete = { viewModel.deleteLocalApplication(app.id) },
                        onMockInterview = { onMockInterviewStart(app.schoolName, app.programName) }
                    )
                }
            }
        }
    }
    if (state.showAddDialog) {
        AddApplicationDialog(state = state, viewModel = viewModel)
    }
}

@Composable
private fun ApplicationCard(
    app: ApplicationItem,
    progress: Pair<Int, Int>?,
    onStatusChange: (StudyApplicationStatus) -> Unit,
    onDelete: () -> Unit,
    onMockInterview: () -> Unit
) {
    var menuOpen by remember { mutableStateOf(false) }
    val status = app.statusEnum
    val deadlineColor = when (ApplicationListViewModel.deadlineProximity(app.deadline)) {
        DeadlineProximity.Urgent -> AppColors.danger
        DeadlineProximity.Warning -> AppColors.warning
        DeadlineProximity.Normal -> AppColors.textSecondary
    }
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(app.schoolName, style = MaterialTheme.typography.titleMedium)
            Text(app.programName, style = MaterialTheme.typography.bodyMedium, color = AppColors.textSecondary)
            Text("截止 ${app.deadline.ifEmpty { "未设置" }}", color = deadlineColor)
            progress?.let { (done, total) -> Text("材料 $done/$total", color = AppColors.textSecondary) }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Box {
                    AssistChip(
                        onClick = { menuOpen = true },
                        label = { Text(status.title, color = Color(status.colorHex)) }
                    )
                    DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                        status.getAllowedNextStatuses().forEach { next ->
                            DropdownMenuItem(
                                text = { Text(next.title, color = if (next.isDangerousTransition()) AppColors.danger else Color.Unspecified) },
                                onClick = { menuOpen = false; onStatusChange(next) }
                            )
                        }
                    }
                }
                TextButton(onClick = onMockInterview) { Text("模拟面试") }
                if (app.isLocal) TextButton(onClick = onDelete) { Text("删除", color = AppColors.danger) }
            }
        }
    }
}

@Composable
private fun AddApplicationDialog(state: ApplicationListUiState, viewModel: ApplicationListViewModel) {
    var school by remember { mutableStateOf("") }
    var program by remember(state.suggestedProgram) { mutableStateOf(state.suggestedProgram) }
    var deadline by remember { mutableStateOf(LocalDate.now().plusMonths(3).toString()) }
    val date = runCatching { LocalDate.parse(deadline.trim()) }.getOrNull()
    AlertDialog(
        onDismissRequest = viewModel::dismissAddDialog,
        title = { Text("添加申请") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(value = school, onValueChange = { school = it }, label = { Text("学校") }, singleLine = true)
                state.shortlistSchoolNames.forEach { name ->
                    TextButton(onClick = { school = name }) { Text(name) }
                }
                OutlinedTextField(value = program, onValueChange = { program = it }, label = { Text("专业") }, singleLine = true)
                OutlinedTextField(
                    value = deadline,
                    onValueChange = { deadline = it },
                    label = { Text("截止日期 (yyyy-MM-dd)") },
                    singleLine = true,
                    isError = date == null
                )
                state.addApplicationError?.let { Text(it, color = AppColors.danger) }
            }
        },
        confirmButton = {
            TextButton(
                onClick = { viewModel.addApplication(school, program, date!!, StudyApplicationStatus.PREPARING.apiValue) },
                enabled = school.isNotBlank() && date != null && !state.isSavingApplication
            ) { Text("保存") }
        },
        dismissButton = { TextButton(onClick = viewModel::dismissAddDialog) { Text("取消") } }
    )
}
