/*
 * Computes, per school, how many required study material tasks are DONE out of those that match.
 * Tasks marked NOT_REQUIRED are left out, and schools match by case-insensitive substring in
 * either direction.
 */
package com.ralteria.app.data.model

import kotlinx.serialization.Serializable

/**
 * 学习材料任务。
 */
@Serializable
data class StudyMaterialTask(
    val id: String,
    val name: String,
    val type: String,
    val status: MaterialTaskStatus = MaterialTaskStatus.PENDING,
    val schools: List<String> = emptyList(),
) {
    val isRequired: Boolean
        get() = status != MaterialTaskStatus.NOT_REQUIRED

    companion object {
        /**
         * 指定学校的必需材料任务进度：(已完成数, 总数)；学校名为空或无匹配任务时返回 null。
         */
        fun progress(
            schoolName: String,
            tasks: List<StudyMaterialTask>,
        ): Pair<Int, Int>? {
            val target = schoolName.trim().lowercase()
            // A blank target is rejected first because an empty string is contained in every
            // school name.
            if (target.isEmpty()) return null
            val relevant =
                tasks.filter { task ->
                    task.isRequired &&
                        task.schools.any { s ->
                            val sl = s.trim().lowercase()
                            // Blank entries are skipped. For example, target "mit" matches "MIT
                            // Sloan" via the first test.
                            sl.isNotEmpty() && (sl.contains(target) || target.contains(sl))
                        }
                }
            // Returns null rather than (0, 0) when nothing matches.
            if (relevant.isEmpty()) return null
            val done = relevant.count { it.status == MaterialTaskStatus.DONE }
            return Pair(done, relevant.size)
        }
    }
}
