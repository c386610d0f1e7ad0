/*
 * Lets the user pick a study country, a degree level, a number of years and a scholarship share,
 * then shows an estimated cost breakdown and a total. Four remembered state values drive the whole
 * screen. Each chip, segment or slider writes one of them, which triggers a recomposition. The
 * body then recomputes every total from the fixed figures that costsFor returns and renders them
 * through CostRow and formatted. Amounts appear in the chosen country's currency, and the grand
 * total is also converted to yuan using the breakdown's rate.
 */
package com.ralteria.app.ui.screens.toolbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ralteria.app.ui.theme.AppColors

import com.ralteria.app.ui.screens.community.BackNavigationIcon
import java.text.NumberFormat
import java.util.Locale

import kotlin.math.roundToInt

/**
 * Returns hard-coded yearly and one-time figures in the country's own currency. Only tuition
 * depends on the degree level. The when is exhaustive over StudyCountry, so adding a country
 * without a branch here fails to compile.
 */
private fun costsFor(country: StudyCountry, degree: DegreeLevel): CostBreakdown = when (country) {
    StudyCountry.US -> CostBreakdown(
        tuitionPerYear = when (degree) { DegreeLevel.BACHELORS -> 55_000.0; DegreeLevel.MASTERS -> 45_000.0; DegreeLevel.PHD -> 20_000.0 },
        livingPerYear = 18_000.0, insurancePerYear = 2_500.0, visaFee = 185.0, flightRound = 1_200.0, cnyRate = 7.2
    )
    StudyCountry.UK -> CostBreakdown(
        tuitionPerYear = when (degree) { DegreeLevel.BACHELORS -> 20_000.0; DegreeLevel.MASTERS -> 25_000.0; DegreeLevel.PHD -> 18_000.0 },
        livingPerYear = 14_000.0, insurancePerYear = 600.0, visaFee = 490.0, flightRound = 800.0, cnyRate = 9.1
    )
    StudyCountry.AU -> CostBreakdown(
        tuitionPerYear = when (degree) { DegreeLevel.BACHELORS -> 35_000.0; DegreeLevel.MASTERS -> 40_000.0; DegreeLevel.PHD -> 30_000.0 },
        livingPerYear = 22_000.0, insurancePerYear = 600.0, visaFee = 1_600.0, flightRound = 1_000.0, cnyRate = 4.7
    )
    StudyCountry.HK -> CostBreakdown(
        tuitionPerYear = when (degree) { DegreeLevel.BACHELORS -> 170_000.0; DegreeLevel.MASTERS -> 150_000.0; DegreeLevel.PHD -> 42_100.0 },
        livingPerYear = 80_000.0, insurancePerYear = 3_000.0, visaFee = 230.0, flightRound = 3_000.0, cnyRate = 0.92
    )
    StudyCountry.CA -> CostBreakdown(
        tuitionPerYear = when (degree) { DegreeLevel.BACHELORS -> 30_000.0; DegreeLevel.MASTERS -> 25_000.0; DegreeLevel.PHD -> 15_000.0 },
        livingPerYear = 16_000.0, insurancePerYear = 800.0, visaFee = 235.0, flightRound = 1_100.0, cnyRate = 5.2
    )
}

/**
 * The four state values are held with remember only, so they are lost if the composable leaves the
 * composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StudyCostCalculatorScreen(onBack: () -> Unit) {
    var country by remember { mutableStateOf(StudyCountry.US) }
    var degree by remember { mutableStateOf(DegreeLevel.MASTERS) }
    // The year count starts at 1, which matches the slider's lower bound.
    var years by remember { mutableIntStateOf(1) }
    var scholarshipPercent by remember { mutableFloatStateOf(0f) }

    // The figures are re-read and all totals recomputed on every recomposition, with no caching,
    // so they always reflect the current selections.
    val c = costsFor(country, degree)
    // The scholarship reduces tuition only. For example, US, MASTERS, 2 years and 50% gives 45,000
    // × 0.5 × 2 = 45,000.
    val tuitionTotal = c.tuitionPerYear * (1 - scholarshipPercent / 100.0) * years
    val livingTotal = c.livingPerYear * years
    val insuranceTotal = c.insurancePerYear * years
    // Visa and flight are added once, not multiplied by years. Continuing the example, 45,000 +
    // 36,000 + 5,000 + 185 + 1,200 = 87,385.
    val total = tuitionTotal + livingTotal + insuranceTotal + c.visaFee + c.flightRound
    // The example converts as 87,385 × 7.2 = 629,172 yuan.
    val totalCny = total * c.cnyRate

    Scaffold(topBar = {
        TopAppBar(title = { Text("留学费用计算器") }, navigationIcon = { BackNavigationIcon(onBack).Content() })
    }) { inner ->
        Column(
            modifier = Modifier.fillMaxSize().padding(inner).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The lambda parameter is named c2 so that it does not shadow the breakdown c.
                // Comparing it with country decides which chip shows as selected.
                items(StudyCountry.entries) { c2 ->
                    FilterChip(selected = country == c2, onClick = { country = c2 }, label = { Text(c2.displayName) })
                }
            }

            SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                // The index and the entry count give each segment its position-dependent shape, so
                // the row's outer corners stay rounded.
                DegreeLevel.entries.forEachIndexed { idx, level ->
                    SegmentedButton(selected = degree == level, onClick = { degree = level },
                        shape = SegmentedButtonDefaults.itemShape(idx, DegreeLevel.entries.size)) { Text(level.label) }
                }
            }

            Card { Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text("学制", fontWeight = FontWeight.Bold)
                Text("$years 年", fontWeight = FontWeight.Bold, modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.headlineMedium, textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                    color = AppColors.primary.copy(alpha = 0.8f))
                // The range 1 to 6 with 4 steps yields six stops, at whole years from 1 through 6.
                // The slider snaps to those stops, so toInt() only strips the fraction.
                Slider(value = years.toFloat(), onValueChange = { years = it.toInt() }, valueRange = 1f..6f, steps = 4)
            } }

            Card { Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text("奖学金覆盖", fontWeight = FontWeight.Bold)
                SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                    // Exact float equality works for selection because scholarshipPercent is only
                    // ever set to one of these literals. The count of 5 passed to itemShape must
                    // match the list length.
                    listOf(0f, 25f, 50f, 75f, 100f).forEachIndexed { idx, p ->
                        SegmentedButton(selected = scholarshipPercent == p,
                            onClick = { scholarshipPercent = p },
                            shape = SegmentedButtonDefaults.itemShape(idx, 5)) { Text("${p.roundToInt()}%") }
                    }
                }
            } }

            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("费用明细（${country.currency}）", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                // The discount note is passed only when a scholarship is chosen. Otherwise it is
                // null, and CostRow shows no second line.
                CostRow("学费 × ${years}年", tuitionTotal, if (scholarshipPercent > 0) "已减免${scholarshipPercent.roundToInt()}%" else null)
                CostRow("生活费 × ${years}年", livingTotal)
                CostRow("医疗保险 × ${years}年", insuranceTotal)
                CostRow("签证费", c.visaFee)
                CostRow("往返机票", c.flightRound)
            }

            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(AppColors.primary.copy(alpha = 0.06f), RoundedCornerShape(14.dp))
                    .padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text("合计", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                    Column(horizontalAlignment = Alignment.End) {
                        // The total is shown in the selected country's currency, and the line
                        // below shows the yuan conversion.
                        Text("${formatted(total)} ${country.currency}", color = AppColors.primary, fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleLarge)
                        Text("≈ ¥${formatted(totalCny)}", color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelMedium)
                    }
                }
                Text("以上为估算值，实际费用以院校和当地消费水平为准。汇率仅供参考。",
                    color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

@Composable
private fun CostRow(label: String, amount: Double, note: String? = null) {
    // SpaceBetween pushes the label column to the left and the amount to the right edge.
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Column {
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            // The note line is emitted only when a note is given.
            note?.let { Text(it, color = AppColors.primary, style = MaterialTheme.typography.labelSmall) }
        }
        Text(formatted(amount), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * A new US-locale formatter is built on each call. It groups thousands with commas and drops all
 * decimals, so 87385.0 becomes "87,385". Values are rounded using the formatter's default rounding
 * mode.
 */
private fun formatted(value: Double): String {
    val f = NumberFormat.getNumberInstance(Locale.US)
    f.maximumFractionDigits = 0
    return f.format(value)
}
