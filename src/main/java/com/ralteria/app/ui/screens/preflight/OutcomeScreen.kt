/*
 * Shows a country's projected study outcome and gates a three-scenario return/stay/immigrate
 * report behind membership. On entry the screen loads a calculation for the country through the
 * view model and shows a spinner until it arrives; that calculation supplies the visa,
 * immigration, salary, payback and risk lines. The scenario report is fetched only when the user
 * taps the button, and its response can also refresh the calculation. The full section is drawn
 * only when the view model reports membership and a report is held; otherwise a blurred
 * placeholder with the request button is shown.
 */
package com.ralteria.app.ui.screens.preflight

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.OutcomeCalcResult
import com.ralteria.app.data.model.OutcomeReport
import com.ralteria.app.data.model.StudyApiResult
import com.ralteria.app.ui.theme.AppColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OutcomeScreen(country: String, onBack: () -> Unit, onOpenPaywall: () -> Unit, viewModel: PreflightViewModel = hiltViewModel()) {
    // Null until the first calcOutcome call returns; while null, the Scaffold body is only a
    // progress indicator.
    var calc by remember { mutableStateOf<OutcomeCalcResult?>(null) }
    // Set only by a successful report request, so even a member sees the blurred preview until
    // they tap the button. Both states use remember rather than rememberSaveable, so they reset
    // when the screen is recreated.
    var report by remember { mutableStateOf<OutcomeReport?>(null) }
    // The report request may open the paywall when it ends: it resumes on the main thread, whatever thread the call ends on.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // Keyed on country: a new country cancels any pending load and starts another, while calc
    // keeps the previous figures until the new result arrives.
    LaunchedEffect(country) { calc = viewModel.calcOutcome(country) }

    Scaffold(
        topBar = { TopAppBar(title = { Text("三情景收益与风险报告") }, navigationIcon = { IconButton(onBack) { Text("返") } }) },
        containerColor = AppColors.consultantPaper
    ) { padding ->
        val c = calc ?: return@Scaffold Box(Modifier.fillMaxSize().padding(padding), Alignment.Center) { CircularProgressIndicator() }
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The age warning comes first and in red, ahead of any visa details.
            if (c.agePswHit) Text("毕业工签可能受年龄限制", fontWeight = FontWeight.Bold, color = Color.Red)
            c.work?.postStudy?.let { Text("${it.name} · ${it.months} 个月", fontWeight = FontWeight.Bold) }
            // A blank during-study note is skipped rather than drawn as an empty line.
            c.work?.duringStudyZh?.takeIf { it.isNotBlank() }?.let { Text(it, fontSize = 12.sp) }
            c.immigration?.let {
                Text("移民友好度 ${it.friendliness}/5", fontSize = 12.sp)
                Text(it.pathNoteZh, fontSize = 12.sp)
            }
            // Copied into a local val so the else branch can use it as non-null after the null
            // check.
            val rep = report
            // Both conditions are required: a member without a loaded report, or a held report
            // without membership, still gets the preview.
            if (!viewModel.isMember() || rep == null) {
                // Blurred preview with a prompt to generate the full report
                Box(contentAlignment = Alignment.Center) {
                    // Placeholder shapes and teaser text are blurred so the overlaid panel reads
                    // as covering hidden content.
                    Column(Modifier.blur(6.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        Box(Modifier.fillMaxWidth().height(72.dp).background(AppColors.border))
                        Box(Modifier.fillMaxWidth().height(56.dp).background(AppColors.divider))
                        Text("回国 / 留当地 / 移民 三情景对比", fontWeight = FontWeight.SemiBold)
                        Text("开通后可看到回本测算、风险清单与规避建议。", fontSize = 13.sp, color = AppColors.textSecondary)
                    }
                    // The Box centres this nearly opaque white panel on top of the blurred column.
                    Column(Modifier.background(Color.White.copy(alpha = 0.96f)).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("生成三情景收益与风险报告", fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        // On success the calc from the response replaces the current one only when
                        // present, so a report without calc keeps the figures already shown. A
                        // failure leaves the preview unchanged; the server's membership_required opens the paywall.
                        Button(onClick = {
                            scope.launch { when (val r = viewModel.outcomeReport(country)) { is StudyApiResult.Success -> { calc = r.data.calc ?: calc; report = r.data.report }; is StudyApiResult.Failure -> if (r.message == "membership_required") onOpenPaywall() } }
                        }) { Text("开通会员查看三情景") }
                    }
                }
            } else {
                // toInt truncates toward zero, so a monthly figure of 12345.9 shows as ¥12345.
                Text("海归月薪约 ¥${c.returneeMonthly.toInt()} · 国内应届约 ¥${c.domesticMonthly.toInt()}")
                Text(c.expectationGapNoteZh, color = AppColors.textSecondary, fontSize = 12.sp)
                // A null paybackYears selects the "does not pay back" line; otherwise one decimal
                // is shown, so 3.46 becomes 3.5.
                c.paybackYears?.let {
                    Text("回本约 ${"%.1f".format(it)} 年（行业平均，非承诺）", fontWeight = FontWeight.Bold)
                } ?: Text("按平均数据不回本", fontWeight = FontWeight.Bold)
                Text("基于 ${c.dataYear} 年行业平均数据，非个人承诺", color = AppColors.textSecondary, fontSize = 11.sp)
                Text(c.sourceZh, color = AppColors.textSecondary, fontSize = 11.sp)
                // Risks from the calculation show only title and severity; the report's own risk
                // list below adds body and mitigation text.
                c.riskList.forEach { Text("${it.title} · 严重度 ${it.severity}", fontSize = 12.sp) }
                Text("回国", fontWeight = FontWeight.Bold); Text(rep.returnHome)
                Text("留当地", fontWeight = FontWeight.Bold); Text(rep.stayWork)
                Text("移民", fontWeight = FontWeight.Bold); Text(rep.immigrate)
                // Body and mitigation are each optional, so an entry with neither adds no lines.
                rep.riskList.forEach { rr ->
                    rr.bodyZh?.let { Text(it, fontSize = 12.sp) }
                    rr.mitigationZh?.let { Text("规避：$it", fontSize = 11.sp) }
                }
            }
        }
    }
}
