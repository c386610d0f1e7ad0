package com.ralteria.app.ui.screens.preflight

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.CountryRequirementDTO
import com.ralteria.app.ui.theme.AppColors

/**
 * 国家留学条件 — 展示每个国家的学业/语言/资金/工签
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CountryRequirementScreen(
    onBack: () -> Unit,
    model: PreflightViewModel = hiltViewModel(),
) {
    // The collected value is read during composition, so each new list from the view model
    // recomposes the cards below.
    val countries by model.countries.collectAsState()

    // Keyed on Unit, this load starts once when the screen enters composition and is not repeated
    // on recomposition; its results reach the screen only through countries.
    LaunchedEffect(Unit) { model.loadCountries() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("各国申请条件") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, null) }
                },
            )
        },
        containerColor = AppColors.consultantPaper,
    ) { pad ->
        Column(
            modifier = Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Every card is composed at once inside a scrolling Column rather than a lazy list; an
            // empty list leaves only the top bar and an empty scroll area.
            for (c in countries) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.White)
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    Text("${c.flag} ${c.nameZh}", fontWeight = FontWeight.Bold)
                    // Each optional section appears only when its whole chain is non-null, so a
                    // missing field drops that line instead of printing an empty value. toInt
                    // truncates, so a GPA of 82.9 shows as 82.
                    c.academic?.minGpaPercent?.let { gpa ->
                        Text("GPA 985/211 ${gpa.tier985_211.toInt()} · 双非 ${gpa.double_non.toInt()}")
                    }
                    // Only the first entry of testList is displayed; an empty or null list shows
                    // no language line.
                    c.language?.testList?.firstOrNull()?.let { lang ->
                        Text("语言 ${lang.type} ${lang.minTotal}")
                    }
                    // The yearly amount is shown in units of 10,000 yuan and truncated, so 385000
                    // becomes 38.
                    c.funds?.let { f -> Text("资金约 ${(f.cnyApprox / 10000).toInt()} 万/年") }
                    c.work?.postStudy?.let { w -> Text("工签 ${w.name} ${w.months} 个月") }
                    Text(
                        "核验于 ${c.verifiedAt} · 来源 ${c.sourceList.size} 条",
                        color = AppColors.textSecondary,
                        fontSize = 12.sp,
                    )
                    // 可点击的数据来源链接
                    val uriHandler = LocalUriHandler.current
                    // The count in the line above includes every source, but this loop renders
                    // only those with a non-blank url, so the shown links can be fewer than that
                    // count.
                    for (src in c.sourceList) {
                        if (src.url.isNotBlank()) {
                            // A blank title falls back to the url itself as the link text.
                            Text(
                                text = src.title.ifBlank { src.url },
                                fontSize = 11.sp,
                                color = AppColors.primary,
                                modifier = Modifier.clickable { uriHandler.openUri(src.url) },
                            )
                        }
                    }
                    val days = daysSince(c.verifiedAt)
                    // The warning appears only when days is strictly above 120; a value of exactly
                    // 120 shows nothing.
                    if (days > 120) {
                        Text("数据可能过期", color = Color(0xFFE65100), fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
