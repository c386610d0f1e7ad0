package com.ralteria.app.ui.screens.assessment

/**
 * File-private, so only code in this file can use these phases.
 */
private enum class AssessmentPhase { Wizard, Loading, Results }
