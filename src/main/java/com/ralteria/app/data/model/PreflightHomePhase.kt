/*
 * Lists three phases in the order UNJUDGED, JUDGED, LOCKED; ordinal comparisons follow this
 * declaration order.
 */
package com.ralteria.app.data.model

enum class PreflightHomePhase {
    UNJUDGED,
    JUDGED,
    LOCKED,
}
