/*
 * Builds a fixed-order checklist of study-abroad improvement items from a student's profile and an
 * assessment result, and merges a fresh checklist into a saved one. buildItems adds exactly one
 * language item and one GPA item, each chosen by a threshold. It adds an experience item only for
 * certain study levels or risk text, always adds essay and timeline items, and adds a budget item
 * for two budget bands. When the source is the AI assessment, a matching action-plan line is
 * appended to the advice text. merge keeps the user's status and creation time for ids already
 * saved, then orders the result by status and creation time.
 */
package com.ralteria.app.data.model

object ImprovementChecklistBuilder {

    fun buildItems(
        studyLevel: String,
        gpa: String?,
        examType: String,
        totalScore: String?,
        budget: String,
        result: AssessmentResult,
        source: String,
    ): List<ImprovementItem> {
        // One timestamp is reused for every item, so all items from one build share identical
        // createdAt and updatedAt values.
        val now = ImprovementItem.nowISO()
        val items = mutableListOf<ImprovementItem>()
        val risks = result.riskFactors ?: emptyList()
        // Risk factors are joined into one string so the experience check below can use plain
        // substring tests across all of them. It is empty when riskFactors is null.
        val riskHint = risks.joinToString("；")
        val plan = result.actionPlan ?: emptyList()
        // Plan entries with a null action are dropped and order is kept, so aiNote returns the
        // earliest matching line.
        val aiPlanExcerpts = plan.mapNotNull { it.action }

        // Returns a newline plus the first plan action that contains any of the keywords. It
        // returns an empty string when the source is not the AI assessment or when no action
        // matches.
        fun aiNote(keywords: List<String>): String {
            if (source != ImprovementSource.AI_ASSESSMENT) return ""
            val hit = aiPlanExcerpts.firstOrNull { line ->
                keywords.any { kw -> line.contains(kw) }
            }
            return if (hit != null) "\nAI 建议：$hit" else ""
        }

        // A score counts only when an exam is chosen (anything but "无") and the score text is
        // non-blank.
        val hasTestScore = examType != "无" && !totalScore.isNullOrBlank()
        // Unparseable scores become 0.0, which places them below every target.
        val scoreNum = totalScore?.toDoubleOrNull() ?: 0.0
        // Example: IELTS "6.0" gives 6.0, which is not at least 6.5, so it is below target, while
        // TOEFL "95" clears 90. Exam types other than the three listed are always treated as below
        // target. The negated comparison also marks NaN as below.
        val belowExamTarget = when (examType) {
            "IELTS" -> !(scoreNum >= 6.5)
            "TOEFL" -> !(scoreNum >= 90)
            "PTE" -> !(scoreNum >= 65)
            else -> true
        }
        // All three variants share id "language_core", so merge treats them as one item and
        // carries its status across when the chosen variant changes.
        val langItem = if (!hasTestScore) {
            ImprovementItem(
                id = "language_core",
                dimension = ImprovementDimension.LANGUAGE.value,
                title = "报名并考出语言成绩",
                whyItMatters = "绝大多数院校要求提交合格的 IELTS/TOEFL 成绩，没有语言分数无法完成正式递交，只能拿有条件 offer。",
                howToImprove = "先做一次模考确定当前水平，按目标院校的语言线倒排 8-12 周备考周期；期间不要同时启动文书初稿。${aiNote(listOf("语言", "雅思", "托福", "IELTS", "TOEFL"))}",
                impactNote = "从「无法递交」变为「符合基本门槛」，是当前优先级最高的一项。",
                deepPlanAvailable = true,
                toolLink = "examPrep",
                status = ImprovementStatus.TODO.value,
                source = source,
                createdAt = now,
                updatedAt = now,
            )
        } else if (belowExamTarget) {
            ImprovementItem(
                id = "language_core",
                dimension = ImprovementDimension.LANGUAGE.value,
                title = "$examType ${totalScore ?: ""} → 目标线以上",
                whyItMatters = "当前分数处于目标档院校的语言线附近，同分申请者中会排到后半段；语言是门槛不是奖品，先过线再谈其他。",
                howToImprove = "优先补最弱单项（多数人是写作）；预留一次重考窗口，避开申请高峰期出分等待。${aiNote(listOf("语言", "雅思", "托福", "IELTS", "TOEFL"))}",
                impactNote = "语言从「勉强达标」变为「不拖后腿」，匹配档院校的把握明显提升。",
                deepPlanAvailable = true,
                toolLink = "examPrep",
                status = ImprovementStatus.TODO.value,
                source = source,
                createdAt = now,
                updatedAt = now,
            )
        } else {
            ImprovementItem(
                id = "language_core",
                dimension = ImprovementDimension.LANGUAGE.value,
                title = "核对语言成绩有效期与送分",
                whyItMatters = "语言成绩已具备竞争力，但成绩有效期通常为 2 年，且部分院校要求官方送分，错过会导致申请被搁置。",
                howToImprove = "逐校核对语言线与送分要求，确认成绩在递交时仍然有效；已过线不建议再刷分，把时间投给文书。${aiNote(listOf("语言", "雅思", "托福"))}",
                impactNote = "确保已有优势不因流程细节失效。",
                deepPlanAvailable = false,
                toolLink = "examPrep",
                status = ImprovementStatus.TODO.value,
                source = source,
                createdAt = now,
                updatedAt = now,
            )
        }
        items.add(langItem)

        // Values above 4.0 are treated as percentage scores and scaled to the 4-point system
        val gpaNum = gpa?.toDoubleOrNull()?.let {
            // Example: "85" becomes 85 / 25 = 3.4, while "3.6" stays 3.6. Blank or unparseable
            // input ends up as 0.0.
            if (it > 4.0) it / 25.0 else it
        } ?: 0.0
        // The cutoff is strict: 3.4, including a converted 85, counts as competitive, while 3.39
        // needs work. A non-blank but unparseable GPA also needs work and gets the improvement
        // title rather than the missing-data one.
        val gpaNeedsWork = gpa.isNullOrBlank() || gpaNum < 3.4
        items.add(
            if (gpaNeedsWork) {
                ImprovementItem(
                    id = "gpa_core",
                    dimension = ImprovementDimension.GPA.value,
                    title = if (gpa.isNullOrBlank()) "补录学术成绩并做换算" else "GPA 提升与核心课程补强",
                    whyItMatters = "GPA 是录取委员会最先看的硬指标，卡均分门槛是拒信最常见的原因；剩余学期的成绩仍然来得及改变均分。",
                    howToImprove = "先用 GPA 换算工具算出 4 分制均分；还在读的优先保住专业核心课的分数，已毕业的准备好成绩单说明信。${aiNote(listOf("GPA", "成绩", "均分"))}",
                    impactNote = "均分每提高 0.1，可冲击的院校档位都会松动。",
                    deepPlanAvailable = true,
                    toolLink = "gpa",
                    status = ImprovementStatus.TODO.value,
                    source = source,
                    createdAt = now,
                    updatedAt = now,
                )
            } else {
                ImprovementItem(
                    id = "gpa_core",
                    dimension = ImprovementDimension.GPA.value,
                    title = "整理成绩单与学术亮点",
                    whyItMatters = "GPA ${gpa ?: ""} 具备竞争力，但招生官看的是成绩单原件：核心课分数、上升趋势、排名证明都需要成体系呈现。",
                    howToImprove = "准备中英文成绩单、在读/毕业证明；如果专业课分数亮眼或排名靠前，让教务开具排名证明。${aiNote(listOf("GPA", "成绩", "材料"))}",
                    impactNote = "把「分数不错」变成「材料可验证的学术优势」。",
                    deepPlanAvailable = false,
                    toolLink = "gpa",
                    status = ImprovementStatus.TODO.value,
                    source = source,
                    createdAt = now,
                    updatedAt = now,
                )
            },
        )

        // True for master or doctoral applicants, or when any risk factor contains one of the four
        // keywords as a substring of the joined text.
        val hasResearch = studyLevel == "硕士" || studyLevel == "博士" ||
            riskHint.contains("实习") || riskHint.contains("科研") || riskHint.contains("背景") || riskHint.contains("经历")
        if (hasResearch) {
            // Only the doctoral level gets the research dimension; every other trigger gets
            // internship. The id follows the chosen dimension's value.
            val dim = if (studyLevel == "博士") ImprovementDimension.RESEARCH else ImprovementDimension.INTERNSHIP
            items.add(
                ImprovementItem(
                    id = "${dim.value}_core",
                    dimension = dim.value,
                    title = if (dim == ImprovementDimension.RESEARCH) "补充科研经历与成果" else "补一段对口实习/项目经历",
                    whyItMatters = "同分竞争下，科研/实习是拉开差距的软背景核心；跨专业申请时更是论证「为什么是你」的关键证据。",
                    howToImprove = "优先找与目标专业直接相关的经历，3 个月的深度参与好过 3 段打杂；把可量化的产出（论文/项目/数据）记录下来供文书使用。${aiNote(listOf("实习", "科研", "项目", "经历", "背景"))}",
                    impactNote = "文书从「空谈热情」变为「有证据的叙事」。",
                    deepPlanAvailable = true,
                    toolLink = "",
                    status = ImprovementStatus.TODO.value,
                    source = source,
                    createdAt = now,
                    updatedAt = now,
                ),
            )
        }

        // The essay and timeline items are added unconditionally.
        items.add(
            ImprovementItem(
                id = "essay_core",
                dimension = ImprovementDimension.ESSAY.value,
                title = "完成个人陈述（PS）初稿",
                whyItMatters = "招生官一季读上千份文书，模板化写作一眼可辨；一份结构化、素材真实的 PS 是软背景的最终呈现载体。",
                howToImprove = "先整理素材池（经历/动机/与项目的关联），再产出初稿，之后多轮润色；素材必须真实，润色只改表达。${aiNote(listOf("文书", "PS", "陈述", "essay"))}",
                impactNote = "文书质量直接决定软背景能否被看见。",
                deepPlanAvailable = true,
                toolLink = "essayGenerate",
                status = ImprovementStatus.TODO.value,
                source = source,
                createdAt = now,
                updatedAt = now,
            ),
        )
        items.add(
            ImprovementItem(
                id = "timeline_core",
                dimension = ImprovementDimension.TIMELINE.value,
                title = "制定申请时间倒排表",
                whyItMatters = "英国等 rolling 制项目先到先审、录满即止，「官网截止日还早」是最贵的错觉；每个目标项目的节奏都不同。",
                howToImprove = "按「体系类型 + 开放日期」给每个目标项目倒排递交时间，rolling 项目按开放日而不是截止日规划。${aiNote(listOf("时间", "截止", "规划", "递交", "申请"))}",
                impactNote = "同等背景下，开放初期递交的录取率明显更高。",
                deepPlanAvailable = true,
                toolLink = "timeline",
                status = ImprovementStatus.TODO.value,
                source = source,
                createdAt = now,
                updatedAt = now,
            ),
        )
        // Budget is matched by substring, so any label containing either lower band qualifies, and
        // other budgets add no item. This item takes no AI note.
        if (budget.contains("10万以下") || budget.contains("10-20万")) {
            items.add(
                ImprovementItem(
                    id = "budget_core",
                    dimension = ImprovementDimension.BUDGET.value,
                    title = "确认预算方案与奖学金机会",
                    whyItMatters = "当前预算档位（$budget）在主流英语国家偏紧，选校时必须把学费差异和奖学金放进决策，否则拿到 offer 也去不了。",
                    howToImprove = "用费用预估工具对比目标国家/院校的总成本；德国、新加坡公立、部分奖学金项目是同预算下的高性价比路线。",
                    impactNote = "避免「录了去不起」的沉没成本，选校方案更贴近现实。",
                    deepPlanAvailable = false,
                    toolLink = "costCalc",
                    status = ImprovementStatus.TODO.value,
                    source = source,
                    createdAt = now,
                    updatedAt = now,
                ),
            )
        }

        return items
    }

    /**
     * Items are matched by id. Existing items absent from incoming are kept unchanged, and new ids
     * are added as they are. If existing holds duplicate ids, associateBy keeps the last one.
     */
    fun merge(
        existing: List<ImprovementItem>,
        incoming: List<ImprovementItem>,
    ): List<ImprovementItem> {
        val byKey = existing.associateBy { it.id }.toMutableMap()
        for (item in incoming) {
            val old = byKey[item.id]
            if (old != null) {
                // The incoming text replaces the old content, but the saved status and original
                // createdAt survive, and only updatedAt is refreshed.
                byKey[item.id] = item.copy(
                    status = old.status,
                    createdAt = old.createdAt,
                    updatedAt = ImprovementItem.nowISO(),
                )
            } else {
                byKey[item.id] = item
            }
        }
        return byKey.values.sortedWith(
            compareBy({ statusRank(it.statusEnum) }, { it.createdAt }),
        )
    }

    /**
     * The when has no else branch, so a new ImprovementStatus constant needs a rank here before
     * this compiles.
     */
    private fun statusRank(status: ImprovementStatus): Int = when (status) {
        ImprovementStatus.TODO -> 0
        ImprovementStatus.IN_PROGRESS -> 1
        ImprovementStatus.DONE -> 2
    }
}
