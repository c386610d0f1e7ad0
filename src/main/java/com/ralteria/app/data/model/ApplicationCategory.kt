/*
 * Six constants with no fields, used to classify how an application is handled.
 */
package com.ralteria.app.data.model

enum class ApplicationCategory {
    INTERVIEW_DIY,
    MATERIAL_DIY,
    AGENCY_REQUIRED,
    VISA_FREE,
    VISA_ON_ARRIVAL,
    E_VISA
}
