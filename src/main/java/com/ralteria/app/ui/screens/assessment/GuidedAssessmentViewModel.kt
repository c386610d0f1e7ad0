/*
 * Builds assessment results in two ways. localEstimate scores the answers on the device with fixed
 * rules. evaluate sends them to the backend once AI consent is given. Both yield an
 * AssessmentResult, and evaluate pairs it with a message rather than throwing. The view model
 * holds no mutable state, so the two calls do not depend on each other.
 */
package com.ralteria.app.ui.screens.assessment

import androidx.lifecycle.ViewModel
import com.ralteria.app.data.consent.AIConsentManager
import com.ralteria.app.data.model.AssessmentActionPlanItem
import com.ralteria.app.data.model.AssessmentAnswersRequest
import com.ralteria.app.data.model.AssessmentEligibleCountry
import com.ralteria.app.data.model.AssessmentEvaluateRequest
import com.ralteria.app.data.model.AssessmentResult
import com.ralteria.app.data.network.ApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

@HiltViewModel
class GuidedAssessmentViewModel @Inject constructor(
    private val api: ApiService,
    private val aiConsent: AIConsentManager
) : ViewModel() {

    /**
     * Starts at 55 and adds GPA, exam and budget points, then clamps the total. For example, GPA
     * 3.2 (+10), IELTS 7.0 (+15) and a budget containing "20-35" (+5) give 85, which is graded
     * high.
     */
    fun localEstimate(
        countries: List<String>,
        studyLevel: String,
        gpa: String?,
        major: String?,
        examType: String,
        totalScore: String?,
        budget: String
    ): AssessmentResult {
        val gpaNum = gpa?.toDoubleOrNull()
        var score = 55
        if (gpaNum != null) score += when {
            gpaNum >= 3.5 -> 15
            gpaNum >= 3.0 -> 10
            gpaNum >= 2.5 -> 5
            else -> 0
        }
        // Any exam other than "无" earns 8 points, or 15 when the score parses and meets that
        // exam's bar; an unlisted exam type never meets it.
        if (examType != "无") {
            val meetsThreshold = when (examType) {
                "IELTS" -> totalScore?.toDoubleOrNull()?.let { it >= 6.5 } == true
                "TOEFL" -> totalScore?.toDoubleOrNull()?.let { it >= 90 } == true
                "PTE" -> totalScore?.toDoubleOrNull()?.let { it >= 65 } == true
                else -> false
            }
            score += if (meetsThreshold) 15 else 8
        }
        // The budget is matched by substring, so a budget containing none of these ranges adds
        // nothing.
        if (budget.contains("50万以上") || budget.contains("35-50")) score += 8
        else if (budget.contains("20-35")) score += 5
        // The upper bound is reachable: 55+15+15+8 = 93 is cut to 90.
        score = score.coerceIn(40, 90)

        val grade = when {
            score >= 75 -> "high"
            score >= 55 -> "medium"
            else -> "low"
        }
        // Countries missing from this map get a null estimatedCost.
        val tuitionRef = mapOf(
            "美国" to "35-60万/年", "英国" to "30-45万/年", "加拿大" to "20-35万/年",
            "澳大利亚" to "25-40万/年", "新西兰" to "18-30万/年",
            "新加坡" to "20-35万/年",
            "德国" to "10-18万/年", "日本" to "12-20万/年"
        )
        val actionPlan = mutableListOf(
            AssessmentActionPlanItem(1, "确定目标院校清单（冲刺/匹配/保底各 2-3 所）", "1 个月内"),
            AssessmentActionPlanItem(2, "准备成绩单、推荐信等申请材料", "2 个月内")
        )
        // Without an exam or a score, language preparation is put first and the steps after it
        // are numbered on.
        if (examType == "无" || totalScore.isNullOrBlank()) {
            // Inserting at index 0 leaves the priorities as 1,1,2, and the loop renumbers them to
            // 1,2,3.
            actionPlan.add(0, AssessmentActionPlanItem(1, "报名并备考语言考试（IELTS/TOEFL）", "尽快"))
            for (i in actionPlan.indices) actionPlan[i] = actionPlan[i].copy(priority = i + 1)
        }
        val riskWarnings = buildList {
            add("本结果为设备本地估算，AI 个性化建议完成后会自动更新")
            if (examType == "无") add("暂无语言成绩，多数院校要求提交合格语言分数")
        }
        val topReasons = buildList {
            // The reason quotes the raw gpa text, and a missing or unparsable GPA counts as 0.0.
            if ((gpa?.toDoubleOrNull() ?: 0.0) >= 3.0) add("学术成绩（GPA $gpa）具备竞争力")
            if (!major.isNullOrBlank()) add("专业方向明确（$major）")
            // isEmpty refers to the list being built, so this fallback appears only when no other
            // strength was added.
            if (isEmpty()) add("目标清晰，尽早规划是最大的优势")
        }

        // Every target country gets the same grade and a single program named from studyLevel.
        return AssessmentResult(
            overallScore = score,
            eligibleCountries = countries.map { country ->
                AssessmentEligibleCountry(
                    country = country, eligibilityLevel = grade,
                    programs = listOf("${studyLevel}项目"),
                    estimatedCost = tuitionRef[country]
                )
            },
            actionPlan = actionPlan,
            riskFactors = riskWarnings,
            strengths = topReasons
        )
    }

    /**
     * Returns (result, null) or (null, message). Consent is checked before the request, and any
     * exception but cancellation becomes the network message.
     */
    suspend fun evaluate(
        countries: List<String>?,
        studyLevel: String?,
        currentEducation: String?,
        gpa: String?,
        major: String?,
        examType: String?,
        totalScore: String?,
        minSectionScore: String?,
        budget: String?
    ): Pair<AssessmentResult?, String?> {
        if (!aiConsent.ensureConsent()) return null to "需要授权后才能使用 AI 评估"
        return try {
            // Null lists and strings become empty, while gpa, major and both score fields are sent
            // as null.
            val req = AssessmentEvaluateRequest(
                answers = AssessmentAnswersRequest(
                    targetCountries = countries.orEmpty(),
                    studyLevel = studyLevel.orEmpty(),
                    currentEducation = currentEducation.orEmpty(),
                    gpa = gpa,
                    major = major,
                    examType = examType.orEmpty(),
                    totalScore = totalScore,
                    minSectionScore = minSectionScore,
                    budget = budget.orEmpty()
                )
            )
            val resp = api.evaluateAssessment(req)
            // A reply with success false yields the service message; otherwise resp.data is
            // returned as it is.
            if (!resp.success) null to "评估服务暂时不可用" else resp.data to null
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so it must be rethrown here or the
            // general catch below would swallow coroutine cancellation.
            throw e
        } catch (_: Exception) { null to "网络连接失败，请稍后重试" }
    }
}
