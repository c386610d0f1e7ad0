package com.ralteria.app.data.model

// Sections of AssessmentData (the basic visa self-check); each is optional there.

data class BasicInfo(val gender: Gender? = null, val ageRange: AgeRange? = null, val maritalStatus: String = "")

data class Education(val level: ApplicantEducation? = null, val records: List<EducationRecord> = emptyList())

data class Financial(val annualIncome: String = "", val savings: String = "", val hasProperty: Boolean = false)

data class TravelHistory(val visitedCountries: List<String> = emptyList(), val hasVisaRefusal: Boolean = false)

data class USRelations(val hasRelativesInUS: Boolean = false, val relationship: String = "")

data class DomesticTies(val employment: String = "", val hasFamilyAtHome: Boolean = true)

data class Background(val politicalType: PoliticalType? = null, val socialMediaAccounts: List<SocialMediaAccount> = emptyList())

data class TravelPlan(
    val purpose: String = "",
    val companions: List<TravelCompanion> = emptyList(),
    val accommodations: List<AccommodationInfo> = emptyList(),
)
