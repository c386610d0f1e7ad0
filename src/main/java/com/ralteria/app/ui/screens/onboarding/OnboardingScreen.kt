/*
 * Renders a four-page swipeable onboarding flow and reports its analytics through the view model's
 * tracking object. OnboardingScreen owns the pager state and draws the page indicator, the skip
 * control and the bottom buttons. Every exit goes through a local finish function that logs a
 * click event before calling onComplete. Screen1 to Screen3 wrap small text helpers in a scrolling
 * column, while Screen4 lays out its own centered column. The page count 4 appears in the pager
 * state, the indicator loop and the pager's when branches, and these must change together.
 */
package com.ralteria.app.ui.screens.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.ralteria.app.ui.theme.AppColors
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel

import kotlinx.coroutines.launch

/**
 * Theme colors are read once at file level and shared by the screen and every helper composable;
 * Muted is a fixed gray not taken from AppColors.
 */
private val Paper = AppColors.consultantPaper
private val Ink = AppColors.consultantInk
private val Gold = AppColors.consultantGold
private val Muted = Color(0xFF5A5F70)

/**
 * Hosts the pager and its controls; onComplete receives the exit the user chose, only after the
 * matching click event has been sent.
 */
@Composable
fun OnboardingScreen(
    onComplete: (OnboardingExit) -> Unit,
    funnelViewModel: StudyFunnelViewModel = hiltViewModel(),
) {
    // The lambda returns 4 on each call, so the pager always has four pages, and indices 0 through
    // 3 map to Screen1 through Screen4.
    val pagerState = rememberPagerState(pageCount = { 4 })
    val scope = rememberCoroutineScope()
    // Because it is remembered, the set of already reported page indices persists across
    // recompositions; it is a plain set rather than state, so adding to it triggers no
    // recomposition.
    val trackedPages = remember { mutableSetOf<Int>() }

    // Each page view is reported only once per composition
    LaunchedEffect(pagerState.currentPage) {
        val page = pagerState.currentPage
        // add returns false for an index already in the set, so swiping back to a page sends
        // nothing; page names are one-based, so index 2 becomes "manifesto_3".
        if (trackedPages.add(page)) {
            val pageName = "manifesto_${page + 1}"
            funnelViewModel.tracking.trackEvent(
                "page_view",
                mapOf("pageName" to pageName),
                pageName,
            )
        }
    }

    // Every exit button calls this one helper, so the tracking call always runs before onComplete.
    fun finish(exit: OnboardingExit) {
        when (exit) {
            // The three final-page exits hard-code "manifesto_4" because their buttons are only
            // composed when currentPage is 3.
            OnboardingExit.START_ASSESSMENT -> funnelViewModel.tracking.trackEvent("button_click", mapOf("action" to "manifesto_start_assessment"), "manifesto_4")
            OnboardingExit.EXPLORE_INSIGHTS -> funnelViewModel.tracking.trackEvent("button_click", mapOf("action" to "manifesto_explore_insights"), "manifesto_4")
            OnboardingExit.LATER -> funnelViewModel.tracking.trackEvent("button_click", mapOf("action" to "manifesto_later"), "manifesto_4")
            // Skip is offered on every page, so the page is read at click time; skipping from
            // index 1 sends action "manifesto_skip" with page "manifesto_2", and "manifesto_2"
            // also as the third argument.
            OnboardingExit.SKIPPED -> funnelViewModel.tracking.trackEvent("button_click", mapOf("action" to "manifesto_skip", "page" to "manifesto_${pagerState.currentPage + 1}"), "manifesto_${pagerState.currentPage + 1}")
        }
        onComplete(exit)
    }

    Box(Modifier.fillMaxSize().background(Paper)) {
        Column(Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The dot whose index equals currentPage widens to a 20dp gold pill, while the
                // others stay 6dp dots in the border color; this redraws as currentPage changes.
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    repeat(4) { index ->
                        Box(
                            Modifier
                                .height(6.dp)
                                .width(if (pagerState.currentPage == index) 20.dp else 6.dp)
                                .clip(CircleShape)
                                .background(if (pagerState.currentPage == index) Gold else AppColors.consultantBorder),
                        )
                    }
                }
                // The weighted spacer pushes the skip button to the right edge of the row.
                Spacer(Modifier.weight(1f))
                TextButton(onClick = { finish(OnboardingExit.SKIPPED) }) {
                    Text("跳过", color = Muted, fontSize = 13.sp)
                }
            }

            // weight(1f) gives the pager all the height left after the top row and the bottom
            // buttons; the else branch catches index 3.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { index ->
                when (index) {
                    0 -> Screen1()
                    1 -> Screen2()
                    2 -> Screen3()
                    else -> Screen4()
                }
            }

            Column(Modifier.padding(horizontal = 28.dp).padding(bottom = 44.dp)) {
                // Pages 0 to 2 show a single advance button, and page 3 swaps in the three exit
                // buttons instead.
                if (pagerState.currentPage < 3) {
                    // animateScrollToPage suspends, so it runs in the remembered coroutine scope;
                    // since this branch requires currentPage below 3, the target page never
                    // exceeds the last index, 3.
                    Button(
                        onClick = { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(containerColor = Ink, contentColor = Color.White),
                    ) {
                        // Only the first page gets a different label on the advance button.
                        Text(if (pagerState.currentPage == 0) "继续" else "下一步", fontWeight = FontWeight.Bold)
                        Spacer(Modifier.width(8.dp))
                        Icon(Icons.AutoMirrored.Filled.ArrowForward, null, Modifier.size(16.dp))
                    }
                } else {
                    Button(
                        onClick = { finish(OnboardingExit.START_ASSESSMENT) },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(containerColor = Ink, contentColor = Color.White),
                    ) {
                        Text("做一次免费留学规划评估", fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    }
                    TextButton(
                        onClick = { finish(OnboardingExit.EXPLORE_INSIGHTS) },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text("先看留学避坑指南", color = Muted, fontSize = 14.sp)
                    }
                    TextButton(
                        onClick = { finish(OnboardingExit.LATER) },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text("稍后再说", color = Muted, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}

/**
 * Each text page passes its helper calls into OnboardingScroll, which supplies the scrolling
 * column they emit into.
 */
@Composable
internal fun Screen1() = OnboardingScroll {
    Eyebrow("MANIFESTO · 留学先看这一页")
    Headline("留学先做风险核查。")
    Body("市面信息太多，包装太多。真正需要核查的是：国际经历是否够、成绩档是否来源清楚、意向目标的风险在哪里、接下来该补什么。")
    Bullet("一次 3 分钟风险评估")
    Bullet("分流：快速申请 / 针对突破 / 需背景突破")
    Bullet("进阶评估：3 模型 × 5 维度画像")
}

@Composable
internal fun Screen2() = OnboardingScroll {
    Eyebrow("WHY")
    Headline("阿福像一份可信赖的申请工具。")
    Body("评估结果、风险等级、梯队、备选方案应该有边界、有理由、有记录。阿福不会用诱导性语言冲淡风险，而是把关键判断放到你能看见的位置。")
    Bullet("历史评估永久可查")
    Bullet("回答可随时修改后重新分析")
    Bullet("报告只展示已返回的真实信息")
    Bullet("预警用于风险提示，人工结论不隐藏")
}

@Composable
internal fun Screen3() = OnboardingScroll {
    Eyebrow("HOW")
    Headline("三件事，利用闲时准备即可完成。")
    Bullet("意向核心方向、目标国家与院校层次")
    Bullet("准确学历、成绩档、实习经历与课外背景")
    Bullet("补充只用于风险判断的个人维度")
    Headline("然后等报告。")
    Body("30 秒到 20 分钟不等取决于进阶模式和 PDF 状态。")
}

/**
 * Unlike the first three pages, this page builds its own full-size centered column with no
 * scrolling.
 */
@Composable
internal fun Screen4() = Column(
    modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Center,
) {
    Headline("方向看清以后，\n努力才真正算数。", center = true)
    Spacer(Modifier.height(22.dp))
    Box(Modifier.width(44.dp).height(1.dp).background(Gold.copy(alpha = 0.4f)))
    Spacer(Modifier.height(22.dp))
    Text(
        "没有人能替你决定未来。\n信息由我们整理，选择和努力仍然掌握在你手中。",
        color = Muted,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp,
    )
    // The weighted spacer takes the leftover height, so the closing text is pushed to the bottom
    // of the page.
    Spacer(Modifier.weight(1f))
    Text(
        "阿福留学不承诺录取，\n只保证你走的每一步都明明白白。",
        modifier = Modifier.padding(bottom = 16.dp),
        color = Muted,
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
    )
}

/**
 * verticalScroll is applied before padding, so the horizontal padding lies inside the scrolling
 * content; the top and bottom spacers frame whatever content emits.
 */
@Composable
private fun OnboardingScroll(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 28.dp),
    ) {
        Spacer(Modifier.height(48.dp))
        content()
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Emits a Text and a Spacer without a wrapper of its own, so they stack vertically only when the
 * caller is a Column, as in OnboardingScroll.
 */
@Composable
internal fun Eyebrow(text: String) {
    Text(text, color = Gold, fontSize = 13.sp, fontWeight = FontWeight.Medium)
    Spacer(Modifier.height(14.dp))
}

/**
 * Bottom padding on the Text itself separates a headline from what follows; center switches to
 * centered alignment, which Screen4 uses.
 */
@Composable
internal fun Headline(text: String, center: Boolean = false) {
    Text(
        text,
        fontSize = 28.sp,
        fontWeight = FontWeight.Black,
        color = Ink,
        lineHeight = 36.sp,
        textAlign = if (center) TextAlign.Center else TextAlign.Start,
        modifier = Modifier.padding(bottom = 28.dp),
    )
}

/**
 * For example, an opacity of 0.5 draws Muted at alpha 0.85, while the default 0.75 draws it at
 * alpha 1.
 */
@Composable
internal fun Body(text: String, opacity: Float = 0.75f) {
    Text(
        text,
        fontSize = 15.sp,
        // Opacities below the default are shown at a fixed 0.85 alpha, all others fully opaque
        color = Muted.copy(alpha = if (opacity < 0.75f) 0.85f else 1f),
        lineHeight = 22.sp,
        modifier = Modifier.padding(bottom = 18.dp),
    )
}

@Composable
internal fun Bullet(text: String) {
    Row(Modifier.padding(bottom = 14.dp), verticalAlignment = Alignment.Top) {
        // The 7dp top padding moves the 6dp dot down so it sits beside the first text line rather
        // than at the row's top edge, which matters when a bullet wraps.
        Box(
            Modifier
                .padding(top = 7.dp)
                .size(6.dp)
                .clip(CircleShape)
                .background(Gold),
        )
        Spacer(Modifier.width(10.dp))
        Text(text, color = Ink.copy(alpha = 0.78f), fontSize = 15.sp, lineHeight = 21.sp)
    }
}

/**
 * Draws index as the label inside a lightly tinted gold circle, followed by the text in the same
 * style as Bullet.
 */
@Composable
internal fun NumberedStep(index: Int, text: String) {
    Row(Modifier.padding(bottom = 16.dp), verticalAlignment = Alignment.Top) {
        Box(
            Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(Gold.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center,
        ) {
            Text(index.toString(), color = Gold, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(12.dp))
        Text(text, color = Ink.copy(alpha = 0.78f), fontSize = 15.sp, lineHeight = 21.sp)
    }
}
