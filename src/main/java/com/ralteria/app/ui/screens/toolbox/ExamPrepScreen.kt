/*
 * Lets the user pick an exam, type a score for each section, and see a computed total with a level
 * label, matching school tiers and study tips. The screen holds two pieces of state: the selected
 * exam and a map of raw text scores keyed by section key. The section list and the total are
 * recomputed from that state on every recomposition. Private helpers keyed on the exam type supply
 * the sections, the total, formatting, colour, level text, tiers and tips. The result cards appear
 * only once the total can be computed.
 */
package com.ralteria.app.ui.screens.toolbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralteria.app.ui.theme.AppColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExamPrepScreen(onBack: () -> Unit) {
    var selectedExam by remember { mutableStateOf(ExamType.IELTS) }
    // Scores are kept as the raw typed text, keyed by section key, so partial or invalid input
    // stays in the field as entered. Parsing happens only in totalScoreFor.
    var scores by remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val sections = sectionsFor(selectedExam)
    // The total is null until the fields that exam needs parse. That null hides all three result
    // cards below.
    val totalScore = totalScoreFor(selectedExam, scores)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // ExamType.entries yields every constant in declaration order, so the chips follow
                // the enum order.
                items(ExamType.entries) { exam ->
                    FilterChip(
                        selected = selectedExam == exam,
                        onClick = {
                            selectedExam = exam
                            scores = emptyMap()
                        },
                        label = { Text(exam.label) },
                    )
                }
            }
            Card {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Each edit assigns a new map built with plus instead of changing the old one.
                    // The state only sees the assignment, so this is what triggers recomposition.
                    // No range or format check is applied to the text.
                    sections.forEach { section ->
                        OutlinedTextField(
                            value = scores[section.key] ?: "",
                            onValueChange = { scores = scores + (section.key to it) },
                            label = { Text(section.label) },
                            placeholder = { Text(section.placeholder) },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
            }
            // The cards render in this order with the same total: score, then school tiers, then
            // advice.
            totalScore?.let {
                ScoreResultCard(selectedExam, it)
                TargetSchoolsCard(selectedExam, it)
                PrepAdviceCard(selectedExam, it)
            }
        }
    }
}

/**
 * Each ExamSection's key must match the keys totalScoreFor reads, or that field never counts
 * toward the total. The third argument is shown as the field placeholder.
 */
private fun sectionsFor(exam: ExamType): List<ExamSection> = when (exam) {
    ExamType.IELTS -> listOf(
        ExamSection("listening", "听力 Listening", "0-9.0", "9.0"),
        ExamSection("reading", "阅读 Reading", "0-9.0", "9.0"),
        ExamSection("writing", "写作 Writing", "0-9.0", "9.0"),
        ExamSection("speaking", "口语 Speaking", "0-9.0", "9.0"),
    )
    ExamType.TOEFL -> listOf(
        ExamSection("reading", "阅读 Reading", "0-30", "30"),
        ExamSection("listening", "听力 Listening", "0-30", "30"),
        ExamSection("speaking", "口语 Speaking", "0-30", "30"),
        ExamSection("writing", "写作 Writing", "0-30", "30"),
    )
    ExamType.GRE -> listOf(
        ExamSection("verbal", "Verbal", "130-170", "170"),
        ExamSection("quant", "Quantitative", "130-170", "170"),
        ExamSection("writing", "Analytical Writing", "0-6.0", "6.0"),
    )
    ExamType.GMAT -> listOf(
        ExamSection("total", "总分", "200-800", "800"),
        ExamSection("verbal", "Verbal", "0-60", "60"),
        ExamSection("quant", "Quantitative", "0-60", "60"),
    )
    ExamType.DUOLINGO -> listOf(
        ExamSection("overall", "综合分数", "10-160", "160"),
        ExamSection("literacy", "Literacy", "10-160", "160"),
        ExamSection("conversation", "Conversation", "10-160", "160"),
    )
}

/**
 * Each exam has its own rule, and none of them checks that a value lies inside the section's
 * printed range.
 */
private fun totalScoreFor(exam: ExamType, scores: Map<String, String>): Double? = when (exam) {
    ExamType.IELTS -> {
        // Example: 7, 7, 6.5 and 6.5 sum to 27, and 27 / 4 is 6.75. Doubled that is 13.5,
        // Math.round gives 14, and halving gives 7.0. With 7, 6.5, 6.5 and 6 the steps are 26 / 4
        // = 6.5, then 13, then 6.5.
        val values = listOf("listening", "reading", "writing", "speaking").mapNotNull { scores[it]?.toDoubleOrNull() }
        // Average of the four bands, rounded to the nearest half band
        if (values.size == 4) Math.round((values.sum() / 4.0) * 2.0) / 2.0 else null
    }
    ExamType.TOEFL -> {
        // Values are parsed as whole numbers, so "25.5" is dropped and the total stays null.
        // Example: 28 + 27 + 24 + 25 = 104.
        val values = listOf("reading", "listening", "speaking", "writing").mapNotNull { scores[it]?.toIntOrNull() }
        if (values.size == 4) values.sum().toDouble() else null
    }
    ExamType.GRE -> {
        val verbal = scores["verbal"]?.toIntOrNull()
        val quant = scores["quant"]?.toIntOrNull()
        // Only verbal and quant are summed, and both must be above zero. Writing is ignored.
        // Example: 160 + 165 = 325.
        if (verbal != null && verbal > 0 && quant != null && quant > 0) (verbal + quant).toDouble() else null
    }
    // GMAT uses only the "total" field and Duolingo only "overall". Their other sections do not
    // affect the result.
    ExamType.GMAT -> scores["total"]?.toIntOrNull()?.toDouble()
    ExamType.DUOLINGO -> scores["overall"]?.toIntOrNull()?.toDouble()
}

/**
 * IELTS shows one decimal. String.format uses the default locale, so the decimal separator follows
 * the device setting. Other exams are truncated to a whole number, which matches how their totals
 * are built.
 */
private fun formatScore(exam: ExamType, score: Double): String = when (exam) {
    ExamType.IELTS -> String.format("%.1f", score)
    else -> score.toInt().toString()
}

/**
 * The checks run from the highest threshold down and the first match wins. Example for GRE: 325
 * gives success, 315 gives primary, 300 gives warning.
 */
private fun scoreColor(exam: ExamType, score: Double): Color = when (exam) {
    ExamType.IELTS -> if (score >= 7) AppColors.success else if (score >= 6) AppColors.primary else AppColors.warning
    ExamType.TOEFL -> if (score >= 100) AppColors.success else if (score >= 80) AppColors.primary else AppColors.warning
    ExamType.GRE -> if (score >= 325) AppColors.success else if (score >= 310) AppColors.primary else AppColors.warning
    ExamType.GMAT -> if (score >= 700) AppColors.success else if (score >= 600) AppColors.primary else AppColors.warning
    ExamType.DUOLINGO -> if (score >= 120) AppColors.success else if (score >= 105) AppColors.primary else AppColors.warning
}

/**
 * Same descending first-match pattern as scoreColor, with finer steps. Example: an IELTS 6.5 fails
 * the 7.5 and 7 checks and lands on the 6.5 line.
 */
private fun scoreLevel(exam: ExamType, score: Double): String = when (exam) {
    ExamType.IELTS -> when {
        score >= 7.5 -> "优秀 - 可冲刺顶尖院校"
        score >= 7 -> "良好 - 满足多数名校要求"
        score >= 6.5 -> "中等 - 部分名校可申请"
        score >= 6 -> "基本达标 - 建议刷分"
        else -> "需继续提分"
    }
    ExamType.TOEFL -> when {
        score >= 110 -> "优秀 - 可冲刺Top 20"
        score >= 100 -> "良好 - 满足Top 50要求"
        score >= 90 -> "中等 - Top 100可申请"
        score >= 80 -> "基本达标 - 建议刷分"
        else -> "需继续提分"
    }
    ExamType.GRE -> when {
        score >= 330 -> "优秀 - 可冲刺Top 10"
        score >= 320 -> "良好 - Top 30竞争力强"
        score >= 310 -> "中等 - 多数项目可申请"
        else -> "建议刷分"
    }
    ExamType.GMAT -> when {
        score >= 730 -> "优秀 - 顶尖商学院竞争力"
        score >= 680 -> "良好 - 多数名校MBA可申"
        score >= 600 -> "中等 - 建议冲刺更高分"
        else -> "建议继续备考"
    }
    ExamType.DUOLINGO -> when {
        score >= 130 -> "优秀 - 等同IELTS 7.5+"
        score >= 115 -> "良好 - 等同IELTS 7.0"
        score >= 105 -> "中等 - 等同IELTS 6.5"
        else -> "建议继续提分"
    }
}

/**
 * Tiers exist only for IELTS and TOEFL; every other exam gets an empty list. Each tier's matched
 * flag is its own score check, so tiers are independent. Example: an IELTS 7.0 matches every tier
 * except the first.
 */
private fun schoolTiersFor(exam: ExamType, score: Double): List<SchoolTier> = when (exam) {
    ExamType.IELTS -> listOf(
        SchoolTier("G5/藤校", "牛津、剑桥、MIT、哈佛", AppColors.accent, score >= 7.5),
        SchoolTier("QS Top 50", "UCL、帝国理工、港大", AppColors.primaryEnd, score >= 7),
        SchoolTier("QS Top 100", "曼大、华威、悉尼大学", AppColors.success, score >= 6.5),
        SchoolTier("QS Top 200", "利兹、南安普顿、阿德莱德", AppColors.warning, score >= 6),
    )
    ExamType.TOEFL -> listOf(
        SchoolTier("Top 10", "MIT、斯坦福、哈佛", AppColors.accent, score >= 110),
        SchoolTier("Top 30", "NYU、UCLA、密歇根", AppColors.primaryEnd, score >= 100),
        SchoolTier("Top 50", "波士顿、UW、UIUC", AppColors.success, score >= 90),
        SchoolTier("Top 100", "ASU、俄亥俄州立", AppColors.warning, score >= 80),
    )
    else -> emptyList()
}

/**
 * IELTS and TOEFL pick one of two lists at thresholds of 7 and 100. GRE, GMAT and Duolingo return
 * a fixed list whatever the score. Every branch is non-empty, so PrepAdviceCard always shows tips.
 */
private fun prepTipsFor(exam: ExamType, score: Double): List<String> = when (exam) {
    ExamType.IELTS -> if (score >= 7) listOf(
        "写作是多数考生瓶颈，建议专攻Task 2大作文逻辑结构",
        "口语Part 3需准备深度观点，练习连接词和高级词汇",
        "保持每日精读1篇学术文章，维持阅读速度",
    ) else listOf(
        "每日坚持听BBC/TED培养语感",
        "剑雅真题按计时做，阅读先做定位再答题",
        "写作背诵高分范文框架，积累同义替换词",
        "口语录音回放纠正发音和语法错误",
    )
    ExamType.TOEFL -> if (score >= 100) listOf(
        "口语Task 1-2练习15秒准备+45秒回答的节奏",
        "综合写作注意听力笔记的完整性",
        "阅读加大学术长文练习量",
    ) else listOf(
        "TPO真题全套刷，建议至少30套",
        "听力做精听，每篇至少听3遍以上",
        "写作练习独立写作中的举例论证",
        "背诵学术词汇表，每天50个新词",
    )
    ExamType.GRE -> listOf(
        "Verbal重点突破填空题和长文阅读",
        "Quant注意数据分析题的陷阱",
        "AWA建议准备3-5个万能论证模板",
        "建议刷GRE机经真题300+道",
    )
    ExamType.GMAT -> listOf(
        "数学部分做到95%以上正确率",
        "Verbal的CR(逻辑推理)是得分关键",
        "建议使用OG + Prep模考系统备考",
    )
    ExamType.DUOLINGO -> listOf(
        "Interactive Reading部分多练拖拽排序",
        "口语描述图片需在1分钟内完成",
        "写作部分练习在5分钟内完成150词短文",
    )
}

@Composable
private fun ScoreResultCard(type: ExamType, score: Double) {
    // The colour is computed once and shared by the big number and the level text, so the two
    // always agree.
    val color = scoreColor(type, score)
    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(
                text = type.label,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = formatScore(type, score),
                style = MaterialTheme.typography.displayMedium,
                color = color,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = scoreLevel(type, score),
                style = MaterialTheme.typography.bodyMedium,
                color = color,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

@Composable
private fun TargetSchoolsCard(type: ExamType, score: Double) {
    val tiers = schoolTiersFor(type, score)
    // Returning before emitting anything hides the heading too, so GRE, GMAT and Duolingo show no
    // tier section at all.
    if (tiers.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("可匹配院校层次", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        tiers.forEach { tier ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (tier.matched) AppColors.success.copy(alpha = 0.06f) else MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp))
                    .padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The dot uses the tier's own colour whether or not it is matched.
                Box(Modifier.width(10.dp).height(10.dp).background(tier.color, CircleShape))
                Column(Modifier.weight(1f)) {
                    Text(tier.tier, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
                    Text(tier.examples, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                // Only matched tiers get the check icon; unmatched rows leave that end empty.
                if (tier.matched) {
                    Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = AppColors.success)
                }
            }
        }
    }
}

@Composable
private fun PrepAdviceCard(type: ExamType, score: Double) {
    val tips = prepTipsFor(type, score)
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("备考建议", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        tips.forEach { tip ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                    .padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Icon(Icons.Filled.Lightbulb, contentDescription = null, tint = AppColors.warning)
                // The weight lets a long tip wrap inside the row instead of pushing past its edge.
                Text(tip, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
