/*
 * Renders a padded column with a title and four text buttons, each passing its click straight to
 * one of the caller's navigation callbacks; the LazyItemScope receiver means it can only be called
 * from inside a lazy list item.
 */
package com.ralteria.app.ui.screens.action

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 工具快捷面板
@Composable
internal fun LazyItemScope.ActionCenterToolboxItem(
    onNavigateToSchoolMatch: () -> Unit,
    onNavigateToToolbox: () -> Unit,
    onNavigateToEssayGenerate: () -> Unit,
    onNavigateToMaterials: () -> Unit,
) {
    // The 16.dp padding surrounds the whole group, and the 4.dp spacing separates the title and
    // each button.
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("申请工具", style = MaterialTheme.typography.titleSmall)
        TextButton(onClick = onNavigateToSchoolMatch) { Text("🎯 选校规划（田忌赛马）") }
        TextButton(onClick = onNavigateToToolbox) { Text("✉️ Cover Letter 生成") }
        // This button calls its callback on every click, so whatever "off by default" means is
        // decided by the screen it opens.
        TextButton(onClick = onNavigateToEssayGenerate) { Text("🧭 文书提纲辅助（非代写，默认关闭）") }
        TextButton(onClick = onNavigateToMaterials) { Text("📚 申请材料管理（用于上下文绑定）") }
    }
}
