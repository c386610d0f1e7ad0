/*
 * Lists four distinct ways of leaving onboarding; the constants carry no data or behaviour.
 */
package com.ralteria.app.ui.screens.onboarding

enum class OnboardingExit { START_ASSESSMENT, EXPLORE_INSIGHTS, LATER, SKIPPED }
