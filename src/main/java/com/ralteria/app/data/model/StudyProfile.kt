/*
 * Holds a serializable applicant profile of scores, targets and background, using string codes
 * with defaults. A computed display line prefers the newer language-test fields and falls back to
 * the single ielts field. withMigratedLanguageFields returns a normalized copy for older records.
 */
package com.ralteria.app.data.model

import kotlinx.serialization.Serializable

/**
 * With kotlinx serialization, any key missing from decoded input takes the default shown here.
 */
@Serializable
data class StudyProfile(
    val degree: String = "bachelor",
    val university: String = "",
    val universityTier: String = "985/211",
    val gpa: String = "",
    val gpaScale: String = "4.0",
    val ielts: String = "",
    val languageTestType: String = "",
    val languageTotalScore: String = "",
    val languageSubscore: String = "",
    val languageScoreUpdatedAt: String? = null,
    val targetCountries: List<String> = emptyList(),
    val targetMajor: String = "",
    val budget: Double = 400000.0,
    val intake: String = "undecided",
    val goal: String = "undecided",
    val currentStatus: String = "enrolled",
    val graduationYear: Int? = null,
    val workYears: String = "0",
    val birthYearRange: String = "2001_2005",
    val fundingSource: String = "family_full",
    val hasVisaRefusal: Boolean = false,
    val hasLanguagePlan: String = "none"
) {
    val displayLanguageLine: String
        get() {
            // Example: type "", total "", ielts "7.0" gives "IELTS 7.0", or "IELTS 7.0（6.5）" if
            // the subscore is "6.5".
            val testType = languageTestType.ifEmpty { if (ielts.isNotEmpty()) "IELTS" else "" }
            val total = languageTotalScore.ifEmpty { ielts }
            // With no usable score, this returns the placeholder "未提供".
            if (testType.isEmpty() || total.isEmpty()) return if (ielts.isEmpty()) "未提供" else "IELTS $ielts"
            return if (languageSubscore.isEmpty()) "$testType $total" else "$testType $total（$languageSubscore）"
        }

    // Fills the test type and total score from the legacy IELTS field, then replaces blank fields with defaults.
    fun withMigratedLanguageFields(): StudyProfile {
        // Runs only when ielts has text and either new field is empty; ifEmpty keeps any value
        // already set, so type "TOEFL" with an empty total takes its total from ielts.
        val migrated = if (ielts.isNotBlank() && (languageTestType.isEmpty() || languageTotalScore.isEmpty())) copy(
            languageTestType = languageTestType.ifEmpty { "IELTS" },
            languageTotalScore = languageTotalScore.ifEmpty { ielts }
        ) else this
        // ifBlank also replaces whitespace-only values, using the same defaults as the
        // constructor; degree, university and the other fields are left as they are.
        return migrated.copy(
            intake = migrated.intake.ifBlank { "undecided" },
            goal = migrated.goal.ifBlank { "undecided" },
            currentStatus = migrated.currentStatus.ifBlank { "enrolled" },
            workYears = migrated.workYears.ifBlank { "0" },
            birthYearRange = migrated.birthYearRange.ifBlank { "2001_2005" },
            fundingSource = migrated.fundingSource.ifBlank { "family_full" },
            hasLanguagePlan = migrated.hasLanguagePlan.ifBlank { "none" }
        )
    }
}
