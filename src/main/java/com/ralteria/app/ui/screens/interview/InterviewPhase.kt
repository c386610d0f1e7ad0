/*
 * Lists the two phases, SETUP and CHAT, that interview screen state can hold.
 */
package com.ralteria.app.ui.screens.interview

enum class InterviewPhase { SETUP, CHAT }
