package com.ralteria.app.ui.screens.assessment

/**
 * The phases of GuidedAssessmentScreen: questionnaire, waiting for the evaluation, results.
 */
internal enum class AssessmentPhase { Wizard, Loading, Results }
