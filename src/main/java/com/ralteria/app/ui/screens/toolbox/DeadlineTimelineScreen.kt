/*
 * Shows a study-abroad application timeline as a row of country filter chips above a vertical list
 * of milestone cards. Tapping a chip writes one remembered country code. The visible events are
 * filtered again from the fixed event table whenever that code changes, and each surviving event
 * becomes one lazy list item drawn by TimelineRow. Each row draws a dot, a connector line down to
 * the next row and a card. dotColor turns the event's importance into the color shared by the dot
 * and the card's month label, so the two always match.
 */
package com.ralteria.app.ui.screens.toolbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ralteria.app.ui.screens.community.BackNavigationIcon
import com.ralteria.app.ui.theme.AppColors

// ─── Country filter data ──────────────────────────────────────────────────────

private val countryFilters = listOf(
    "all" to "全部",
    "US"  to "🇺🇸 美国",
    "UK"  to "🇬🇧 英国",
    "AU"  to "🇦🇺 澳洲",
    "HK"  to "🇭🇰 香港",
    "CA"  to "🇨🇦 加拿大",
)

// ─── Static timeline events ───────────────────────────────────────────────────

private val allTimelineEvents = listOf(
    TimelineEvent(
        month = "6月",
        title = "确定留学目标国家和专业方向",
        detail = "调研各国教育体系，明确申请策略",
        country = "all",
        countryFlag = "🌍",
        importance = TimelineImportance.IMPORTANT,
    ),
    TimelineEvent(
        month = "7-8月",
        title = "语言考试（IELTS/TOEFL）",
        detail = "完成首次语言考试，预留刷分时间",
        country = "all",
        countryFlag = "📝",
        importance = TimelineImportance.CRITICAL,
    ),
    TimelineEvent(
        month = "8月",
        title = "Common App 开放注册",
        detail = "美国大学通用申请系统开放",
        country = "US",
        countryFlag = "🇺🇸",
        importance = TimelineImportance.IMPORTANT,
    ),
    TimelineEvent(
        month = "9月",
        title = "UCAS 开放申请",
        detail = "英国本科申请系统开放提交",
        country = "UK",
        countryFlag = "🇬🇧",
        importance = TimelineImportance.IMPORTANT,
    ),
    TimelineEvent(
        month = "9-10月",
        title = "港校硕士申请开放",
        detail = "港大/科大/中文等院校陆续开放申请通道",
        country = "HK",
        countryFlag = "🇭🇰",
        importance = TimelineImportance.IMPORTANT,
    ),
    TimelineEvent(
        month = "10月",
        title = "GRE/GMAT 考试",
        detail = "研究生申请所需标准化考试",
        country = "US",
        countryFlag = "🇺🇸",
        importance = TimelineImportance.IMPORTANT,
    ),
    TimelineEvent(
        month = "10月31日",
        title = "澳洲 S1 申请截止",
        detail = "2027年2月入学批次截止",
        country = "AU",
        countryFlag = "🇦🇺",
        importance = TimelineImportance.CRITICAL,
    ),
    TimelineEvent(
        month = "11月1日",
        title = "Common App ED1 截止",
        detail = "美国早申请（Early Decision I）截止",
        country = "US",
        countryFlag = "🇺🇸",
        importance = TimelineImportance.CRITICAL,
    ),
    TimelineEvent(
        month = "12月15日",
        title = "港校硕士首轮截止",
        detail = "港大/科大/中文多数项目首轮截止",
        country = "HK",
        countryFlag = "🇭🇰",
        importance = TimelineImportance.CRITICAL,
    ),
    TimelineEvent(
        month = "1月1日",
        title = "Common App ED2 截止",
        detail = "美国早申请第二轮截止",
        country = "US",
        countryFlag = "🇺🇸",
        importance = TimelineImportance.CRITICAL,
    ),
    TimelineEvent(
        month = "1月5日",
        title = "加拿大研究生首轮截止",
        detail = "多数加拿大院校研究生项目首轮截止",
        country = "CA",
        countryFlag = "🇨🇦",
        importance = TimelineImportance.CRITICAL,
    ),
    TimelineEvent(
        month = "1月15日",
        title = "UCAS 本科申请截止",
        detail = "英国2027 Fall 本科申请截止",
        country = "UK",
        countryFlag = "🇬🇧",
        importance = TimelineImportance.CRITICAL,
    ),
    TimelineEvent(
        month = "1-2月",
        title = "RD 常规申请截止",
        detail = "美国大部分院校 Regular Decision 截止",
        country = "US",
        countryFlag = "🇺🇸",
        importance = TimelineImportance.CRITICAL,
    ),
    TimelineEvent(
        month = "3-4月",
        title = "等待录取结果",
        detail = "各国院校陆续发放 Offer/Rejection",
        country = "all",
        countryFlag = "📬",
        importance = TimelineImportance.IMPORTANT,
    ),
    TimelineEvent(
        month = "5月",
        title = "确认入学 + 缴纳押金",
        detail = "接受Offer并支付学位押金",
        country = "all",
        countryFlag = "✅",
        importance = TimelineImportance.IMPORTANT,
    ),
    TimelineEvent(
        month = "5-6月",
        title = "申请学生签证",
        detail = "准备签证材料，在线递签或预约面签",
        country = "all",
        countryFlag = "🛂",
        importance = TimelineImportance.CRITICAL,
    ),
    TimelineEvent(
        month = "7-8月",
        title = "行前准备",
        detail = "体检、机票、住宿、保险",
        country = "all",
        countryFlag = "✈️",
        importance = TimelineImportance.NORMAL,
    ),
)

// ─── Screen ───────────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeadlineTimelineScreen(onBack: () -> Unit) {
    // Starts at "all", so the first frame shows all 17 events. remember keeps the choice across
    // recompositions only, not after the screen leaves composition.
    val selectedCountry = remember { mutableStateOf("all") }
    // Keying remember on the selected code means the list is filtered once per chip change, not on
    // every recomposition. For example, choosing "HK" keeps the six events tagged "all" plus the
    // two HK deadlines, giving 8 rows, while "all" keeps all 17.
    val events = remember(selectedCountry.value) {
        allTimelineEvents.filter {
            // "all" works both as the wildcard filter and as an event's country. Events tagged
            // "all" therefore show under every chip, beside the chosen country's own. The filter
            // keeps list order and nothing sorts by month, which is a display string. The timeline
            // reads top to bottom only because allTimelineEvents is written in calendar order,
            // from June through the next August.
            selectedCountry.value == "all" || it.country == "all" || it.country == selectedCountry.value
        }
    }

    // The padding that Scaffold hands to the content is applied to the Column, so the chips and
    // list start below the top bar instead of under it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("时间线规划") },
                navigationIcon = { BackNavigationIcon(onBack).Content() },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
        ) {
            // ── Country filter chips ──────────────────────────────────────────
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each pair splits into the code stored in state and the label shown. A chip is
                // highlighted when its code equals the state, and the six codes are distinct, so
                // exactly one chip is selected at a time. Tapping the chip that is already
                // selected writes the same value, so the filtered list is not recomputed.
                items(countryFilters) { (value, label) ->
                    FilterChip(
                        selected = selectedCountry.value == value,
                        onClick = { selectedCountry.value = value },
                        label = { Text(label) },
                    )
                }
            }

            // ── Vertical timeline ─────────────────────────────────────────────
            LazyColumn(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                modifier = Modifier.fillMaxSize(),
            ) {
                // forEachIndexed is used instead of items() so the index is available to mark the
                // final row. Each key is month plus title. Lazy lists reject duplicate keys, and
                // the two "7-8月" events are told apart only by their titles, so any new event must
                // not repeat both fields of an existing one.
                events.forEachIndexed { index, event ->
                    item(key = event.month + event.title) {
                        // The last row is judged against the filtered list, not the full table.
                        // With "HK" selected, row index 7 is last and draws no connector, even
                        // though more events follow it in allTimelineEvents.
                        TimelineRow(event = event, isLast = index == events.lastIndex)
                    }
                }
            }
        }
    }
}

/**
 * Lays out one event as a 12 dp timeline column beside a card. isLast only decides whether the
 * connector line is drawn.
 */
@Composable
private fun TimelineRow(event: TimelineEvent, isLast: Boolean) {
    // Min intrinsic height gives the row the card's height, so the connector below has a height
    // to fill inside the lazy list.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(bottom = 8.dp),
    ) {
        // ── Left timeline column ──────────────────────────────────────────────
        Column(
            modifier = Modifier.width(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Dot
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .background(
                        color = dotColor(event.importance),
                        shape = CircleShape,
                    ),
            )
            // Vertical line (not shown for last item)
            if (!isLast) {
                // fillMaxHeight takes whatever height the column has left below the 12 dp dot, and
                // that height comes from the card through the row's intrinsic sizing. The row's
                // bottom padding lies outside the measured content, so each line ends 8 dp above
                // the next row's dot.
                Box(
                    modifier = Modifier
                        .width(2.dp)
                        .fillMaxHeight()
                        .background(MaterialTheme.colorScheme.outlineVariant),
                )
            }
        }

        // ── Card ──────────────────────────────────────────────────────────────
        Card(
            modifier = Modifier
                .padding(start = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            // 12 dp of inner padding plus 6 dp between lines keeps the header, title and detail
            // evenly spaced inside the card.
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The header puts the flag or emoji beside the month. The month reuses dotColor so
                // its color matches the dot on the left.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // countryFlag is drawn as plain text. Events tagged "all" carry symbols such
                    // as 📝 or ✈️ here rather than a national flag.
                    Text(event.countryFlag, style = MaterialTheme.typography.bodyMedium)
                    Text(
                        text = event.month,
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.Bold,
                        color = dotColor(event.importance),
                    )
                }
                // The title is bold at body size so it stands out from the smaller detail line
                // below it.
                Text(
                    text = event.title,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold,
                )
                // The detail uses the smaller body style and the muted onSurfaceVariant color,
                // which sets it below the title visually.
                Text(
                    text = event.detail,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/**
 * The when has no else branch, so it must cover every TimelineImportance entry. Adding a new level
 * stops compilation until a color is assigned here.
 */
private fun dotColor(importance: TimelineImportance): Color = when (importance) {
    // Deadlines that must not be missed, such as the UCAS and ED cutoffs, get the danger color on
    // both the dot and the month label.
    TimelineImportance.CRITICAL -> AppColors.danger
    TimelineImportance.IMPORTANT -> AppColors.primary
    // NORMAL is used only by the pre-departure preparation event in the shown table, so it is the
    // only row drawn in the secondary text color.
    TimelineImportance.NORMAL -> AppColors.textSecondary
}
