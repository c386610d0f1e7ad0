package com.ralteria.app.data.model

/** 专业版（DS-160 级）评估草稿；每段都可为空，逐步填写。 */
data class ProAssessmentData(
    val gender: Gender? = null,
    val ageRange: AgeRange? = null,
    val education: ApplicantEducation? = null,
    val politicalType: PoliticalType? = null,
    val educationRecords: List<EducationRecord> = emptyList(),
    val companions: List<TravelCompanion> = emptyList(),
    val socialMediaAccounts: List<SocialMediaAccount> = emptyList(),
    val accommodations: List<AccommodationInfo> = emptyList(),
    val flightType: FlightType? = null,
)
