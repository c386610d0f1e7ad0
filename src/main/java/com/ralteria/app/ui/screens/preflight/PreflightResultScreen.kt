/*
 * Renders the preflight result screen and its pieces: per-country verdict chips, a verdict card
 * with dimension bars, gaps, thresholds, sources and policy alerts, and a card that suggests
 * another country. PreflightResultScreen collects the view model's state, offline and
 * rules-outdated flows and holds the selected verdict and a recheck error in remembered state. It
 * passes all of these, with the navigation callbacks, to PreflightResultScreenContent, which can
 * read and change the shared state holders. Gap details beyond the first are shown only when the
 * full-version service reports access. The date helpers at the end turn ISO date strings into day
 * counts and fall back to fixed values when parsing fails.
 */
package com.ralteria.app.ui.screens.preflight

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.CountryRequirementDTO
import com.ralteria.app.data.model.PreflightAlternative
import com.ralteria.app.data.model.PreflightVerdict
import com.ralteria.app.data.repository.PreflightRepository
import com.ralteria.app.ui.fullversion.FullVersionLockedBlock
import com.ralteria.app.ui.fullversion.rememberFullVersionService
import com.ralteria.app.ui.theme.AppColors
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Builds a scaffold whose top bar has only a back action, which calls onDone. The showHeader flag
 * is passed on as compressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreflightResultScreen(
    showHeader: Boolean,
    onDone: () -> Unit,
    onOpenRoutes: (String) -> Unit,
    onOpenOutcome: (String) -> Unit,
    onOpenCountries: () -> Unit,
    onOpenSchoolMatch: () -> Unit,
    onOpenAssessment: () -> Unit,
    viewModel: PreflightViewModel = hiltViewModel()
) {
    val s by viewModel.state.collectAsState()
    val offline by viewModel.isOffline.collectAsState()
    val rulesOutdated by viewModel.rulesOutdated.collectAsState()
    // remember has no key, so the initial value is computed only on the first composition. If
    // resultList is empty then, the selection stays null until the effect below fills it.
    val verdict = remember { mutableStateOf(s.resultList.firstOrNull()) }
    val recheckError = remember { mutableStateOf<String?>(null) }

    // Runs again each time resultList changes. It sets the selection only while it is still null,
    // so a chip the user already picked is kept. It logs a view event each time, with the
    // verdicts' country values joined by commas; two verdicts for A and B give "A,B".
    LaunchedEffect(s.resultList) {
        if (verdict.value == null) verdict.value = s.resultList.firstOrNull()
        viewModel.tracking.trackEvent(
            event = "preflight_view",
            properties = mapOf("countries" to s.resultList.joinToString(",") { it.country }),
            source = "preflight_result"
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                actions = {
                    BackIcon(onClick = onDone)
                }
            )
        },
        containerColor = AppColors.consultantPaper
    ) { padding ->
        PreflightResultScreenContent(
            padding = padding,
            onOpenAssessment = onOpenAssessment,
            compressed = showHeader,
            onOpenSchoolMatch = onOpenSchoolMatch,
            isOffline = offline,
            state = s,
            rulesOutdated = rulesOutdated,
            selected = verdict,
            viewModel = viewModel,
            onOpenCountries = onOpenCountries,
            onOpenOutcome = onOpenOutcome,
            recheckError = recheckError,
            onOpenRoutes = onOpenRoutes,
        )
    }
}

/**
 * Shows one horizontally scrollable chip per verdict in list order. A tap reports that verdict
 * through onSelect.
 */
@Composable
internal fun ChipRow(
    list: List<PreflightVerdict>,
    selected: PreflightVerdict?,
    onSelect: (PreflightVerdict) -> Unit
) {
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        list.forEach { v ->
            val c = chipColor(v.verdict)
            Text(
                "${PreflightRepository.zhName(v.country)} · ${PreflightRepository.verdictLabel(v.verdict)}",
                Modifier
                    .clip(RoundedCornerShape(50))
                    .background(c.copy(alpha = 0.15f))
                    .clickable { onSelect(v) }
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                color = c,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Card for one verdict. The header row gives the headline the remaining width and shows the score
 * at the end.
 */
@Composable
internal fun VerdictCard(
    verdict: PreflightVerdict,
    dto: CountryRequirementDTO?,
    onVerifyClick: () -> Unit,
    onAlertClick: (String) -> Unit,
    onOpenPostStudy: () -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White.copy(alpha = 0.8f))
            .padding(14.dp), verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(verdict.headlineZh, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Text("${verdict.score}", fontWeight = FontWeight.Bold, fontSize = 22.sp)
        }
        // Each dimension score is drawn on a 0–100 scale by DimBar.
        DimBar("学术", verdict.dimScores.academic)
        DimBar("语言", verdict.dimScores.language)
        DimBar("资金", verdict.dimScores.funds)
        DimBar("签证", verdict.dimScores.visa)
        DimBar("时间", verdict.dimScores.timing)

        val hasFullVersion = rememberFullVersionService().hasFullVersion.collectAsState().value
        // Users with the full version see up to three gaps and other users see one. A list with
        // fewer items shows all of its items.
        val gapsToShow = verdict.gapList.take(if (hasFullVersion) 3 else 1)
        gapsToShow.forEach { gap ->
            Column(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
                    .padding(10.dp)
            ) {
                Text(
                    "${when (gap.severity) {
                        "blocker" -> "阻断"
                        "major" -> "主要"
                        else -> "次要"
                    }} · ${gap.currentZh} → ${gap.requiredZh}",
                    fontSize = 14.sp
                )
                Text(gap.fixSummaryZh, color = AppColors.textSecondary, fontSize = 12.sp)
            }
        }
        // The locked count is the list size capped at three, minus the one gap already shown. Five
        // gaps give 3 − 1 = 2, and two gaps give 1.
        if (!hasFullVersion && verdict.gapList.size > 1) {
            FullVersionLockedBlock(
                title = "还有 ${verdict.gapList.size.coerceAtMost(3) - 1} 条差距和补强办法",
                source = "preflight_result"
            )
        }

        // The threshold table, freshness warning, source links and policy alerts all appear only
        // when requirement data is present. Without it, the verdict's alerts are not shown either.
        if (dto != null) {
            ThresholdTable(dto)
            // Warns when the verification date is more than 120 days old. An unparseable date
            // makes daysSince return 0, so no warning appears.
            if (daysSince(dto.verifiedAt) > 120)
                Text("数据可能过期", color = Color(0xFFE65100), fontSize = 12.sp)
            Text("核验于 ${dto.verifiedAt} · 来源 ${dto.sourceList.size} 条", fontSize = 12.sp,
                modifier = Modifier.clickable(onClick = onVerifyClick))
            val uriHandler = LocalUriHandler.current
            // Sources with a blank URL are skipped. A source with a blank title shows its URL as
            // the link text.
            dto.sourceList.forEach { s ->
                if (s.url.isNotBlank()) {
                    Text((s.title.ifBlank { s.url }), color = AppColors.primary, fontSize = 11.sp,
                        modifier = Modifier.clickable { uriHandler.openUri(s.url) })
                }
            }
            verdict.alertList.forEach { a ->
                Text("政策 · ${a.title}", color = Color(0xFFE65100), fontSize = 12.sp,
                    modifier = Modifier.clickable { onAlertClick(a.id) })
            }
        }

        Text("出去之后：工签 / 回本", modifier = Modifier.clickable(onClick = onOpenPostStudy))
    }
}

/**
 * Suggests another country. The callback decides what the button does; its label says it adds the
 * country and checks again.
 */
@Composable
internal fun AlternativeCard(alt: PreflightAlternative, onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0x1400AA00))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("按你的条件，${PreflightRepository.zhName(alt.country)}可行度最高",
            fontWeight = FontWeight.Bold, fontSize = 14.sp)
        Button(onClick = onClick) { Text("加入目标国并重新判断") }
    }
}

/**
 * Each threshold row is shown only when its nullable part of the requirement data exists, so
 * missing sections leave no empty lines.
 */
@Composable
private fun ThresholdTable(dto: CountryRequirementDTO) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("门槛对照", fontWeight = FontWeight.Bold, fontSize = 14.sp)
        dto.academic?.minGpaPercent?.let {
            // toInt truncates the GPA percentages toward zero, so a value of 84.9 is shown as 84.
            Text("GPA 带：985/211 ${it.tier985_211.toInt()} · 双非 ${it.double_non.toInt()}",
                color = AppColors.textSecondary, fontSize = 12.sp)
        }
        // Only the first accepted language test is listed, and only the first intake supplies the
        // application window.
        dto.language?.testList?.firstOrNull()?.let {
            Text("语言：${it.type} ${it.minTotal}", color = AppColors.textSecondary, fontSize = 12.sp)
        }
        dto.funds?.let {
            // The funds amount is divided by 10000 and truncated. For example, 355000 yuan is
            // shown as 35 万.
            Text("资金：约 ${(it.cnyApprox / 10000).toInt()} 万 · ${it.mode}",
                color = AppColors.textSecondary, fontSize = 12.sp)
        }
        dto.visa?.let { Text("签证费：¥${it.feeCny.toInt()}", color = AppColors.textSecondary, fontSize = 12.sp) }
        dto.work?.postStudy?.ageMax?.let { Text("工签年龄：$it 岁以下", color = AppColors.textSecondary, fontSize = 12.sp) }
        dto.intakeList.firstOrNull()?.let { Text("申请窗口：${it.applyWindowZh}", color = AppColors.textSecondary, fontSize = 12.sp) }
    }
}

@Composable
private fun BackIcon(onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(Icons.Filled.ArrowBack, contentDescription = "返回") }
}

/**
 * The bar's progress is the score over 100, clamped to 0–1. A score of 130 fills the bar, but the
 * label still reads 130.
 */
@Composable
private fun DimBar(label: String, v: Int) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top) {
        Text(label, fontSize = 12.sp, modifier = Modifier.padding(end = 4.dp))
        LinearProgressIndicator(
            progress = { (v / 100f).coerceIn(0f, 1f) },
            modifier = Modifier
                .weight(1f)
                .height(6.dp)
                .clip(RoundedCornerShape(4.dp))
        )
        Text("$v", fontSize = 12.sp)
    }
}

/**
 * Full-width notice. It is clickable only when onClick is given, and because clickable comes
 * before padding, the padded area is part of the tap target.
 */
@Composable
fun Banner(text: String, onClick: (() -> Unit)? = null) {
    Text(text,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0x26FF9800))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(8.dp),
        fontSize = 12.sp)
}

/**
 * Maps a verdict code to a color. Any value other than "go" or "conditional" gets the red used for
 * negative results.
 */
fun chipColor(verdict: String): Color = when (verdict) {
    "go" -> Color(0xFF2E7D32)
    "conditional" -> Color(0xFFEF6C00)
    else -> Color(0xFFC62828)
}

/**
 * Parses only the first ten characters, so a full date-time string is read as its date part. Dates
 * in the future give negative values, and any parse failure gives 0.
 */
fun daysSince(iso: String): Int = try {
    val d = LocalDate.parse(iso.take(10), DateTimeFormatter.ISO_LOCAL_DATE)
    ChronoUnit.DAYS.between(d, LocalDate.now()).toInt()
} catch (_: Throwable) { 0 }

/**
 * Counts days from today to the given date, so past dates give negative values. Unparseable input
 * gives 999.
 */
fun daysUntil(iso: String): Int = try {
    val d = LocalDate.parse(iso.take(10), DateTimeFormatter.ISO_LOCAL_DATE)
    ChronoUnit.DAYS.between(LocalDate.now(), d).toInt()
} catch (_: Throwable) { 999 }
