/*
 * Turns StudyInsight records into InfoGapCard view models by merging each insight's own text with
 * a fixed per-id enrichment table, or with rules derived from the insight when its id has no
 * entry. cards orders insights and maps each through card. featuredCard then picks one card from
 * such a list by the current day. sourceTypeLabel gives the display label for a card's source
 * type. No mutable state is held.
 */
package com.ralteria.app.data.service

import com.ralteria.app.data.model.InfoGapActionType
import com.ralteria.app.data.model.InfoGapCard
import com.ralteria.app.data.model.InfoGapSourceType
import com.ralteria.app.data.model.StudyInsight

import java.time.LocalDate

/** 信息差卡片目录 —— 内置结构化增强，未收录的洞察按默认规则生成卡片 */
object InfoGapCatalog {

    /** 主流最多供给 */
    const val MAX_FEED_COUNT = 8

    /**
     * Holds the card fields that StudyInsight does not carry: category, myth/truth pair,
     * checklist, source type and action target.
     */
    private data class Enrichment(
        val category: String,
        val myth: String,
        val truth: String,
        val checklist: List<String>,
        val sourceType: InfoGapSourceType,
        val actionType: InfoGapActionType,
        val actionDeepLink: String
    )

    /**
     * Entries are keyed by StudyInsight.id. An id missing from this map falls back to
     * defaultEnrichment, so a new insight still yields a card without editing the table.
     */
    private val enrichments = mapOf(
        "insight_01" to Enrichment("成本与服务", "中介推荐的一定是最适合你的学校", "返佣模式意味着推荐名单可能与你的利益不一致",
            listOf("要求书面确认返佣合作校", "对比官网要求与推荐清单", "保留最终选校决定权"),
            InfoGapSourceType.EDITORIAL, InfoGapActionType.START_ASSESSMENT, "ralteria://assessment"),
        "insight_02" to Enrichment("数据与风险", "把申请邮箱交给中介更省心", "offer/拒信/补件通知都在邮箱里，交出账号等于全程蒙眼",
            listOf("确认邮箱与网申账号归属本人", "关键邮件开启转发或共享只读", "逐校核对补件与押金提醒"),
            InfoGapSourceType.EXPERIENCE, InfoGapActionType.OPEN_INSIGHT, "ralteria://insight/insight_02"),
        "insight_03" to Enrichment("成本与服务", "代缴学费可以拿到内部折扣", "学费只应走学校官方对公渠道，个人账户转账按诈骗处理",
            listOf("核对学校官网缴费入口", "拒绝个人账户/第三方代收", "保留缴费凭证截图"),
            InfoGapSourceType.OFFICIAL, InfoGapActionType.OPEN_TOOL, "ralteria://tools/cost-calculator"),
        "insight_04" to Enrichment("数据与风险", "「保录取」代表有内部渠道", "正规院校录取阶段只收申请费与留位费，不存在疏通费",
            listOf("遇到保录取话术直接排除", "要求服务清单与材料原件可见", "所有结论要求可验证出处"),
            InfoGapSourceType.EDITORIAL, InfoGapActionType.START_ASSESSMENT, "ralteria://assessment"),
        "insight_05" to Enrichment("背景提升", "DIY 一定比找中介难很多", "信息已公开，四项自查达标者 DIY 成功率并不低",
            listOf("核对均分/语言/实习/时间四要素", "区分流程性工作与个案判断", "用工具完成可自动化部分"),
            InfoGapSourceType.EDITORIAL, InfoGapActionType.START_ASSESSMENT, "ralteria://assessment"),
        "insight_06" to Enrichment("成本与服务", "留学服务越贵越靠谱", "流程性工作正在被工具替代，预算应留给个案判断",
            listOf("列出你真正需要的判断点", "不为填表/传材料付高额服务费", "保留可验证的决策依据"),
            InfoGapSourceType.EDITORIAL, InfoGapActionType.OPEN_TOOL, "ralteria://tools"),
        "insight_07" to Enrichment("选校定位", "综合排名高就等于专业更适合", "QS/Times/U.S.News 口径不同，排名高不等于你的专业强",
            listOf("查专业排名与课程列表", "对照就业出口报告", "用冲/稳/保结构验证选校"),
            InfoGapSourceType.OFFICIAL, InfoGapActionType.START_ASSESSMENT, "ralteria://assessment"),
        "insight_08" to Enrichment("时间与材料", "文书靠华丽辞藻就能加分", "模板化写作一眼可辨，材料造假后果由申请人承担",
            listOf("整理真实素材池", "完成 PS 结构化初稿", "润色表达但不编造经历"),
            InfoGapSourceType.EXPERIENCE, InfoGapActionType.OPEN_TOOL, "ralteria://tools/essay-generate"),
        "insight_09" to Enrichment("背景提升", "语言分数越高越划算", "语言是门槛不是奖品，过线后刷分边际收益很低",
            listOf("逐校核对语言线", "评估是否需要语言班路径", "把过线后的时间投向下一个短板"),
            InfoGapSourceType.OFFICIAL, InfoGapActionType.OPEN_TOOL, "ralteria://tools/exam-prep"),
        "insight_10" to Enrichment("时间与材料", "官网截止日还早就不用急", "rolling 项目先到先审，热门项目可能提前关闭",
            listOf("区分 rolling 与固定截止", "倒排每校材料清单", "预留推荐信与送分缓冲期"),
            InfoGapSourceType.OFFICIAL, InfoGapActionType.OPEN_TOOL, "ralteria://tools/timeline")
    )

    /**
     * Sorting by order happens here, so callers get cards in display order whatever order the
     * insights arrive in.
     */
    fun cards(insights: List<StudyInsight>): List<InfoGapCard> =
        insights.sortedBy { it.order }.map { card(it) }

    fun card(insight: StudyInsight): InfoGapCard {
        // A lookup miss builds a default enrichment on every call; nothing is cached.
        val enrichment = enrichments[insight.id] ?: defaultEnrichment(insight)
        // Text fields such as title, summary, whyItMatters and sourceLabel come from the insight,
        // and the rest come from the enrichment. Read time is body length divided by 8, with a
        // floor of 60: a 800-character body gives 100 seconds, while a 300-character body gives
        // 37, raised to 60.
        return InfoGapCard(
            id = insight.id,
            category = enrichment.category,
            title = insight.title,
            summary = insight.conclusion,
            myth = enrichment.myth,
            truth = enrichment.truth,
            whyItMatters = insight.actionNote,
            checklist = enrichment.checklist,
            sourceLabel = insight.sourceNote,
            sourceType = enrichment.sourceType,
            updatedAt = "2026-07-16T00:00:00.000Z",
            actionType = enrichment.actionType,
            actionDeepLink = enrichment.actionDeepLink,
            estimatedReadSeconds = (insight.body.length / 8).coerceAtLeast(60)
        )
    }

    /** 今日置顶卡：按 dayOfYear 轮播 */
    fun featuredCard(cards: List<InfoGapCard>): InfoGapCard? {
        // The empty check must come first, because the modulo below would divide by zero.
        if (cards.isEmpty()) return null
        // dayOfYear runs from 1, so with 10 cards day 45 selects index 5, and index 0 appears on
        // days 10, 20 and so on. The choice is the same for every call within a day and shifts by
        // one each day.
        val idx = LocalDate.now().dayOfYear % cards.size
        return cards[idx]
    }

    /**
     * The when is exhaustive over the four enum values, so adding a value forces a new label here.
     */
    fun sourceTypeLabel(type: InfoGapSourceType): String = when (type) {
        InfoGapSourceType.OFFICIAL -> "官方/院校"
        InfoGapSourceType.EDITORIAL -> "编辑整理"
        InfoGapSourceType.EXPERIENCE -> "行业经验"
        InfoGapSourceType.AI_SYNTHESIS -> "AI 摘要"
    }

    /**
     * Myth reuses the conclusion. Truth is the body's first paragraph, meaning the whole body when
     * it has no blank line, and falls back to the conclusion if that text is blank. The checklist
     * holds the action note alone, or is empty when the note is blank. The deep link points back
     * to this insight's own id.
     */
    private fun defaultEnrichment(insight: StudyInsight): Enrichment =
        Enrichment(
            category = "数据与风险",
            myth = insight.conclusion,
            truth = insight.body.substringBefore("\n\n").ifBlank { insight.conclusion },
            checklist = listOfNotNull(insight.actionNote.takeIf { it.isNotBlank() }),
            sourceType = InfoGapSourceType.EDITORIAL,
            actionType = InfoGapActionType.OPEN_INSIGHT,
            actionDeepLink = "ralteria://insight/${insight.id}"
        )
}
