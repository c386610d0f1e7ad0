package com.ralteria.app.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ralteria.app.R
import com.ralteria.app.data.service.ReviewsService
import com.ralteria.app.di.AppEntryPoint
import com.ralteria.app.ui.theme.AppColors
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

/**
 * 提交评价：1-5 星、评价内容、选填联系方式，经 [ReviewsService] 发到服务端；成功后提示并返回。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewSubmissionScreen(onNavigateBack: () -> Unit) {
    val context = LocalContext.current
    val reviews = remember(context) {
        EntryPointAccessors.fromApplication(context.applicationContext, AppEntryPoint::class.java)
            .let { ReviewsService(it.okHttpClient(), it.gson()) }
    }
    val scope = rememberCoroutineScope()
    var rating by remember { mutableIntStateOf(0) }
    var content by remember { mutableStateOf("") }
    var contact by remember { mutableStateOf("") }
    var submitting by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var thanks by remember { mutableStateOf<String?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("提交评价") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface),
            )
        },
        containerColor = AppColors.background,
    ) { inner ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(inner)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("你对远帆教育的评分", style = MaterialTheme.typography.titleMedium, color = AppColors.textPrimary)
            Row {
                (1..5).forEach { n ->
                    IconButton(onClick = { rating = n }) {
                        Icon(
                            if (n <= rating) Icons.Filled.Star else Icons.Filled.StarBorder,
                            contentDescription = "$n 星",
                            tint = AppColors.memberGold,
                            modifier = Modifier.size(32.dp),
                        )
                    }
                }
            }
            OutlinedTextField(
                value = content,
                onValueChange = { content = it; error = null },
                label = { Text("评价内容") },
                minLines = 4,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = contact,
                onValueChange = { contact = it },
                label = { Text("联系方式（选填）") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            error?.let { Text(it, color = AppColors.danger, style = MaterialTheme.typography.bodySmall) }
            Button(
                onClick = {
                    scope.launch {
                        submitting = true
                        reviews.submitReview(context.getString(R.string.api_base_url), rating, content, contact)
                            .onSuccess { thanks = it }
                            .onFailure { error = it.message }
                        submitting = false
                    }
                },
                enabled = rating > 0 && content.isNotBlank() && !submitting,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(if (submitting) "提交中..." else "提交") }
        }
    }

    thanks?.let { text ->
        AlertDialog(
            onDismissRequest = onNavigateBack,
            text = { Text(text) },
            confirmButton = { TextButton(onClick = onNavigateBack) { Text("好的") } },
        )
    }
}
