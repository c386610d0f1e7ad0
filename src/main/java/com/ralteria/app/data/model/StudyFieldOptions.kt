/*
 * Fixed choice lists and GPA helpers for a study profile form. Most lists pair a comparable value
 * with a Chinese label through Option, while popularMajors, assessmentExamTypes and
 * assessmentCountries are plain strings whose text is the value. The three GPA helpers all branch
 * on whether the scale equals "100", which is the value of the second gpaScales entry. So the
 * scale picked from gpaScales drives the hint, the title and the validation range together.
 */
package com.ralteria.app.data.model

object StudyFieldOptions {
    /**
     * value is the key that code compares against, such as "100" in the GPA helpers; title is the
     * label text.
     */
    data class Option(val value: String, val title: String)

    val gpaScales = listOf(
        Option("4.0", "4.0 满分"),
        Option("100", "百分制")
    )

    val popularMajors = listOf(
        "计算机科学", "电子工程", "数据科学", "商业分析", "金融",
        "会计", "教育学", "传媒", "法律", "艺术设计", "生物医学", "机械工程"
    )

    val languageExamTypes = listOf(
        Option("IELTS", "雅思"),
        Option("TOEFL", "托福"),
        Option("PTE", "PTE"),
        Option("Duolingo", "多邻国")
    )

    /**
     * Plain strings; the last entry "无" is the no-exam choice.
     */
    val assessmentExamTypes = listOf("雅思", "托福", "PTE", "多邻国", "无")

    val universityTiers = listOf(
        Option("985/211", "985/211/双一流"),
        Option("double_non", "双非一本/二本"),
        Option("overseas", "海外本科"),
        Option("college", "专科")
    )

    val intakes = listOf(
        Option("2027_spring", "2027 春"),
        Option("2027_fall", "2027 秋"),
        Option("2028_fall", "2028 秋"),
        Option("undecided", "未定")
    )

    val goals = listOf(
        Option("return_home", "回国就业"),
        Option("stay_work", "留当地工作"),
        Option("immigrate", "移民"),
        Option("academic", "学术深造"),
        Option("decided_skip", "已确定，直接选校")
    )

    val currentStatuses = listOf(
        Option("enrolled", "在读"),
        Option("graduated", "已毕业"),
        Option("working", "工作中")
    )

    val workYears = listOf(
        Option("0", "无工作经验"),
        Option("1_2", "1-2 年"),
        Option("3_5", "3-5 年"),
        Option("5_plus", "5 年以上")
    )

    val birthYearRanges = listOf(
        Option("le_1995", "1995 及以前"),
        Option("1996_2000", "1996-2000"),
        Option("2001_2005", "2001-2005"),
        Option("ge_2006", "2006 及以后")
    )

    val fundingSources = listOf(
        Option("family_full", "家庭全额"),
        Option("family_partial", "家庭部分+自筹"),
        Option("scholarship", "奖学金"),
        Option("loan", "贷款")
    )

    val languagePlans = listOf(
        Option("within_3m", "3 个月内考试"),
        Option("within_6m", "6 个月内考试"),
        Option("none", "暂无计划")
    )

    val assessmentCountries = listOf(
        "澳大利亚", "英国", "美国", "加拿大", "新西兰", "德国", "日本",
        "新加坡", "香港", "韩国", "马来西亚", "爱尔兰"
    )

    /**
     * Any scale other than exactly "100", including "4.0" or an unknown value, gets the 4.0 hint.
     */
    fun gpaHint(scale: String): String = if (scale == "100") "例如 85（0–100）" else "例如 3.5（0–4.0）"

    /**
     * Uses the same "100" test as gpaHint, so the title and hint always describe the same scale.
     */
    fun gpaTitle(scale: String): String = if (scale == "100") "GPA（百分制）" else "GPA（0–4.0）"

    /**
     * Blank input passes, so GPA stays optional; text that does not parse as a number fails. Both
     * ranges include their ends: "85" on scale "4.0" fails because 85 is outside 0.0..4.0, while
     * "4.0" on that scale passes.
     */
    fun isValidGpa(raw: String, scale: String): Boolean {
        if (raw.isBlank()) return true
        val value = raw.toDoubleOrNull() ?: return false
        return if (scale == "100") value in 0.0..100.0 else value in 0.0..4.0
    }
}
