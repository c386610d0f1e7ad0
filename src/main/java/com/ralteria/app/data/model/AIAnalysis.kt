/*
 * Extension properties that build ids for AI rejection reasons and fix actions, and read a
 * response's partial flag.
 */
package com.ralteria.app.data.model

import com.ralteria.app.data.network.AIAnalyzeResponse
import com.ralteria.app.data.network.AiRejectionFixAction
import com.ralteria.app.data.network.AiRejectionReason

/**
 * The id is the first 40 characters of originalText followed by category, so two reasons with the
 * same prefix and category share an id.
 */
val AiRejectionReason.id: String
    get() = originalText.take(40) + category

/**
 * Same scheme as reasons: the first 40 characters of action, then priority.
 */
val AiRejectionFixAction.id: String
    get() = action.take(40) + priority

/**
 * A null partial counts as false.
 */
val AIAnalyzeResponse.isPartial: Boolean
    get() = partial == true
