/*
 * Builds the home screen's summary text from a study profile and progress counts: an identity
 * line, a one-sentence judgment and three metric labels. The judgment checks for a missing profile
 * first, then pending improvements, and only then the pipeline stage. nearestDeadlineDays reads
 * local applications from storage, and its result matches the nearestDeadlineDays parameter of
 * evidenceMetrics.
 */
package com.ralteria.app.ui.screens.home.components

import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.data.repository.PreflightRepository
import com.ralteria.app.data.storage.StorageService
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

internal object HomeWorkbenchHelpers {
    fun identityLine(profile: StudyProfile?): String {
        if (profile == null) return "先看清自己，再选学校"

        // The degree is lowercased before matching, so "Master" or "PHD" map to Chinese labels,
        // while any other non-blank value is shown as entered.
        val degreeText = when (profile.degree.lowercase()) {
            "master", "硕士" -> "硕士"
            "phd", "doctor", "博士" -> "博士"
            "本科", "bachelor" -> "本科"
            else -> profile.degree.ifBlank { "学历待填" }
        }
        // Only the first target country is shown, by its Chinese name. An empty list gives the placeholder.
        val targetText = profile.targetCountries.firstOrNull()?.let(PreflightRepository::zhName) ?: "目标国家待选"
        val majorText = profile.targetMajor.ifBlank { "专业待填" }
        return "$degreeText · $targetText · $majorText"
    }

    fun judgmentLine(
        profile: StudyProfile?,
        stage: PipelineStage,
        shortlistCount: Int,
        materialDone: Int,
        materialTotal: Int,
        improvementPending: Int,
    ): String {
        if (profile == null) return "按背景出冲稳保，首页只推今天该做的一步"

        // Pending improvements outrank every stage, so a profile at TRACKING with 2 pending still
        // gets the improvement message.
        if (improvementPending > 0) {
            return "还有 $improvementPending 项背景短板待补强，建议优先处理"
        }

        return when (stage) {
            PipelineStage.PROFILE -> "背景已保存，下一步是生成你的选校梯度"
            PipelineStage.SHORTLIST -> {
                if (shortlistCount == 0) "选校方案尚未锁定，建议先匹配冲刺 / 匹配 / 保底院校"
                else "已锁定 $shortlistCount 所目标院校，可开始准备材料"
            }
            PipelineStage.MATERIALS -> {
                // For example, 3 of 5 done gives "还差 2 项"; a done count equal to or above the
                // total gives the ready message.
                if (materialTotal == 0) "材料清单尚未生成，请基于短名单初始化"
                else if (materialDone < materialTotal) "材料阶段，还差 ${materialTotal - materialDone} 项才能递交"
                else "必需材料已齐，可以进入投递追踪"
            }
            PipelineStage.TRACKING -> "投递阶段，记得同步各校网申与 Offer 状态"
        }
    }

    fun evidenceMetrics(
        shortlistCount: Int,
        materialDone: Int,
        materialTotal: Int,
        nearestDeadlineDays: Int? = null,
    ): HomeEvidenceMetrics {
        // Counts of zero or below show a dash, and a deadline 0 days away reads "今天" rather than
        // "0 天".
        return HomeEvidenceMetrics(
            shortlistLabel = if (shortlistCount > 0) "$shortlistCount 所" else "—",
            materialsLabel = if (materialTotal > 0) "$materialDone/$materialTotal" else "—",
            deadlineLabel = nearestDeadlineDays?.let { days ->
                if (days == 0) "今天" else "$days 天"
            } ?: "—",
        )
    }

    // Days until the closest upcoming deadline; blank, unparseable and past dates are skipped.
    fun nearestDeadlineDays(storage: StorageService): Int? {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // Today comes from the system clock in the default time zone, so the day counts shift at
        // local midnight.
        val today = LocalDate.now()

        return storage.loadLocalApplications()
            .mapNotNull { application ->
                application.deadline
                    .takeIf { it.isNotBlank() }
                    ?.let { deadlineText ->
                        runCatching {
                            val deadline = LocalDate.parse(deadlineText, formatter)
                            // runCatching turns a parse failure into null, so that application is
                            // dropped instead of failing the whole list.
                            ChronoUnit.DAYS.between(today, deadline).toInt()
                        }.getOrNull()
                    }
            }
            .filter { it >= 0 }
            .minOrNull()
    }
}
