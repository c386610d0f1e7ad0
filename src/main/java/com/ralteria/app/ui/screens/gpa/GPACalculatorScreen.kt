/*
 * Lets the user fill a list of courses, each with a name, a percentage score and credits, and asks
 * GpaCalculatorViewModel for a GPA on a 4.0 scale, shown to two decimals. Each edit copies one
 * course with a single field changed and hands it to updateCourse by list position. Adding a row,
 * removing the last row and calculating are also view-model calls. The screen keeps no state of
 * its own and does no parsing: scores and credits stay as typed strings.
 */
package com.ralteria.app.ui.screens.gpa

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.ui.theme.AppColors

/** GPA 换算器: percentage scores with credits, converted to a 4.0 GPA by the server. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GPACalculatorScreen(
    onBack: () -> Unit,
    viewModel: GpaCalculatorViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("GPA 换算器") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text("输入百分制成绩与学分，换算为 4.0 制 GPA", color = AppColors.textSecondary)
            // Rows are identified only by index, so updateCourse(index, …) replaces the course at
            // that position. The label number is index + 1, so the first course reads 课程 1.
            state.courses.forEachIndexed { index, course ->
                Card {
                    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedTextField(
                            value = course.name,
                            onValueChange = { viewModel.updateCourse(index, course.copy(name = it)) },
                            label = { Text("课程 ${index + 1}") },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // KeyboardType.Decimal only chooses the on-screen keyboard. Other
                            // characters can still be typed or pasted, so the view model receives
                            // whatever string is in the field.
                            OutlinedTextField(
                                value = course.score,
                                onValueChange = { viewModel.updateCourse(index, course.copy(score = it)) },
                                label = { Text("成绩") },
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                                modifier = Modifier.weight(1f)
                            )
                            OutlinedTextField(
                                value = course.credits,
                                onValueChange = { viewModel.updateCourse(index, course.copy(credits = it)) },
                                label = { Text("学分") },
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = viewModel::addCourse) { Text("添加课程") }
                // Disabled at one course, so this button cannot empty the list.
                OutlinedButton(onClick = viewModel::removeLastCourse, enabled = state.courses.size > 1) { Text("删除末行") }
            }
            // Only the loading flag gates the calculation. The screen does not check that scores
            // or credits are filled in.
            Button(onClick = viewModel::calculate, enabled = !state.isLoading, modifier = Modifier.fillMaxWidth()) {
                Text(if (state.isLoading) "计算中..." else "计算 GPA")
            }
            state.result?.let { gpa ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp)) {
                        Text("换算结果", color = AppColors.textSecondary)
                        // "%.2f" rounds to two decimals in the default locale, so 3.456 shows as
                        // "GPA 3.46 / 4.0". A locale that uses a decimal comma shows 3,46.
                        Text(
                            "GPA ${"%.2f".format(gpa)} / 4.0",
                            style = MaterialTheme.typography.headlineMedium,
                            fontWeight = FontWeight.Bold,
                            color = AppColors.primary
                        )
                    }
                }
            }
        }
    }
}
