/*
 * Holds three ready-to-show text labels for the shortlist, materials and deadline metrics.
 */
package com.ralteria.app.ui.screens.home.components

data class HomeEvidenceMetrics(
    val shortlistLabel: String,
    val materialsLabel: String,
    val deadlineLabel: String,
)
