/*
 * Draws a centred call-to-action list item: an icon, a title, a subtitle, a card that lists the
 * report chapters, a full-width generate button and a footnote. The class keeps only the
 * onGenerate callback, and the button passes its clicks straight to it. The card body and the
 * button label come from the shared reportChaptersCardContent and reportGenerateButtonLabel
 * values, so their look is set outside this class.
 */
package com.ralteria.app.ui.screens.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Plagiarism
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ralteria.app.ui.theme.AppColors

private class EmptyStateItem(private val onGenerate: () -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // spacedBy(18.dp) puts 18 dp between each pair of children, so the leading 40 dp spacer
        // and one gap place the icon 58 dp below the top of the item.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(40.dp))
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                imageVector = Icons.Filled.Plagiarism,
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                tint = AppColors.primary,
            )
            Text(
                text = "留学竞争力深度评估",
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
            // The 32 dp side padding narrows the centred subtitle, so it wraps before it reaches
            // the screen edges.
            Text(
                text = "AI 顾问基于你的学术背景，生成一份可保存、可重测的深度报告",
                modifier = Modifier.padding(horizontal = 32.dp),
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )

            // The card and the button below use the same 20 dp side padding and 14 dp corners, so
            // their edges line up in the column.
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
                content = reportChaptersCardContent,
            )

            // The height of 52 dp is set after the padding and applies to the button itself, not
            // to the padding around it.
            Button(
                onClick = onGenerate,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).height(52.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                content = reportGenerateButtonLabel,
            )
            // This closing note about the paid download has no modifier, so it takes only its
            // natural width and is centred by the column alignment.
            Text(
                text = "付费下载已含完整六章报告，可保存并随背景变化重新生成",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
