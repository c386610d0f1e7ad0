package com.ralteria.app.ui.viewmodel

import com.ralteria.app.data.model.AssessmentRecord
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.data.model.VisaDestination
import com.ralteria.app.data.network.GlobalConfigItem

/**
 * App-wide state held by AppStateViewModel. Material counts cover required tasks only;
 * globalConfig stays null until the remote config has loaded.
 */
data class AppUiState(
    val visitorId: String = "",
    val hasCompletedOnboarding: Boolean = false,
    val hasCompletedVisaAssessment: Boolean = false,
    val isAuthenticated: Boolean = false,
    val isMember: Boolean = false,
    val assessmentHistory: List<AssessmentRecord> = emptyList(),
    val selectedDestination: VisaDestination = VisaDestination.USA,
    val pipelineStage: PipelineStage = PipelineStage.PROFILE,
    val studyProfile: StudyProfile? = null,
    val studyShortlistCount: Int = 0,
    val studyMaterialTaskCount: Int = 0,
    val studyMaterialDoneCount: Int = 0,
    val globalConfig: GlobalConfigItem? = null
)
