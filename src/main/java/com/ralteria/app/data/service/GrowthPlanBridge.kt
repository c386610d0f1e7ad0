/*
 * Converts ImprovementItem records into GrowthTask values and wraps a list of them in a single
 * GrowthPlan. planFrom runs each item through taskFrom, which relies on category and status to
 * translate the item's enums. The plan's completion rate and timestamps are then derived from the
 * converted tasks, not from the raw items.
 */
package com.ralteria.app.data.service

import com.ralteria.app.data.model.GrowthDetailAccess
import com.ralteria.app.data.model.GrowthPlan
import com.ralteria.app.data.model.GrowthTask
import com.ralteria.app.data.model.GrowthTaskCategory
import com.ralteria.app.data.model.GrowthTaskPriority
import com.ralteria.app.data.model.GrowthTaskSource
import com.ralteria.app.data.model.GrowthTaskStatus
import com.ralteria.app.data.model.ImprovementDimension
import com.ralteria.app.data.model.ImprovementItem
import com.ralteria.app.data.model.ImprovementSource
import com.ralteria.app.data.model.ImprovementStatus
import java.time.Instant

object GrowthPlanBridge {

    /**
     * The item id also serves as semanticKey, and priority is always MEDIUM. deepPlanAvailable
     * drives both the detail access level and lockedDetail. Any source other than AI_ASSESSMENT
     * becomes LOCAL_RULE. Only DONE items get a completedAt, which is set to their updatedAt.
     */
    fun taskFrom(item: ImprovementItem): GrowthTask = GrowthTask(
        id = item.id,
        semanticKey = item.id,
        category = category(item.dimensionEnum),
        title = item.title,
        summary = item.whyItMatters,
        priority = GrowthTaskPriority.MEDIUM,
        status = status(item.statusEnum),
        whyItMatters = item.whyItMatters,
        firstStep = item.howToImprove,
        completionCriteria = item.impactNote,
        toolLink = item.toolLink,
        source = if (item.source == ImprovementSource.AI_ASSESSMENT) GrowthTaskSource.AI else GrowthTaskSource.LOCAL_RULE,
        detailAccess = if (item.deepPlanAvailable) GrowthDetailAccess.DEEP_REPORT else GrowthDetailAccess.FREE,
        lockedDetail = item.deepPlanAvailable,
        createdAt = item.createdAt,
        updatedAt = item.updatedAt,
        completedAt = if (item.statusEnum == ImprovementStatus.DONE) item.updatedAt else null,
    )

    fun planFrom(items: List<ImprovementItem>): GrowthPlan {
        val tasks = items.map(::taskFrom)
        // taskFrom only produces statuses through status(), which never yields IGNORED, so only
        // COMPLETED tasks add to this count. For example, 4 items with 1 DONE give a rate of 0.25.
        val completed = tasks.count {
            it.status == GrowthTaskStatus.COMPLETED || it.status == GrowthTaskStatus.IGNORED
        }
        // generatedAt is the createdAt of the first task in list order, not the earliest one.
        // updatedAt takes the largest string, which is the latest time only if all timestamps
        // share one format. An empty list gives a rate of 0.0 and the current time for both
        // fields.
        return GrowthPlan(
            id = "local_plan",
            tasks = tasks,
            completionRate = if (tasks.isEmpty()) 0.0 else completed.toDouble() / tasks.size.toDouble(),
            generatedAt = tasks.firstOrNull()?.createdAt ?: Instant.now().toString(),
            updatedAt = tasks.maxOfOrNull { it.updatedAt } ?: Instant.now().toString(),
        )
    }

    /**
     * A null dimension falls back to ACADEMIC, the same category as GPA.
     */
    fun category(dimension: ImprovementDimension?): GrowthTaskCategory = when (dimension) {
        ImprovementDimension.LANGUAGE -> GrowthTaskCategory.LANGUAGE
        ImprovementDimension.GPA -> GrowthTaskCategory.ACADEMIC
        ImprovementDimension.RESEARCH,
        ImprovementDimension.INTERNSHIP -> GrowthTaskCategory.EXPERIENCE
        ImprovementDimension.ESSAY -> GrowthTaskCategory.ESSAY
        ImprovementDimension.TIMELINE -> GrowthTaskCategory.TIMELINE
        ImprovementDimension.BUDGET -> GrowthTaskCategory.BUDGET
        null -> GrowthTaskCategory.ACADEMIC
    }

    /**
     * The when is exhaustive over the three legacy statuses, so adding a status will not compile
     * until it is mapped here.
     */
    fun status(legacy: ImprovementStatus): GrowthTaskStatus = when (legacy) {
        ImprovementStatus.TODO -> GrowthTaskStatus.NOT_STARTED
        ImprovementStatus.IN_PROGRESS -> GrowthTaskStatus.IN_PROGRESS
        ImprovementStatus.DONE -> GrowthTaskStatus.COMPLETED
    }
}
