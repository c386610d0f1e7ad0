/*
 * Builds a stored assessment snapshot from the user's answers and an AI result, filling in fixed
 * defaults wherever the result is missing. build takes the score (55 when absent) and maps it to a
 * tier letter with tier. It then calls the private helpers for weaknesses, country fits, pick
 * ratios, a three-stage action horizon and a summary line. tierTitle and tierExplanation turn a
 * tier letter into display text and are not called by build.
 */
package com.ralteria.app.data.service

import com.ralteria.app.data.model.AssessmentActionHorizon
import com.ralteria.app.data.model.AssessmentActionPlanItem
import com.ralteria.app.data.model.AssessmentAnswersRequest
import com.ralteria.app.data.model.AssessmentCountryFit
import com.ralteria.app.data.model.AssessmentEligibleCountry
import com.ralteria.app.data.model.AssessmentResult
import com.ralteria.app.data.model.AssessmentSnapshot
import com.ralteria.app.data.model.AssessmentStrategy
import java.time.Instant

/** 由评估答案与 AI 返回拼装可回看快照 */
object AssessmentSnapshotBuilder {

    fun build(
        answers: AssessmentAnswersRequest,
        result: AssessmentResult,
        generatedBy: String
    ): AssessmentSnapshot {
        // A missing score defaults to 55, which lands exactly on the lower edge of tier B.
        val score = result.overallScore ?: 55
        val tier = tier(score)
        val strengths = result.strengths?.take(4) ?: emptyList()
        val weaknesses = weaknesses(result)
        // weaknesses always returns three items, so maxRisk is the first of them.
        val maxRisk = weaknesses.firstOrNull() ?: "信息不完整可能导致选校策略偏差"
        val countryFits = result.eligibleCountries?.map { fitFrom(it) } ?: emptyList()
        val strategy = strategy(score, answers)
        val horizon = actionHorizon(result.actionPlan ?: emptyList(), answers)
        val summary = summaryText(tier, answers, score)

        // One timestamp is used for both generatedAt and dataUpdatedAt, so a fresh snapshot shows them
        // equal.
        val nowIso = Instant.now().toString()
        return AssessmentSnapshot(
            id = "assessment_${System.currentTimeMillis()}",
            overallScore = score,
            tier = tier,
            summary = summary,
            strengths = strengths,
            weaknesses = weaknesses,
            maxRisk = maxRisk,
            countryFits = countryFits,
            strategy = strategy,
            actionHorizon = horizon,
            generatedBy = generatedBy,
            generatedAt = nowIso,
            dataUpdatedAt = nowIso
        )
    }

    /**
     * Each threshold is an inclusive lower bound, e.g. 80 gives S, 79 gives A, 54 gives C. Scores
     * are not clamped, so values below 0 or above 100 still map to C or S.
     */
    fun tier(score: Int): String = when {
        score >= 80 -> "S"
        score >= 70 -> "A"
        score >= 55 -> "B"
        else -> "C"
    }

    /**
     * Any string other than S, A or B, including an empty one, gets the same text as C.
     */
    fun tierTitle(tier: String): String = when (tier) {
        "S" -> "竞争力强"
        "A" -> "基础较好"
        "B" -> "有明确机会"
        else -> "需调整节奏或目标"
    }

    fun tierExplanation(tier: String): String = when (tier) {
        "S" -> "整体背景具备较强竞争力，但仍需逐项目核对语言线与材料要求。"
        "A" -> "具备较好申请基础，重点处理少数高影响差距即可显著改善方案。"
        "B" -> "有明确机会，但需要系统补强语言、材料或背景证据。"
        else -> "当前基础与目标存在较大差距，建议调整时间线或目标档位后再冲刺。"
    }

    /**
     * The note joins cost and programs with " · ". When both are blank or empty, the note is an
     * empty string.
     */
    private fun fitFrom(c: AssessmentEligibleCountry): AssessmentCountryFit {
        val parts = mutableListOf<String>()
        c.estimatedCost?.takeIf { it.isNotBlank() }?.let { parts += "预估 $it" }
        c.programs?.takeIf { it.isNotEmpty() }?.let { parts += "适合 ${it.joinToString("、")}" }
        val focus = parts.joinToString(" · ")

        // The level check ignores case. A null or unrecognised level falls to the middle label.
        val tierText = when (c.eligibilityLevel?.lowercase()) {
            "high" -> "匹配"
            "low" -> "偏紧"
            else -> "可尝试"
        }

        return AssessmentCountryFit(
            country = c.country,
            fitLevel = tierText,
            note = focus
        )
    }

    /**
     * Risk factors containing either marker phrase are dropped. The result always has exactly
     * three items: with one surviving factor it becomes [factor, generic, generic], and with none
     * it becomes [fixed line, generic, generic].
     */
    private fun weaknesses(result: AssessmentResult): List<String> {
        val riskFactors = result.riskFactors?.filter {
            !it.contains("本地估算") && !it.contains("AI 个性化")
        } ?: emptyList()
        if (riskFactors.size >= 3) return riskFactors.take(3)

        val items = riskFactors.toMutableList()
        if (items.isEmpty()) {
            items += "语言或材料节点尚未完全对齐目标院校要求"
        }
        while (items.size < 3) {
            items += "建议完成评估后逐项核对选校语言线与截止日"
        }
        return items.take(3)
    }

    private fun strategy(score: Int, answers: AssessmentAnswersRequest): AssessmentStrategy {
        // The ratios are strings, e.g. a score of 72 gives reach 2, match 3, safety 2.
        val (reach, match, safety) = when {
            score >= 80 -> Triple("3", "4", "2")
            score >= 70 -> Triple("2", "3", "2")
            score >= 55 -> Triple("1", "3", "3")
            else -> Triple("1", "2", "3")
        }
        // An empty country list joins to a blank string, so the principle text falls back to the
        // generic region wording.
        val targets = answers.targetCountries.joinToString("、")
        return AssessmentStrategy(
            reachRatio = reach,
            matchRatio = match,
            safetyRatio = safety,
            principle = "冲稳保比例需结合 ${targets.ifBlank { "目标地区" }} 的项目要求与个人背景匹配度，保底校不等于保证录取。"
        )
    }

    private fun actionHorizon(
        plan: List<AssessmentActionPlanItem>,
        answers: AssessmentAnswersRequest
    ): AssessmentActionHorizon {
        // At most three non-blank plan actions go to days30. The two lists built below become
        // days90 and days180.
        val materials = plan.mapNotNull { it.action?.takeIf { s -> s.isNotBlank() } }.take(3)
        val before = mutableListOf<String>()
        // An exam type of "无" or a blank or missing total score adds the take-the-exam step.
        // Otherwise the step is to check score validity and sending.
        if (answers.examType == "无" || answers.totalScore.isNullOrBlank()) {
            before += "完成语言考试并达到目标院校语言线"
        } else {
            before += "核对语言成绩有效期与官方送分要求"
        }
        before += "确定冲/稳/保选校短名单并完成材料清单"
        // days90 therefore holds two items, or three when a non-blank major is given.
        answers.major?.takeIf { it.isNotBlank() }?.let { before += "围绕 $it 方向补充对口实习/项目证据" }

        val during = mutableListOf<String>(
            "按目标项目倒排递交节奏（rolling 项目优先开放初期）",
            "完成 PS/推荐信等核心材料并预留修改窗口",
            "逐校核对押金与签证时间线，避免 offer 去不了"
        )
        // This is a substring match on the budget text, so days180 holds three or four items.
        if (answers.budget.contains("10万以下") || answers.budget.contains("10-20万")) {
            during += "确认预算与奖学金/公立路线是否匹配"
        }

        return AssessmentActionHorizon(
            days30 = materials,
            days90 = before,
            days180 = during
        )
    }

    private fun summaryText(tier: String, answers: AssessmentAnswersRequest, score: Int): String {
        // A blank study level or an empty country list falls back to generic wording in the
        // summary.
        val level = answers.studyLevel.ifBlank { "留学" }
        val countries = answers.targetCountries.joinToString("、")
        return "综合等级 $tier（$score 分）· 以 $level 申请 ${countries.ifBlank { "目标地区" }} 为目标的初步定位。"
    }
}
