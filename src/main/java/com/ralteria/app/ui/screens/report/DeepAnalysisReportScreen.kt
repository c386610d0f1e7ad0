/*
 * Renders the deep background-analysis report screen from the view model's UI state. It shows a
 * spinner while loading, an empty state that offers generation when there is no report, and
 * otherwise a scrolling list: an overall card, one card per section in DeepReport.sectionOrder,
 * and a regenerate footer. Data flows one way: uiState is collected as Compose state, and every
 * user action calls a view-model method that is expected to emit new state. A dimmed overlay
 * covers the content while generating or unlocking, and three independent flag-driven dialogs are
 * drawn after the Scaffold.
 */
package com.ralteria.app.ui.screens.report

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.DeepReport
import com.ralteria.app.data.model.DeepReportSection
import com.ralteria.app.ui.theme.AppColors
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date
import java.util.Locale

/**
 * Aliases read only by UnlockBanner as the two ends of its horizontal gradient.
 */
private val Indigo = AppColors.primary
private val Violet = AppColors.primaryEnd

/**
 * 深度背景分析报告页：加载态、空态或报告内容，
 * 并处理解锁选项、错误提示与缺少学术经历的对话框。
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun DeepAnalysisReportScreen(
  onBack: () -> Unit,
  onNavigateToMembership: () -> Unit,
  model: DeepAnalysisReportViewModel = hiltViewModel(),
) {
  // collectAsState recomposes the screen on every emission, so each read of state sees the latest
  // snapshot.
  val state by model.uiState.collectAsState()
  // The as? cast yields null when the composition context is not an Activity; the single-unlock
  // button then does nothing.
  val activity = LocalContext.current as? Activity

  androidx.compose.material3.Scaffold(
    topBar = {
      androidx.compose.material3.TopAppBar(
        title = { Text("深度背景分析") },
        navigationIcon = { BackIconButtonContent(onBack)() },
      )
    },
    containerColor = AppColors.background,
  ) { innerPadding ->
    Box(Modifier.fillMaxSize().padding(innerPadding)) {
      // Copied to a local so the else branch gets a non-null smart cast, which a property read on
      // state would not allow.
      val report = state.report
      // Branch order matters: isLoading wins even when a report already exists, and the empty
      // state appears only once loading is false.
      when {
        state.isLoading -> {
          Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
          ) {
            CircularProgressIndicator(color = AppColors.primary)
            Spacer(Modifier.height(12.dp))
            Text("加载报告...", color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
          }
        }
        report == null -> EmptyState(onGenerate = model::generateReport)
        else -> ReportContent(
          report = report,
          generating = state.isGenerating,
          onUnlock = {
            model.trackMembershipUnlock()
            onNavigateToMembership()
          },
          onRegenerate = model::generateReport,
        )
      }

      // Drawn after the when block inside the same Box, so it stacks above whichever branch
      // rendered and dims it with a 25% black layer.
      if (state.isGenerating || state.isUnlocking) {
        Box(
          Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.25f))
            .clickable(enabled = false) {},
          contentAlignment = Alignment.Center,
        ) {
          Column(
            Modifier
              .background(AppColors.cardBackground, RoundedCornerShape(14.dp))
              .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
          ) {
            CircularProgressIndicator(color = AppColors.primary)
            // When both flags are true the unlocking text wins, because isUnlocking is checked
            // first.
            Text(
              if (state.isUnlocking) "正在解锁..." else "AI 正在深度分析你的背景...",
              color = AppColors.textSecondary,
              style = MaterialTheme.typography.bodySmall,
            )
          }
        }
      }
    }
  }

  // 解锁选项
  if (state.showUnlockOptions) {
    // Each dialog is driven only by a flag or message in the state, so closing one means asking
    // the view model to clear it. The three conditions are independent and could show at once.
    AlertDialog(
      onDismissRequest = model::dismissUnlockOptions,
      title = { Text("解锁完整报告") },
      text = { Text("深度报告为会员权益，可开通会员解锁完整六章报告与重新生成。") },
      confirmButton = {
        Column(horizontalAlignment = Alignment.End) {
          // Dismisses before navigating; otherwise showUnlockOptions would stay true in the view
          // model and the dialog would still be up on return.
          TextButton(onClick = { model.dismissUnlockOptions(); onNavigateToMembership() }) { Text("开通会员") }
          // The Activity is passed to the view model; when the cast above produced null, this tap
          // has no effect.
          TextButton(onClick = { activity?.let(model::unlockDeepReport) }) { Text("单独解锁 ¥99") }
        }
      },
    )
  }

  state.errorMessage?.let { msg ->
    AlertDialog(
      onDismissRequest = model::dismissError,
      title = { Text("提示") },
      text = { Text(msg) },
      confirmButton = {
        Column(horizontalAlignment = Alignment.End) {
          // The extra membership button appears only when the message text contains the same
          // membership term used in the button labels; it is a plain substring check.
          if ("会员" in msg) {
            TextButton(onClick = { model.dismissError(); onNavigateToMembership() }) { Text("开通会员") }
          }
          // Retry calls generateReport directly; this dialog does not call dismissError on this
          // path.
          TextButton(onClick = model::generateReport) { Text("重试") }
        }
      },
    )
  }

  // The confirm button only clears the flag; this screen has no callback that navigates to the
  // profile.
  if (state.showProfileMissing) {
    AlertDialog(
      onDismissRequest = model::dismissProfileMissing,
      title = { Text("需要学术经历") },
      text = { Text("深度报告需基于你的学术经历，请先补充。") },
      confirmButton = { TextButton(onClick = model::dismissProfileMissing) { Text("去填写") } },
    )
  }
}

/**
 * A single-item LazyColumn, so the tall intro card can still scroll on short screens. The button
 * hands control back to generateReport.
 */
@Composable
private fun EmptyState(onGenerate: () -> Unit) {
  LazyColumn(
    Modifier.fillMaxSize(),
    contentPadding = PaddingValues(bottom = 32.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    item {
      Column(
        Modifier
          .fillMaxWidth()
          .padding(vertical = 80.dp, horizontal = 32.dp)
          .background(
            AppColors.cardBackground,
            RoundedCornerShape(22.dp),
          )
          .padding(28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
      ) {
        Icon(Icons.Filled.Description, contentDescription = null, tint = AppColors.textSecondary, modifier = Modifier.size(40.dp))
        Text("生成深度分析报告", color = AppColors.textPrimary, fontWeight = FontWeight.Black, style = MaterialTheme.typography.titleLarge)
        Text(
          "报告综合你的学历、成绩、证书与经历，输出背景定位、活动建议、\n前沿研究方向、竞争力评估、短板与关键提升等六章结构化分析。",
          color = AppColors.textSecondary,
          style = MaterialTheme.typography.bodySmall,
          textAlign = TextAlign.Center,
        )
        androidx.compose.material3.Button(
          onClick = onGenerate,
          modifier = Modifier.fillMaxWidth(),
          shape = RoundedCornerShape(12.dp),
          colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = AppColors.primary),
        ) { Text("生成深度分析报告", fontWeight = FontWeight.SemiBold) }
        Text("报告由 AI 生成，仅供参考，不构成申请承诺", color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
      }
    }
  }
}

/**
 * Builds the report list in a fixed order: overall card, then sections, then the footer. onUnlock
 * is handed to locked section cards.
 */
@Composable
private fun ReportContent(
  report: DeepReport,
  generating: Boolean,
  onUnlock: () -> Unit,
  onRegenerate: () -> Unit,
) {
  LazyColumn(
    Modifier.fillMaxSize(),
    contentPadding = PaddingValues(16.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    item { OverallCard(report) }

    // 解锁横幅暂时隐藏
    val showUnlockBanner = false
    if (showUnlockBanner) {
      item { UnlockBanner(onClick = onUnlock) }
    }

    // Iterates sectionOrder rather than the map, so cards follow that order whatever the map's
    // order. A null sections map or a missing key skips the entry, since return@forEach acts as
    // continue.
    DeepReport.sectionOrder.forEach { (key, fallbackTitle) ->
      val section = report.sections?.get(key) ?: return@forEach
      item { SectionCard(section, fallbackTitle, onLockedTap = onUnlock) }
    }

    item { RegenerateFooter(generating = generating, onClick = onRegenerate) }
  }
}

/**
 * Header card showing the score ring, the tier badge, the optional generation time and the summary
 * text.
 */
@Composable
internal fun OverallCard(report: DeepReport) {
  // A null or blank tier becomes "B", so both the badge label and its color fall back to B's.
  val tier = report.tier.orEmpty().ifBlank { "B" }
  val tierColor = tierColor(tier)
  Card(
    Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(16.dp),
    colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
  ) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
      Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
        // The ring text shows overallScore as is, while the arc is clamped to 0..100.
        ScoreRing(score = report.overallScore, color = tierColor)
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
          Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("竞争力档位", color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            Text(
              tier,
              color = Color.White,
              fontWeight = FontWeight.Black,
              style = MaterialTheme.typography.titleMedium,
              modifier = Modifier
                .background(tierColor, CircleShape)
                .padding(horizontal = 10.dp, vertical = 2.dp),
            )
          }
          // The timestamp line is omitted entirely when generatedAt is null.
          report.generatedAt?.let { iso ->
            Text("生成于 ${formatReportDate(iso)}", color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
          }
        }
      }
      Text(
        report.summary.orEmpty(),
        color = AppColors.textPrimary.copy(alpha = 0.85f),
        style = MaterialTheme.typography.bodyMedium.copy(lineHeight = MaterialTheme.typography.bodyMedium.lineHeight * 1.15f),
      )
    }
  }
}

/**
 * Draws a gray full-circle track with a colored progress arc on top, and the score text centered
 * over both.
 */
@Composable
private fun ScoreRing(score: Int, color: Color) {
  Box(Modifier.size(74.dp), contentAlignment = Alignment.Center) {
    Canvas(Modifier.fillMaxSize()) {
      // A stroke is centered on its path, so the arc box is shrunk by one stroke width and offset
      // by half. For example, in the 74dp box with an 8dp stroke the arc bounds are 66dp wide
      // starting at 4dp, keeping the whole stroke inside.
      val stroke = 8.dp.toPx()
      val inset = stroke / 2
      val size = Size(this.size.width - stroke, this.size.height - stroke)
      val topLeft = Offset(inset, inset)
      drawArc(
        color = AppColors.border, startAngle = 0f, sweepAngle = 360f, useCenter = false,
        topLeft = topLeft, size = size, style = Stroke(width = stroke),
      )
      // Starts at -90°, which is 12 o'clock, and sweeps clockwise by score percent of 360°. A
      // score of 75 gives 270°, 130 is clamped to 360° and -5 to 0°.
      drawArc(
        color = color, startAngle = -90f, sweepAngle = score.coerceIn(0, 100) * 360f / 100f,
        useCenter = false, topLeft = topLeft, size = size, style = Stroke(width = stroke, cap = StrokeCap.Round),
      )
    }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
      Text(score.toString(), color = AppColors.textPrimary, fontWeight = FontWeight.Black, style = MaterialTheme.typography.titleLarge)
      Text("综合分", color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
    }
  }
}

/**
 * Gradient call-to-action row; the whole row is clickable.
 */
@Composable
internal fun UnlockBanner(onClick: () -> Unit) {
  // background comes before clickable, and padding after it, so the click area covers the full
  // rounded banner including its padding.
  Row(
    Modifier
      .fillMaxWidth()
      .background(
        Brush.horizontalGradient(listOf(Indigo, Violet)),
        RoundedCornerShape(14.dp),
      )
      .clickable(onClick = onClick)
      .padding(14.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(Icons.Filled.Lock, contentDescription = null, tint = Color.White, modifier = Modifier.size(20.dp))
    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
      Text("解锁完整六章深度报告", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
      Text(
        "开通会员即解锁 · 可重测更新 · 半年 ¥99 / 终身 ¥288",
        color = Color.White.copy(alpha = 0.85f),
        style = MaterialTheme.typography.labelSmall,
      )
    }
    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = Color.White)
  }
}

/**
 * Shows a section's text, or three placeholder bars that route taps to onLockedTap when the
 * section is locked.
 */
@Composable
internal fun SectionCard(section: DeepReportSection, fallbackTitle: String, onLockedTap: () -> Unit) {
  // A section counts as locked when flagged, or when its content is null or empty. An unlocked
  // section without content therefore also shows the placeholder and tap target.
  val isLocked = section.locked == true || section.content.isNullOrEmpty()
  Card(
    Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(16.dp),
    colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
  ) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
      // A null or blank server title falls back to the title paired with this key in sectionOrder.
      val title = section.title?.takeIf { it.isNotBlank() } ?: fallbackTitle
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text(title, color = AppColors.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
        if (isLocked) {
          Icon(Icons.Filled.Lock, contentDescription = null, tint = AppColors.textSecondary, modifier = Modifier.size(14.dp))
        }
      }
      if (isLocked) {
        Column(
          Modifier.fillMaxWidth().clickable(onClick = onLockedTap).padding(vertical = 2.dp),
          verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
          // 锁定章节以三行占位条代替正文
          repeat(3) { i ->
            Box(
              Modifier.height(12.dp)
                .then(if (i == 2) Modifier.width(180.dp) else Modifier.fillMaxWidth())
                .background(AppColors.border, RoundedCornerShape(4.dp)),
            )
          }
        }
      } else {
        Text(
          section.content.orEmpty(),
          color = AppColors.textPrimary.copy(alpha = 0.85f),
          style = MaterialTheme.typography.bodyMedium.copy(lineHeight = MaterialTheme.typography.bodyMedium.lineHeight * 1.2f),
        )
      }
    }
  }
}

/**
 * Footer with the regenerate button and the AI disclaimer.
 */
@Composable
internal fun RegenerateFooter(generating: Boolean, onClick: () -> Unit) {
  Column(
    Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // Disabled while a generation is running, so this button cannot start a second request.
    TextButton(onClick = onClick, enabled = !generating) { Text("重新生成") }
    Text(
      "报告由 AI 生成，仅供参考，不构成申请承诺",
      color = AppColors.textSecondary,
      style = MaterialTheme.typography.labelSmall,
    )
  }
}

/**
 * Uppercasing makes "s" match "S". Any other value, such as "C", falls to warningOrange.
 */
private fun tierColor(tier: String): Color = when (tier.uppercase()) {
  "S" -> AppColors.accent
  "A" -> AppColors.successStrong
  "B" -> AppColors.primaryEnd
  else -> AppColors.warningOrange
}

/**
 * Instant.parse is tried first and accepts UTC strings ending in Z. If it throws,
 * OffsetDateTime.parse handles an explicit offset such as +08:00. If both fail, the outer
 * runCatching returns the input string unchanged.
 */
private fun formatReportDate(iso: String): String = runCatching {
  val instant = runCatching { Instant.parse(iso) }.getOrElse {
    OffsetDateTime.parse(iso).toInstant()
  }
  // Formats to minute precision in the device's default time zone and locale.
  SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(instant.toEpochMilli()))
}.getOrDefault(iso)

// Shared content lambdas of this file, used by the item classes beside it.
internal val reportBackIcon: @Composable () -> Unit = {
  Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
}

/**
 * Lists every sectionOrder title numbered from 1, so i = 0 prints "1.". It is typed with a
 * ColumnScope receiver so it can be passed as a Card's content.
 */
internal val reportChaptersCardContent: @Composable ColumnScope.() -> Unit = {
  Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
    Text("报告包含六章", color = AppColors.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
    DeepReport.sectionOrder.forEachIndexed { i, (_, title) ->
      Text("${i + 1}. $title", color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
    }
  }
}

/**
 * Typed with a RowScope receiver to match a Button's content slot.
 */
internal val reportGenerateButtonLabel: @Composable RowScope.() -> Unit = {
  Text("生成深度评估报告", fontWeight = FontWeight.SemiBold)
}
